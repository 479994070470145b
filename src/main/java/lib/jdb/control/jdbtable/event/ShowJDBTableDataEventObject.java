package lib.jdb.control.jdbtable.event;

import java.util.EventObject;

/**
 * Event object passed to the ShowJDBTableDataEventListener methods.
 */
public class ShowJDBTableDataEventObject extends EventObject {

    /**
     * The source passed in is the JDBTable showing its data.
     */
    public ShowJDBTableDataEventObject(Object source) {
        super(source);
    }
}

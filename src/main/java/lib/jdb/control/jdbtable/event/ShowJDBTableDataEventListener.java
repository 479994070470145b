package lib.jdb.control.jdbtable.event;

import java.util.EventListener;

/**
 * Listener of a JDBTable showing the data of its JDBQuery.
 */
public interface ShowJDBTableDataEventListener extends EventListener {

    /**
     * Event that occurs before the table model is rebuilt from the query.
     */
    void beforeShowJDBTableData(ShowJDBTableDataEventObject e);

    /**
     * Event that occurs once the model is rebuilt and the columns are set up.
     */
    void afterShowJDBTableData(ShowJDBTableDataEventObject e);
}

package co.calbevo.jdbe.event;

import java.util.EventObject;

/**
 * Event object passed to the ReadEventListener methods.</p> <br>
 *
 */

public class ReadEventObject extends EventObject {

    /**
     * Creates a new instance of ReadEventObject
     */

    public ReadEventObject(Object source) {
        // EventObject rejects a null source with IllegalArgumentException, so callers must always
        // pass a real source.
        super(source);
    }

}

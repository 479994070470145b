package co.calbevo.jdbe.event;

import java.util.EventObject;

/**
 * Event object passed to the UpdateEventListener methods.</p> <br>
 *
 */

public class UpdateEventObject extends EventObject {

    /**
     * Creates a new instance of UpdateEventObject
     */
    public UpdateEventObject(Object source) {
        // EventObject rejects a null source with IllegalArgumentException, so callers must always
        // pass a real source.
        super(source);
    }

}

package co.calbevo.jdbe.event;

import java.util.EventObject;

/**
 * Event object passed to the CreateEventListener methods.</p> <br>
 *
 */

public class CreateEventObject extends EventObject {

    /**
     * Creates a new instance of CreateEventObject
     */
    public CreateEventObject(Object source) {
        // EventObject rejects a null source with IllegalArgumentException, so callers must always
        // pass a real source.
        super(source);
    }

}

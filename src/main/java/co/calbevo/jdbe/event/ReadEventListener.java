package co.calbevo.jdbe.event;

import java.util.EventListener;

/**
 * A ReadEventListener interface is used to define methods that will manage the
 * events before and after reading a record.</p> <br>
 *
 */

public interface ReadEventListener extends EventListener {

    /**
     * Event that occurs before reading POJO.
     */
    void beforeRead(ReadEventObject e);

    /**
     * Event that occurs after reading POJO.
     */
    void afterRead(ReadEventObject e);
}

package co.calbevo.jdbe.event;

import java.util.EventListener;

/**
 * A UpdateEventListener interface is used to define methods that will manage the
 * events before and after updating a record.</p> <br>
 *
 */

public interface UpdateEventListener extends EventListener {

    /**
     * Event that occurs before updates POJO.
     */
    void beforeUpdate(UpdateEventObject e);

    /**
     * Event that occurs after updates POJO.
     */
    void afterUpdate(UpdateEventObject e);
}

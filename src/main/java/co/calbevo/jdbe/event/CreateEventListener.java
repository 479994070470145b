package co.calbevo.jdbe.event;

import java.util.EventListener;

/**
 * A CreateEventListener interface is used to define methods that will manage the
 * events before and after inserting a record.</p> <br>
 *
 */

public interface CreateEventListener extends EventListener {

    /**
     * Event that occurs before inserts POJO.
     */
    void beforeCreate(CreateEventObject e);

    /**
     * Event that occurs after inserts POJO.
     */
    void afterCreate(CreateEventObject e);
}

package co.calbevo.jdbe.event;

/**
 * A UpdateEventAdapter object is a class that implements a UpdateEventListener interface
 * with empty methods, so that a listener only needs to override
 * the methods it is interested in.</p> <br>
 *
 */

public abstract class UpdateEventAdapter implements UpdateEventListener  {

    /**
     * Creates a new instance of UpdateEventAdapter
     */

    public UpdateEventAdapter() {
    }

    /**
     * Event that occurs before update POJO.
     */
    public void beforeUpdate(UpdateEventObject e) {
    }

    /**
     * Event that occurs after update POJO.
     */
    public void afterUpdate(UpdateEventObject e) {
    }

}

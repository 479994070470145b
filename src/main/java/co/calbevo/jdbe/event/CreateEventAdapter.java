package co.calbevo.jdbe.event;

/**
 * A CreateEventAdapter object is a class that implements a CreateEventListener interface
 * with empty methods, so that a listener only needs to override
 * the methods it is interested in.</p> <br>
 *
 */

public abstract class CreateEventAdapter implements CreateEventListener  {

    /**
     * Creates a new instance of CreateEventAdapter
     */

    public CreateEventAdapter() {
    }

    /**
     * Event that occurs before insert POJO.
     */
    public void beforeCreate(CreateEventObject e) {
    }

    /**
     * Event that occurs after insert POJO.
     */
    public void afterCreate(CreateEventObject e) {
    }

}

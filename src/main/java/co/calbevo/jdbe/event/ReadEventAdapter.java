package co.calbevo.jdbe.event;

/**
 * A ReadEventAdapter object is a class that implements a ReadEventListener interface
 * with empty methods, so that a listener only needs to override
 * the methods it is interested in.</p> <br>
 *
 */

public abstract class ReadEventAdapter implements ReadEventListener  {

    /**
     * Creates a new instance of ReadEventAdapter
     */

    public ReadEventAdapter() {
    }

    /**
     * Event that occurs before reading POJO.
     */
    public void beforeRead(ReadEventObject e) {
    }

    /**
     * Event that occurs after reading POJO.
     */
    public void afterRead(ReadEventObject e) {
    }

}

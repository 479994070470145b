package co.calbevo.jdbe.event;

import java.util.EventListener;

/**
 * A ErrorEventListener interface is used to define methods that will manage
 * error events.</p> <br>
 *
 */

public interface ErrorEventListener extends EventListener {

    /**
     * Event that occurs when there is an error on some JDBE object.
     */
    void onError(ErrorEventObject e);
}

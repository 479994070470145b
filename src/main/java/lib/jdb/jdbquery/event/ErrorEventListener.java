package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the error events of JDBQuery.
 */
public interface ErrorEventListener extends EventListener
{
    /**
     * Called when an operation of the query fails.
     */
    public void onError(ErrorEventObject e);
}

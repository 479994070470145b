package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the cancel events of JDBQuery.
 */
public interface CancelEventListener extends EventListener
{
    /**
     * Called before the pending row is thrown away.
     */
    public void beforeCancel(CancelEventObject e);

    /**
     * Called after the pending row is thrown away.
     */
    public void afterCancel(CancelEventObject e);
}

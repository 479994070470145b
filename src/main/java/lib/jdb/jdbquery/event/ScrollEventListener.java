package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the scroll events of JDBQuery.
 */
public interface ScrollEventListener extends EventListener
{
    /**
     * Called after the query moves to another row.
     */
    public void afterScroll(ScrollEventObject e);
}

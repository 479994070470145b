package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the insert events of JDBQuery.
 */
public interface InsertEventListener extends EventListener
{
    /**
     * Called before a new row is started.
     */
    public void beforeInsert(InsertEventObject e);

    /**
     * Called after a new row is started.
     */
    public void afterInsert(InsertEventObject e);
}

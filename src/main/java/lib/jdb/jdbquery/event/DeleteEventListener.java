package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the delete events of JDBQuery.
 */
public interface DeleteEventListener extends EventListener
{
    /**
     * Called after the current row is deleted.
     */
    public void afterDelete(DeleteEventObject e);
}

package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the edit events of JDBQuery.
 */
public interface EditEventListener extends EventListener
{
    /**
     * Called before the current row is edited.
     */
    public void beforeEdit(EditEventObject e);

    /**
     * Called after the current row is edited.
     */
    public void afterEdit(EditEventObject e);
}

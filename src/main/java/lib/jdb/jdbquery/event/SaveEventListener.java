package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the save events of JDBQuery.
 */
public interface SaveEventListener extends EventListener
{
    /**
     * Called before the pending row is written.
     */
    public void beforeSave(SaveEventObject e);

    /**
     * Called after the pending row is written.
     */
    public void afterSave(SaveEventObject e);

    /**
     * Called when a control asks to save a query that is saved manually.
     */
    public void onSaveManually(SaveEventObject e);
}

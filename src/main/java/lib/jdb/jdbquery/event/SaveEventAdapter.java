/*
 * Gives all three save callbacks, onSaveManually included, empty bodies, so a subclass overrides
 * only what it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class SaveEventAdapter implements SaveEventListener
{
    public SaveEventAdapter()
    {
    }

    public void beforeSave(SaveEventObject e)
    {
    }

    public void afterSave(SaveEventObject e)
    {
    }

    public void onSaveManually(SaveEventObject e)
    {
    }
}

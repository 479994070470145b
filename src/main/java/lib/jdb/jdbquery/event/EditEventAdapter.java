/*
 * Gives both edit callbacks empty bodies, so a subclass overrides only those it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class EditEventAdapter implements EditEventListener
{
    public EditEventAdapter()
    {
    }

    public void beforeEdit(EditEventObject e)
    {
    }

    public void afterEdit(EditEventObject e)
    {
    }
}

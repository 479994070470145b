/*
 * Gives afterDelete an empty body, so subclasses override it only as needed.
 */
package lib.jdb.jdbquery.event;

public abstract class DeleteEventAdapter implements DeleteEventListener
{
    public DeleteEventAdapter()
    {
    }

    public void afterDelete(DeleteEventObject e)
    {
    }
}

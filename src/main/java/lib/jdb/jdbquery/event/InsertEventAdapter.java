/*
 * Gives both insert callbacks empty bodies, so a subclass overrides only the ones it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class InsertEventAdapter implements InsertEventListener
{
    public InsertEventAdapter()
    {
    }

    public void beforeInsert(InsertEventObject e)
    {
    }

    public void afterInsert(InsertEventObject e)
    {
    }
}

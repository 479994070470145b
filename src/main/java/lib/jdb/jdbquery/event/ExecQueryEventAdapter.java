/*
 * Gives the before and after query-execution callbacks empty bodies, so subclasses override just
 * the ones they use.
 */
package lib.jdb.jdbquery.event;

public abstract class ExecQueryEventAdapter implements ExecQueryEventListener
{
    public ExecQueryEventAdapter()
    {
    }

    public void beforeExecQuery(ExecQueryEventObject e)
    {
    }

    public void afterExecQuery(ExecQueryEventObject e)
    {
    }
}

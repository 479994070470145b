package lib.jdb.jdbquery.event;

import java.util.EventListener;

/**
 * Listener of the execQuery events of JDBQuery.
 */
public interface ExecQueryEventListener extends EventListener
{
    /**
     * Called before the query is executed.
     */
    public void beforeExecQuery(ExecQueryEventObject e);

    /**
     * Called after the query is executed.
     */
    public void afterExecQuery(ExecQueryEventObject e);
}

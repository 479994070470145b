package lib.jdb.event;

import java.util.EventListener;

/**
 * Two callbacks, one before and one after.
 */
public interface CreateStatementEventListener extends EventListener
{
	public void beforeCreateStatement(CreateStatementEventObject e);
	public void afterCreateStatement(CreateStatementEventObject e);
}

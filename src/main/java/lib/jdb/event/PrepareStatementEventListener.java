/*
 * Callbacks run before and after a statement is prepared, each receiving the event object.
 */
package lib.jdb.event;

import java.util.EventListener;

public interface PrepareStatementEventListener extends EventListener
{
	public void beforePrepareStatement(PrepareStatementEventObject e);
	public void afterPrepareStatement(PrepareStatementEventObject e);
}

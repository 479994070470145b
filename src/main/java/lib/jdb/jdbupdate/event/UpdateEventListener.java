package lib.jdb.jdbupdate.event;

import java.util.EventListener;

/**
 * Two callbacks, one before and one after.
 */
public interface UpdateEventListener extends EventListener
{
	public void beforeUpdate(UpdateEventObject e);
	public void afterUpdate(UpdateEventObject e);
}

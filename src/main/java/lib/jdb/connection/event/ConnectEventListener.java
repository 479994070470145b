package lib.jdb.connection.event;

import java.util.EventListener;

/**
 * Two callbacks, one before and one after.
 */
public interface ConnectEventListener extends EventListener
{
	public void beforeConnect(ConnectEventObject e);
	public void afterConnect(ConnectEventObject e);
}

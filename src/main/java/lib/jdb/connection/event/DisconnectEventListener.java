package lib.jdb.connection.event;

import java.util.EventListener;

/**
 * Two callbacks, one before and one after.
 */
public interface DisconnectEventListener extends EventListener
{
	public void beforeDisconnect(DisconnectEventObject e);
	public void afterDisconnect(DisconnectEventObject e);
}

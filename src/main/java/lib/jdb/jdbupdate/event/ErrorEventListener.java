package lib.jdb.jdbupdate.event;

import java.util.EventListener;

/**
 * Called when JDBUpdate fails.
 */
public interface ErrorEventListener extends EventListener
{
	public void onError(ErrorEventObject e);
}

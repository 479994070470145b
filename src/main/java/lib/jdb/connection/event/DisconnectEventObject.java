/*
 * Event passed to the beforeDisconnect and afterDisconnect callbacks of DisconnectEventListener.
 */
package lib.jdb.connection.event;

import java.util.EventObject;

/**
 * Carries only its source.
 */
public class DisconnectEventObject extends EventObject
{
    public DisconnectEventObject(Object source)
    {
        super(source);
    }
}

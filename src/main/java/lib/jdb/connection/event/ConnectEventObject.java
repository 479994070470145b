/*
 * Event passed to the beforeConnect and afterConnect callbacks of ConnectEventListener.
 */
package lib.jdb.connection.event;

import java.util.EventObject;

/**
 * Carries only its source.
 */
public class ConnectEventObject extends EventObject
{
    public ConnectEventObject(Object source)
    {
        super(source);
    }
}

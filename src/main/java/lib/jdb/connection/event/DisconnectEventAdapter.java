/*
 * Empty DisconnectEventListener callbacks; a subclass overrides only the one it needs, as JDBQuery
 * does with afterDisconnect.
 */
package lib.jdb.connection.event;

public abstract class DisconnectEventAdapter implements DisconnectEventListener
{
    public DisconnectEventAdapter()
    {
    }

    public void beforeDisconnect(DisconnectEventObject e)
    {
    }

    public void afterDisconnect(DisconnectEventObject e)
    {
    }
}

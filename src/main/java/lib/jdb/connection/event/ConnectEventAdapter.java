/*
 * Empty ConnectEventListener callbacks; a subclass overrides only the one it needs, as JDBQuery
 * does with afterConnect.
 */
package lib.jdb.connection.event;

public abstract class ConnectEventAdapter implements ConnectEventListener
{
    public ConnectEventAdapter()
    {
    }

    public void beforeConnect(ConnectEventObject e)
    {
    }

    public void afterConnect(ConnectEventObject e)
    {
    }
}

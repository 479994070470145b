/*
 * Gives afterScroll an empty body, so subclasses override it only as needed.
 */
package lib.jdb.jdbquery.event;

public abstract class ScrollEventAdapter implements ScrollEventListener
{
    public ScrollEventAdapter()
    {
    }

    public void afterScroll(ScrollEventObject e)
    {
    }
}

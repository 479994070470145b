package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * The row the query moved to, counted from 1.
 */
public class ScrollEventObject extends EventObject
{
    protected int newRow = -1;

    public ScrollEventObject(Object source, int newRow)
    {
        super(source);
        this.newRow = newRow;
    }

    public int getNewRow()
    {
        return newRow;
    }
}

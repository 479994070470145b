package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * The mode being cancelled: inserting a new row or editing the current one. The
 * flags are the same before and after the cancel.
 */
public class CancelEventObject extends EventObject
{
    protected boolean inserting = false;
    protected boolean editing = false;

    public CancelEventObject(Object source, boolean inserting, boolean editing)
    {
        super(source);
        this.inserting = inserting;
        this.editing = editing;
    }

    public boolean isInserting()
    {
        return inserting;
    }

    public boolean isEditing()
    {
        return editing;
    }
}

package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * The mode of the row being saved: inserting a new row or editing the current one.
 */
public class SaveEventObject extends EventObject
{
    protected boolean inserting = false;
    protected boolean editing = false;

    public SaveEventObject(Object source, boolean inserting, boolean editing)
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

package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Carries only its source, the JDBQuery.
 */
public class EditEventObject extends EventObject
{
    public EditEventObject(Object source)
    {
        super(source);
    }
}

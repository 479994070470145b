package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Carries only its source, the JDBQuery.
 */
public class InsertEventObject extends EventObject
{
    public InsertEventObject(Object source)
    {
        super(source);
    }
}

package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Carries only its source, the JDBQuery.
 */
public class DeleteEventObject extends EventObject
{
    public DeleteEventObject(Object source)
    {
        super(source);
    }
}

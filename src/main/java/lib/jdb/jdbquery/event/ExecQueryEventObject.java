package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Carries only its source, the JDBQuery.
 */
public class ExecQueryEventObject extends EventObject
{
    public ExecQueryEventObject(Object source)
    {
        super(source);
    }
}

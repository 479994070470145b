package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * An error of JDBQuery: the name of the method where it happened, such as "execQuery".
 */
public class ErrorEventObject extends EventObject
{
    protected String eventSource = "";

    public ErrorEventObject(Object source, String eventSource)
    {
        super(source);
        this.eventSource = eventSource;
    }

    public String getEventSource()
    {
        return eventSource;
    }
}

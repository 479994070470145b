/*
 * Stores the three error values given to the constructor and only reads them back. No setter
 * exists, so only subclasses or classes of this package can change the protected fields.
 */
package lib.jdb.jdbupdate.event;

import java.util.EventObject;

/**
 * An error of JDBUpdate: where it happened, its message and its code.
 */
public class ErrorEventObject extends EventObject
{
    protected String eventSource = "";
    protected String errorMessage = "";
    protected int errorCode = 0;

    public ErrorEventObject(Object source, String eventSource, String errorMessage, int errorCode)
    {
        super(source);
        this.eventSource = eventSource;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getEventSource()
    {
        return eventSource;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}

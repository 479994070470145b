/*
 * Event passed to the beforeCreateStatement and afterCreateStatement callbacks of
 * CreateStatementEventListener.
 */
package lib.jdb.event;

import java.util.EventObject;

/**
 * Carries only its source.
 */
public class CreateStatementEventObject extends EventObject
{
    public CreateStatementEventObject(Object source)
    {
        super(source);
    }
}

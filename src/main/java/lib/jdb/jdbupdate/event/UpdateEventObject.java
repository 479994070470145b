/*
 * Passes the source straight to EventObject, which rejects a null source with
 * IllegalArgumentException.
 */
package lib.jdb.jdbupdate.event;

import java.util.EventObject;

/**
 * Carries only its source.
 */
public class UpdateEventObject extends EventObject
{
    public UpdateEventObject(Object source)
    {
        super(source);
    }
}

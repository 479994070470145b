/*
 * Event carrying only its source, passed to prepare-statement listeners.
 */
package lib.jdb.event;

import java.util.EventObject;

public class PrepareStatementEventObject extends EventObject
{
    public PrepareStatementEventObject(Object source)
    {
        super(source);
    }
}

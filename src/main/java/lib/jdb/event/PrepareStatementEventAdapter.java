/*
 * No-op bodies for both prepare-statement callbacks, so subclasses override only the one they
 * need.
 */
package lib.jdb.event;

public abstract class PrepareStatementEventAdapter implements PrepareStatementEventListener
{
    public PrepareStatementEventAdapter()
    {
    }

    public void beforePrepareStatement(PrepareStatementEventObject e) 
    {
    }
    
    public void afterPrepareStatement(PrepareStatementEventObject e) 
    {
    }
}

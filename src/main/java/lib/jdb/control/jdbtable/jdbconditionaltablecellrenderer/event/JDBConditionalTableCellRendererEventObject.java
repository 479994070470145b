/*
 * Carries only its source, the object that fires the renderer event, and adds no fields to
 * EventObject.
 */
package lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event;

import java.util.EventObject;

/** 
 * For the JDBConditionalTableCellRendererEvent
 */ 
public class JDBConditionalTableCellRendererEventObject extends EventObject 
{
    public JDBConditionalTableCellRendererEventObject(Object source) 
    {
        super(source);
    }
}

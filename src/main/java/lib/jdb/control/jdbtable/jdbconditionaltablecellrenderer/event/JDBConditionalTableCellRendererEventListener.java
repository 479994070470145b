/*
 * Declares the two callbacks fired around each rendered cell: before the chosen colours and font
 * are applied, and after.
 */
package lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event;

import java.util.EventListener;

/** 
 * For the JDBConditionalTableCellRendererEvent
 */ 
public interface JDBConditionalTableCellRendererEventListener extends EventListener 
{
    public void beforeRenderer(JDBConditionalTableCellRendererEventObject e);
    public void afterRenderer(JDBConditionalTableCellRendererEventObject e);
}

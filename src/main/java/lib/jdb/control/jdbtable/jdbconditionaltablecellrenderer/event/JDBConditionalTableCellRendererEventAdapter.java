/*
 * Gives empty bodies for both renderer callbacks, so a subclass overrides only the one it needs.
 */
package lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event;

/** 
 * For the JDBConditionalTableCellRendererEvent
 */ 
public abstract class JDBConditionalTableCellRendererEventAdapter implements JDBConditionalTableCellRendererEventListener 
{
    public void beforeRenderer(JDBConditionalTableCellRendererEventObject e){}
    public void afterRenderer(JDBConditionalTableCellRendererEventObject e){}
}

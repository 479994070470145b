package lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event.JDBConditionalTableCellRendererEventListener;
import lib.jdb.control.jdbtable.jdbconditionaltablecellrenderer.event.JDBConditionalTableCellRendererEventObject;
import lib.jdb.jdbquery.JDBQuery;

/** 
 * The JDBConditionalTableCellRenderer allows that you can to personalize
 * the cell with a single class, the action renderer is made when you
 * create an instance of this class.<br><br>
 * When a cell is sent to personalize, the following events are thrown...<br><br>
 * <strong>public void beforeRenderer(JDBConditionalTableCellRendererEventObject e);</strong>
 * Before renderize the cell<br> 
 * <strong>public void afterRenderer(JDBConditionalTableCellRendererEventObject e);</strong>
 * After renderize the cell<br>
 * <br>
 * <br>
 */
public class JDBConditionalTableCellRenderer implements Serializable
{
    /**
     * The number of row rendering
     */     
    private int rowRendering;    
    
    /**
	 * For firing the jDBConditionalTableCellRendererEvent event
     */
    private final Vector JDBConditionalTableCellRendererEventListeners  = new Vector();
    
    /**
     * Store de applied foreground renderer
     */     
    private Color foregroundRenderer = null;
    
    /**
     * Store de applied background renderer
     */     
    private Color backgroundRenderer = null;

    /**
     * True if us a background renderer
     */     
    private boolean usingBackgroundRenderer = false;
	
    /**
     * True if us a foreground renderer
     */     
    private boolean usingForegroundRenderer = false;
    
    /**
     * Store de applied font renderer
     */     
    private Font fontRenderer = null;
              
    /**
     * For store the current JDBQuery
     */
    private JDBQuery jDBQuery = null;
    
    /**
     * This is for renderer the cell
     */    
    private DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer()
    {
        // Order matters here. The super call first resets the cell from the table. Then the row
        // and query are recorded, so beforeRenderer listeners can call getRowRendering and
        // getFieldValue for this cell. Only after that are the values they set through the apply
        // methods used. The table must be a JDBTable, otherwise the cast throws
        // ClassCastException.
        public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
        {     
            // DefaultTableCellRenderer keeps a colour given to setForeground/setBackground as the
            // unselected colour of every later cell, so it is cleared before each cell.
            setForeground(null);
            setBackground(null);
            //Invoke the "getTableCellRendererComponent"
            super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);            
            
            //Number of the row to renderize
            rowRendering = row;
            
            //Get the current JDBQuery
            jDBQuery = ((JDBTable)table).getJDBQuery();
            
            //Throw the "before renderer" event
            fireBeforeJDBConditionalTableCellRendererEvent();                        
            
            //If have foreground applied
            if(usingForegroundRenderer)
            {
                //Obtain the select foreground color
                Color selectionForeground = table.getSelectionForeground();
                
                //If have a determined foreground renderer
                if(foregroundRenderer != null)
                {       
                    //If the cell is selected
                    if(isSelected)
                    {
                        //Set the select foreground color
                        setForeground(selectionForeground);
                    }
                    else
                    {   
                        //Set the determined foreground renderer
                        setForeground(foregroundRenderer);
                    }
                    
                    //Clear the foreground to prepare for a next render
                    foregroundRenderer = null;
                }
                //No have a determined foreground renderer but the cell is selected
                else if(isSelected)
                {   
                    //Set the select foreground color to the last instance the "applyForeground" was applied
                    setForeground(selectionForeground);
                }
            }
            
            //If have background applied
            if(usingBackgroundRenderer)
            {
                //Obtain the select background color
                Color selectionBackground = table.getSelectionBackground();
                
                //If have a determined background renderer
                if(backgroundRenderer != null)
                {       
                    //If the cell is selected
                    if(isSelected)
                    {
                        //Set the select background color
                        setBackground(selectionBackground);
                    }
                    else
                    {   
                        //Set the determined background renderer
                        setBackground(backgroundRenderer);
                    }
                    
                    //Clear the background to prepare for a next render
                    backgroundRenderer = null;
                }
                //No have a determined background renderer but the cell is selected
                else if(isSelected)
                {   
                    //Set the select background color to the last instance the "applyBackground" was applied
                    setBackground(selectionBackground);
                }
            }
            
            //If have font applied
            if(fontRenderer != null)
            {
                //Apply the font
                setFont(fontRenderer);
                
                //Clear the font to prepare for a next render
                fontRenderer = null;
            }
            
            //Throw the "after renderer" event
            fireAfterJDBConditionalTableCellRendererEvent();
            
            // The same component is returned for every cell, so per-cell values are used once and
            // cleared above rather than kept.
            return this;
        }
    };
    
    /**
	 * For obtain the DefaultTableCellRenderer implementation class of TableCellRenderer
	 * for renderize the cell
     * @return defaultTableCellRenderer the DefaultTableCellRenderer implementation class of TableCellRenderer
     */ 
    public DefaultTableCellRenderer getDefaultTableCellRenderer()
    {
        // This one renderer instance serves every cell it is installed on; the events fire only
        // for cells painted through it.
        return defaultTableCellRenderer;
    }
    
    /**
     * Permit get the number of row rendering.
     * Can use this number to get a asociated value on each field with "getFieldValue"
     * @return rowRendering the row number
     */     
    public int getRowRendering()
    {
        // Only meaningful inside beforeRenderer or afterRenderer; outside a render it holds the
        // last row painted.
        return rowRendering;
    }
    
    /**
     * With this method you can get a field value from the JDBTable. The input parameter is the field name
     * @param fieldName name of the field
     * @return fieldValue value of the field
     */                
    public String getFieldValue(String fieldName)
    {        
        //Check if a JDBQuery is asociated
        if(jDBQuery != null)
        {
            //Check if JDBQuery hast some record
            if(jDBQuery.getQueryQuantity() > 0)
            { 
                // The field index is 1-based, so field index 3 reads element 2 of the row Vector.
                // An unknown field or a row outside the loaded rows lands in the catch and yields
                // null, as does a NULL field.
                try
                {
                    //Get the field index
                    int index = jDBQuery.getFieldIndex(fieldName);
                    //Get the value field
                    String fieldValue = Objects.toString(jDBQuery.getRows().get(rowRendering).get(index - 1), null);

                    return fieldValue;
                }
                catch(IndexOutOfBoundsException e)
                {
                    return null;
                } 
            }
            else
            {
                // A query with no records yields null.
                return null;
            }            
        }
        else
        {
            // No query is known until the first cell has been rendered, so calls before that yield
            // null.
            return null;
        }
    }
    
    /**
     * Permit to change the text color for the cell
     * @param color color for the text
     */      
    public void applyForegroundRenderer(Color color)
    {
        //Check if the param is null
        if(color == null) 
        {
            throw new IllegalArgumentException("The parameter \"color\" can not be null");
        }
        else
        {            
            // The colour is used by the next rendered cell only and then cleared. The flag stays
            // true, so from then on selected cells always take the table's selection foreground.
            foregroundRenderer = color;
            usingForegroundRenderer = true;
        }
    }
    
    /**
     * Permit to change the background color for the cell
     * @param color color for the background
     */
    public void applyBackgroundRenderer(Color color)
    {
        //Check if the param is null
        if(color == null)
        {
            throw new IllegalArgumentException("The parameter \"color\" can not be null");
        }
        else
        {            
            // Same rule as the foreground: one cell only, and the flag stays set for later
            // selected cells.
            backgroundRenderer = color;
            usingBackgroundRenderer = true;
        }
    }
    
    /**
     * Permit to change the font for the cell
     * @param font object Font for the cell
     */
    public void applyFontRenderer(Font font)
    {
        //Check if the param is null
        if(font == null)
        {
            throw new IllegalArgumentException("The parameter \"font\" can not be null");
        }
        else
        {
            // Used by the next rendered cell only; there is no selection check, so a selected cell
            // gets it too.
            fontRenderer = font;
        }
    }
    
    /**
     * Adds a JDBConditionalTableCellRendererEventListener to this object.
     * @param jDBConditionalTableCellRendererEventListener the JDBConditionalTableCellRendererEventListener to add.
     */        
    public synchronized void addJDBConditionalTableCellRendererEventListener(JDBConditionalTableCellRendererEventListener jDBConditionalTableCellRendererEventListener) 
    {
        // No duplicate check: a listener added twice is called twice per event.
        JDBConditionalTableCellRendererEventListeners.addElement(jDBConditionalTableCellRendererEventListener);
    }
    
    /**
     * Removes a JDBConditionalTableCellRendererEventListener from this object.
     * @param jDBConditionalTableCellRendererEventListener the JDBConditionalTableCellRendererEventListener to remove.
     */         
    public synchronized void removeJDBConditionalTableCellRendererEventListener(JDBConditionalTableCellRendererEventListener jDBConditionalTableCellRendererEventListener) 
    {
        // Removes only the first occurrence of a listener added more than once.
        JDBConditionalTableCellRendererEventListeners.removeElement(jDBConditionalTableCellRendererEventListener);
    }
    
    /**
	 * Releases the "before renderer" event
     */
    protected void fireBeforeJDBConditionalTableCellRendererEvent()
    {
        // The event source is this renderer, so listeners can cast getSource to call getFieldValue
        // and the apply methods.
        JDBConditionalTableCellRendererEventObject jDBConditionalTableCellRendererEventObject = new JDBConditionalTableCellRendererEventObject(this);
        Vector list;
        
        synchronized(this) 
        {
            // Listeners run on a copy, so one may add or remove listeners while the event is being
            // dispatched.
            list = (Vector)JDBConditionalTableCellRendererEventListeners.clone();
        }
                
        for(int i = 0;i < list.size();i++) 
        {
            JDBConditionalTableCellRendererEventListener l = (JDBConditionalTableCellRendererEventListener)list.elementAt(i);
            // Apply calls made here take effect on the cell being rendered.
            l.beforeRenderer(jDBConditionalTableCellRendererEventObject);
        }
    }
    
    /**
	 * Releases the "after renderer" event
     */
    protected void fireAfterJDBConditionalTableCellRendererEvent()
    {
        JDBConditionalTableCellRendererEventObject jDBConditionalTableCellRendererEventObject = new JDBConditionalTableCellRendererEventObject(this);
        Vector list;
        
        synchronized(this) 
        {
            list = (Vector)JDBConditionalTableCellRendererEventListeners.clone();
        }
                
        for(int i = 0;i < list.size();i++) 
        {
            JDBConditionalTableCellRendererEventListener l = (JDBConditionalTableCellRendererEventListener)list.elementAt(i);
            // The apply values were already used and cleared, so apply calls made here carry over
            // to the next rendered cell.
            l.afterRenderer(jDBConditionalTableCellRendererEventObject);
        }
    }
}

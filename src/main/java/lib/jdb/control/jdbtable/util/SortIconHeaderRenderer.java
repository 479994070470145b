/*
 * Wraps another header renderer and shows the given icon only on the header whose column index
 * equals vColumn, clearing it on every other column; only a JLabel result gets an icon.
 */
package lib.jdb.control.jdbtable.util;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * For a paint sort columns
 */
public class SortIconHeaderRenderer implements TableCellRenderer 
{
    private TableCellRenderer defaultRenderer;
    private ImageIcon imageIcon = null;
    private int vColumn;
    
    public SortIconHeaderRenderer(TableCellRenderer defaultRenderer,int vColumn,ImageIcon imageIcon) 
    {
        this.defaultRenderer = defaultRenderer;
        this.vColumn = vColumn;
        this.imageIcon = imageIcon;
    }
            
    /**
     * Here vColumn stays 0 and the icon stays null, so column 0 gets a null icon and no header
     * shows one.
     */
    public SortIconHeaderRenderer(TableCellRenderer defaultRenderer) 
    {
        this.defaultRenderer = defaultRenderer;
       
        imageIcon = null;
    }
    
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) 
    {
        Component comp = defaultRenderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
        
        if(comp instanceof JLabel) 
        {    
            JLabel label = (JLabel)comp;
            
            if(vColumn == column)
            {
                label.setIcon(imageIcon);
            }
            else
            {
                // Cleared because the wrapped renderer may return one shared label for every
                // column, which would otherwise keep an earlier icon.
                label.setIcon(null);
            }
        }
        
        return comp;
    }
}

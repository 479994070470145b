package lib.jdb.control.jdbtextarea;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

import lib.jdb.control.jdbcontrolstyle.JDBControlStyle;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.EditEventAdapter;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;

/** 
 * Control with a JScrollPane that contain a JTextArea. Normaly used for
 * fields of a table with big text.
 * <br><br>
 * <br><br>
 */
public class JDBTextArea extends JScrollPane implements Serializable
{
    /**
     * For the color before painted for a JDBQuery or add JDBControlStyle
     * <br><br>
     * Permite consultar el color del objeto justo antes que un JDBQuery lo pinte o
     * la propiedad JDBControlStyle cambie.
     */
    private Color foregroundColor;
    
    /**
     * For the backgroundColor before painted by a JDBQuery or add JDBControlStyle
     * <br><br>
     * Permite consultar el backgroundColor del objeto justo antes que un JDBQuery lo pinte o
     * la propiedad JDBControlStyle cambie.
     */
    private Color backgroundColor;
    
    /**
     * For know if the listeners of the JTextArea have been added
     */     
    private boolean addedEvents = false;
    
    /**
     * For store the object JTextArea
     */     
    private JTextArea jTextArea = null;
    
    /**
     * The associated JDBQuery
     */
    private JDBQuery jDBQuery = null;
    
    /**
     * The listeners set on the JDBQuery, taken off it when another query is set
     */
    private PropertyChangeListener propertyChangeListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;
    
    /**
     * For store the field name in the associated JDBQuery
     */
    private String fieldName = "null";
    
    /**
     * For JTextArea property lineWrap
     */     
    private boolean lineWrap = true;
    
    /**
     * For JTextArea property wrapStyleWord
     */     
    private boolean wrapStyleWord = true;
    
    /**
     * For store the current JDBQuery row number for check if the user move
     * in the JDBQuery with the control having focus
     */     
    private int currentJDBQueryRowNumber = 0;
    
    /**
	 * For store the JDBControlStyle object
     */     
    private JDBControlStyle jDBControlStyle = null;
    
    /**
	 * Constructor
     */    
    public JDBTextArea()
    {        
        super();
        
        //Create the object
        jTextArea = new JTextArea();
        // The default size of 20 columns by 5 rows applies only to this constructor; the others
        // leave sizing to their arguments or to JTextArea.
        jTextArea.setColumns(20);
        jTextArea.setRows(5);
        
        //Set in the JScrollPane
        this.setViewportView(jTextArea);
        
        //Set the properties
        jTextArea.setLineWrap(lineWrap);
        // Pushes the field defaults (both true) to the component so isLineWrap and isWrapStyleWord
        // match what is shown; every constructor repeats this.
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }
    
    /**
	 * Constructor
	 * @param text parameter to asociate with JTextArea constructor
     */    
    public JDBTextArea(String text)
    {        
        super();
        
        //Create the object with a text in
        jTextArea = new JTextArea(text);
        
        //Set in the JScrollPane
        this.setViewportView(jTextArea);
        
        //Set the properties
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }
    
    /**
	 * Costructor
	 * @param rows parameter to asociate with JTextArea constructor
	 * @param columns parameter to asociate with JTextArea constructor
     */    
    public JDBTextArea(int rows,int columns)
    {        
        super();
        
        //Create the object
        jTextArea = new JTextArea(rows,columns);
        
        //Set in the JScrollPane
        this.setViewportView(jTextArea);
        
        //Set the properties
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }
    
    /**
	 * Constructor
	 * @param text parameter to asociate with JTextArea constructor
	 * @param rows parameter to asociate with JTextArea constructor
	 * @param columns parameter to asociate with JTextArea constructor
     */     
    public JDBTextArea(String text,int rows,int columns)
    {        
        super();
        
        //Create the object
        jTextArea = new JTextArea(text,rows,columns);
        
        //Set in the JScrollPane
        this.setViewportView(jTextArea);
        
        //Set the properties
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }
    
    /**
	 * Constructor
	 * @param doc parameter to asociate with JTextArea constructor
     */     
    public JDBTextArea(Document doc)
    {        
        super();
        
        //Create the object
        jTextArea = new JTextArea(doc);
        
        //Set in the JScrollPane
        this.setViewportView(jTextArea);
        
        //Set the properties
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }
    
    /**
	 * Constructor
	 * @param doc parameter to asociate with JTextArea constructor
	 * @param text parameter to asociate with JTextArea constructor
	 * @param rows parameter to asociate with JTextArea constructor
	 * @param columns parameter to asociate with JTextArea constructor
     */     
    public JDBTextArea(Document doc,String text,int rows,int columns)
    {        
        super();
        
        //Create the object
        jTextArea = new JTextArea(doc,text,rows,columns);
        
        //Set in the JScrollPane
        this.setViewportView(jTextArea);
        
        //Set the properties
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }
    
    /**
     * For obtain JTextArea
     * @return JTextArea the instance of JTextArea
     */     
    public JTextArea getJTextArea() 
    {
        // Changing wrapping directly on the returned component bypasses the lineWrap and
        // wrapStyleWord fields here.
        return jTextArea;
    }
        
    /**
     * Set a "JDBQuery" as a data source.
     * @param param a instance of the JDBQuery.
     */
    public void setJDBQuery(JDBQuery param) 
    {
        //Check if the parameter jDBQuery is the same that the previous instance
        if(jDBQuery == null || !jDBQuery.equals(param))
        {
            // An equal query is ignored, so the same listeners are not registered on it twice.
            // Passing null leaves the current text as it is, since refreshData and the
            // registrations need a query.
            if(jDBQuery != null)
            {
                jDBQuery.removePropertyChangeListener(propertyChangeListener);
                jDBQuery.removeInsertEventListener(insertEventListener);
                jDBQuery.removeEditEventListener(editEventListener);
                jDBQuery.removeSaveEventListener(saveEventListener);
                jDBQuery.removeCancelEventListener(cancelEventListener);
            }
            
            jDBQuery = param;
            
            //Refresh the asociated data
            refreshData();

            //Add this instance as a listener of the JDBQuery
            if(jDBQuery != null)
            {
                //For the event "jDBQueryPropertyChange"
                jDBQuery.addPropertyChangeListener(propertyChangeListener = new PropertyChangeListener()
                {
                    public void propertyChange(PropertyChangeEvent evt)
                    {
                        jDBQueryPropertyChange(evt);
                    }
                }); 
                
                //For the event "beforeInsert"
                jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter()
                {
                    public void beforeInsert(InsertEventObject evt)
                    {
                        jDBQueryBeforeInsert(evt);
                    }
                });   
                
                //For the event "beforeEdit"
                jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter()
                {
                    public void beforeEdit(EditEventObject evt)
                    {
                        jDBQueryBeforeEdit(evt);
                    }
                });     

                //For the event "afterSave"
                jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter()
                {
                    public void afterSave(SaveEventObject evt)
                    {
                        jDBQueryAfterSave(evt);
                    }
                });  
                
                //For the event "beforeCancel"
                jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter()
                {
                    public void beforeCancel(CancelEventObject evt)
                    {
                        jDBQueryBeforeCancel(evt);
                    }
                    
                    public void afterCancel(CancelEventObject evt)
                    {
                        jDBQueryAfterCancel(evt);
                    }
                });                 

                // The text area listeners read the current jDBQuery when they fire, so they are
                // added once and serve any later query; while it is null they do nothing.
                if(!addedEvents)
                {
                    addedEvents = true;

                    //Add listener to the events
                    jTextArea.addCaretListener(new CaretListener()
                    {
                        public void caretUpdate(CaretEvent evt)
                        {
                            // Fires for every caret move and every setText, including those made
                            // by refreshData and the query events, hence the guards in the
                            // handler.
                            jDBTextAreaCaretUpdate(evt);
                        }
                    });    
                    jTextArea.addKeyListener(new KeyAdapter()
                    {
                        public void keyPressed(KeyEvent evt)
                        {
                            jDBTextAreaKeyPressed(evt);
                        }                
                    });  
                }
            }
        }
    }
        
    /**
     * Name of the field asociated to the control in the JDBQuery
     * @return fieldName name of the field, number of the column
     */     
    public String getFieldName()
    {
        // The string "null" (in any case), like a real null, means no field is bound; the caret
        // handler then never starts an edit.
        return fieldName;
    }
    
    /**
     * Permit to set a new name field to asociate to the JDBQuery forthe control.<br>
     * This can be the same name asociated to a PreparedStement or the number of the column in the
	 * FROM clausule
     * @param param name of the field, number of column
     */
    public void setFieldName(String param)
    {        
        // The text is reloaded at once from the current record when a query is set.
        fieldName = param;
        
        //Refresh the asociated data
        refreshData();
    }
    
    /**
     * For obtain the lineWrap property
     * @return lineWrap
     */ 
    public boolean isLineWrap()
    {
        return lineWrap;
    }
    
    /**
     * For change the lineWrap property
     * @param param
     */ 
    public void setLineWrap(boolean param)
    {
        lineWrap = param;
        
        // The field and the component are kept in step so the getter reflects what is shown.
        jTextArea.setLineWrap(lineWrap); 
    }
    
    /**
     * For obtain the wrapStyleWord property
     * @return wrapStyleWord
     */     
    public boolean isWrapStyleWord()
    {
        return wrapStyleWord;
    }
    
    /**
     * For change the wrapStyleWord property
     * @param param
     */ 
    public void setWrapStyleWord(boolean param)
    {   
        wrapStyleWord = param;
        
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    /**
     * For obtain the JDBControlStyle
     * @return jDBControlStyle
     */ 
    public JDBControlStyle getjDBControlStyle()
    {
        return jDBControlStyle;
    }
    
    /**
     * For set the JDBControlStyle for the control
     * @param param
     */ 
    public void setjDBControlStyle(JDBControlStyle param)
    {
        // Nothing is repainted here; the style is used on the next insert, edit, save or cancel
        // event.
        jDBControlStyle = param;
    }
    
    /**
     * Change the color of the object according to the state of 
     * the associated JDBQuery.
     */
    private void changeColor()
    {
        //Check if a JDBControlStyle has been associated
        if(jDBControlStyle != null)
        {
            //Obtain the color before to change the colors of this instance
            foregroundColor = jTextArea.getForeground();
            // The colours in use are saved so restoreColor can fall back to them when the style
            // gives no enabled colour. Each call overwrites them, so a second call before
            // restoreColor saves the editing colours instead.
            backgroundColor = jTextArea.getBackground();
            
            //Set the color
            jTextArea.setForeground(jDBControlStyle.getForegroundColorOnEditing());
            jTextArea.setBackground(jDBControlStyle.getBackgroundColorOnEditing());
        }        
    }
    
    /**
     * Restore the color of the object
     */    
    private void restoreColor()
    {
        //Check if a JDBControlStyle has been associated
        if(jDBControlStyle != null)
        {
            //Restore the object color to the state before the JDBQuery change
            //him if the JDBControlStyle is null
            if(jDBControlStyle.getForegroundColorOnEnabled() == null)
            {
                // The style gives no enabled colour, so go back to the colour saved by
                // changeColor; it is null if changeColor has not run.
                jTextArea.setForeground(foregroundColor);
            }
            else
            {
                jTextArea.setForeground(jDBControlStyle.getForegroundColorOnEnabled());
            }

            if(jDBControlStyle.getBackgroundColorOnEnabled() == null)
            {
                jTextArea.setBackground(backgroundColor);
            }
            else
            {
                jTextArea.setBackground(jDBControlStyle.getBackgroundColorOnEnabled());
            }
        }
    }
    
    /**
     * For refresh the associated data with the JDBQuery
     */     
    private void refreshData()
    {
        //Asociate the new data, if a JDBQuery has been associated
        if(jDBQuery != null)
        {
            //Assign to the caption of the control, the data returned 
            //in the current register through "getCurrentFieldValue"
            //method.
            jTextArea.setText(jDBQuery.getCurrentFieldValue(this,fieldName));
            
            //Obtain the actual position of the JDBQuery
            currentJDBQueryRowNumber = jDBQuery.getRow();
        }
    }
    
    /**
     * Receives events associated with the change of the properties in the associated JDBQuery<br>
     * @param evt
     */
    private void jDBQueryPropertyChange(PropertyChangeEvent evt) 
    {
        //Check if exist a field with this name in the asociated JDBQuery
        jDBQuery.checkFieldExist(this,fieldName);
                            
        //Check the event type
        if(evt.getPropertyName().equals("currentFieldsValues")) 
        {
            //Assign to the caption of the control, the data
            //returned in the current record through the "getCurrentFieldValue"
            //method.
            jTextArea.setText(jDBQuery.getCurrentFieldValue(this,fieldName));   
            
            //Obtain the actual position of the JDBQuery
            currentJDBQueryRowNumber = jDBQuery.getRow();
            
            //Clear the selection
            jTextArea.setSelectionStart(0);
            // Collapses the caret to the start so a new record is shown with nothing selected.
            jTextArea.setSelectionEnd(0);
        }
        else if(evt.getPropertyName().equals("inserting")) 
        {
            // Only the switch from inserting to not inserting reloads the stored value. Any other
            // change, including entering insert mode, clears the text. Both operands of & are
            // always evaluated.
            if((Boolean)evt.getOldValue() & !(Boolean)evt.getNewValue()) 
            {            
                //Assign to the caption of the control, the data
                //returned in the current record through the "getCurrentFieldValue"
                //method.
                jTextArea.setText(jDBQuery.getCurrentFieldValue(this,fieldName));
            }
            else 
            {
                //Clear the caption
                jTextArea.setText("");
            }
        }
    }  
    
    /**
     * For changes associated with the JTextArea just
     * read or return the value of 
     * a string corresponding to the "fieldName" property in the assigned JDBQuery
     * if it is edit updates the JDBQuery with a new value of the field
     */
    private void jDBTextAreaCaretUpdate(CaretEvent evt)
    {
        //Nothing to do without a JDBQuery
        if(jDBQuery == null)
        {
            return;
        }
        
        //Check that exists and named a JDBQuery field "fieldName"
        if(this.fieldName != null && !this.fieldName.equalsIgnoreCase("null"))
        {
            //Check that the assigned JDBQuery has registration and nothing is
            //doing in him
            if(jDBQuery.getQueryQuantity() != 0 && !jDBQuery.isInserting() && !jDBQuery.isEditing())
            {
                //Dispone if you can change data 
                if(jDBQuery.getCurrentFieldValueAsObject(fieldName) != null)
                {
                    //Check that it has not move in the JDBQuery, the control has focus
                    //and the text content of the control is not the same that stores the JDBQuery,
                    //this event can be related to a move in the method "refreshData"
                    if(jDBQuery.getRow() == this.currentJDBQueryRowNumber & jTextArea.isFocusOwner()
                            & !jTextArea.getText().equals(jDBQuery.getCurrentFieldValue(this,fieldName)))
                    {
                        // An edit starts only when three things hold: the row has not moved since
                        // the last refresh, the area has focus, and the text differs from the
                        // stored value. Text set by refreshData, or by a row move while unfocused,
                        // therefore does not open an edit.
                        jDBQuery.edit();
                    }                    
                }
                else
                {
                    // With a null stored value, any non-empty text in the focused area opens an
                    // edit.
                    if(jDBQuery.getRow() == this.currentJDBQueryRowNumber & jTextArea.isFocusOwner()
                            & !jTextArea.getText().equals(""))
                    {
                        jDBQuery.edit();
                    }
                }
            }
        }
        
        //If a new record is inserted or in edition affects the
        //current row appropriately
        if(jDBQuery.isInserting() || jDBQuery.isEditing())
        {
            // Once edit() above has put the query into editing, this same caret event writes the
            // text as the pending value. The whole text is sent on every caret update, including
            // plain caret moves.
            jDBQuery.setNewCurrentFieldValue(this,fieldName,jTextArea.getText());
        }    
    }   
        
    /**
	 * For when you press a key
     * @param evt
     */
    private void jDBTextAreaKeyPressed(KeyEvent evt)
    {
        //Cancel the associated JDBQuery when the ESC key is pressed
        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE && jDBQuery != null)
        {
            // Pressing ESC in the area cancels the query's current operation.
            this.jDBQuery.cancel();
        }
    }
        
    /**
     * Occurs before the associated JDBQuery enters in mode insert
     * @param e
     */
    private void jDBQueryBeforeInsert(InsertEventObject e)
    {
        //clear the field
        jDBQuery.setNewCurrentFieldValue(this,fieldName,"");
        
        //Change the color of this surface
        changeColor();
    }    
    
    /**
     * Occurs before the associated JDBQuery enters to edition mode
     * @param e
     */
    private void jDBQueryBeforeEdit(EditEventObject e)
    {
        //Change the color of this surface
        changeColor();
    }
    
    /**
     * Occurs after saving the associated JDBQuery
     * @param e
     */
    private void jDBQueryAfterSave(SaveEventObject e)
    {
        //Restore the color of this surface
        restoreColor();
    }  
    
    /**
     * Occurs before the JDBQuery to cancel the operation
     * @param e
     */
    private void jDBQueryBeforeCancel(CancelEventObject e)
    {
        //Assign to the caption of the control, the data
        //returned in the current record through the "getCurrentFieldValue"
        //method.
        jTextArea.setText(jDBQuery.getCurrentFieldValue(this,fieldName));   
        
        //Clean the selection
        jTextArea.setSelectionStart(0);
        // Collapses the caret so the reloaded text is shown with nothing selected.
        jTextArea.setSelectionEnd(0);
    }
    
    /**
     * Occurs after the associated JDBQuery resets the operation
     * @param e
     */
    private void jDBQueryAfterCancel(CancelEventObject e)
    {
        //Restore the color of this surface
        restoreColor();
    }     
}

/*
 * Binds a Swing text field to one column (fieldName) of a JDBQuery, keeping its text in step with
 * the query's current row and pushing typed text back into the row. setJDBQuery moves the
 * listeners from the old query to the new one and loads the current value through refreshData.
 * From then on, the query's property, insert, edit, save and cancel events set the text and switch
 * between the editing and enabled colors of the JDBControlStyle. Caret updates put the query into
 * edit mode and copy the text into the row's new value, while Enter saves and Escape cancels.
 * changeColor stores the field's own colors, and restoreColor reads them back when the style gives
 * no enabled color.
 */
package lib.jdb.control.jdbtextfield;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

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

public class JDBTextField extends JTextField implements Serializable
{	
	/* Atributos - Attributes */
	private Color foregroundColor=null;
	/**
	 * Colors in use before changeColor ran; restoreColor falls back to them when the style's
	 * enabled color is null, and they stay null if changeColor never ran.
	 */
	private Color backgroundColor=null;
	
	/**
	 * Set once the caret and key listeners are on the field, so repeated setJDBQuery calls do not
	 * stack them.
	 */
	private boolean addedEvents=false;	
	
	private JDBQuery jDBQuery=null;
	
	/* Listeners set on the query, taken off it when another query is set */
	private PropertyChangeListener propertyChangeListener;
	private InsertEventListener insertEventListener;
	private EditEventListener editEventListener;
	private SaveEventListener saveEventListener;
	private CancelEventListener cancelEventListener;
	
	/**
	 * Column read from and written to the query; the caret handler treats null or the text "null"
	 * (the default) as no column bound.
	 */
	private String fieldName="null";
	/**
	 * Query row the text was last loaded from; the caret handler only starts an edit while the
	 * query is still on this row, so text set during a row change is not taken as user typing.
	 */
	private int currentJDBQueryRowNumber=0;
	
	private JDBControlStyle jDBControlStyle=null;
	
	/**
	 * Null means no length limit; see setMaxLength.
	 */
	private Integer maxLength=null;
	
	
	/* Constructores - Constructors */
	public JDBTextField() 
	{
		super();
	}

    public JDBTextField(String text) 
    {
        super(text);
    }

    public JDBTextField(int columns) 
    {
        super(columns);
    }
    
    public JDBTextField(String text, int columns) 
    {
        super(text, columns);
    }
    
    public JDBTextField(Document doc, String text, int columns) 
    {
        super(doc, text, columns);
    }
	
	
	/* Métodos - Methods */
    public void setJDBQuery(JDBQuery jDBQuery)
    {
    	// Setting the same query again returns early, so its listeners are not added twice.
    	if (this.jDBQuery!=null && this.jDBQuery.equals(jDBQuery))
    		return;
    	
    	// Detaches from the previous query with the stored listener instances, before the new
    	// listeners overwrite those fields.
    	if (this.jDBQuery!=null)
    	{
    		this.jDBQuery.removePropertyChangeListener(propertyChangeListener);
    		this.jDBQuery.removeInsertEventListener(insertEventListener);
    		this.jDBQuery.removeEditEventListener(editEventListener);
    		this.jDBQuery.removeSaveEventListener(saveEventListener);
    		this.jDBQuery.removeCancelEventListener(cancelEventListener);
    	}
    	
    	this.jDBQuery=jDBQuery;
    	
    	// Loads the current value before the new listeners are attached; with a null query the
    	// text is left as it is.
    	refreshData();
    	
    	if (this.jDBQuery!=null)
    	{
    		this.jDBQuery.addPropertyChangeListener(propertyChangeListener=new PropertyChangeListener()
    		{
    			public void propertyChange(PropertyChangeEvent evt)
    			{
    				jDBQueryPropertyChange(evt);
    			}
    		});
    		
    		this.jDBQuery.addInsertEventListener(insertEventListener=new InsertEventAdapter() 
    		{
    			public void beforeInsert(InsertEventObject e)
    			{
    				jDBQueryBeforeInsert(e);
    			}
    		});
    		
    		this.jDBQuery.addEditEventListener(editEventListener=new EditEventAdapter()
    		{
    			public void beforeEdit(EditEventObject e)
    			{
    				jDBQueryBeforeEdit(e);
    			}
    		});
    		
    		this.jDBQuery.addSaveEventListener(saveEventListener=new SaveEventAdapter()
    		{
    			public void afterSave(SaveEventObject e)
    			{
    				jDBQueryAfterSave(e);
    			}
    		});
    		
    		this.jDBQuery.addCancelEventListener(cancelEventListener=new CancelEventAdapter()
    		{
    			public void beforeCancel(CancelEventObject e)
    			{
    				jDBQueryBeforeCancel(e);
    			}
    			
    			public void afterCancel(CancelEventObject e)
    			{
    				jDBQueryAfterCancel(e);
    			}
    		});
    		
    		// Caret and key listeners go on the field once, even across later query changes. They
    		// always read the jDBQuery field as it is now, and do nothing while it is null.
    		if (addedEvents==false)
    		{
    			addedEvents=true;
    			
    			super.addCaretListener(new CaretListener()
    			{
    				public void caretUpdate(CaretEvent evt)
    				{
    					jDBTextFieldCaretUpdate(evt);
    				}
    			});
    			
    			super.addKeyListener(new KeyAdapter()
    			{
    				public void keyPressed(KeyEvent evt)
    				{
    					jDBTextFieldKeyPressed(evt);
    				}
    			});
    		}
    	}
    }
    
    public String getFieldName() 
    {
		return fieldName;
	}

	public void setFieldName(String fieldName) 
	{
		this.fieldName = fieldName;
		refreshData();
	}
	
	public JDBControlStyle getjDBControlStyle() 
	{
		return jDBControlStyle;
	}

	public void setjDBControlStyle(JDBControlStyle jDBControlStyle) {
		this.jDBControlStyle = jDBControlStyle;
	}
	
	public Integer getMaxLength() {
		return maxLength;
	}

	/**
	 * Replaces the document with a new empty one, so the field shows no text until refreshData or
	 * a query event sets it again; a non-null limit uses JDBMaxLengthDocument.
	 */
	public void setMaxLength(Integer maxLength) {
		
		this.maxLength = maxLength;
		
		if (this.maxLength != null){
			setDocument(new JDBMaxLengthDocument(this.maxLength));
		}else{
			setDocument(new PlainDocument());
		}
	}

	/**
	 * Called when the query starts inserting or editing; stores the current colors, then applies
	 * the style's editing colors, and does nothing without a style.
	 */
	private void changeColor()
	{
		if (jDBControlStyle!=null)
		{
			foregroundColor=getForeground();
	    	backgroundColor=getBackground();
	    	
	    	setForeground(jDBControlStyle.getForegroundColorOnEditing());
	    	setBackground(jDBControlStyle.getBackgroundColorOnEditing());
		}
	}
	
	/**
	 * Called after a save or cancel; each color comes from the style's enabled color, or from the
	 * one stored by changeColor when that is null.
	 */
	private void restoreColor()
	{
		if (jDBControlStyle!=null)
		{
			if (jDBControlStyle.getForegroundColorOnEnabled()==null)
	    		setForeground(foregroundColor);
	    	else
	    		setForeground(jDBControlStyle.getForegroundColorOnEnabled());
			
			if (jDBControlStyle.getBackgroundColorOnEnabled()==null)
	    		setBackground(backgroundColor);
	    	else
	    		setBackground(jDBControlStyle.getBackgroundColorOnEnabled());
		}
	}
	
	/**
	 * Pulls this column's value on the query's current row into the text and records that row
	 * number for the caret handler.
	 */
	private void refreshData()
    {
    	if (jDBQuery!=null)
    	{
    		setText(jDBQuery.getCurrentFieldValue(this,fieldName));
    		currentJDBQueryRowNumber=jDBQuery.getRow();
    	}
    }
    

	/* Eventos - Events */
    private void jDBQueryPropertyChange(PropertyChangeEvent evt)
    {    	
    	/* Validates that the field exists in the query */
    	jDBQuery.checkFieldExist(this,fieldName);
    	
    	// A currentFieldsValues change replaces the text only when it has an old value; without
    	// focus the selection is collapsed to the start so the new value does not show
    	// highlighted.
    	if (evt.getPropertyName().equals("currentFieldsValues"))
    	{
    		if (evt.getOldValue()!=null)
    			setText(jDBQuery.getCurrentFieldValue(this,fieldName));
    		
    		currentJDBQueryRowNumber=jDBQuery.getRow();
    		
    		if (isFocusOwner()==false)
    		{
    			setSelectionStart(0);
		        setSelectionEnd(0);
    		}
    	}
    	else if (evt.getPropertyName().equals("inserting"))
    	{
    		// Leaving insert mode (old true, new false) shows the stored value again; every other
    		// change, such as entering insert mode, clears the text. Both values are cast to
    		// boolean, so each must be a non-null Boolean.
    		if (((boolean)evt.getOldValue())&(!(boolean)evt.getNewValue()))
    			setText(jDBQuery.getCurrentFieldValue(this,fieldName));
    		else
    			setText("");
    	}
    }
    
    /**
     * Before a cancel, the text goes back to the stored value of the current row and the selection
     * is cleared.
     */
    private void jDBQueryBeforeCancel(CancelEventObject e)
    { 
    	setText(jDBQuery.getCurrentFieldValue(this,fieldName));
    	
    	setSelectionStart(0);
        setSelectionEnd(0);
    }
    
    private void jDBQueryBeforeInsert(InsertEventObject e)
    {    	
    	// A new row starts with an empty string in this column rather than whatever the field
    	// showed.
    	jDBQuery.setNewCurrentFieldValue(this,fieldName,"");
    	
    	changeColor();
    }
    
    private void jDBQueryBeforeEdit(EditEventObject e)
    {
    	changeColor();
    }
    
    private void jDBQueryAfterSave(SaveEventObject e)
    {
    	restoreColor();
    }
    
    private void jDBQueryAfterCancel(CancelEventObject e)
    {
    	restoreColor();
    }
    
    /**
     * Fires on every caret move and text change, including those caused by setText from the query
     * handlers.
     */
    private void jDBTextFieldCaretUpdate(CaretEvent evt)
    {
    	if (jDBQuery==null)
    		return;
    	
    	// Put the query into edit mode when the focused text differs from the stored value
    	if (fieldName!=null && !fieldName.equalsIgnoreCase("null") && jDBQuery.getQueryQuantity()!=0)
    		if (!jDBQuery.isInserting() && !jDBQuery.isEditing())
	    	{
	    		// With a stored value, the text is compared to it; with none, any non-empty text
	    		// counts as a change. Example: stored "Ann", same row, focused, the user types
	    		// "Anna", so edit() is called.
	    		if (jDBQuery.getCurrentFieldValueAsObject(fieldName)!=null)
	    		{
		    		if (jDBQuery.getRow()==currentJDBQueryRowNumber & isFocusOwner() & !getText().equals(jDBQuery.getCurrentFieldValue(this,fieldName)))
		    			jDBQuery.edit();
	    		}
	    		else
	    		{
	    			if (jDBQuery.getRow()==currentJDBQueryRowNumber & isFocusOwner() & !getText().equals(""))
		    			jDBQuery.edit();
	    		}
	    	}
    	
    	// Once inserting or editing, each caret event copies the whole text into the row's new
    	// value, including the edit just started above.
    	if (jDBQuery.isInserting() || jDBQuery.isEditing())
    		jDBQuery.setNewCurrentFieldValue(this,fieldName,super.getText());
    }
    
    private void jDBTextFieldKeyPressed(KeyEvent evt)
    {
    	if (jDBQuery==null)
    		return;
    	
    	// Enter commits only while inserting or editing and not already saving; with manual saving
    	// the query fires its save-manually event with the insert and edit flags instead of
    	// calling save.
    	if (evt.getKeyCode()==KeyEvent.VK_ENTER && !jDBQuery.isSaving() && (jDBQuery.isEditing() || jDBQuery.isInserting()))
    		if (jDBQuery.isSaveManually())
    			jDBQuery.fireOnSaveManuallyEvent (jDBQuery.isInserting(),jDBQuery.isEditing() );
    		else
    			jDBQuery.save();
    	// Escape cancels in any mode.
    	if (evt.getKeyCode()==KeyEvent.VK_ESCAPE)
    		jDBQuery.cancel();
    }
}

/*
 * Binds a checkbox to one boolean field of a JDBQuery. The field's current value arrives as text
 * and goes through Boolean.parseBoolean, so anything but "true" in any case shows unchecked.
 * Clicking may start an edit and then writes "true" or "false" back as the field's new value.
 * Enter saves, or fires the manual-save event, and Escape cancels. The query's insert and cancel
 * events reset the box to false or to the stored value. Until setJDBQuery gets a non-null query,
 * the box neither loads nor writes any value.
 */
package lib.jdb.control.jdbcheckbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.sql.SQLException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;

public class JDBCheckBox extends JCheckBox implements Serializable
{
	/**
	 * Set once the action and key listeners are attached to the box, so later setJDBQuery calls do
	 * not add them again.
	 */
	private boolean addedEvents = false;
	private JDBQuery jDBQuery = null;
	// Listeners set on the query, taken off it when another query is set.
	private PropertyChangeListener propertyChangeListener;
	private InsertEventListener insertEventListener;
	private CancelEventListener cancelEventListener;
	/**
	 * Holds the literal text "null", not a null reference, until setFieldName is called.
	 */
	private String fieldName = "null";
	
	public JDBCheckBox()
	{
		super();
	}
	
	public JDBCheckBox(Icon icon)
	{
		super( icon );
	}
	
	public JDBCheckBox(Icon icon, boolean selected)
	{
		super( icon, selected );
	}
	
	public JDBCheckBox( String text )
	{
		super( text );
	}
	
	public JDBCheckBox( Action action )
	{
		super( action );
	}
	
	public JDBCheckBox( String text, boolean selected )
	{
		super( text, selected );
	}
	
	public JDBCheckBox(String text, Icon icon )
	{
		super( text, icon );
	}
	
	public JDBCheckBox(String text, Icon icon, boolean selected)
	{
		super( text, icon, selected );
	}
	
	/**
	 * Setting an equal query again does nothing. Otherwise the old query's three listeners are
	 * removed, the box loads the new query's current value, and fresh listeners are attached.
	 * Passing null only detaches the old query.
	 */
	public void setJDBQuery( JDBQuery jDBQuery )
	{
		if( this.jDBQuery != null && this.jDBQuery.equals( jDBQuery ) )
		{
			return;
		}

		if( this.jDBQuery != null )
		{
			this.jDBQuery.removePropertyChangeListener( propertyChangeListener );
			this.jDBQuery.removeInsertEventListener( insertEventListener );
			this.jDBQuery.removeCancelEventListener( cancelEventListener );
		}

		this.jDBQuery = jDBQuery;

		refreshData();

		if( this.jDBQuery != null )
		{
			this.jDBQuery.addPropertyChangeListener( propertyChangeListener = new PropertyChangeListener()
			{
				@Override
				public void propertyChange( PropertyChangeEvent evt )
				{
					jDBQueryPropertyChange( evt );
				}
			});

			this.jDBQuery.addInsertEventListener( insertEventListener = new InsertEventAdapter( )
			{
				@Override
				public void beforeInsert( InsertEventObject e )
				{
					jDBQueryBeforeInsert( e );
				}
			});

			this.jDBQuery.addCancelEventListener( cancelEventListener = new CancelEventAdapter()
			{
				@Override
				public void beforeCancel( CancelEventObject e )
				{
					jDBQueryBeforeCancel( e );
				}
			});

			// The action and key listeners belong to the checkbox itself, so they are added only
			// once, however many queries are set, and do nothing while no query is set.
			if( !addedEvents )
			{
				addedEvents = true;

				super.addActionListener( new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent evt )
					{
						jDBCheckBoxActionPerformed( evt );
					}
				});

				super.addKeyListener( new KeyAdapter()
				{
					@Override
					public void keyPressed( KeyEvent evt )
					{
						jDBCheckBoxKeyPressed( evt );
					}
				});
			}
		}
	}
	
	public String getFieldName()
	{
		return fieldName;
	}
	
	public void setFieldName( String fieldName )
	{
		this.fieldName = fieldName;
		refreshData();
	}
	
	/**
	 * With no query set, the selection is left as it is.
	 */
	private void refreshData()
	{
		if( jDBQuery != null )
		{
			String value = jDBQuery.getCurrentFieldValue( this, fieldName );
			
			setSelected ( Boolean.parseBoolean( value ) );
		}
	}

	/**
	 * The value is reloaded only when the query has rows. The non-short-circuit | binds tighter
	 * than &&, so the test reads as: not inserting and (the property is currentFieldsValues or the
	 * property is inserting).
	 */
	private void jDBQueryPropertyChange( PropertyChangeEvent evt )
	{
		// checkFieldExist runs on every property change, even when the query has no rows.
		jDBQuery.checkFieldExist( this, fieldName );

		if( jDBQuery.getQueryQuantity() != 0 )
		{
			if( !jDBQuery.isInserting()
					&& evt.getPropertyName().equals( "currentFieldsValues" ) | evt.getPropertyName().equals( "inserting" ) )
			{
				String value = jDBQuery.getCurrentFieldValue( this, fieldName );

				setSelected ( Boolean.parseBoolean( value ) );
			}
		}
	}
	
	/**
	 * With no query, the click changes only the box itself. The new value is still written when no
	 * edit was started, for example when the query has zero rows.
	 */
	private void jDBCheckBoxActionPerformed( ActionEvent evt )
	{
		if( jDBQuery == null )
		{
			return;
		}

		if( jDBQuery.getQueryQuantity() != 0 )
		{
			if( !jDBQuery.isInserting() & !jDBQuery.isEditing() & isFocusOwner() )
			{
				jDBQuery.edit();
			}
		}
		
		String stringBoolean = "";
		if( super.isSelected() )
		{
			stringBoolean = "true";
		}
		else
		{
			stringBoolean = "false";
		}

		jDBQuery.setNewCurrentFieldValue( this, fieldName, stringBoolean );
	}
	
	/**
	 * Each new record starts unchecked, both on screen and as the pending field value.
	 */
	private void jDBQueryBeforeInsert( InsertEventObject e )
	{
		setSelected(false);
		jDBQuery.setNewCurrentFieldValue( this, fieldName, "false" );
	}
	
	/**
	 * Enter acts only while the query is editing or inserting and not already saving. With manual
	 * saving, the save-manually event receives the inserting and editing flags instead of save()
	 * being called. Escape cancels in any state.
	 */
	private void jDBCheckBoxKeyPressed( KeyEvent evt )
	{
		if( jDBQuery == null )
		{
			return;
		}

		if( evt.getKeyCode() == KeyEvent.VK_ENTER )
		{
			if( !jDBQuery.isSaving()  )
			{
				if( jDBQuery.isEditing( )
						|| jDBQuery.isInserting() )
				{
					if ( jDBQuery.isSaveManually() )
					{
						jDBQuery.fireOnSaveManuallyEvent( jDBQuery.isInserting(), jDBQuery.isEditing() );
					}
					else
					{
						jDBQuery.save();
					}
				}
			}
		}
		
		if( evt.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			jDBQuery.cancel();
		}
	}
	
	/**
	 * Restores the box from the result set's current row, so a cancelled edit shows the stored
	 * value again.
	 */
	private void jDBQueryBeforeCancel( CancelEventObject e )
	{
		try
		{
			// getFieldIndex counts from 1, as JDBC columns do. On an SQL error the message is
			// printed and the selection is left unchanged.
			boolean booleanValue = jDBQuery.getResultSet().getBoolean( jDBQuery.getFieldIndex( fieldName ) );
			
			setSelected( booleanValue );
		}
		catch(SQLException ex)
		{
			System.out.println( ex.getMessage() );
		}
	}
}

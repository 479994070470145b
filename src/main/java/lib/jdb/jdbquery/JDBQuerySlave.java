/*
 * Detail query that reloads itself from the current row of a master JDBQuery. setJDBQueryMaster
 * hooks the master's scroll, delete, insert and exec-query events to fireExecQuerySlave. That
 * method passes the master's key value as a parameter and runs this query's SQL, or shows a
 * message when the SQL has no such parameter. Before a row is inserted here, its foreign key
 * column gets the master's current key value. Both field names default to the text "null".
 */
package lib.jdb.jdbquery;

import java.io.Serializable;

import javax.swing.JOptionPane;

import lib.jdb.jdbquery.event.DeleteEventAdapter;
import lib.jdb.jdbquery.event.DeleteEventListener;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.util.Parameter;

public class JDBQuerySlave extends JDBQuery implements Serializable 
{	
	/* Atributos - Attributes */
	private JDBQuery JDBQueryMaster=null;
	/**
	 * Listener instances kept so they can be removed from the old master when another is set.
	 */
	private ScrollEventListener scrollEventListener;
	private DeleteEventListener deleteEventListener;
	private InsertEventListener insertEventListener;
	private ExecQueryEventListener execQueryEventListener;
	private String masterKeyField="null";
	private String slaveForeignKeyField="null";
	
	
	/* Constructores - Constructors */
	public JDBQuerySlave()
	{
		// Registered on the slave itself in the constructor, so the foreign key fill stays for the
		// object's lifetime.
		super.addInsertEventListener (new InsertEventAdapter()
		{
			public void beforeInsert (InsertEventObject e)
			{
				jDBQuerySlaveBeforeInsert();
			}
		});
	}
	
	
	/* Métodos - Methods */
	public JDBQuery getJDBQueryMaster() 
	{
		return JDBQueryMaster;
	}

	public void setJDBQueryMaster(JDBQuery JDBQMaster)
	{
		// Setting the same master again returns early, so its listeners are not added twice.
		if (JDBQueryMaster!=null && JDBQueryMaster.equals(JDBQMaster))
    		return;
    	
		if (JDBQueryMaster!=null)
		{
			JDBQueryMaster.removeScrollEventListener(scrollEventListener);
			JDBQueryMaster.removeDeleteEventListener(deleteEventListener);
			JDBQueryMaster.removeInsertEventListener(insertEventListener);
			JDBQueryMaster.removeExecQueryEventListener(execQueryEventListener);
		}
		JDBQueryMaster=JDBQMaster;
		
		if (JDBQueryMaster!=null)
    	{
    		JDBQueryMaster.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() 
    		{
    			public void afterScroll(ScrollEventObject e)
    			{
    				fireExecQuerySlave();
    			}
    		});
    		
    		JDBQueryMaster.addDeleteEventListener(deleteEventListener = new DeleteEventAdapter()
    		{
    			public void afterDelete(DeleteEventObject e)
    			{
    				fireExecQuerySlave();
    			}
    		});

    		// The slave reloads both before and after the master inserts, each time with the key
    		// value current at that moment.
    		JDBQueryMaster.addInsertEventListener(insertEventListener = new InsertEventListener()
    		{
    			public void beforeInsert(InsertEventObject e)
    			{
    				fireExecQuerySlave();
    			}
    			
    			public void afterInsert(InsertEventObject e)
    			{
    				fireExecQuerySlave();
    			}
    		});
    		
    		JDBQueryMaster.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter()
    		{
    			public void afterExecQuery(ExecQueryEventObject e)
    			{
    				// After the master runs its query, the slave reloads here only when the master
    				// returned no rows.
    				if (JDBQueryMaster.getQueryQuantity()==0)
    					fireExecQuerySlave();
    			}
    		});
    	}
	}
	
	public String getMasterKeyField() 
	{
		return masterKeyField;
	}

	public void setMasterKeyField(String masterKeyField) 
	{
		this.masterKeyField = masterKeyField;
	}

	public String getSlaveForeignKeyField() 
	{
		return slaveForeignKeyField;
	}

	public void setSlaveForeignKeyField(String slaveForeignKeyField) 
	{
		this.slaveForeignKeyField = slaveForeignKeyField;
	}

	private void fireExecQuerySlave()
	{
		// Check if exists the field
		if (JDBQueryMaster.checkFieldExist(this,masterKeyField))
		{
			// Get master data key field value
			String masterFieldValue=JDBQueryMaster.getCurrentFieldValue(masterKeyField);
			
			// A missing master value is passed as the literal text NULL rather than as null.
			if (masterFieldValue==null)
				masterFieldValue="NULL";
			
		    // Clear parameters
			getParameters().removeAllParameters();
			
			// Add key value as parameter
			getParameters().addParameter(masterKeyField,masterFieldValue);
			
			// If sql query has the parameter of key field
			if (getParameters().checkIfParameterExistIgnoreCase(masterKeyField, getPlainSQL()))
				// Exec slave query
				execQuery();
			else
			{
				// The message text comes from the connection's XML idiom parser under
				// jdbqueryslave/st1; its placeholders p1, NL1, NL2 and p2 are filled with the key
				// field, two line breaks and the SQL, then shown in a dialog with no parent.
				String st1=getJDBConnection().getXMLIdiomParser().getText("jdbqueryslave","st1");
   				Parameter parameter=new Parameter();
    			parameter.addParameter("p1", masterKeyField);
    			parameter.addParameter("NL1", "\n");//Salto de linea
         		parameter.addParameter("NL2", "\n");//Salto de linea
         		parameter.addParameter("p2", getPlainSQL());
         		st1=parameter.shiftParametersForValues(st1);
    			JOptionPane.showMessageDialog(null, st1);
			}
		}
	}
	
	 /**
	  * Runs before each insert on this query; if the foreign key column exists, the new row gets
	  * the master's current key value, which may be null.
	  */
	 private void jDBQuerySlaveBeforeInsert()
	 {
		 // Check if exists the field
		if (checkFieldExist(this,slaveForeignKeyField))
		{
			// Assign the master key value to the foreign key field
			String cod=JDBQueryMaster.getCurrentFieldValue(masterKeyField);
			setNewCurrentFieldValue(slaveForeignKeyField,  cod);
		}
	 }
}

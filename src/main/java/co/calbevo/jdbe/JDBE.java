package co.calbevo.jdbe;

import co.calbevo.jdbe.event.ErrorEventListener;
import co.calbevo.jdbe.event.ErrorEventObject;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.JDBConnection;
import lib.jdb.connection.event.ConnectEventAdapter;
import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventAdapter;
import lib.jdb.connection.event.DisconnectEventListener;
import lib.jdb.connection.event.DisconnectEventObject;
import lib.jdb.event.PrepareStatementEventListener;
import lib.jdb.event.PrepareStatementEventObject;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.util.Parameter;

/**
 * Absract class to implement the main class of CalbeVo framework family JDBE (CalbeVoBusinessEntity).
 * The JDBE classes represent a business entity with its business logic such a bank account, employee, department. 
 * The JDBE classes can be seem as the bean or business object from the J2EE universe.
 *
 */
public abstract class JDBE {
	/**
	 * This is the buffer to catch the error message from jdb components that implements the abstract class JDB.
	 */
	protected String error	= "";
	/**
	 * This is the buffer to catch the error code from JDB components that implements the abstract class JDB.
	 */
	protected int errorCode;
	/**
	 * Stores the data of parameters name and values and provides a varierty of functions to operates over the parameters.
	 */
	protected Parameter parameters = new Parameter();
	/**
	 * Use this object to execute a set of methods on the JDB components that implements
	 * the abstract class JDB with out the overhead to set/get the JDBConnection to/from JDB components.
	 * To indicate to the JDB base class to use this object instead of the object jDBConnection
	 * use the method setExclusiveConnection(true), on the other hand use the method setExclusiveConnection(false)
	 * to indicate to the JDB base class to use the object jDBConnection.
	 */
	protected JDBConnection jDBConnectionExclusive = null;

	/**
	 * Both listener lists are changed only under the lock on this object, which is the same lock
	 * the fire methods hold while they copy the list.
	 */
	private Vector<ErrorEventListener> errorEventListeners = new Vector<ErrorEventListener>();
	private Vector<PrepareStatementEventListener> prepareStatementEventListeners	= new Vector<PrepareStatementEventListener>();
	
	private JDBConnection jDBConnection = null;
	private DisconnectEventListener disconnectEventListener;
	private ConnectEventListener connectEventListener;
	private JDBSQLRepository jDBSQLRepository = null;
	
	/**
	 * The text "null" (not a null reference) is the marker for "no SQL file"; getSQLFromFile and
	 * getPlainSQLFromFile return "" for it and for an empty name.
	 */
	private String SQLFileName = "null";
	/**
	 * Starts as the text "null" until a table is set; nothing here checks it.
	 */
	private String table = "null";

	private boolean showMessageOnError = true;
	private boolean useSQLFile = false;
	private boolean exclusiveConnection = false;

	private String dateFormat = "yyyy/MM/dd";
	private String timeFormat = "HH:mm:ss";
	private String timeStampFormat = "yyyy/MM/dd HH:mm:ss";
	private String decimalFormat = "0.00";
	
	/**
	 * When this is null, JOptionPane shows the error dialogs without an owner window.
	 */
	private Component parentComponent = null;
	
	/**
	 * Execute method identifier used on properties file error log file or other log file.
	 */
	public static final String EXECUTE = "execute";
	/**
	 * getSQLFromFile method identifier used on properties file error log file or other log file.
	 */
	public static final String GET_SQL_FROM_FILE = "getSQLFromFile";
	/**
	 * getPlainSQLFromFile method identifier used on properties file error log file or other log file.
	 */
	public static final String GET_PLAIN_SQL_FROM_FILE = "getPlainSQLFromFile";

	/**
	 * Get the format pattern to display and/or parse dates.
	 * @return Returns the format pattern to display and/or parse dates.
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * Set the format pattern to display and/or parse dates.
	 * @param dateFormat Indicates the format pattern to display and/or parse dates.
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Get the format pattern to display and/or parse times.
	 * @return Returns the Format pattern to display and/or parse times.
	 */
	public String getTimeFormat() {
		return timeFormat;
	}

	/**
	 *  Set the format pattern to display and/or parse times. 
	 * @param timeFormat Indicates the format pattern to display and/or parse times.
	 */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	/**
	 * Get the pattern to display and/or parse timestamps.
	 * @return Returns the pattern to display and/or parse timestamps.
	 */
	public String getTimeStampFormat() {
		return timeStampFormat;
	}

	/**
	 * Set the pattern to display and/or parse timestamps.
	 * @param timeStampFormat Specifies the pattern to display and/or parse timestamps.
	 */
	public void setTimeStampFormat(String timeStampFormat) {
		this.timeStampFormat = timeStampFormat;
	}

	/**
	 * Get the pattern to display decimal point numbers.
	 * @return Returns the pattern to display decimal point numbers.
	 */
	public String getDecimalFormat() {
		return decimalFormat;
	}

	/**
	 * Set the pattern to display decimal point numbers.
	 * @param decimalFormat Specifies the pattern to display decimal point numbers.
	 */
	public void setDecimalFormat(String decimalFormat) {
		this.decimalFormat = decimalFormat;
	}

	/**
	 * Get the parent component of this object.
	 * The parent component is used as the owner of the error dialogs.
	 * @return Returns the parent component of this object.
	 */
	public Component getParentComponent() {
		return parentComponent;
	}

	/**
	 * Set the parent component of this object.
	 * The parent component is used as the owner of the error dialogs.
	 * @param parentComponent Indicates the parent component of this object.
	 */
	public void setParentComponent(Component parentComponent) {
		this.parentComponent = parentComponent;
	}

	/**
	 * Get the JDBConnection object used to executes the SQL questions to DataBase.
	 * @return Returns the JDBConnection object used to executes the SQL questions to DataBase.
	 */
	public JDBConnection getJDBConnection() {
		return jDBConnection;
	}

	/**
	 * Set the JDBConnection object used to executes the SQL questions to DataBase.
	 * The setJDBConnection() method also adds a DisconnectEventListener and a ConnectEventListener to the jDBConnection
	 * instance, which disconnect and connect the exclusive connection along with it.
	 * @param jDBConnection Represents the JDBConnection object used to executes the SQL questions to DataBase.
	 */
	public void setJDBConnection(JDBConnection jDBConnection) {
		if (this.jDBConnection != null) {
			this.jDBConnection.removeDisconnectEventListener(disconnectEventListener);
			this.jDBConnection.removeConnectEventListener(connectEventListener);
		}
		this.jDBConnection = jDBConnection;
		
		// Passing null stores null and registers nothing. Otherwise, from then on the exclusive
		// connection follows this connection when it connects and disconnects.
		if (jDBConnection != null) {
			this.jDBConnection.addDisconnectEventListener(disconnectEventListener = new DisconnectEventAdapter() {
				public void afterDisconnect(DisconnectEventObject e) {
					jDBConnectionAfterDisconnect(e);
				}
			});
		
			this.jDBConnection.addConnectEventListener(connectEventListener = new ConnectEventAdapter() {
				public void afterConnect(ConnectEventObject e) {
					jDBConnectionAfterConnect(e);
				}
			});
		}
	}

	/**
	 * Get the flag to indicate if this class is going to use an exclusive Connection object to perform 
	 * the DataBase operations.
	 * @return Returns true if this class uses an exclusive Connection object to perform the DataBase operations. False otherwise.
	 */
	public boolean isExclusiveConnection() {
		return exclusiveConnection;
	}

	/**
	 * Set the flag to indicate if this class is goint to use a exclusive Connection object to perform 
	 * the DataBase operations. Setting false also clears the exclusive connection.
	 * @param exclusiveConnection Indicates, with true value, if this class has to use a exclusive Connection object to perform 
	 * the DataBase operations. If this class use/or use an norma jDBConnection object it sets false value.
	 */
	public void setExclusiveConnection(boolean exclusiveConnection) {
		// Setting true leaves any current exclusive connection as it is. Setting false drops the
		// reference, so the connect and disconnect handlers below skip it from then on.
		this.exclusiveConnection = exclusiveConnection;
		
		if (!exclusiveConnection)
			jDBConnectionExclusive = null;
	}

	/**
	 * Get the JDBConnection object used exclusively by this object to executes the SQL questions to DataBase. 
	 * @return Returns the JDBConnection object used exclusively by this object to executes the SQL questions to DataBase.
	 */
	public JDBConnection getJDBConnectionExclusive() {
		return jDBConnectionExclusive;
	}

	/**
	 * Get the JDBSQLRepository object to get the SQL strings from a file previously defined.
	 * @return Returns the JDBSQLRepository object to get the SQL strings from a file previously defined.
	 */
	public JDBSQLRepository getJDBSQLRepository() {
		return jDBSQLRepository;
	}

	/**
	 * Set the JDBSQLRepository object to get the SQL strings from a file previously defined.
	 * @param jDBSQLRepository Indicates the JDBSQLRepository object to get the SQL strings from a file previously defined.
	 */
	public void setJDBSQLRepository(JDBSQLRepository jDBSQLRepository) {
		this.jDBSQLRepository = jDBSQLRepository;
	}

	/**
	 * Get the properties file name where is defined the group of SQL strings to DataBase operations to be performed.
	 * @return Returns the Properties file name where is defined the group of SQL strings to DataBase operations to be performed.
	 */
	public String getSQLFileName() {
		return SQLFileName;
	}

	/**
	 * Set the properties file name where is defined the group of SQL strings to DataBase operations to be performed.
	 * @param SQLFileName Indicates the properties file name where is defined the group of SQL strings to DataBase operations to be performed.
	 */
	public void setSQLFileName(String SQLFileName) {
		this.SQLFileName = SQLFileName;
	}

	/**
	 * Get the SQL string extracted from the property file. Inserts the parameters values to the SQL sentence
	 * and replaces the line breaks with spaces.
	 * @return Returns the SQL sentence.
	 */
	public String getSQLFromFile() {
		// Without a file name, nothing is read, no error is recorded and "" is returned.
		if (!SQLFileName.equals("null") & !SQLFileName.equals("")) {
			String SQL = "";
			// Line feeds are replaced before the parameters are inserted, so inserted values keep
			// their own line breaks. For example, "SELECT *\nFROM t" becomes "SELECT * FROM t".
			// Only '\n' is replaced; a '\r' from CRLF line endings stays in the string.
			String SQLWithOutENTERCharacter = "";
			try {
				// Uses the configured repository if there is one. Otherwise a new JDBSQLRepository
				// is built for this single read.
				if (jDBSQLRepository != null)
					SQL = jDBSQLRepository.getFileContent(SQLFileName);
				else
					SQL = new JDBSQLRepository().getFileContent(SQLFileName);
			} catch(FileNotFoundException e) {
				// The message is stored before the event fires, so listeners that call
				// getErrorMessage see it. errorCode is left unchanged, and the event carries 0.
				error = e.getMessage();
				if (showMessageOnError) {
					System.out.println(e.getMessage());
					// The dialog title comes from the connection's idiom parser, so showing a
					// dialog needs setJDBConnection to have been called with a connection.
					String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbe", "mt1");
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(parentComponent, error, mt1, JOptionPane.ERROR_MESSAGE);
				}
				// Raises the error event.
				fireErrorEvent(GET_SQL_FROM_FILE, error, 0);
				// Failure also returns "". Callers cannot tell a failed read from an empty file by
				// the result alone; they need the error event or getErrorMessage.
				return "";
			} catch(IOException e) {
				error = e.getMessage();
				if (showMessageOnError) {
					System.out.println(e.getMessage());
					String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbe", "mt1");
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(parentComponent, error, mt1, JOptionPane.ERROR_MESSAGE);
				}
				// Raises the error event.
				fireErrorEvent(GET_SQL_FROM_FILE, error, 0);
				return "";
			} catch(Exception e) {
				error = e.getMessage();
				if (showMessageOnError) {
					System.out.println(e.getMessage());
					String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbe", "mt1");
                    Toolkit.getDefaultToolkit().beep();
	                JOptionPane.showMessageDialog(parentComponent, error, mt1, JOptionPane.ERROR_MESSAGE);
				}
				// Raises the error event.
				fireErrorEvent(GET_SQL_FROM_FILE, error, 0);
				return "";
			}

			// Deletes the ENTER characters of SQL.
			SQLWithOutENTERCharacter = SQL.replace('\n', ' ');
			// Shifts the parameters to provide the values.
			SQLWithOutENTERCharacter = parameters.shiftParametersForValues(SQLWithOutENTERCharacter);

			// Returns the SQL sentence file.
			return SQLWithOutENTERCharacter;
		} else {
			// Returns an empty string.
			return "";
		}
	}
	
	/**
	 * Get the SQL string extracted from the property file. Doesn't change the parameters values to the SQL sentence.
	 * Load the SQL sentence in the RAM and returns their value in the same format received on the property file.
	 * @return Returns the SQL sentence.
	 */
	public String getPlainSQLFromFile() {
		// Returns the file content exactly as read, with its line breaks and parameter
		// placeholders. Failures take the same path as in getSQLFromFile, with
		// GET_PLAIN_SQL_FROM_FILE as the source.
		if (!SQLFileName.equals("null") & !SQLFileName.equals("")) {
			String SQL = "";
			try {
				if (jDBSQLRepository != null)
					SQL = jDBSQLRepository.getFileContent(SQLFileName);
				else
					SQL = new JDBSQLRepository().getFileContent(SQLFileName);
				
				// Returns the SQL sentence file.
				return SQL;
			} catch(FileNotFoundException e) {
				error = e.getMessage();
				if (showMessageOnError) {
					System.out.println(e.getMessage());
					String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbe", "mt1");
                    Toolkit.getDefaultToolkit().beep();
	                JOptionPane.showMessageDialog(parentComponent, error, mt1, JOptionPane.ERROR_MESSAGE);
				}
				// Raises the error event.
				fireErrorEvent(GET_PLAIN_SQL_FROM_FILE, error, 0);
				return "";
			} catch(IOException e) {
				error = e.getMessage();
				if (showMessageOnError) {
					System.out.println(e.getMessage());
					String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbe", "mt1");
                    Toolkit.getDefaultToolkit().beep();
	                JOptionPane.showMessageDialog(parentComponent, error, mt1, JOptionPane.ERROR_MESSAGE);
				}
				// Raises the error event.
				fireErrorEvent(GET_PLAIN_SQL_FROM_FILE, error, 0);
				return "";
			} catch(Exception e) {
				error = e.getMessage();
				if (showMessageOnError) {
					System.out.println(e.getMessage());
					String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbe", "mt1");
                    Toolkit.getDefaultToolkit().beep();
	                JOptionPane.showMessageDialog(parentComponent, error, mt1, JOptionPane.ERROR_MESSAGE);
				}
				// Raises the error event.
				fireErrorEvent(GET_PLAIN_SQL_FROM_FILE, error, 0);
				return "";
			}
		} else {
			// Returns an empty string.
			return "";
		}
	}
	
	/**
	 * Get the table associated to this object.
	 * @return Returns the table associated to this object.
	 */
	public String getTable() {
		return table;
	}

	/**
	 * Set the table associated to this object.
	 * @param table Indicates the table associated to this object.
	 */
	public void setTable(String table) {
		this.table = table;
	}

	/**
	 * Get the flag indicating the display of error messages.
	 * @return Returns the flag indicating the display of error messages.
	 */
	public boolean isShowMessageOnError() {
		return showMessageOnError;
	}

	/**
	 * Set the flag indicating the display of error messages.
	 * @param showMessageOnError Indicates the flag that allows the display of error messages.
	 */
	public void setShowMessageOnError(boolean showMessageOnError) {
		this.showMessageOnError = showMessageOnError;
	}

	/**
	 * Get the flag indicating this object is using a SQL file to store the SQL sentences.
	 * @return Returns the flag indicating this object is using a SQL file to store the SQL sentences.
	 */
	public boolean isUseSQLFile() {
		return useSQLFile;
	}

	/**
	 * Set the flag indicating this object is using a SQL file to store the SQL sentences.
	 * @param useSQLFile Indicates the flag that allows the object use a SQL file to store the SQL sentences.
	 */
	public void setUseSQLFile(boolean useSQLFile) {
		this.useSQLFile = useSQLFile;
	}

	/**
	 * Get the error message to the latest SQL execution.
	 * @return Returns the error message to the latest SQL execution.
	 */
	public String getErrorMessage() {
		return error;
	}

	/**
	 * Get the error code to the latest data managemente execution.
	 * @return Returns the error code to the latest data managemente execution.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Get the parameters of mesagges, database operations and others.
	 * @return Returns the object which defines the parameters to be used in the messages and data base operations.
	 */
	public Parameter getParameters() {
		return parameters;
	}

	/**
	 * Performs after disconnecting the jDBConnection object.
	 * @param e Is the DisconectEventObject instance. This object is the event passed to listeners.
	 */
	private void jDBConnectionAfterDisconnect(DisconnectEventObject e) {
		// Runs after the shared connection has disconnected. It acts only while exclusive mode is
		// on and an exclusive connection exists.
		if (exclusiveConnection & jDBConnectionExclusive != null)
			jDBConnectionExclusive.disconnetDB();
	}

	/**
	 * Performs after connecting the jDBConnection object.
	 * @param e Is the ConnectEventObject instance. This object is the event passed to listeners.
	 */
	private void jDBConnectionAfterConnect(ConnectEventObject e) {
		// Runs after the shared connection has connected, under the same two conditions as the
		// disconnect handler.
		if (exclusiveConnection & jDBConnectionExclusive != null)
			jDBConnectionExclusive.connectDB();
	}

	/**
	 * Adds the specified ErrorEventListener to receive events from this class.
	 * @param listener It Is the ErrorEventListener to be added.
	 */
	public synchronized void addErrorEventListener( ErrorEventListener listener ) {
		// There is no duplicate check. A listener added twice is called twice per event, and each
		// removal takes out only its first occurrence.
		errorEventListeners.addElement( listener );
	}

	/**
	 * Removes the specified ErrorEventListener so that it no longer receives events from this class.
	 * @param listener Is the ErrorEventListener to be removed.
	 */
	public synchronized void removeErrorEventListener( ErrorEventListener listener ) {
		errorEventListeners.removeElement( listener );
	}

	/**
	 * Fires an error event to listeners (controls) previously registered
	 * with the addErrorEventListener method.
	 * @param eventSource Is the method where the error event is fired.
	 * @param errorMessage Describes the error.
	 * @param errorCode Indicates the code of the error if the class is capable to generate them.
	 */
	protected void fireErrorEvent( String eventSource, String errorMessage, int errorCode ) {
		// Declare a method variable, 'listeners'
		Vector listeners;

		// Create the event that we will broadcast to registered listeners.
		ErrorEventObject thisEvent = new ErrorEventObject( this, eventSource, errorMessage, errorCode );

		// Clone listeners vector, to allow listeners to add and remove themselves
		// from the event stream.
		synchronized( this ) {
			// Listeners are called on a copy made under the lock. A listener can add or remove
			// listeners while the event is being delivered without disturbing the loop. Listeners
			// added during delivery first receive the next event.
			listeners = (Vector)errorEventListeners.clone();
		}

		// Send an error event to each registered listener (component or control).
		for (int i = 0; i < listeners.size(); i++) {
			ErrorEventListener target = (ErrorEventListener)listeners.elementAt(i);
			// An exception thrown by a listener propagates to the caller, and the remaining
			// listeners are not called.
			target.onError( thisEvent );
		}
	}

	/**
	 * Adds the specified PrepareStatementEventListener to receive events from this class.
	 * @param listener It Is the PrepareStatementEventListener to be added.
	 */
	public synchronized void addPrepareStatementEventListener( PrepareStatementEventListener listener ) {
		prepareStatementEventListeners.addElement( listener );
	}

	/**
	 * Removes the specified PrepareStatementEventListener so that it no longer receives events from this class.
	 * @param listener Is the PrepareStatementEventListener to be removed.
	 */
	public synchronized void removePrepareStatementEventListener( PrepareStatementEventListener listener ) {
		prepareStatementEventListeners.removeElement( listener );
	}

	/**
	 * Fires a before prepare statement event to listeners (controls) previously registered
	 * with the addPrepareStatementEventListener method.
	 */
	protected void fireBeforePrepareStatementEvent() {
		// Declare a method variable, 'listeners'
		Vector listeners;

		// Create the event that we will broadcast to registered listeners.
		PrepareStatementEventObject thisEvent = new PrepareStatementEventObject( this );

		// Clone listeners vector, to allow listeners to add and remove themselves
		// from the event stream.
		synchronized( this ) {
			// The copy is taken for the same reasons as in fireErrorEvent. Every listener receives
			// the same event object.
			listeners = (Vector)prepareStatementEventListeners.clone();
		}

		// Send a before prepare statement event to each registered listener (component or control).
		for (int i = 0; i < listeners.size(); i++) {
			PrepareStatementEventListener target = (PrepareStatementEventListener)listeners.elementAt(i);
			// An exception from a listener stops delivery to the listeners after it.
			target.beforePrepareStatement( thisEvent );
		}
	}

	/**
	 * Fires an after prepare statement event to listeners (controls) previously registered
	 * with the addPrepareStatementEventListener method.
	 */
	protected void fireAfterPrepareStatementEvent() {
		// Declare a method variable, 'listeners'
		Vector listeners;

		// Create the event that we will broadcast to registered listeners.
		PrepareStatementEventObject thisEvent = new PrepareStatementEventObject( this );

		// Clone listeners vector, to allow listeners to add and remove themselves
		// from the event stream.
		synchronized( this ) {
			// The copy is taken as in fireBeforePrepareStatementEvent. A listener removed during
			// the before event no longer gets this after event.
			listeners = (Vector)prepareStatementEventListeners.clone();
		}

		// Send an after prepare statement event to each registered listener (component or control).
		for (int i = 0; i < listeners.size(); i++) {
			PrepareStatementEventListener target = (PrepareStatementEventListener)listeners.elementAt(i);
			// As with the before event, an exception from a listener ends delivery here.
			target.afterPrepareStatement( thisEvent );
		}
	}
}

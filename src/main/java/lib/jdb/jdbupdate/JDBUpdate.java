package lib.jdb.jdbupdate;

import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.JDBConnection;
import lib.jdb.connection.event.ConnectEventAdapter;
import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventAdapter;
import lib.jdb.connection.event.DisconnectEventListener;
import lib.jdb.connection.event.DisconnectEventObject;
import lib.jdb.event.CreateStatementEventListener;
import lib.jdb.event.CreateStatementEventObject;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.jdbupdate.event.ErrorEventListener;
import lib.jdb.jdbupdate.event.ErrorEventObject;
import lib.jdb.jdbupdate.event.UpdateEventListener;
import lib.jdb.jdbupdate.event.UpdateEventObject;
import lib.jdb.util.Parameter;

/**
 * This class provides to client, a structure to execute SQL
 * commands(insert,update,delete).
 */

public class JDBUpdate implements Serializable{
	
	private Connection connection = null;
	
	private Statement statement = null;
        
        private String error = "";
	
	private int errorCode;
	
	private int affectedRows = 0;
	
	private Parameter parameters = new Parameter();
	
	private JDBConnection jDBConnectionExclusive = null;
	
	private boolean firstTimeExecUpdate = true;
	
	private Vector<UpdateEventListener> updateEventListeners = new Vector<UpdateEventListener>();
	
	private Vector<ErrorEventListener> errorEventListeners = new Vector<ErrorEventListener>();
	
	private Vector<CreateStatementEventListener> createStatementEventListeners =
		new Vector<CreateStatementEventListener>();
	
	private JDBConnection jDBConnection = null;
	
	private DisconnectEventListener disconnectEventListener;
	
	private ConnectEventListener connectEventListener;
	
	private JDBSQLRepository jDBSQLRepository = null;
	
	private String SQLFileName = "null";
	
	private String SQL = "null";
        
        private boolean showMessageOnError = true;
        
        private boolean useSQLFile = false;
	
	private boolean exclusiveConnection = false;
        
        // Method names used as the source of error events.
        
        public static final String EXEC_UPDATE = "execUpdate";
        
        public static final String GET_SQL_FROM_FILE = "getSQLFromFile";
        
		public static final String GET_PLAIN_SQL_FROM_FILE = "getPlainSQLFromFile";
	
	/**
	 * This method returns the JDBConnection used by JDBUpdate.
	 * 
	 * @return The attribute <code>jDBConnection</code>.
	 */
	public JDBConnection getJDBConnection() {
		return jDBConnection;
	}
	
	/**
	 * This method set the JDBConnection used by JDBUpdate.
	 * 
	 * @param jDBConnection
	 *            The <code>JDBConnection</code> associated with 
         * this <code>JDBUpdate</code>.
	 */
	public void setJDBConnection(JDBConnection jDBConnection) {
		if ((this.jDBConnection != null) && this.jDBConnection.equals(jDBConnection)) {
			return;
		}
		if (this.jDBConnection != null) {
			this.jDBConnection.removeDisconnectEventListener(disconnectEventListener);
			this.jDBConnection.removeConnectEventListener(connectEventListener);
		}
		if (this.jDBConnectionExclusive != null) {
			this.jDBConnectionExclusive.disconnetDB();
			this.jDBConnectionExclusive = null;
		}
		this.firstTimeExecUpdate = true;
		this.jDBConnection = jDBConnection;
		if (jDBConnection != null) {
			this.jDBConnection.addDisconnectEventListener(disconnectEventListener = new DisconnectEventAdapter() {
				public void afterDisconnect(DisconnectEventObject e) {
					JDBUpdate.this.jDBConnectionAfterDisconnect(e);
				}
			});
			this.jDBConnection.addConnectEventListener(connectEventListener = new ConnectEventAdapter() {
				public void afterConnect(ConnectEventObject e) {
					JDBUpdate.this.jDBConnectionAfterConnect(e);
				}
			});
		}
	}
	
	/**
	 * This method returns true or false informing if the 
         * <code>JDBUpdate</code> will use an exclusive connection or not.
	 * 
	 * @return The attribute <code>exclusiveConnection</code>.
	 */
	public boolean isExclusiveConnection() {
		return exclusiveConnection;
	}
	
	/**
	 * This method set if <code>JDBUpdate</code> will use an exclusive 
         * connection or not.
	 * 
	 * @param exclusiveConnection
	 *            True or false if the <code>JDBUpdate</code> is using an 
         * exclusive connection or not.
	 */
	public void setExclusiveConnection(boolean exclusiveConnection) {
		this.exclusiveConnection = exclusiveConnection;
		if (exclusiveConnection == false) {
			if (this.jDBConnectionExclusive != null) {
				this.jDBConnectionExclusive.disconnetDB();
			}
			this.jDBConnectionExclusive = null;
		}
	}
	
	/**
	 * This method returns the creates exclusive connection.
	 * 
	 * @return the exclusive connection, or null if it was not created.
	 */
	public JDBConnection getJDBConnectionExclusive() {
		return jDBConnectionExclusive;
	}
	
	/**
	 * This method returns the <code>Statement</code> instance created by 
         * JDBUpdate.
	 * 
	 * @return The <code>Statement</code> created.
	 */
	public Statement getStatement() {
		return statement;
	}
	
	/**
	 * This method return the JDBSQLRepository associated with this JDBUpdate.
	 * 
	 * @return The JDBSQLRepository associated with this JDBUpdate. 
         * Returns null if no JDBSQLRepository is associated.
	 */
	public JDBSQLRepository getJDBSQLRepository() {
		return jDBSQLRepository;
	}

	/**
	 * This method set the JDBSQLRepository associated with this JDBUpdate.
	 * 
	 * @param jDBSQLRepository
	 *            The JDBSQLRepository associated with this JDBUpdate.
	 */
	public void setJDBSQLRepository(JDBSQLRepository jDBSQLRepository) {
		this.jDBSQLRepository = jDBSQLRepository;
	}
	
	/**
	 * This method returns the SQL file name, which contains the command
	 * associate with this JDBUpdate.
	 * 
	 * @return The command name associated with this <code>JDBUpdate</code>.
	 */
	public String getSQLFileName() {
		return SQLFileName;
	}
	
	/**
	 * set the SQL file name, which contains the command
	 * associate with this JDBUpdate.
	 * 
	 * @param SQLFileName
	 *            The name of SQL file.
	 */
	public void setSQLFileName(String SQLFileName) {
		this.SQLFileName = SQLFileName;
	}
	
	/**
	 * this method defines the SQL command.
	 * 
	 * @param sql
	 *            The SQL command.
	 */
	public void setSQL(String sql){
		this.SQL = sql;
	}
	
	/**
	 * Return the SQL command with the parameters shifted.
	 * 
	 * @return The SQL command with parameters shifted.
	 */
	public String getSQL(){
		if(this.SQL != null && !this.SQL.equals("")){
			// Replace line breaks with spaces.
			String SQLWithOutENTERCharacter = this.SQL.replace('\n', ' ');
			SQLWithOutENTERCharacter = parameters.shiftParametersForValues(
                                SQLWithOutENTERCharacter);
			return SQLWithOutENTERCharacter;
		}
		return this.SQL;
	}
	
	/**
	 * Returns the SQL command without parameter shifting.
	 * 
	 * @return The SQL command.
	 */
	public String getPlainSQL(){
		return this.SQL;
	}
	
	/**
	 * This method returns the SQL command found in the file.
	 * 
	 * @return The SQL command found in the file.
	 */
	public String getSQLFromFile(){
		if((!SQLFileName.equals("null")) & 
                        (!SQLFileName.equals(""))){
			String SQLFromFile;
			try{
				if(this.jDBSQLRepository != null){
					SQLFromFile = this.jDBSQLRepository.getFileContent(this.SQLFileName);
				}else{
					SQLFromFile = new JDBSQLRepository().getFileContent(this.SQLFileName);
				}
			}catch(FileNotFoundException e_1){
				error = e_1.getMessage();
                                if(showMessageOnError == true){
                                    System.out.println(e_1.getMessage());
                                    String mt1 = jDBConnection.getXMLIdiomParser().
                                            getText("jdbupdate", "mt1");

                                    Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null, error,
                                        mt1,
                                        JOptionPane.ERROR_MESSAGE);
                                }
				this.fireErrorEvent(GET_SQL_FROM_FILE,error, 0);
				return "";
			}catch(IOException e_2){
                                error = e_2.getMessage();
                                if(showMessageOnError == true){
                                    System.out.println(e_2.getMessage());
                                    String mt1 = jDBConnection.getXMLIdiomParser().
                                            getText("jdbupdate", "mt1");
                                    Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null, error,
                                        mt1,
                                        JOptionPane.ERROR_MESSAGE);
                                }
				this.fireErrorEvent(GET_SQL_FROM_FILE,error, 0);
				return "";
			}
                        catch(Exception e_3){
                                error = e_3.getMessage();
                                if(showMessageOnError == true){
                                    System.out.println(e_3.getMessage());
                                    String mt1 = jDBConnection.getXMLIdiomParser().
                                            getText("jdbupdate", "mt1");
                                    Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null, error,
                                        mt1,
                                        JOptionPane.ERROR_MESSAGE);
                                }
				this.fireErrorEvent(GET_SQL_FROM_FILE,error, 0);
				return "";
			}
			// Replace line breaks with spaces.
			String SQLWithOutENTERCharacter = SQLFromFile.replace('\n', ' ');
			SQLWithOutENTERCharacter = parameters.
                               shiftParametersForValues(SQLWithOutENTERCharacter);
			return SQLWithOutENTERCharacter;
		}
		return "";
	}
	
	/**
	 * This method returns the SQL command found in the file without formatting
	 * (no line break replacement and no parameter shifting).
	 * 
	 * @return The SQL command found in the file.
	 */
	public String getPlainSQLFromFile(){
		if((!SQLFileName.equals("null")) & 
                        (!SQLFileName.equals(""))){
			try{
				String SQLFromFile;
				if(this.jDBSQLRepository != null){
					SQLFromFile = this.jDBSQLRepository.getFileContent(this.SQLFileName);
				}else {
					SQLFromFile = new JDBSQLRepository().getFileContent(this.SQLFileName);
				}
				return SQLFromFile;
			}catch(FileNotFoundException e_1){
				error = e_1.getMessage();
                                if(showMessageOnError == true){
                                    System.out.println(e_1.getMessage());
                                    String mt1 = jDBConnection.getXMLIdiomParser().
                                            getText("jdbupdate", "mt1");
                                    Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null, error,
                                        mt1,
                                        JOptionPane.ERROR_MESSAGE);
                                }
				this.fireErrorEvent(GET_PLAIN_SQL_FROM_FILE,error, 0);
				return "";
			}catch(IOException e_2){
                                error = e_2.getMessage();
                                if(showMessageOnError == true){
                                    System.out.println(e_2.getMessage());
                                    String mt1 = jDBConnection.getXMLIdiomParser().
                                            getText("jdbupdate", "mt1");
                                    Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null, error,
                                        mt1,
                                        JOptionPane.ERROR_MESSAGE);
                                }
				this.fireErrorEvent(GET_PLAIN_SQL_FROM_FILE,error, 0);
				return "";
			}catch(Exception e_3){
                                error = e_3.getMessage();
                                if(showMessageOnError == true){
                                    System.out.println(e_3.getMessage());
                                    String mt1 = jDBConnection.getXMLIdiomParser().
                                            getText("jdbupdate", "mt1");
                                    Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null, error,
                                        mt1,
                                        JOptionPane.ERROR_MESSAGE);
                                }
				this.fireErrorEvent(GET_PLAIN_SQL_FROM_FILE,error, 0);
				return "";
			}
		}
		return "";
	}
        
        /**
	 * This method informs whether an error occurs, if should exhibit the error
	 * in JOptionPane.showMessageDialog(), ie, show or not a dialog with the
	 * error message.
	 * 
	 * @return True or false informing if an error occurs, if should exhibit the
	 *         error in JOptionPane.showMessageDialog
	 */
	public boolean isShowMessageOnError() {
		return this.showMessageOnError;
	}

	/**
	 * This method defines whether an error occurs, if should exhibit the error
	 * in JOptionPane.showMessageDialog, ie, show or not a dialog with the
	 * error message.
	 * 
	 * @param showMessageOnError
	 *            True or false to inform if an error occurs should exhibit the
	 *            error in JOptionPane.showMessageDialog
	 */
	public void setShowMessageOnError(boolean showMessageOnError) {
		this.showMessageOnError = showMessageOnError;
	}

	/**
	 * This method informs whether the SQL file is used to get the command.
	 * 
	 * @return True or false if the file has to be used.
	 */
	public boolean isUseSQLFile() {
		return this.useSQLFile;
	}

	/**
	 * This method defines whether the SQL file is used to get the command.
	 * 
	 * @param useSQLFile
	 *            True or false if the file has to be used.
	 */
	public void setUseSQLFile(boolean useSQLFile) {
		this.useSQLFile = useSQLFile;
	}
	
	/**
	 * This method return the number of rows affected by the command.
	 * 
	 * @return The number of rows affected by the command.
	 */
	public int getQuantityAffectedRows(){
		return this.affectedRows;
	}
	
	/**
	 * This method provides the error message generated by the SQL command.
	 * 
	 * @return The error message generated by the SQL command.
	 */
	public String getErrorMessage() {
		return this.error;
	}
	
	/**
	 * This method return the database error code.
	 * 
	 * @return The database error code.
	 */
	public int getErrorCode(){
		return this.errorCode;
	}
	
	/**
	 * This method returns the <code>Parameter</code> whose values are shifted
	 * into the SQL command.
	 * 
	 * @return The <code>Parameter</code> defined by the user.
	 */
	public Parameter getParameters(){
		return this.parameters;
	}
	
	/**
	 * This method provides whether it is the first time that the method
	 * <code>execUpdate()</code> is running.
	 * 
	 * @return True or false informing if it is the first time that the method
	 *         <code>execUpdate()</code> is running.
	 */
	public boolean isFirstTimeExecUpdate(){
		return this.firstTimeExecUpdate;
	}
	
	/**
	 * This method execute a SQL command.
	 * 
	 * @return True or false informing if the SQL command was executed
	 *         successfully or not.
	 */
	public boolean execUpdate(){
		if(this.getJDBConnection() == null){
			throw new NullPointerException("JDBConnection can not be null.");
		}
		try{
                    if(exclusiveConnection & jDBConnectionExclusive == null){
                        this.jDBConnectionExclusive = jDBConnection.clone();
                        this.jDBConnectionExclusive.addDisconnectEventListener(new DisconnectEventAdapter(){
                                public void afterDisconnect(DisconnectEventObject e){
                                        JDBUpdate.this.jDBConnectionExclusiveAfterDisconnect(e);
                                }
                        });
                        this.jDBConnectionExclusive.connectDB();
                    }
                    if(firstTimeExecUpdate){
                        this.setStatment();
                        this.firstTimeExecUpdate = false;
                    }
                    this.fireBeforeUpdateEvent();
                    if(useSQLFile){
                        String SQLFromFile = this.getSQLFromFile();
                        // An unreadable file, already reported by getSQLFromFile, or an empty one runs nothing.
                        if(SQLFromFile.equals("") & !SQLFileName.equals("null") & !SQLFileName.equals("")){
                            affectedRows = 0;
                            return false;
                        }
                        affectedRows = this.statement.executeUpdate(SQLFromFile);
                    }else{
                        affectedRows = this.statement.executeUpdate(this.getSQL());
                    }
                    this.fireAfterUpdateEvent();
                    return true;
		}catch(SQLException e_1){
                        affectedRows = 0;
			error = e_1.getMessage();
                        errorCode = e_1.getErrorCode();
                        if(showMessageOnError == true){
                            String mt2 = jDBConnection.getXMLIdiomParser().
                                    getText("jdbupdate", "mt2");
                            Parameter parameter = new Parameter();
                            parameter.addParameter("NL1", "\n");
                            parameter.addParameter("NL2", "\n");
                            parameter.addParameter("p1", error);
                            mt2 = parameter.shiftParametersForValues(mt2);
                            String mt3 = jDBConnection.getXMLIdiomParser().
                                    getText("jdbupdate", "mt3");
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null, mt2,
                                    mt3,
                                    JOptionPane.ERROR_MESSAGE);
                        }
			this.fireErrorEvent(EXEC_UPDATE,error, e_1.getErrorCode());
			return false;
                }catch(JDBUpdateException e_2){
                        affectedRows = 0;
			error = e_2.getMessage();
                        if(showMessageOnError == true){
                            String mt2 = jDBConnection.getXMLIdiomParser().
                                getText("jdbupdate", "mt2");
                            Parameter parameter = new Parameter();
                            parameter.addParameter("NL1", "\n");
                            parameter.addParameter("NL2", "\n");
                            parameter.addParameter("p1", error);
                            mt2 = parameter.shiftParametersForValues(mt2);
                            String mt3 = jDBConnection.getXMLIdiomParser().
                                getText("jdbupdate", "mt3");
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null, mt2,
                                mt3,
                                JOptionPane.ERROR_MESSAGE);
                        }
			this.fireErrorEvent(EXEC_UPDATE,error, 0);
			return false;
		}
	}
	
	/**
	 * This method set the <code>Statement</code> to be use to carry out SQL
	 * commands.
	 * 
	 * @throws JDBUpdateException
	 *             Exception thrown by the method <code>setStatement()</code>.
         * 
	 */
	private void setStatment() throws JDBUpdateException{
		this.fireBeforeCreateStatementEvent();
	
                JDBConnection jDBCon;
                if(this.exclusiveConnection){
                    jDBCon = this.jDBConnectionExclusive;
                }else{
                    jDBCon = this.jDBConnection;
                }
		if(jDBCon == null){
			throw new JDBUpdateException("JDBUpdateException: "
                                + "JDBConnection can not be null.");
		}
                this.connection = jDBCon.getConnection();
		try{
			if(this.connection == null){
				throw new JDBUpdateException("JDBUpdateException: "
                                        + "the JDBConnection is not connected to "
                                        + "the database.");
			}
			this.statement = this.connection.createStatement();
			fireAfterCreateStatementEvent();
		}catch(java.sql.SQLException e_1){
			throw new JDBUpdateException(e_1.getClass() +
                                "\n" + e_1.getMessage());
		}catch(java.lang.NullPointerException e_2){
			throw new JDBUpdateException(e_2.getClass() +
                                "\n" + e_2.getMessage());
		}catch(Exception e_3){
                    throw new JDBUpdateException(e_3.getClass() +
                            "\n" + e_3.getMessage());
                }
	}
	
	private void jDBConnectionExclusiveAfterDisconnect(DisconnectEventObject e){
		firstTimeExecUpdate = true;
	}
	
	private void jDBConnectionAfterDisconnect(DisconnectEventObject e){
		firstTimeExecUpdate = true;
		if(exclusiveConnection & jDBConnectionExclusive != null){
			jDBConnectionExclusive.disconnetDB();
		}
	}
	
	private void jDBConnectionAfterConnect(ConnectEventObject e){
		if(exclusiveConnection & jDBConnectionExclusive != null){
			jDBConnectionExclusive.connectDB();
		}
	}
	
	/**
	 * Add UpdateEventListener in this JDBUpdate.
	 * 
	 * @param listener
	 *            The UpdateEventListener
	 */
	public synchronized void addUpdateEventListener(UpdateEventListener listener){
		updateEventListeners.addElement(listener);
	}
	
	/**
	 * Remove UpdateEventListener(With the same references) of JDBUpdate.
	 * 
	 * @param listener
	 *            The UpdateEventListener
	 */
	public synchronized void removeUpdateEventListener(UpdateEventListener listener){
		updateEventListeners.removeElement(listener);
	}
	
	/**
	 * For each element in UpdateEventListeners fires a event
	 * beforeUpdate.
	 */
	@SuppressWarnings("unchecked")
	protected void fireBeforeUpdateEvent(){
		UpdateEventObject thisEvent = new UpdateEventObject(this);
		Vector<UpdateEventListener> thisList;
		synchronized(this){
			thisList = (Vector<UpdateEventListener>) updateEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).
                                beforeUpdate(thisEvent);
		}
	}
	
	/**
	 * For each element in UpdateEventListeners fires a event
	 * afterUpdate.
	 */
	@SuppressWarnings("unchecked")
	protected void fireAfterUpdateEvent(){
		UpdateEventObject thisEvent = new UpdateEventObject(this);
		Vector<UpdateEventListener> thisList;
		synchronized(this){
			thisList = (Vector<UpdateEventListener>) updateEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).
                                afterUpdate(thisEvent);
		}
	}
	
	/**
	 * Add ErrorEventListener in this JDBUpdate.
	 * 
	 * @param listener
	 *            The ErrorEventListener
	 */
	public synchronized void addErrorEventListener(ErrorEventListener listener){
		errorEventListeners.addElement(listener);
	}
	
	/**
	 * Remove ErrorEventListener(With the same references) of JDBUpdate.
	 * 
	 * @param listener
	 *            The ErrorEventListener
	 */
	public synchronized void removeErrorEventListener(ErrorEventListener listener){
		errorEventListeners.removeElement(listener);
	}
	
	/**
	 * <code>ErrorEventListeners</code> calls the methods of added listeners in 
         * the list by passing the events related to occurred errors.
	 */
	@SuppressWarnings("unchecked")
	protected void fireErrorEvent(String eventSource, String errorMessage,
                int errorCode){
		ErrorEventObject thisEvent = new ErrorEventObject(this, eventSource, 
                        errorMessage, errorCode);
		Vector<ErrorEventListener> thisList;
		synchronized(this){
			thisList = (Vector<ErrorEventListener>) errorEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).onError(thisEvent);
		}
	}
	
	/**
	 * Add CreateStatementEventListener
	 * 
	 * @param listener
	 *            The CreateStatementEventListener
	 */
	public synchronized void addCreateStatementEventListener(CreateStatementEventListener listener){
		createStatementEventListeners.addElement(listener);
	}
	
	/**
	 * Remove CreateStatementEventListener(With the same refereneces)
	 * 
	 * @param listener
	 *            The CreateStatementEventListener
	 */
	public synchronized void removeCreateStatementEventListener(CreateStatementEventListener listener){
		createStatementEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireBeforeCreateStatementEvent(){
		CreateStatementEventObject thisEvent = new CreateStatementEventObject(this);
                Vector<CreateStatementEventListener> thisList;
                synchronized(this){
                    thisList = (Vector<CreateStatementEventListener>) createStatementEventListeners.clone();
                }
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).
                                beforeCreateStatement(thisEvent);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterCreateStatementEvent(){
		CreateStatementEventObject thisEvent = new CreateStatementEventObject(this);
		Vector<CreateStatementEventListener> thisList;
		synchronized(this){
			thisList = (Vector<CreateStatementEventListener>) createStatementEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).
                                afterCreateStatement(thisEvent);
		}
	}
}

package lib.jdb.jdbquery;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.JDBConnection;
import lib.jdb.connection.event.ConnectEventAdapter;
import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventAdapter;
import lib.jdb.connection.event.DisconnectEventListener;
import lib.jdb.connection.event.DisconnectEventObject;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.DeleteEventListener;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.ErrorEventListener;
import lib.jdb.jdbquery.event.ErrorEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.jdbquery.util.format.DataTypeFormatter;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.util.Parameter;

/**
 * This class runs a SQL query and keeps its rows for the data-aware controls. It stands on a
 * current row, counted from 1 (-1 when there is none), and lets the controls insert, edit and
 * delete rows. The rows are written back through the open, updatable result set, so the query
 * must select one table and its primary key.
 */

public class JDBQuery implements Serializable{
	
	private Connection connection = null;
	
	private Statement statement = null;
	
	private ResultSet resultSet = null;
	
	/** The SQL command of the last execution, run again to refresh the rows after a write. */
	private String executedSQL = null;
	
	private Parameter parameters = new Parameter();
	
	private JDBConnection jDBConnectionExclusive = null;
	
	private boolean firstTimeExecQuery = true;
	
	private JDBConnection jDBConnection = null;
	
	private DisconnectEventListener disconnectEventListener;
	
	private ConnectEventListener connectEventListener;
	
	private JDBSQLRepository jDBSQLRepository = null;
	
	private String SQLFileName = "null";
	
	private String SQL = "null";
	
	private boolean showMessageOnError = true;
	
	private boolean useSQLFile = false;
	
	private boolean exclusiveConnection = false;
	
	/** Column labels and java.sql.Types of the result set, in column order. */
	private Vector<String> fields = new Vector<String>();
	
	private Vector<Integer> fieldsTypes = new Vector<Integer>();
	
	/** The loaded rows, holding the JDBC values; row 1 is element 0. */
	private Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
	
	private int row = -1;
	
	/** The values the controls typed for the row being inserted or edited. */
	private Vector<String> newFieldsValues = new Vector<String>();
	
	/** The last value sent with the "currentFieldsValues" property change; never null. */
	private Vector<Object> currentFieldsValues = new Vector<Object>();
	
	private boolean inserting = false;
	
	private boolean editing = false;
	
	private boolean saving = false;
	
	private boolean saveManually = false;
	
	private String language = "null";
	
	private String dateFormat = "yyyy/MM/dd";
	
	private String timeFormat = "HH:mm:ss";
	
	private String timeStampFormat = "yyyy/MM/dd HH:mm:ss";
	
	private String decimalFormat = "0.00";
	
	private char delimiterChar = '"';
	
	/** Formatters by lower-case field name. */
	private HashMap<String, Object> fieldsFormatters = new HashMap<String, Object>();
	
	private Vector<JDBLookUpField> jDBLookUpFields = new Vector<JDBLookUpField>();
	
	private Vector<InsertEventListener> insertEventListeners = new Vector<InsertEventListener>();
	
	private Vector<EditEventListener> editEventListeners = new Vector<EditEventListener>();
	
	private Vector<SaveEventListener> saveEventListeners = new Vector<SaveEventListener>();
	
	private Vector<CancelEventListener> cancelEventListeners = new Vector<CancelEventListener>();
	
	private Vector<DeleteEventListener> deleteEventListeners = new Vector<DeleteEventListener>();
	
	private Vector<ScrollEventListener> scrollEventListeners = new Vector<ScrollEventListener>();
	
	private Vector<ExecQueryEventListener> execQueryEventListeners = new Vector<ExecQueryEventListener>();
	
	private Vector<ErrorEventListener> errorEventListeners = new Vector<ErrorEventListener>();
	
	private Vector<PropertyChangeListener> propertyChangeListeners = new Vector<PropertyChangeListener>();
	
	// Method names used as the source of error events.
	
	public static final String EXEC_QUERY = "execQuery";
	
	public static final String SAVE = "save";
	
	public static final String DELETE = "delete";
	
	public static final String GET_PLAIN_SQL = "getPlainSQL";
	
	/**
	 * This method returns the JDBConnection used by JDBQuery.
	 * 
	 * @return The attribute <code>jDBConnection</code>.
	 */
	public JDBConnection getJDBConnection() {
		return jDBConnection;
	}
	
	/**
	 * This method set the JDBConnection used by JDBQuery.
	 * 
	 * @param jDBConnection
	 *            The <code>JDBConnection</code> associated with this <code>JDBQuery</code>.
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
		this.firstTimeExecQuery = true;
		this.jDBConnection = jDBConnection;
		if (jDBConnection != null) {
			this.jDBConnection.addDisconnectEventListener(disconnectEventListener = new DisconnectEventAdapter() {
				public void afterDisconnect(DisconnectEventObject e) {
					JDBQuery.this.jDBConnectionAfterDisconnect(e);
				}
			});
			this.jDBConnection.addConnectEventListener(connectEventListener = new ConnectEventAdapter() {
				public void afterConnect(ConnectEventObject e) {
					JDBQuery.this.jDBConnectionAfterConnect(e);
				}
			});
		}
	}
	
	/**
	 * This method set if <code>JDBQuery</code> will use an exclusive connection, a copy of its
	 * JDBConnection connected on the first execution.
	 * 
	 * @param exclusiveConnection
	 *            True or false if the <code>JDBQuery</code> is using an exclusive connection or not.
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
	 * This method set the JDBSQLRepository that reads the SQL file.
	 * 
	 * @param jDBSQLRepository
	 *            The JDBSQLRepository associated with this JDBQuery.
	 */
	public void setJDBSQLRepository(JDBSQLRepository jDBSQLRepository) {
		this.jDBSQLRepository = jDBSQLRepository;
	}
	
	/**
	 * set the SQL file name, which contains the query used when <code>useSQLFile</code> is true.
	 * 
	 * @param SQLFileName
	 *            The name of SQL file.
	 */
	public void setSQLFileName(String SQLFileName) {
		this.SQLFileName = SQLFileName;
	}
	
	/**
	 * This method defines whether the SQL file is used to get the query.
	 * 
	 * @param useSQLFile
	 *            True or false if the file has to be used.
	 */
	public void setUseSQLFile(boolean useSQLFile) {
		this.useSQLFile = useSQLFile;
	}
	
	/**
	 * this method defines the SQL query. Parameters are written as {$name}.
	 * 
	 * @param sql
	 *            The SQL query.
	 */
	public void setSQL(String sql){
		this.SQL = sql;
	}
	
	/**
	 * Return the SQL query with the line breaks replaced by spaces and the parameters shifted,
	 * their names compared ignoring case.
	 * 
	 * @return The SQL query with parameters shifted.
	 */
	public String getSQL(){
		String plainSQL = getPlainSQL();
		if(plainSQL != null && !plainSQL.equals("")){
			return parameters.shiftParametersForValuesIgnoreCase(plainSQL.replace('\n', ' '));
		}
		return plainSQL;
	}
	
	/**
	 * Returns the SQL query without parameter shifting: the text of the SQL file when
	 * <code>useSQLFile</code> is true, or "" when the file cannot be read.
	 * 
	 * @return The SQL query.
	 */
	public String getPlainSQL(){
		if(useSQLFile){
			try{
				if(this.jDBSQLRepository != null){
					return this.jDBSQLRepository.getFileContent(this.SQLFileName);
				}
				return new JDBSQLRepository().getFileContent(this.SQLFileName);
			}catch(IOException e_1){
				manageError(GET_PLAIN_SQL, e_1.getMessage());
				return "";
			}
		}
		return this.SQL;
	}
	
	/**
	 * This method returns the <code>Parameter</code> whose values are shifted into the SQL query.
	 * 
	 * @return The <code>Parameter</code> defined by the user.
	 */
	public Parameter getParameters(){
		return this.parameters;
	}
	
	/**
	 * This method defines whether an error is also shown in a JOptionPane.showMessageDialog.
	 * 
	 * @param showMessageOnError
	 *            True or false to show a dialog with the error message.
	 */
	public void setShowMessageOnError(boolean showMessageOnError) {
		this.showMessageOnError = showMessageOnError;
	}
	
	/**
	 * The result set of the last execution, standing on the current row; null before the first
	 * execution and after a failed one.
	 */
	public ResultSet getResultSet(){
		return this.resultSet;
	}
	
	/**
	 * The ISO language code of the number formats. By default it is the language of the system.
	 */
	public String getLanguage() {
		if(language == null || language.equals("") || language.equals("null")){
			return Locale.getDefault().getLanguage();
		}
		return language;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * The SimpleDateFormat pattern of the DATE fields.
	 */
	public String getDateFormat() {
		return dateFormat;
	}
	
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	/**
	 * The SimpleDateFormat pattern of the TIME fields.
	 */
	public String getTimeFormat() {
		return timeFormat;
	}
	
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
	
	/**
	 * The SimpleDateFormat pattern of the TIMESTAMP fields.
	 */
	public String getTimeStampFormat() {
		return timeStampFormat;
	}
	
	public void setTimeStampFormat(String timeStampFormat) {
		this.timeStampFormat = timeStampFormat;
	}
	
	/**
	 * The DecimalFormat pattern of the fields holding decimals. Integer fields are shown as they are.
	 */
	public String getDecimalFormat() {
		return decimalFormat;
	}
	
	public void setDecimalFormat(String decimalFormat) {
		this.decimalFormat = decimalFormat;
	}
	
	/**
	 * The character that quotes a field name holding spaces.
	 */
	public char getDelimiterChar() {
		return delimiterChar;
	}
	
	/**
	 * This method sets the formatter of a field, in place of the query's formats.
	 * 
	 * @param fieldName
	 *            The field name.
	 * @param formatter
	 *            A javax.swing.text.MaskFormatter, DecimalFormat or SimpleDateFormat, or null.
	 */
	public void setFieldFormatter(String fieldName, Object formatter) {
		fieldsFormatters.put(fieldName.toLowerCase(), formatter);
	}
	
	/**
	 * The formatter of each field, in field order; null where none is set.
	 */
	public Vector<Object> getFieldsFormatters() {
		Vector<Object> formatters = new Vector<Object>();
		for(int count = 0; count < fields.size(); count++){
			formatters.add(fieldsFormatters.get(fields.get(count).toLowerCase()));
		}
		return formatters;
	}
	
	public boolean isInserting() {
		return inserting;
	}
	
	public boolean isEditing() {
		return editing;
	}
	
	/**
	 * True from before the beforeSave event until the row is written.
	 */
	public boolean isSaving() {
		return saving;
	}
	
	/**
	 * True when the controls do not save, but fire the onSaveManually event instead.
	 */
	public boolean isSaveManually() {
		return saveManually;
	}
	
	public void setSaveManually(boolean saveManually) {
		this.saveManually = saveManually;
	}
	
	/**
	 * This method executes the query and stands on its first row.
	 * 
	 * @return True or false informing if the query was executed successfully or not.
	 */
	public boolean execQuery(){
		if(this.getJDBConnection() == null){
			throw new NullPointerException("JDBConnection can not be null.");
		}
		this.fireBeforeExecQueryEvent();
		boolean wasInserting = inserting;
		inserting = false;
		editing = false;
		if(wasInserting){
			this.firePropertyChange("inserting", Boolean.TRUE, Boolean.FALSE);
		}
		try{
			if(exclusiveConnection & jDBConnectionExclusive == null){
				this.jDBConnectionExclusive = jDBConnection.clone();
				this.jDBConnectionExclusive.addDisconnectEventListener(new DisconnectEventAdapter(){
					public void afterDisconnect(DisconnectEventObject e){
						JDBQuery.this.jDBConnectionExclusiveAfterDisconnect(e);
					}
				});
				this.jDBConnectionExclusive.connectDB();
			}
			if(firstTimeExecQuery){
				this.setStatement();
				this.firstTimeExecQuery = false;
			}
			this.executedSQL = this.getSQL();
			this.loadRows();
		}catch(SQLException e_1){
			this.resultSet = null;
			this.fields = new Vector<String>();
			this.fieldsTypes = new Vector<Integer>();
			this.rows = new Vector<Vector<Object>>();
			this.moveTo(-1);
			this.manageError(EXEC_QUERY, e_1.getMessage());
			return false;
		}
		for(int count = 0; count < jDBLookUpFields.size(); count++){
			JDBQuery jDBListQuery = jDBLookUpFields.get(count).getJDBListQuery();
			if(jDBListQuery != null && jDBListQuery.getResultSet() == null){
				jDBListQuery.execQuery();
			}
			jDBLookUpFields.get(count).setFieldsVisiblePosition(
					jDBListQuery == null ? -1 : fields.size() + count);
		}
		this.moveTo(rows.size() > 0 ? 1 : -1);
		this.fireCurrentFieldsValuesChange();
		this.fireAfterExecQueryEvent();
		if(rows.size() > 0){
			this.fireAfterScrollEvent(row);
		}
		return true;
	}
	
	/**
	 * This method runs the last executed query again and loads its fields and rows.
	 */
	private void loadRows() throws SQLException{
		this.resultSet = this.statement.executeQuery(this.executedSQL);
		ResultSetMetaData metaData = resultSet.getMetaData();
		Vector<String> fields = new Vector<String>();
		Vector<Integer> fieldsTypes = new Vector<Integer>();
		for(int count = 1; count <= metaData.getColumnCount(); count++){
			fields.add(metaData.getColumnLabel(count));
			fieldsTypes.add(metaData.getColumnType(count));
		}
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		while(resultSet.next()){
			Vector<Object> values = new Vector<Object>();
			for(int count = 1; count <= fields.size(); count++){
				// A CLOB is read as text, since the Clob object is only valid while the row is current.
				values.add(fieldsTypes.get(count - 1) == Types.CLOB ?
						resultSet.getString(count) : resultSet.getObject(count));
			}
			rows.add(values);
		}
		this.fields = fields;
		this.fieldsTypes = fieldsTypes;
		this.rows = rows;
	}
	
	/**
	 * This method set the scrollable and updatable <code>Statement</code> used to run the query.
	 */
	private void setStatement() throws SQLException{
		JDBConnection jDBCon;
		if(this.exclusiveConnection){
			jDBCon = this.jDBConnectionExclusive;
		}else{
			jDBCon = this.jDBConnection;
		}
		this.connection = jDBCon.getConnection();
		if(this.connection == null){
			throw new SQLException("The JDBConnection is not connected to the database.");
		}
		this.statement = this.connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
	}
	
	/**
	 * Sets the current row, -1 for none, and puts the result set's cursor on it.
	 */
	private void moveTo(int newRow){
		this.row = (newRow < 1) ? -1 : newRow;
		try{
			if(this.row > 0){
				this.resultSet.absolute(this.row);
			}
		}catch(SQLException e_1){
			System.out.println(e_1.getMessage());
		}
	}
	
	/**
	 * Moves to a row of the query, after cancelling a pending insert or edit, and fires the
	 * scroll event if the row changes.
	 */
	private void scrollTo(int newRow){
		this.cancel();
		if(newRow != row){
			this.moveTo(newRow);
			this.fireCurrentFieldsValuesChange();
			this.fireAfterScrollEvent(row);
		}
	}
	
	/**
	 * Moves to the first row.
	 * 
	 * @return The current row, or -1 if there is none.
	 */
	public int first(){
		if(rows.size() > 0){
			this.scrollTo(1);
		}
		return row;
	}
	
	/**
	 * Moves to the last row.
	 * 
	 * @return The current row, or -1 if there is none.
	 */
	public int last(){
		if(rows.size() > 0){
			this.scrollTo(rows.size());
		}
		return row;
	}
	
	/**
	 * Moves to the next row, if the current row is not the last one.
	 * 
	 * @return The current row, or -1 if there is none.
	 */
	public int next(){
		if(row >= 1 && row < rows.size()){
			this.scrollTo(row + 1);
		}
		return row;
	}
	
	/**
	 * Moves to the previous row, if the current row is not the first one.
	 * 
	 * @return The current row, or -1 if there is none.
	 */
	public int previous(){
		if(row > 1){
			this.scrollTo(row - 1);
		}
		return row;
	}
	
	/**
	 * Moves to a row, counted from 1. A row of 0 or less leaves the query on no row, with every
	 * current value null.
	 * 
	 * @param row
	 *            The row number.
	 * @return False if the row is beyond the last one, and nothing is done.
	 */
	public boolean absolutePosition(int row){
		if(row > rows.size()){
			return false;
		}
		if(row < 1){
			this.cancel();
			this.moveTo(-1);
			this.fireCurrentFieldsValuesChange();
		}else{
			this.scrollTo(row);
		}
		return true;
	}
	
	/**
	 * Moves to the first row whose field shows the value.
	 * 
	 * @param fieldName
	 *            The field name.
	 * @param value
	 *            The value, formatted as getCurrentFieldValue returns it.
	 * @param ignoreCase
	 *            True to compare ignoring case.
	 * @return The row found, or -1 when none is found.
	 */
	public int locate(String fieldName, String value, boolean ignoreCase){
		int found = this.find(fieldName, value, ignoreCase, false);
		if(found != -1){
			this.scrollTo(found);
		}
		return found;
	}
	
	/**
	 * Moves to the first row whose field starts with the value.
	 * 
	 * @return The row found, or -1 when none is found.
	 */
	public int locateStartsWith(String fieldName, String value, boolean ignoreCase){
		int found = this.find(fieldName, value, ignoreCase, true);
		if(found != -1){
			this.scrollTo(found);
		}
		return found;
	}
	
	/**
	 * Returns the first row whose field shows, or starts with, the value; -1 if there is none.
	 */
	private int find(String fieldName, String value, boolean ignoreCase, boolean startsWith){
		int indexField = getFieldIndex(fieldName);
		if(indexField < 1 || value == null){
			return -1;
		}
		for(int count = 0; count < rows.size(); count++){
			String text = this.getValue(rows.get(count), indexField);
			if(text != null && text.regionMatches(ignoreCase, 0, value, 0, value.length())
					&& (startsWith || text.length() == value.length())){
				return count + 1;
			}
		}
		return -1;
	}
	
	/**
	 * The current row, counted from 1, or -1 if there is none. It does not change while a new
	 * row is inserted.
	 */
	public int getRow(){
		return row;
	}
	
	/**
	 * The number of rows, not counting a row being inserted.
	 */
	public int getQueryQuantity(){
		return rows.size();
	}
	
	/**
	 * The field names (column labels) of the query.
	 */
	public Vector<String> getFields(){
		return fields;
	}
	
	public int getFieldsQuantity(){
		return fields.size();
	}
	
	/**
	 * The fields shown: the query's fields followed by the titles of its lookup fields. Each
	 * call returns a new Vector.
	 */
	public Vector<String> getFieldsVisible(){
		Vector<String> fieldsVisible = new Vector<String>(fields);
		for(int count = 0; count < jDBLookUpFields.size(); count++){
			fieldsVisible.add(jDBLookUpFields.get(count).getLookUpFieldTitle());
		}
		return fieldsVisible;
	}
	
	public int getFieldsVisibleQuantityWithOutLookUpFields(){
		return fields.size();
	}
	
	/**
	 * The position of a visible field, counted from 1, or null if the field is not found.
	 */
	public Integer getFieldVisibleIndex(String fieldName){
		Vector<String> fieldsVisible = getFieldsVisible();
		for(int count = 0; count < fieldsVisible.size(); count++){
			if(fieldsVisible.get(count).equalsIgnoreCase(fieldName)){
				return count + 1;
			}
		}
		return null;
	}
	
	/**
	 * The name of a visible field, counted from 1, or null if there is none.
	 */
	public String getFieldVisibleName(int index){
		Vector<String> fieldsVisible = getFieldsVisible();
		if(index < 1 || index > fieldsVisible.size()){
			return null;
		}
		return fieldsVisible.get(index - 1);
	}
	
	/**
	 * The position of a field of the query, counted from 1, or -1 if the field is not found.
	 */
	public int getFieldIndex(String fieldName){
		for(int count = 0; count < fields.size(); count++){
			if(fields.get(count).equalsIgnoreCase(fieldName)){
				return count + 1;
			}
		}
		return -1;
	}
	
	/**
	 * The java.sql.Types value of a field of the query, or null if the field is not found.
	 */
	public Integer getFieldType(String fieldName){
		int indexField = getFieldIndex(fieldName);
		if(indexField < 1){
			return null;
		}
		return fieldsTypes.get(indexField - 1);
	}
	
	/**
	 * This method checks that a field is one of the visible fields, and prints a message naming
	 * the caller if it is not.
	 * 
	 * @param caller
	 *            The object that uses the field.
	 * @param fieldName
	 *            The field name.
	 * @return True if the field exists.
	 */
	public boolean checkFieldExist(Object caller, String fieldName){
		if(getFieldVisibleIndex(fieldName) != null){
			return true;
		}
		String callerName = caller.getClass().getSimpleName();
		if(caller instanceof java.awt.Component && ((java.awt.Component) caller).getName() != null){
			callerName = ((java.awt.Component) caller).getName();
		}
		System.out.println("Error in \"" + callerName + "\": \"" + fieldName
				+ "\" is not a field of the JDBQuery.");
		return false;
	}
	
	/**
	 * Every row, with the values of the query's fields formatted as text. Each call returns new
	 * Vectors.
	 */
	public Vector<Vector<Object>> getRows(){
		Vector<Vector<Object>> textRows = new Vector<Vector<Object>>();
		for(int count = 0; count < rows.size(); count++){
			Vector<Object> textRow = new Vector<Object>();
			for(int indexField = 1; indexField <= fields.size(); indexField++){
				textRow.add(this.getValue(rows.get(count), indexField));
			}
			textRows.add(textRow);
		}
		return textRows;
	}
	
	/**
	 * Every row, with the values of the visible fields formatted as text: for each lookup field,
	 * the list field of the list query's row whose key is the row's key. Each call returns new
	 * Vectors.
	 */
	public Vector<Vector<Object>> getRowsVisible(){
		Vector<Vector<Object>> textRows = getRows();
		for(int count = 0; count < rows.size(); count++){
			for(int countLookUp = 0; countLookUp < jDBLookUpFields.size(); countLookUp++){
				JDBLookUpField jDBLookUpField = jDBLookUpFields.get(countLookUp);
				JDBQuery jDBListQuery = jDBLookUpField.getJDBListQuery();
				String value = null;
				if(jDBListQuery != null){
					int listRow = jDBListQuery.find(jDBLookUpField.getKeyListField(), this.getValue(
							rows.get(count), getFieldIndex(jDBLookUpField.getKeyField())), false, false);
					int listIndex = jDBListQuery.getFieldIndex(jDBLookUpField.getListFieldName());
					if(listRow != -1 && listIndex != -1){
						value = jDBListQuery.getValue(jDBListQuery.rows.get(listRow - 1), listIndex);
					}
				}
				textRows.get(count).add(value);
			}
		}
		return textRows;
	}
	
	/**
	 * The values of the current row, formatted as text, in field order; all null while a new
	 * row is inserted or when there is no current row.
	 */
	public Vector<Object> getCurrentFieldsValues(){
		Vector<Object> values = new Vector<Object>();
		for(int indexField = 1; indexField <= fields.size(); indexField++){
			values.add(this.getValue(this.getCurrentRow(), indexField));
		}
		return values;
	}
	
	/**
	 * The value of a field in the current row, formatted as text; null for SQL NULL, an unknown
	 * field or no current row.
	 */
	public String getCurrentFieldValue(String fieldName){
		return this.getValue(this.getCurrentRow(), getFieldIndex(fieldName));
	}
	
	/**
	 * As getCurrentFieldValue(fieldName); the caller is the control that reads the value.
	 */
	public String getCurrentFieldValue(Object caller, String fieldName){
		return this.getCurrentFieldValue(fieldName);
	}
	
	/**
	 * The JDBC value of a field in the current row, or null.
	 */
	public Object getCurrentFieldValueAsObject(String fieldName){
		int indexField = getFieldIndex(fieldName);
		if(this.getCurrentRow() == null || indexField < 1){
			return null;
		}
		return this.getCurrentRow().get(indexField - 1);
	}
	
	/**
	 * This method sets the value of a field in the row being inserted or edited. It is written
	 * on save; an unknown field is ignored.
	 * 
	 * @param fieldName
	 *            The field name.
	 * @param value
	 *            The value as text, formatted as getCurrentFieldValue returns it, or null.
	 */
	public void setNewCurrentFieldValue(String fieldName, String value){
		int indexField = getFieldIndex(fieldName);
		if(indexField >= 1 && indexField <= newFieldsValues.size()){
			newFieldsValues.set(indexField - 1, value);
		}
	}
	
	/**
	 * As setNewCurrentFieldValue(fieldName, value); the caller is the control that sets the value.
	 */
	public void setNewCurrentFieldValue(Object caller, String fieldName, String value){
		this.setNewCurrentFieldValue(fieldName, value);
	}
	
	/**
	 * The stored current row, or null while a new row is inserted or when there is none.
	 */
	private Vector<Object> getCurrentRow(){
		if(inserting || row < 1){
			return null;
		}
		return rows.get(row - 1);
	}
	
	/**
	 * The value of a field in a row, formatted by DataTypeFormatter according to its class.
	 * Integers and texts are shown as they are, unless a formatter is set for the field.
	 */
	private String getValue(Vector<Object> values, int indexField){
		if(values == null || indexField < 1 || values.get(indexField - 1) == null){
			return null;
		}
		Object value = values.get(indexField - 1);
		if(value instanceof java.sql.Date){
			return DataTypeFormatter.formatSQLDate(this, (java.sql.Date) value, indexField);
		}else if(value instanceof Time){
			return DataTypeFormatter.formatSQLTime(this, (Time) value, indexField);
		}else if(value instanceof Timestamp){
			return DataTypeFormatter.formatSQLTimestamp(this, (Timestamp) value, indexField);
		}else if(value instanceof Double || value instanceof Float
				|| (value instanceof BigDecimal && ((BigDecimal) value).scale() > 0)
				|| (value instanceof Number && getFieldsFormatters().get(indexField - 1) instanceof DecimalFormat)){
			return DataTypeFormatter.formatNumber(this, (Number) value, indexField);
		}
		return DataTypeFormatter.formatText(this, value, indexField);
	}
	
	/**
	 * Turns a value typed by the controls into the JDBC value of its field. An empty text is
	 * NULL, except in text fields.
	 */
	private Object parseValue(String value, int indexField) throws ParseException{
		switch(fieldsTypes.get(indexField - 1)){
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB:
				return DataTypeFormatter.parseText(this, value, indexField);
		}
		if(value == null || value.equals("")){
			return null;
		}
		switch(fieldsTypes.get(indexField - 1)){
			case Types.DATE:
				return DataTypeFormatter.parseSQLDate(this, value, indexField);
			case Types.TIME:
				return DataTypeFormatter.parseSQLTime(this, value, indexField);
			case Types.TIMESTAMP:
				return DataTypeFormatter.parseSQLTimestamp(this, value, indexField);
			case Types.BIT: case Types.BOOLEAN:
				return Boolean.valueOf(value);
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				return DataTypeFormatter.parseNumber(this, value, indexField);
		}
		return value;
	}
	
	/**
	 * This method starts a new row, with every value null. The current row stays the same until
	 * the new row is saved.
	 * 
	 * @return False if there is no result set, or a row is already inserted or edited.
	 */
	public boolean insert(){
		if(resultSet == null || inserting || editing){
			return false;
		}
		newFieldsValues = new Vector<String>();
		newFieldsValues.setSize(fields.size());
		inserting = true;
		this.firePropertyChange("inserting", Boolean.FALSE, Boolean.TRUE);
		this.fireCurrentFieldsValuesChange();
		this.fireBeforeInsertEvent();
		this.fireAfterInsertEvent();
		return true;
	}
	
	/**
	 * This method starts editing the current row.
	 * 
	 * @return False if there is no current row, or a row is already inserted or edited.
	 */
	public boolean edit(){
		if(inserting || editing || row < 1){
			return false;
		}
		newFieldsValues = new Vector<String>();
		for(int indexField = 1; indexField <= fields.size(); indexField++){
			newFieldsValues.add(this.getValue(this.getCurrentRow(), indexField));
		}
		editing = true;
		this.fireBeforeEditEvent();
		this.fireAfterEditEvent();
		return true;
	}
	
	/**
	 * This method writes the row being inserted or edited to the database, through the result
	 * set, and loads the rows again. A new row becomes the current row.
	 * 
	 * @return True if the row was written. Otherwise the insert or edit stays open.
	 */
	public boolean save(){
		if(!(inserting || editing) || saving){
			return false;
		}
		saving = true;
		this.fireBeforeSaveEvent();
		boolean wasInserting = inserting;
		boolean wasEditing = editing;
		Vector<Vector<Object>> oldRows = rows;
		try{
			if(inserting){
				resultSet.moveToInsertRow();
			}
			for(int indexField = 1; indexField <= fields.size(); indexField++){
				String value = newFieldsValues.get(indexField - 1);
				// A new row gets the values set; an edited row only those that changed.
				if(inserting ? value != null : !Objects.equals(value, this.getValue(this.getCurrentRow(), indexField))){
					resultSet.updateObject(indexField, this.parseValue(value, indexField));
				}
			}
			if(inserting){
				resultSet.insertRow();
			}else{
				resultSet.updateRow();
			}
			this.loadRows();
		}catch(SQLException | ParseException e_1){
			saving = false;
			try{
				resultSet.moveToCurrentRow();
				resultSet.cancelRowUpdates();
			}catch(SQLException e_2){
				System.out.println(e_2.getMessage());
			}
			this.manageError(SAVE, e_1.getMessage());
			return false;
		}
		inserting = false;
		saving = false;
		if(wasInserting){
			// The new row is the first one that differs from the rows loaded before.
			int newRow = 0;
			while(newRow < rows.size() && newRow < oldRows.size() && rows.get(newRow).equals(oldRows.get(newRow))){
				newRow++;
			}
			this.moveTo(Math.min(newRow + 1, rows.size()));
		}else{
			this.moveTo(row);
		}
		if(wasInserting){
			this.firePropertyChange("inserting", Boolean.TRUE, Boolean.FALSE);
		}
		// Sent while an edit is still open, and after a new row is current, so that a focused
		// control reloading its text does not take the reload for typing and start an edit.
		this.fireCurrentFieldsValuesChange();
		editing = false;
		this.fireAfterSaveEvent(wasInserting, wasEditing);
		if(wasInserting){
			this.fireAfterScrollEvent(row);
		}
		return true;
	}
	
	/**
	 * This method throws away the row being inserted or edited. It does nothing if there is none.
	 * 
	 * @return False if no row was inserted or edited.
	 */
	public boolean cancel(){
		if(!inserting && !editing){
			return false;
		}
		boolean wasInserting = inserting;
		boolean wasEditing = editing;
		this.fireBeforeCancelEvent(wasInserting, wasEditing);
		inserting = false;
		if(wasInserting){
			this.firePropertyChange("inserting", Boolean.TRUE, Boolean.FALSE);
		}
		// Sent while an edit is still open, as in save.
		this.fireCurrentFieldsValuesChange();
		editing = false;
		this.fireAfterCancelEvent(wasInserting, wasEditing);
		if(wasInserting){
			this.fireAfterScrollEvent(row);
		}
		return true;
	}
	
	/**
	 * This method deletes the current row from the database and moves to the row that takes
	 * its place, or to the new last row.
	 * 
	 * @return True if the row was deleted.
	 */
	public boolean delete(){
		if(inserting || editing || row < 1){
			return false;
		}
		try{
			resultSet.deleteRow();
			this.loadRows();
		}catch(SQLException e_1){
			this.manageError(DELETE, e_1.getMessage());
			return false;
		}
		this.moveTo(Math.min(row, rows.size()));
		this.fireCurrentFieldsValuesChange();
		this.fireAfterDeleteEvent();
		this.fireAfterScrollEvent(row);
		return true;
	}
	
	/**
	 * The lookup fields of this query; their columns follow the query's fields in the visible
	 * fields.
	 */
	public Vector<JDBLookUpField> getJDBLookUpFields(){
		return jDBLookUpFields;
	}
	
	public int getJDBLookUpFieldsQuantity(){
		return jDBLookUpFields.size();
	}
	
	public void addJDBLookUpField(JDBLookUpField jDBLookUpField){
		jDBLookUpFields.addElement(jDBLookUpField);
	}
	
	/**
	 * Shows the error in a dialog, if <code>showMessageOnError</code> is true, and fires the
	 * error event.
	 */
	private void manageError(String eventSource, String error){
		if(showMessageOnError == true){
			String mt1 = jDBConnection.getXMLIdiomParser().getText("jdbquery", "mt1");
			Parameter parameter = new Parameter();
			parameter.addParameter("NL1", "\n");
			parameter.addParameter("NL2", "\n");
			parameter.addParameter("p1", error);
			mt1 = parameter.shiftParametersForValues(mt1);
			String mt2 = jDBConnection.getXMLIdiomParser().getText("jdbquery", "mt2");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null, mt1, mt2, JOptionPane.ERROR_MESSAGE);
		}
		this.fireErrorEvent(eventSource);
	}
	
	private void jDBConnectionExclusiveAfterDisconnect(DisconnectEventObject e){
		firstTimeExecQuery = true;
	}
	
	private void jDBConnectionAfterDisconnect(DisconnectEventObject e){
		firstTimeExecQuery = true;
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
	 * Add PropertyChangeListener in this JDBQuery. It is told of the properties "inserting" and
	 * "currentFieldsValues"; the latter is sent on every change of row, even with equal values.
	 * 
	 * @param listener
	 *            The PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener){
		propertyChangeListeners.addElement(listener);
	}
	
	/**
	 * Remove PropertyChangeListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The PropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener){
		propertyChangeListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue){
		PropertyChangeEvent thisEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		Vector<PropertyChangeListener> thisList;
		synchronized(this){
			thisList = (Vector<PropertyChangeListener>) propertyChangeListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).propertyChange(thisEvent);
		}
	}
	
	protected void fireCurrentFieldsValuesChange(){
		Vector<Object> oldValues = currentFieldsValues;
		currentFieldsValues = getCurrentFieldsValues();
		this.firePropertyChange("currentFieldsValues", oldValues, currentFieldsValues);
	}
	
	/**
	 * Add InsertEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The InsertEventListener
	 */
	public synchronized void addInsertEventListener(InsertEventListener listener){
		insertEventListeners.addElement(listener);
	}
	
	/**
	 * Remove InsertEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The InsertEventListener
	 */
	public synchronized void removeInsertEventListener(InsertEventListener listener){
		insertEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireBeforeInsertEvent(){
		InsertEventObject thisEvent = new InsertEventObject(this);
		Vector<InsertEventListener> thisList;
		synchronized(this){
			thisList = (Vector<InsertEventListener>) insertEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).beforeInsert(thisEvent);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterInsertEvent(){
		InsertEventObject thisEvent = new InsertEventObject(this);
		Vector<InsertEventListener> thisList;
		synchronized(this){
			thisList = (Vector<InsertEventListener>) insertEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterInsert(thisEvent);
		}
	}
	
	/**
	 * Add EditEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The EditEventListener
	 */
	public synchronized void addEditEventListener(EditEventListener listener){
		editEventListeners.addElement(listener);
	}
	
	/**
	 * Remove EditEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The EditEventListener
	 */
	public synchronized void removeEditEventListener(EditEventListener listener){
		editEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireBeforeEditEvent(){
		EditEventObject thisEvent = new EditEventObject(this);
		Vector<EditEventListener> thisList;
		synchronized(this){
			thisList = (Vector<EditEventListener>) editEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).beforeEdit(thisEvent);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterEditEvent(){
		EditEventObject thisEvent = new EditEventObject(this);
		Vector<EditEventListener> thisList;
		synchronized(this){
			thisList = (Vector<EditEventListener>) editEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterEdit(thisEvent);
		}
	}
	
	/**
	 * Add SaveEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The SaveEventListener
	 */
	public synchronized void addSaveEventListener(SaveEventListener listener){
		saveEventListeners.addElement(listener);
	}
	
	/**
	 * Remove SaveEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The SaveEventListener
	 */
	public synchronized void removeSaveEventListener(SaveEventListener listener){
		saveEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireBeforeSaveEvent(){
		SaveEventObject thisEvent = new SaveEventObject(this, inserting, editing);
		Vector<SaveEventListener> thisList;
		synchronized(this){
			thisList = (Vector<SaveEventListener>) saveEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).beforeSave(thisEvent);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterSaveEvent(boolean inserting, boolean editing){
		SaveEventObject thisEvent = new SaveEventObject(this, inserting, editing);
		Vector<SaveEventListener> thisList;
		synchronized(this){
			thisList = (Vector<SaveEventListener>) saveEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterSave(thisEvent);
		}
	}
	
	/**
	 * Tells the save listeners that a control asks to save a query that is saved manually. It
	 * saves nothing.
	 * 
	 * @param inserting
	 *            True if a new row is inserted.
	 * @param editing
	 *            True if the current row is edited.
	 */
	@SuppressWarnings("unchecked")
	public void fireOnSaveManuallyEvent(boolean inserting, boolean editing){
		SaveEventObject thisEvent = new SaveEventObject(this, inserting, editing);
		Vector<SaveEventListener> thisList;
		synchronized(this){
			thisList = (Vector<SaveEventListener>) saveEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).onSaveManually(thisEvent);
		}
	}
	
	/**
	 * Add CancelEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The CancelEventListener
	 */
	public synchronized void addCancelEventListener(CancelEventListener listener){
		cancelEventListeners.addElement(listener);
	}
	
	/**
	 * Remove CancelEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The CancelEventListener
	 */
	public synchronized void removeCancelEventListener(CancelEventListener listener){
		cancelEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireBeforeCancelEvent(boolean inserting, boolean editing){
		CancelEventObject thisEvent = new CancelEventObject(this, inserting, editing);
		Vector<CancelEventListener> thisList;
		synchronized(this){
			thisList = (Vector<CancelEventListener>) cancelEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).beforeCancel(thisEvent);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterCancelEvent(boolean inserting, boolean editing){
		CancelEventObject thisEvent = new CancelEventObject(this, inserting, editing);
		Vector<CancelEventListener> thisList;
		synchronized(this){
			thisList = (Vector<CancelEventListener>) cancelEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterCancel(thisEvent);
		}
	}
	
	/**
	 * Add DeleteEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The DeleteEventListener
	 */
	public synchronized void addDeleteEventListener(DeleteEventListener listener){
		deleteEventListeners.addElement(listener);
	}
	
	/**
	 * Remove DeleteEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The DeleteEventListener
	 */
	public synchronized void removeDeleteEventListener(DeleteEventListener listener){
		deleteEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterDeleteEvent(){
		DeleteEventObject thisEvent = new DeleteEventObject(this);
		Vector<DeleteEventListener> thisList;
		synchronized(this){
			thisList = (Vector<DeleteEventListener>) deleteEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterDelete(thisEvent);
		}
	}
	
	/**
	 * Add ScrollEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The ScrollEventListener
	 */
	public synchronized void addScrollEventListener(ScrollEventListener listener){
		scrollEventListeners.addElement(listener);
	}
	
	/**
	 * Remove ScrollEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The ScrollEventListener
	 */
	public synchronized void removeScrollEventListener(ScrollEventListener listener){
		scrollEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterScrollEvent(int newRow){
		ScrollEventObject thisEvent = new ScrollEventObject(this, newRow);
		Vector<ScrollEventListener> thisList;
		synchronized(this){
			thisList = (Vector<ScrollEventListener>) scrollEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterScroll(thisEvent);
		}
	}
	
	/**
	 * Add ExecQueryEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The ExecQueryEventListener
	 */
	public synchronized void addExecQueryEventListener(ExecQueryEventListener listener){
		execQueryEventListeners.addElement(listener);
	}
	
	/**
	 * Remove ExecQueryEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The ExecQueryEventListener
	 */
	public synchronized void removeExecQueryEventListener(ExecQueryEventListener listener){
		execQueryEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireBeforeExecQueryEvent(){
		ExecQueryEventObject thisEvent = new ExecQueryEventObject(this);
		Vector<ExecQueryEventListener> thisList;
		synchronized(this){
			thisList = (Vector<ExecQueryEventListener>) execQueryEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).beforeExecQuery(thisEvent);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void fireAfterExecQueryEvent(){
		ExecQueryEventObject thisEvent = new ExecQueryEventObject(this);
		Vector<ExecQueryEventListener> thisList;
		synchronized(this){
			thisList = (Vector<ExecQueryEventListener>) execQueryEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).afterExecQuery(thisEvent);
		}
	}
	
	/**
	 * Add ErrorEventListener in this JDBQuery.
	 * 
	 * @param listener
	 *            The ErrorEventListener
	 */
	public synchronized void addErrorEventListener(ErrorEventListener listener){
		errorEventListeners.addElement(listener);
	}
	
	/**
	 * Remove ErrorEventListener(With the same references) of JDBQuery.
	 * 
	 * @param listener
	 *            The ErrorEventListener
	 */
	public synchronized void removeErrorEventListener(ErrorEventListener listener){
		errorEventListeners.removeElement(listener);
	}
	
	@SuppressWarnings("unchecked")
	protected void fireErrorEvent(String eventSource){
		ErrorEventObject thisEvent = new ErrorEventObject(this, eventSource);
		Vector<ErrorEventListener> thisList;
		synchronized(this){
			thisList = (Vector<ErrorEventListener>) errorEventListeners.clone();
		}
		for(int count = 0; count < thisList.size(); count++){
			thisList.elementAt(count).onError(thisEvent);
		}
	}
}

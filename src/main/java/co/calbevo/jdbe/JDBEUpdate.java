package co.calbevo.jdbe;

import co.calbevo.jdbe.event.UpdateEventListener;
import co.calbevo.jdbe.event.UpdateEventObject;
import co.calbevo.jdbe.exception.JDBEException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbcalendar.JDBCalendar;
import lib.jdb.control.jdblist.JDBList;
import lib.jdb.control.jdblistcombobox.JDBListComboBox;
import lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox;
import lib.jdb.control.jdbtextarea.JDBTextArea;
import lib.jdb.sql.JavaTypes;
import lib.jdb.util.Parameter;
import lib.jdb.util.converter.BigDecimalConverter;
import lib.jdb.util.converter.BooleanConverter;
import lib.jdb.util.converter.ByteConverter;
import lib.jdb.util.converter.Converter;
import lib.jdb.util.converter.DoubleConverter;
import lib.jdb.util.converter.FloatConverter;
import lib.jdb.util.converter.IntegerConverter;
import lib.jdb.util.converter.LongConverter;
import lib.jdb.util.converter.SQLDateConverter;
import lib.jdb.util.converter.SQLTimeConverter;
import lib.jdb.util.converter.SQLTimeStampConverter;
import lib.jdb.util.converter.ShortConverter;
import lib.jdb.util.validator.Validator;

/**
 * co.calbevo.jdbe.JDBEUpdate
 * This Class executes UPDATE statements in JDB.
 */

public class JDBEUpdate extends JDBE
                        implements Serializable {

    // preparedStatement
    private Connection          connection;
    private PreparedStatement   preparedStatement;
    private String              internalLanguage;
    private int                 affectedRows;

    // warning message
    private String              warningMsg;

    // for fields
    private final ArrayList<Color>      componentsBgColor;
    /**
     * These six lists are parallel. Index i of each list describes the same field, and every add
     * method appends exactly one element to each, using null where a part is absent.
     * componentsBgColor holds one saved color per field between executions.
     */
    private final ArrayList<String>     fieldList;
    private final ArrayList<Object>     fieldValueList;
    private final ArrayList<Component>  componentList;
    private final ArrayList<JavaTypes>  dataTypeList;
    private final ArrayList<Converter>  converterList;
    private final ArrayList<Validator>  validatorList;

    // TextArea for warning messages
    private JTextArea               textAreaWarningMsg;
    private WarningMessage          warningMsgWay;
    private Color                   warningBgColor;

    // language
    private String                  language;

    //sql
    private String                  SQL;

    //events
    private Vector<UpdateEventListener> updateEventListeners;

    /**
     * Creates a new instance of JDBEUpdate
     */
    public JDBEUpdate() {
        super();
        // preparedStatement
        this.connection = null;
        this.preparedStatement = null;
        // "null" is a placeholder that setInternalLanguage replaces at the start of each
        // execUpdate.
        this.internalLanguage = "null";
        this.affectedRows = 0;
        // warning message
        this.warningMsg = "";
        // for fields
        this.componentsBgColor = new ArrayList<>();
        this.fieldList = new ArrayList<>();
        this.fieldValueList = new ArrayList<>();
        this.componentList = new ArrayList<>();
        this.dataTypeList = new ArrayList<>();
        this.converterList = new ArrayList<>();
        this.validatorList = new ArrayList<>();
        // TextArea for warning messages
        this.textAreaWarningMsg = null;
        this.warningMsgWay = WarningMessage.POP_UP;
        this.warningBgColor = null;
        // language
        this.language = "null";
        //sql
        this.SQL = "UPDATE {$table} SET {$fieldsAndValues}";
        //events
        this.updateEventListeners = new Vector<>();
    }

    /**
     * Selects how validateValues reports failed validations. The constructor sets POP_UP.
     */
    public enum WarningMessage {
        POP_UP,//default
        TEXT_AREA,
        CONSOLE
    }

    /**
     * Add a field for the SQL UPDATE statement.
     *
     * @param fieldName A String that represents the field name.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addField(String fieldName, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        // cleanLabel is called on registration and again before each validation in validateValues.
        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        // A field added without value or component binds NULL unless setFieldValue gives it a
        // value before execution.
        this.fieldValueList.add(null);// null value
        this.componentList.add(null);// null component
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     *
     * @param fieldName A String that represents the field name.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addField(String fieldName, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addField(fieldName, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     */
    public void addField(JDBEField jDBEField) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addField(jDBEField.getFieldName(),
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the field name and a value.
     *
     * @param fieldName A String that represents the field name.
     * @param value Can be any object that represents the value to the field.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addFieldValue(String fieldName, Object value, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(value);
        this.componentList.add(null);// null component
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the field name and a value.
     *
     * @param fieldName A String that represents the field name.
     * @param value Can be any object that represents the value to the field.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addFieldValue(String fieldName, Object value, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addFieldValue(fieldName, value, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param value Can be any object that represents the value to the field.
     */
    public void addFieldValue(JDBEField jDBEField, Object value) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addFieldValue(jDBEField.getFieldName(), value,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JTextField.
     *
     * @param fieldName A String that represents the field name.
     * @param component A javax.swing.JTextField.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJTextField(String fieldName, JTextField component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JTextField.
     *
     * @param fieldName A String that represents the field name.
     * @param component A javax.swing.JTextField.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJTextField(String fieldName, JTextField component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJTextField(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JTextField.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A javax.swing.JTextField.
     */
    public void addJTextField(JDBEField jDBEField, JTextField component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJTextField(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JTextArea.
     *
     * @param fieldName A String that represents the field name.
     * @param component A javax.swing.JTextArea.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJTextArea(String fieldName, JTextArea component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JTextArea.
     *
     * @param fieldName A String that represents the field name.
     * @param component A javax.swing.JTextArea.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJTextArea(String fieldName, JTextArea component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJTextArea(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JTextArea.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A javax.swing.JTextArea.
     */
    public void addJTextArea(JDBEField jDBEField, JTextArea component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJTextArea(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdbtextarea.JDBTextArea.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdbtextarea.JDBTextArea.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJDBTextArea(String fieldName, JDBTextArea component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdbtextarea.JDBTextArea.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdbtextarea.JDBTextArea.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJDBTextArea(String fieldName, JDBTextArea component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJDBTextArea(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdbtextarea.JDBTextArea.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A lib.jdb.control.jdbtextarea.JDBTextArea.
     */
    public void addJDBTextArea(JDBEField jDBEField, JDBTextArea component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJDBTextArea(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdbcalendar.JDBCalendar.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdbcalendar.JDBCalendar.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJDBCalendar(String fieldName, JDBCalendar component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdbcalendar.JDBCalendar.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdbcalendar.JDBCalendar.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJDBCalendar(String fieldName, JDBCalendar component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJDBCalendar(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdbcalendar.JDBCalendar.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A lib.jdb.control.jdbcalendar.JDBCalendar.
     */
    public void addJDBCalendar(JDBEField jDBEField, JDBCalendar component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJDBCalendar(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JComboBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JComboBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJComboBox(String fieldName, JComboBox component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JComboBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JComboBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJComboBox(String fieldName, JComboBox component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJComboBox(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JComboBox.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A JComboBox.
     */
    public void addJComboBox(JDBEField jDBEField, JComboBox component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJComboBox(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JCheckBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A javax.swing.JCheckBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     */
    public void addJCheckBox(String fieldName, JCheckBox component, JavaTypes javaType, Converter javaTypeConverter) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        // A null validator is still appended so validatorList stays the same length as the other
        // lists.
        this.validatorList.add(null);

    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JCheckBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JCheckBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJCheckBox(String fieldName, JCheckBox component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJCheckBox(fieldName, component, javaType, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JCheckBox.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A JCheckBox.
     */
    public void addJCheckBox(JDBEField jDBEField, JCheckBox component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJCheckBox(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a javax.swing.JRadioButton.
     *
     * @param fieldName A String that represents the field name.
     * @param component A javax.swing.JRadioButton.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     */
    public void addJRadioButton(String fieldName, JRadioButton component, JavaTypes javaType, Converter javaTypeConverter) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JRadioButton.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JRadioButton.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJRadioButton(String fieldName, JRadioButton component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJRadioButton(fieldName, component, javaType, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JRadioButton.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A JRadioButton.
     */
    public void addJRadioButton(JDBEField jDBEField, JRadioButton component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJRadioButton(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdblistcombobox.JDBListComboBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdblistcombobox.JDBListComboBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJDBListComboBox(String fieldName, JDBListComboBox component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdblistcombobox.JDBListComboBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdblistcombobox.JDBListComboBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJDBListComboBox(String fieldName, JDBListComboBox component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJDBListComboBox(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdblistcombobox.JDBListComboBox.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A lib.jdb.control.jdblistcombobox.JDBListComboBox.
     */
    public void addJDBListComboBox(JDBEField jDBEField, JDBListComboBox component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJDBListComboBox(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJDBLookUpComboBox(String fieldName, JDBLookUpComboBox component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJDBLookUpComboBox(String fieldName, JDBLookUpComboBox component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJDBLookUpComboBox(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox.
     */
    public void addJDBLookUpComboBox(JDBEField jDBEField, JDBLookUpComboBox component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJDBLookUpComboBox(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JList.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JList.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJList(String fieldName, JList component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JList.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JList.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJList(String fieldName, JList component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJList(fieldName, component, javaType, null, null);
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JList.
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A JList.
     */
    public void addJList(JDBEField jDBEField, JList component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJList(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Add a field for the SQL UPDATE statement.
     * Connected between the name of the field and a JDBList.
     *
     * @param fieldName A String that represents the field name.
     * @param component A JDBList.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     * @param javaTypeConverter A Converter that converts the value of the field.
     * The default is null.
     * @param validator A Validator that validates the value of the field.
     * The default is null.
     */
    public void addJDBList(String fieldName, JDBList component, JavaTypes javaType, Converter javaTypeConverter, Validator validator) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        if ( validator != null ) validator.cleanLabel();

        this.fieldList.add(fieldName);
        this.fieldValueList.add(null);// null value
        this.componentList.add(component);
        this.dataTypeList.add(javaType);
        this.converterList.add(javaTypeConverter);
        this.validatorList.add(validator);
    }

    /**
     * Adds a field for the SQL UPDATE statement.
     * Connects between the field name and a lib.jdb.control.jdblist.JDBList.
     *
     * @param fieldName A String that represents the field name.
     * @param component A lib.jdb.control.jdblist.JDBList.
     * @param javaType A JavaTypes that represents the data type of the field name.
     * It can use these:
     * JavaTypes.STRING;
     * JavaTypes.INT; for IntegerConverter
     * JavaTypes.BYTE; for ByteConverter
     * JavaTypes.SHORT; for ShortConverter
     * JavaTypes.LONG; for LongConverter
     * JavaTypes.FLOAT; for FloatConverter
     * JavaTypes.BIG_DECIMAL; for BigDecimalConverter
     * JavaTypes.DOUBLE; for DoubleConverter
     * JavaTypes.BOOLEAN; for BooleanConverter
     * JavaTypes.DATE; for SQLDateConverter
     * JavaTypes.TIME; for SQLTimeConverter
     * JavaTypes.TIME_STAMP; for SQLTimeStampConverter
     * JavaTypes.JAVA_OBJECT;
     */
    public void addJDBList(String fieldName, JDBList component, JavaTypes javaType) {
        if( ( fieldName == null ) || ( fieldName.equals("") ) )
                throw new IllegalArgumentException("Invalid \"fieldName\" property.");

        this.addJDBList(fieldName, component, javaType, null, null);
    }

    /**
     * Adds a field for the SQL UPDATE statement.
     * Connects between the field name and a lib.jdb.control.jdblist.JDBList.
     *
     * @param jDBEField A JDBEField that has parameters to perform the update in the database.
     * @param component A lib.jdb.control.jdblist.JDBList.
     */
    public void addJDBList(JDBEField jDBEField, JDBList component) {
        if( jDBEField == null )
                throw new IllegalArgumentException("\"jDBEField\" can not be null.");

        this.addJDBList(jDBEField.getFieldName(), component,
                    jDBEField.getFieldType(),
                    jDBEField.getFieldConverter(),
                    jDBEField.getFieldValidator());
    }

    /**
     * Remove the stored component.
     * @param fielName A String that represents the field name.
     */
    public void remove(String fielName) {
        // The add methods do not check for repeated names, so only the first match is removed and
        // an unknown name is ignored. The same index is removed from every list to keep them
        // aligned.
        int index = this.fieldList.indexOf(fielName);

        if(index != -1) {
            this.fieldList.remove(index);
            this.fieldValueList.remove(index);
            this.componentList.remove(index);
            this.dataTypeList.remove(index);
            this.converterList.remove(index);
            this.validatorList.remove(index);
            if (index < this.componentsBgColor.size()) {
                this.componentsBgColor.remove(index);
            }
        }
    }

    /**
     * Change de value of the field.
     * @param fieldName A String that represents the field name.
     * @param value The new value of the field.
     */
    public void setFieldValue(String fieldName, Object value) {
        int index = this.fieldList.indexOf(fieldName);

        // Only the first field with this name is changed, and an unknown name is ignored without
        // notice.
        if(index != -1) this.fieldValueList.set(index, value);
    }

    /**
     * Return the string of the warning messages.
     * Does not return the error messages.
     * @return A string of the warning messages.
     */
    public String getWarningMsg() {
        // Holds the messages of the last validateValues run, which clears it first. Errors from
        // execution are kept separately in error.
        return this.warningMsg;
    }

    /**
     * Clean the string of the warning messages.
     * Clean only the warning messages and not the error messages.
     */
    public void clearWarningMsg() {
        this.warningMsg = "";
    }

    /**
     * For information on how to use this see the method setTextAreaWarningMsg.
     * @return A JTextArea.
     */
    public JTextArea getTextAreaWarningMsg() {
        return textAreaWarningMsg;
    }

    /**
     * javax.swing.JTextArea for information of warning messages.
     * Stores the warning messages of all components in JDBEUpdate.
     * It can recover these messages with getWarningMsg.
     * @param  textAreaWarningMsg javax.swing.JTextArea.
     */
    public void setTextAreaWarningMsg(JTextArea textAreaWarningMsg) {
        this.textAreaWarningMsg = textAreaWarningMsg;
    }

    /**
     * Form of warning messages.
     * POP_UP            : default
     * TEXT_AREA
     * CONSOLE
     * @return A JDBEUpdate.WarningMessage.
     */
    public WarningMessage getWarningMsgWay() {
        return warningMsgWay;
    }

    /**
     * Form of warning messages.
     * POP_UP            : default
     * TEXT_AREA
     * CONSOLE
     * @param  warningMsgWay A JDBEUpdate.WarningMessage.
     */
    public void setWarningMsgWay(WarningMessage warningMsgWay) {
        this.warningMsgWay = warningMsgWay;
    }

    /**
     * Warning background color.
     * @return A Color object.
     */
    public Color getWarningBgColor() {
        return warningBgColor;
    }

    /**
     * Sets the warning background color.
     * @param warningBgColor A java.awt.Color object.
     */
    public void setWarningBgColor(Color warningBgColor) {
        this.warningBgColor = warningBgColor;
    }

    /**
     * The language.
     * @return A String that represents the language that will be used in messages.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * The language.
     * The language that will be used in messages.
     * @param language A String that represents the language that will be used in messages.
     * When null, empty or "null", the system language is used.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return The PreparedStatement.
     */
    public PreparedStatement getPreparedStatement() {
        return preparedStatement;
    }

    /**
     * Sets the SQL.
     * @param sql A sql.
     * @example :
     * "UPDATE products SET product_name = 'bread' WHERE product_id = 13;"
     */
    public void setSQL(String sql) {
        // Any SQL set here is still bound by setFieldsValues, with field i going to placeholder
        // i+1. The statement therefore needs one placeholder per field in field order, usually by
        // keeping {$fieldsAndValues}.
        this.SQL = sql;
    }

    /**
     * Returns the SQL.
     * @return A SQL.
     */
    public String getSQL() {
        // Null or empty SQL is returned as it is. Otherwise only '\n' is replaced by a space
        // before the parameters are substituted.
        if(  ( this.SQL != null ) && ( !this.SQL.equals("") )  ) {
            //Removes the end of line character keeping all the SQL on the same line
            String SQLWithOutENTERCharacter = this.SQL.replace('\n', ' ');

            // For example, table products with fields name and price turns the default template
            // into "UPDATE products SET name = ?, price = ?".
            SQLWithOutENTERCharacter = parameters.shiftParametersForValues(SQLWithOutENTERCharacter);

            return SQLWithOutENTERCharacter;
        }
        return this.SQL;
    }

    /**
     * Returns the SQL without any treatment.
     * @return A SQL.
     */
    public String getPlainSQL() {
        return this.SQL;
    }

    /**
     * Number of rows affected by the last update execution.
     * @return The number of rows affected.
     */
    public int getQuantityAffectedRows() {
        // This is 0 after any failed execution. A run stopped by validation leaves the previous
        // count.
        return affectedRows;
    }

    /**
     * Executes an update in the database scheme.
     * @return A boolean that represents the statement result.
     */
    public boolean execUpdate() {
        //finds a language
        this.setInternalLanguage();
        // The language is resolved on every call, outside the try, so a change through setLanguage
        // takes effect on the next execution.
        try {
            if( this.getJDBConnection() == null )
                throw new JDBEException("JDBConnection can not be null.");

            // The literal "null", in any letter case, also counts as a missing table.
            if ( ( this.getTable() == null ) || ( this.getTable().equals("") ) || ( this.getTable().equalsIgnoreCase("null") )  )
                throw new JDBEException("The property \"table\" can not be null.");

            //test the exclusive connection
            if ((this.isExclusiveConnection()) & (this.getJDBConnectionExclusive()== null)) {
                // The clone is made and connected only once. Later calls reuse it because the
                // exclusive reference is no longer null.
                this.jDBConnectionExclusive = this.getJDBConnection().clone();
                //connect
                this.jDBConnectionExclusive.connectDB();
            }

            //events
            this.fireBeforeUpdateEvent();

            // Order matters here. Restore first puts back the colors saved on the previous call,
            // which clears any warning paint. Store then snapshots the current colors, so the next
            // call can undo what validateValues paints this time.
            this.restoreComponentsBgColor();
            this.storeComponentsBgColor();

            //test of the existence of a user file SQL
            if (this.isUseSQLFile()) {
                // A failed validation returns false without preparing, executing or firing an
                // error event. The warnings have already been shown by validateValues.
                if (!this.validateValues()) {// validate the values
                    return false;
                }
                // Same order as the other branch: validate, set parameters, prepare, bind,
                // execute.
                this.setCrudSQLParameters();
                this.prepareStatment(this.getSQLFromFile());// file SQL
                this.setFieldsValues();
                // Holds the count returned by executeUpdate. Every error path below resets it to
                // 0.
                this.affectedRows = preparedStatement.executeUpdate();
            } else {
                if (!this.validateValues()) {// validate the values
                    return false;
                }
                // getSQL substitutes {$table} and {$fieldsAndValues} from these parameters, so
                // they have to be set before it is called.
                this.setCrudSQLParameters();

                this.prepareStatment(this.getSQL());
                this.setFieldsValues();
                this.affectedRows = preparedStatement.executeUpdate();
            }

            //events
            this.fireAfterUpdateEvent();

        } catch (java.lang.NumberFormatException nfe) {
            // Every handler follows the same path: zero affectedRows, keep the message in error,
            // optionally beep and show a dialog, fire the error event, and return false.
            this.affectedRows = 0;
            this.error = nfe.getMessage();
            if (this.isShowMessageOnError()) {
                String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt1");
                // mt1 is a text from the language file. NL1 and NL2 are replaced by line breaks
                // and p1 by the error message.
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", this.error);
                mt1 = parameter.shiftParametersForValues(mt1);
                String mt2 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt2");

                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                    mt1,
                    mt2,
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            }

            //events
            this.fireErrorEvent(EXECUTE, this.error, 0);

            return false;
        } catch (java.text.ParseException pe) {
            this.affectedRows = 0;
            this.error = pe.getMessage();
            if (this.isShowMessageOnError()) {
                String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", this.error);
                mt1 = parameter.shiftParametersForValues(mt1);
                String mt2 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt2");

                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                    mt1,
                    mt2,
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            }

            //events
            this.fireErrorEvent(EXECUTE, this.error, 0);

            return false;
        } catch (java.sql.SQLException se) {
            this.affectedRows = 0;
            this.error = se.getMessage();
            // Only SQL errors carry a vendor error code. It is stored and passed to the error
            // event, where the other handlers pass 0.
            this.errorCode = se.getErrorCode();
            if (this.isShowMessageOnError()) {
                String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", this.error);
                mt1 = parameter.shiftParametersForValues(mt1);
                String mt2 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt2");

                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                    mt1,
                    mt2,
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            }

            //events
            this.fireErrorEvent(EXECUTE, this.error, se.getErrorCode());

            return false;
        } catch (JDBEException je) {
            this.affectedRows = 0;
            this.error = je.getMessage();
            if (this.isShowMessageOnError()) {
                // This is the only handler that checks the connection, because the JDBEException
                // for a missing connection is thrown exactly when it is null. The other handlers
                // are reached only after that check at the top of the try has passed.
                if (this.getJDBConnection() != null) {
                    String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt1");
                    Parameter parameter = new Parameter();
                    parameter.addParameter("NL1", "\n");
                    parameter.addParameter("NL2", "\n");
                    parameter.addParameter("p1", this.error);
                    mt1 = parameter.shiftParametersForValues(mt1);
                    String mt2 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt2");

                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                        mt1,
                        mt2,
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                        this.error,
                        "Error",
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                }
            }

            //events
            this.fireErrorEvent(EXECUTE, this.error, 0);

            return false;
        } catch (java.lang.ClassCastException ce) {
            this.affectedRows = 0;
            this.error = ce.getMessage();
            if (this.isShowMessageOnError()) {
                String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", this.error);
                mt1 = parameter.shiftParametersForValues(mt1);
                String mt2 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt2");

                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                    mt1,
                    mt2,
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            }

            //events
            this.fireErrorEvent(EXECUTE, this.error, 0);

            return false;
        } catch (Exception e) {
            this.affectedRows = 0;
            this.error = e.getMessage();
            if (this.isShowMessageOnError()) {
                String mt1 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", this.error);
                mt1 = parameter.shiftParametersForValues(mt1);
                String mt2 = this.getJDBConnection().getXMLIdiomParser().getText("jdbeupdate", "mt2");

                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(),
                    mt1,
                    mt2,
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            }

            //events
            this.fireErrorEvent(EXECUTE, this.error, 0);

            return false;
        }
        return true;
    }

    /**
     * Creates the PreparedStatement.
     * @param sql The SQL UPDATE statement to be executed.
     */
    private void prepareStatment(String sql)
                throws JDBEException {
        this.fireBeforePrepareStatementEvent();

        JDBConnection jDBCon;
        // With an exclusive connection, the clone created in execUpdate is used; otherwise the
        // shared JDBConnection is used.
        if (this.isExclusiveConnection()) {
            jDBCon = this.jDBConnectionExclusive;
        } else {
            jDBCon = this.getJDBConnection();
        }

        if (jDBCon == null) {
            throw new JDBEException("JDBEException\nJDBConnection can not be null.");
        } else {
            this.connection = jDBCon.getConnection();
        }

        // The JDBEException thrown here for an unconnected JDBConnection is itself caught by the
        // last clause below and rewrapped. Its message therefore gains the exception class name as
        // a first line.
        try {
            if (this.connection == null) {
                throw new JDBEException("JDBEException: JDBConnection is not connected at the database.");
            } else {
                // Each execution closes the previous statement and prepares a new one, and the
                // field keeps the latest one for getPreparedStatement.
                if (this.preparedStatement != null) {
                    this.preparedStatement.close();
                }
                this.preparedStatement = this.connection.prepareStatement(sql);
                this.fireAfterPrepareStatementEvent();
            }
        } catch (SQLException se) {
            // Every failure leaves this method as a JDBEException whose message is the class name,
            // a newline, then the original message. execUpdate handles all of them in its
            // JDBEException clause.
            throw new JDBEException(se.getClass() + "\n" + se.getMessage());
        } catch (NullPointerException npe) {
            throw new JDBEException(npe.getClass() + "\n" + npe.getMessage());
        } catch (Exception e) {
            throw new JDBEException(e.getClass() + "\n" + e.getMessage());
        }
    }

    /**
     * Sets the SQL CRUD parameters to the model.
     *
     */
    private void setCrudSQLParameters() {

        // Earlier entries are removed before adding, so a later execution uses the current table
        // and field list rather than those of a previous run.
        this.parameters.removeParameterIfExist("table");
        this.parameters.removeParameterIfExist("fieldsAndValues");
        this.parameters.addParameter("table", this.getTable());
        this.parameters.addParameter("fieldsAndValues", this.mountFieldsAndValues());
    }

    /**
     * For each fieldName mount a portion of the SQL.
     * The portion of the SQL is as follows:
     * fieldName1 = ?, fieldName2 = ?
     * @return A String that represents a part of the SQL, or null when there are no fields.
     */
    private String mountFieldsAndValues() {
        StringBuilder fields = null;

        // With no fields this returns null instead of an empty string.
        if (this.fieldList.isEmpty()) return null;
        else fields = new java.lang.StringBuilder("");

        for(int i=0; i<this.fieldList.size(); i++) {
            fields.append(this.fieldList.get(i)).append(" = ").append("?, ");
        }

        // Drops the trailing ", ". For example, fields name and price build "name = ?, price = ?,
        // ", which becomes "name = ?, price = ?".
        return fields.substring(0, fields.length()-2);
    }

    /**
     * Validate the field value.
     * @return A boolean that represents a field validation.
     */
    private boolean validateValues() {
        this.warningMsg = "";
        String valueSTR;

        // Only fields with a validator are read here. A failing field adds one line to warningMsg
        // and, if warningBgColor is set, has its component painted.
        for( int i=0; i<this.fieldList.size(); i++ ) {

            Validator validator = this.validatorList.get(i);
            if( validator != null ) {
                valueSTR = this.processComponent(this.fieldValueList.get(i), this.componentList.get(i));

                // cleanLabel is called before every validate, as it is at registration, so each
                // run starts from the validator's cleared state.
                validator.cleanLabel();

                if( !validator.validate(valueSTR) ) {
                    // Without a plain message, the field name is appended: message M on field
                    // price gives "M to price." on its own line. With a plain message, the message
                    // is used alone.
                    if( validator.getPlainMessage() == null )
                        this.warningMsg += validator.getMessage() + " to " + this.fieldList.get(i) + ".\n";
                    else this.warningMsg += validator.getMessage() + "\n";
                    validator.provideWarning();
                    this.paintBgComponent(this.componentList.get(i));
                }
            }
        }

        if( this.textAreaWarningMsg != null ) {
            // The text area is cleared on every validation, including successful ones, so earlier
            // warnings do not stay visible.
            this.textAreaWarningMsg.setText("");
        }

        //checks the string
        if( this.warningMsg.equals("") ) {
            // Success means no validator failed. Fields without a validator never add a message.
            return true;
        } else {
            // Warnings are shown in exactly one way. With TEXT_AREA but no area set, nothing is
            // shown, yet false is still returned.
            if( this.warningMsgWay == WarningMessage.CONSOLE ) {
                System.out.println(this.warningMsg);
            } else if( this.warningMsgWay == WarningMessage.POP_UP ) {
                javax.swing.JOptionPane.showMessageDialog(
                    this.getParentComponent(),
                    this.warningMsg,
                    "Warning",
                    javax.swing.JOptionPane.WARNING_MESSAGE,
                    null);
            } else if( ( this.warningMsgWay == WarningMessage.TEXT_AREA ) && ( this.textAreaWarningMsg != null ) ) {
                this.textAreaWarningMsg.setText(this.warningMsg);
            }
            return false;
        }
    }

    /**
     * Sets the component color to the warning color.
     * @param component A java.awt.Component.
     */
    private void paintBgComponent(Component component) {
        // Nothing is painted when no warning color is set or the field has no component. A
        // JDBTextArea is painted on its inner JTextArea, the same place its color is stored and
        // restored.
        if( ( this.warningBgColor != null ) && ( component != null ) ) {
            if( component instanceof JDBTextArea ) {
                ((JDBTextArea)component).getJTextArea().setBackground(this.warningBgColor);
            } else component.setBackground(this.warningBgColor);
        }
    }

    /**
     * Saves the backgruond color.
     */
    private void storeComponentsBgColor() {
        // Adds exactly one entry per field, null where no component is attached, so entry i always
        // belongs to field i.
        for( int i=0; i<this.componentList.size(); i++ ) {
            if( this.componentList.get(i) != null ) {//only when is a component attached

                if( this.componentList.get(i) instanceof JDBTextArea ) {
                    this.componentsBgColor.add(((JDBTextArea)this.componentList.get(i)).getJTextArea().getBackground());
                } else {
                    this.componentsBgColor.add(this.componentList.get(i).getBackground());
                }

            } else this.componentsBgColor.add(null);
        }
    }

    /**
     * Sets the component the original color.
     */
    private void restoreComponentsBgColor() {
        // On the first call nothing has been stored yet, so the list is empty and no color is
        // touched. Entry i is applied to component i; remove drops a removed field's entry, and
        // fields added since the colors were stored have none.
        if( this.componentsBgColor.size() > 0 ) {
            for( int i=0; i<this.componentsBgColor.size(); i++ ) {
                if( this.componentList.get(i) != null ) {//only when is a component attached

                    if( this.componentList.get(i) instanceof JDBTextArea ) {
                        ((JDBTextArea)this.componentList.get(i)).getJTextArea().setBackground(this.componentsBgColor.get(i));
                    } else {
                        this.componentList.get(i).setBackground(this.componentsBgColor.get(i));
                    }
                }
            }
        }
        this.componentsBgColor.clear();
    }

    /**
     * Sets the values to the object type: [?].
     */
    private void setFieldsValues()
            throws ArrayIndexOutOfBoundsException,
                    java.sql.SQLException,
                    java.text.ParseException,
                    java.lang.ClassCastException {

        for( int i=0; i<this.fieldList.size(); i++ ) {
            // Parameter positions are one-based and follow the field order, so field i fills
            // placeholder i+1. This is the same order in which mountFieldsAndValues writes its
            // "name = ?" entries.
            this.setObjectType(i);
        }
    }

    /**
     * Sets the object type to the incoming arguments.
     * @param index Index of the [?].
     */
    private void setObjectType(int index)
            throws  java.sql.SQLException,
                    java.text.ParseException,
                    java.lang.ClassCastException {

        JavaTypes dataType = this.dataTypeList.get(index);
        // The text is obtained the same way as in validateValues, so the text a validator approved
        // is the text converted here. A null result binds SQL NULL, while an empty string falls
        // through to the per-type default below.
        String valueSTR = this.processComponent(this.fieldValueList.get(index), this.componentList.get(index));
        Object value = null;
        Converter converter;
        
        try {
            // Null comes from a field with neither component nor value, from an unlisted component
            // type, or from a JDBList, JDBListComboBox or JDBLookUpComboBox with no rows or no
            // selection. Each of these binds NULL whatever the declared type.
            if( valueSTR == null ) {
                // JDBC Types for setNull() call
                preparedStatement.setNull(index+1, java.sql.Types.NULL);
                return;
            }
            
            //Types.Java
            if( dataType == JavaTypes.STRING ) {
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);

                    value = converter.getValue(valueSTR);
                    // A custom converter on a STRING field must return a String. Without a
                    // converter the text is bound unchanged, including an empty string.
                    preparedStatement.setString(index+1, (String)value);
                    return;
                }
                preparedStatement.setString(index+1, valueSTR);
            } else if( dataType == JavaTypes.INT ) {
                // Empty text stores 0 for INT, BYTE, SHORT and LONG, and 0.0 for FLOAT,
                // BIG_DECIMAL and DOUBLE, never NULL.
                if( valueSTR.equals("") ) {
                    preparedStatement.setInt(index+1, 0);
                    return;
                }
                // Without a converter, the text is parsed with a NumberFormat for
                // internalLanguage, so the grouping and decimal separators follow that language.
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else
                    converter = new IntegerConverter(NumberFormat.getInstance(new Locale(this.internalLanguage)));

                value = converter.getValue(valueSTR);
                // The cast requires the converter to return an Integer. Any other type raises
                // ClassCastException, which is rethrown below with the field name added.
                preparedStatement.setInt(index+1, (Integer)value );
            } else if( dataType == JavaTypes.BYTE ) {
                if( valueSTR.equals("") ) {
                    preparedStatement.setByte(index+1, new Byte("0"));
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else
                    converter = new ByteConverter(NumberFormat.getInstance(new Locale(this.internalLanguage)));

                value = converter.getValue(valueSTR);
                preparedStatement.setByte(index+1, (Byte)value );
            } else if( dataType == JavaTypes.SHORT ) {
                if( valueSTR.equals("") ) {
                    preparedStatement.setShort(index+1, new Short("0"));
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else
                    converter = new ShortConverter(NumberFormat.getInstance(new Locale(this.internalLanguage)));

                value = converter.getValue(valueSTR);
                preparedStatement.setShort(index+1, (Short)value );
            } else if( dataType == JavaTypes.LONG ) {
                if( valueSTR.equals("") ) {
                    preparedStatement.setLong(index+1, new Long("0"));
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else
                    converter = new LongConverter(NumberFormat.getInstance(new Locale(this.internalLanguage)));

                value = converter.getValue(valueSTR);
                preparedStatement.setLong(index+1, (Long)value );
            } else if( dataType == JavaTypes.FLOAT ) {
                if( valueSTR.equals("") ) {
                    preparedStatement.setFloat(index+1, new Float("0.0"));
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else {
                    // The cast relies on NumberFormat.getInstance returning a DecimalFormat for
                    // this locale. applyPattern replaces the locale's pattern with
                    // getDecimalFormat, while the locale's separator symbols stay in effect.
                    DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(new Locale(this.internalLanguage)); 
                    df.applyPattern(this.getDecimalFormat());
                    converter = new FloatConverter(df);
                }

                value = converter.getValue(valueSTR);
                preparedStatement.setFloat(index+1, (Float)value );
            } else if( dataType == JavaTypes.BIG_DECIMAL ) {//NUMBER
                if( valueSTR.equals("") ) {
                    preparedStatement.setBigDecimal(index+1, new BigDecimal("0.0"));
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else {
                    DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(new Locale(this.internalLanguage)); 
                    df.applyPattern(this.getDecimalFormat());
                    converter = new BigDecimalConverter(df);
                }

                value = converter.getValue(valueSTR);
                preparedStatement.setBigDecimal(index+1, (BigDecimal)value );
            } else if( dataType == JavaTypes.DOUBLE ) {
                if( valueSTR.equals("") ) {
                    preparedStatement.setDouble(index+1, new Double("0.0"));
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else {
                    DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(new Locale(this.internalLanguage)); 
                    df.applyPattern(this.getDecimalFormat());
                    converter = new DoubleConverter(df);
                }

                value = converter.getValue(valueSTR);
                preparedStatement.setDouble(index+1, (Double)value );
            } else if( dataType == JavaTypes.BOOLEAN ) {
                // Empty text binds false. Check boxes and radio buttons always yield "true" or
                // "false", so they never reach this branch.
                if( valueSTR.equals("") ) {
                    preparedStatement.setBoolean(index+1, false);
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else
                    converter = new BooleanConverter();

                value = converter.getValue(valueSTR);
                preparedStatement.setBoolean(index+1, (Boolean)value );
            } else if( dataType == JavaTypes.DATE ) {
            	// Empty date, time and timestamp text binds NULL rather than a default value. A
            	// JDBCalendar with no text ends up here.
            	if( valueSTR.equals("") ) {
            	    preparedStatement.setNull(index + 1, java.sql.Types.NULL);
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else {
                    // The default converter parses with getDateFormat, the same pattern
                    // processJDBCalendar formats into, so calendar values convert back
                    // consistently.
                    converter = new SQLDateConverter(new java.text.SimpleDateFormat(this.getDateFormat()));
                }
                
                value = converter.getValue(valueSTR);                
                preparedStatement.setDate(index+1, (java.sql.Date)value );
            } else if( dataType == JavaTypes.TIME ) {
            	if(valueSTR.equals("")) {
                    preparedStatement.setNull(index+1, java.sql.Types.NULL);
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else {
                    converter = new SQLTimeConverter(new java.text.SimpleDateFormat(this.getTimeFormat()));
                }
                
                value = converter.getValue(valueSTR);          
                preparedStatement.setTime(index+1, (java.sql.Time)value );
            } else if( dataType == JavaTypes.TIME_STAMP ) {
            	if(valueSTR.equals("")) {
                    preparedStatement.setNull(index+1, java.sql.Types.NULL);
                    return;
                }
                if( this.converterList.get(index) != null ) {
                    converter = this.converterList.get(index);
                } else {
                    converter = new SQLTimeStampConverter(new java.text.SimpleDateFormat(this.getTimeStampFormat()));
                }
                
                value = converter.getValue(valueSTR);           
                preparedStatement.setTimestamp(index+1, (java.sql.Timestamp)value );
            } else if( dataType == JavaTypes.JAVA_OBJECT ) {
                preparedStatement.setObject(index+1, this.componentList.get(index) == null ? this.fieldValueList.get(index) : valueSTR );
            }
        } catch( java.text.ParseException pe ) {
            // Rewrapped so the message names the field. The error offset is always 0, not the
            // position reported by the original exception.
            throw new java.text.ParseException("Error in: " + this.fieldList.get(index) + "\n" + pe.getMessage(), 0);
        } catch( java.lang.ClassCastException ce ) {
            throw new java.lang.ClassCastException("Error in: " + this.fieldList.get(index) + "\n" + ce.getMessage());
        }
    }

    /**
     * Verify the component type and process the value associated to it.
     * @param value An Object with the data to be entered, used when there is no component.
     * @param component The component attached to the field, or null.
     * @return A String that represents the value of the component.
     */
    private String processComponent(Object value, Component component) {
        // The stored value is used only when no component is attached. Once a component is set,
        // setFieldValue has no effect on what is bound or validated.
        if( component == null ) {
            if( value != null ) return value.toString();
        } else {
            if( component instanceof JTextField ) {
                return this.processJTextField((JTextField)component);
            } else if( !(component instanceof JDBTextArea) && (component instanceof JTextArea) ) {//There is other data source
                // JDBTextArea is excluded here and is read through its inner JTextArea in the next
                // branch.
                return this.processJTextArea((JTextArea)component);
            } else if( component instanceof JDBTextArea ) {
                return this.processJDBTextArea((JDBTextArea)component);
            } else if( component instanceof JDBCalendar ) {
                return this.processJDBCalendar((JDBCalendar)component);
            } else if( component instanceof JDBLookUpComboBox ) {//There is other data source(JDBListComboBox)
                return this.processJDBLookUpComboBox((JDBLookUpComboBox)component);
            } else if( component instanceof JDBListComboBox ) {//should be before the JComboBox since the JDBListComboBox sets the data source
                return this.processJDBListComboBox((JDBListComboBox)component);
            } else if( component instanceof JComboBox ) {//There is other data source
                return this.processJComboBox((JComboBox)component);
            } else if( !(component instanceof JDBList) && (component instanceof JList) ) {//There is other data source
                return this.processJList((JList)component);
            } else if( component instanceof JDBList ) {
                return this.processJDBList((JDBList)component);
            } else if( component instanceof JCheckBox ) {
                return this.processJCheckBox((JCheckBox)component);
            } else if( component instanceof JRadioButton ) {
                return this.processJRadioButton((JRadioButton)component);
            }
        }
        // Reached for a null value without a component and for component types not listed above.
        // The caller then binds NULL.
        return null;
    }

    /**
     * Gets a text string from TextField.
     * @param jTextField A javax.swing.JTextField
     * @return A String that represents the text entered in the textbox.
     */
    private String processJTextField(JTextField jTextField) {
        return jTextField.getText();
    }

    /**
     * Gets a text string from JTextArea.
     * @return A String that represents the text entered in the JTextArea.
     */
    private String processJTextArea(JTextArea jTextArea) {
        return jTextArea.getText();
    }

    /**
     * Gets a text string from JDBTextArea.
     * @return A String that represents the text entered in the JDBTextArea.
     */
    private String processJDBTextArea(JDBTextArea jDBTextArea) {
        return jDBTextArea.getJTextArea().getText();
    }

    /**
     * Gets a date from JDBCalendar.
     * @return A String that represents the date entered in the JDBCalendar.
     */
    private String processJDBCalendar(JDBCalendar jDBCalendar) {
        String text = jDBCalendar.getText();
        // An empty calendar gives "", so DATE fields bind NULL and validators see empty text.
        if ( !text.equals("") ) {
            String dateAsString = jDBCalendar.getDateAsString();
            // The calendar supplies the date as yyyy-MM-dd, and it is rewritten into
            // getDateFormat. For example, with "dd/MM/yyyy" the day, month and year are reordered
            // and joined by slashes.
            return lib.jdb.util.calendar.CalendarUtil.formatStrDate(dateAsString, "yyyy-MM-dd", this.getDateFormat());
        }
        return "";
    }

    /**
     * Gets the key value of the item selected in JDBLookUpComboBox.
     * @return A String that represents the key value of the item selected.
     */
    private String processJDBLookUpComboBox(JDBLookUpComboBox jDBLookUpComboBox) {
        // No rows or no selection gives null, which binds NULL. JComboBox and JList instead give
        // "", which gets the type's default.
        if( ( jDBLookUpComboBox.getJDBListQuery() != null ) && ( (jDBLookUpComboBox.getJDBListQuery().getQueryQuantity() > 0) ) ) {
            if( !jDBLookUpComboBox.isSelectionEmpty() ) {
                return jDBLookUpComboBox.getKeyListValue();
            }
        }
        return null;
    }

    /**
     * Gets a item from JComboBox.
     * @return A String that represents an item selected.
     */
    private String processJComboBox(JComboBox jComboBox) {
        // No selection gives "", which numeric fields turn into 0 and date fields into NULL.
        if( ( jComboBox.getItemCount() > 0 ) && ( jComboBox.getSelectedIndex() != -1 ) ) {
            return jComboBox.getSelectedItem().toString();
        }
        return "";
    }

    /**
     * Gets a item from JList.
     * @return A String that represents an item selected.
     */
    private String processJList(JList jList) {
        if( !jList.isSelectionEmpty() ) {
            java.util.List itens = jList.getSelectedValuesList();
            // Only the first selected item is used, even when several are selected.
            return itens.get(0).toString();
        }
        return "";
    }

    /**
     * Gets a item from JDBList.
     * @return A String that represents an item selected.
     */
    private String processJDBList(JDBList jDBList) {
        if( ( jDBList.getJDBListQuery() != null ) && ( (jDBList.getJDBListQuery().getQueryQuantity() > 0) ) ) {
            if( !jDBList.isSelectionEmpty() ) {
                java.util.ArrayList keysValues = jDBList.getSelectedKeysValues();
                // Only the first selected key is used. Selecting several rows updates with the
                // first one.
                return keysValues.get(0).toString();
            }
        }
        return null;
    }

    /**
     * Gets a state from JCheckBox.
     * @return A boolean type object.
     */
    private String processJCheckBox(JCheckBox jCheckBox) {
        boolean checked = jCheckBox.isSelected();
        // Yields "true" or "false", which the default BooleanConverter reads. On a STRING field
        // the same words are stored as text.
        return Boolean.toString(checked);
    }

    /**
     * Gets a state from JRadioButton.
     * @return A boolean type object.
     */
    private String processJRadioButton(JRadioButton jRadioButton) {
        boolean checked = jRadioButton.isSelected();
        return Boolean.toString(checked);
    }

    /**
     * Gets a value from JDBListComboBox.
     * @return A String that represents a value selected.
     */
    private String processJDBListComboBox(JDBListComboBox jDBListComboBox) {
        if( ( jDBListComboBox.getJDBListQuery() != null ) && ( (jDBListComboBox.getJDBListQuery().getQueryQuantity() > 0) ) ) {
            if( !jDBListComboBox.isSelectionEmpty() ) {
                return jDBListComboBox.getKeyListValue();
            }
        }
        return null;
    }

    /**
     * Sets the internal language to work.
     */
    private void setInternalLanguage() {
        // The string "null", in any letter case, is treated like null or empty and means the
        // system language. The constructor starts with this value.
        if( ( this.language == null ) || ( this.language.equals("") ) || ( this.language.equalsIgnoreCase("null") ) ) {
            this.internalLanguage = this.getSystemLocale();
        } else this.internalLanguage = this.language;
    }

    private String getSystemLocale(){
        String locale;
        try {
            locale = System.getProperty("user.language");
        } catch(java.lang.SecurityException s){
            locale = "en";
        } catch(java.lang.IllegalArgumentException ia){
            locale = "en";
        } catch(NullPointerException npe){
            locale = "en";
        }

        // Falls back to "en" when the property cannot be read or is not set, so new Locale(...) in
        // setObjectType always receives a value.
        if( locale == null ) locale = "en";
        return locale;
    }

    //Events
    public synchronized void addUpdateEventListener(UpdateEventListener listener) {
        // Duplicates are kept, so a listener added twice is called twice, and
        // removeUpdateEventListener removes one occurrence at a time.
        updateEventListeners.addElement(listener);
    }

    public synchronized void removeUpdateEventListener(UpdateEventListener listener) {
        updateEventListeners.removeElement(listener);
    }

    /**
     * Fired before validation, so listeners receive beforeUpdate even when validation then rejects
     * the values and no afterUpdate follows. An exception from a listener is caught by the generic
     * handler in execUpdate and aborts the update.
     */
    protected void fireBeforeUpdateEvent() {
        UpdateEventObject thisEvent = new UpdateEventObject(this);

        Vector thisList;
        synchronized(this) {
            // The listeners are copied under the lock and called outside it. A listener may add or
            // remove listeners without changing the current dispatch and without holding this
            // object's monitor.
            thisList = (Vector)updateEventListeners.clone();
        }

        for( int i=0; i<thisList.size(); i++ ) {
            UpdateEventListener listener = (UpdateEventListener)thisList.elementAt(i);
            listener.beforeUpdate(thisEvent);
        }
    }

    /**
     * Called only after executeUpdate has returned. An exception from a listener is caught by the
     * generic handler in execUpdate, which returns false and sets affectedRows to 0 although the
     * statement has already run.
     */
    protected void fireAfterUpdateEvent() {
        UpdateEventObject thisEvent = new UpdateEventObject(this);

        Vector thisList;

        synchronized(this) {
            thisList = (Vector)updateEventListeners.clone();
        }

        for( int i=0; i<thisList.size(); i++ ) {
            UpdateEventListener listener = (UpdateEventListener)thisList.elementAt(i);
            listener.afterUpdate(thisEvent);
        }
    }
}

package co.calbevo.jdbe;

import co.calbevo.jdbe.event.ReadEventListener;
import co.calbevo.jdbe.event.ReadEventObject;
import co.calbevo.jdbe.exception.JDBEException;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

/**
 * <p><b>JDBERead Component.</b></p>
 * <p>This class is designed to take JavaTypes in Collections from a ResultSet.</p>
 *
 *
 */
public class JDBERead extends JDBE implements Serializable {

    /**
     * Holds the raw connection of whichever JDBConnection prepared the last statement, either the
     * exclusive clone or the shared one.
     */
    private java.sql.Connection connection = null;
    /**
     * The {@code preparedStatement} object is a representation of a parameterized 
     * SQL instruction prepared at the DBMS (DataBase Managent System).<br>
     */
    private PreparedStatement preparedStatement = null;
    /**
     * The {@code resultSet} object is a representation of the result dataset of a SELECT SQL instruction.<br>
     */
    private ResultSet resultSet = null;
    /**
     * The {@code internalLanguage} String represents the ISO Language Code.<br>
     * Example: ISO Language Code: "pt"(Portuguese), "en"(English), etc.<br>
     */
    private String internalLanguage = "null";
    /**
     * fieldList, fieldVariableList, componentList, dataTypeList and converterList are parallel
     * lists: entry i in each describes the same field, and every add and remove touches all five
     * together. Entry i is also read from result set column i + 1, because mountFields builds the
     * select list in this same order.
     */
    private final ArrayList<String> fieldList = new ArrayList<String>();
    private final ArrayList<Object> fieldVariableList = new ArrayList<Object>();
    private final ArrayList<Component> componentList = new ArrayList<Component>();
    private final ArrayList<JavaTypes> dataTypeList = new ArrayList<JavaTypes>();
    private final ArrayList<Converter> converterList = new ArrayList<Converter>();
    private String language = "null";
    /**
     * The {$fields} and {$table} placeholders are filled from the "fields" and "table" parameters
     * set in setCrudSQLParameters. SQL passed to setSQL needs the same placeholders to get them
     * filled.
     */
    private String SQL = "SELECT {$fields} FROM {$table}";

    /**
     * The {@code resultSetType} enum represents the {@code ResultSet Types}.
     */
    public static enum resultSetType {

        TYPE_FORWARD_ONLY,
        TYPE_SCROLL_INSENSITIVE,
        TYPE_SCROLL_SENSITIVE
    };
    /**
     * A scrollable default, which the cursor moves in this class use.
     */
    private resultSetType resultType = resultSetType.TYPE_SCROLL_INSENSITIVE;
    public static final String FIRST = "first";
    public static final String PREVIOUS = "previous";
    public static final String NEXT = "next";
    public static final String LAST = "last";
    private Vector<ReadEventListener> readEventListeners = new Vector<ReadEventListener>();

    /**
     * Adds a {@code java.lang.Object} field of an attached component
     * (TextField, TextArea, etc) to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The {@code Converter} for the
     * {@code JavaType}
     */
    public void addField(String fieldName, JavaTypes javaType, Converter converter) {
        // Duplicates are not checked. javaType and converter may be null; a null type makes the
        // field read nothing, and a null converter selects the default for the type.
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(null);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached component
     * (TextField, TextArea, etc) to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addField(String fieldName, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        // The name is validated again by the overload it delegates to; the check here only fails
        // earlier.
        addField(fieldName, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached component
     * (TextField, TextArea, etc) to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     */
    public void addField(JDBEField jDBEField) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        // The JDBEField's name goes through the same empty-name check in the delegate.
        addField(jDBEField.getFieldName(), jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JTextField}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code DataBase Table}.
     * @param jTextField The attached {@code JTextField} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter The custom {@code Converter} for the {@code JavaType}
     */
    public void addJTextField(String fieldName, JTextField jTextField, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jTextField);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JTextField}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code DataBase Table}.
     * @param jTextField The attached {@code JTextField} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJTextField(String fieldName, JTextField jTextField, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJTextField(fieldName, jTextField, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JTextField}
     * to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jTextField The attached {@code JTextField} component.
     */
    public void addJTextField(JDBEField jDBEField, JTextField jTextField) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJTextField(jDBEField.getFieldName(), jTextField, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JTextArea} to
     * a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code DataBase Table}.
     * @param jTextArea The attached {@code JTextArea} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJTextArea(String fieldName, JTextArea jTextArea, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jTextArea);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JTextArea} to
     * a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code DataBase Table}.
     * @param jTextArea The attached {@code JTextArea} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJTextArea(String fieldName, JTextArea jTextArea, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJTextArea(fieldName, jTextArea, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JTextArea} to
     * a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jTextArea The attached {@code JTextArea} component.
     */
    public void addJTextArea(JDBEField jDBEField, JTextArea jTextArea) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJTextArea(jDBEField.getFieldName(), jTextArea, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBTextArea}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code DataBase Table}.
     * @param jDBTextArea The attached {@code JDBTextArea} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJDBTextArea(String fieldName, JDBTextArea jDBTextArea, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jDBTextArea);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBTextArea}
     * to a {@code View}.<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code DataBase Table}.
     * @param jDBTextArea The attached {@code JDBTextArea} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJDBTextArea(String fieldName, JDBTextArea jDBTextArea, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJDBTextArea(fieldName, jDBTextArea, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBTextArea}
     * to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jDBTextArea The attached {@code JDBTextArea} component.
     */
    public void addJDBTextArea(JDBEField jDBEField, JDBTextArea jDBTextArea) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJDBTextArea(jDBEField.getFieldName(), jDBTextArea, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBCalendar}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBCalendar The attached {@code JDBCalendar} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJDBCalendar(String fieldName, JDBCalendar jDBCalendar, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jDBCalendar);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBCalendar}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBCalendar The attached {@code JDBCalendar} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJDBCalendar(String fieldName, JDBCalendar jDBCalendar, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJDBCalendar(fieldName, jDBCalendar, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBCalendar}
     * to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jDBCalendar The attached {@code JDBCalendar} component.
     */
    public void addJDBCalendar(JDBEField jDBEField, JDBCalendar jDBCalendar) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJDBCalendar(jDBEField.getFieldName(), jDBCalendar, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JComboBox} to
     * a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jComboBox The attached {@code JComboBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter The custom {@code Converter} for the {@code JavaType}
     */
    public void addJComboBox(String fieldName, JComboBox jComboBox, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jComboBox);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JComboBox} to
     * a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jComboBox The attached {@code JComboBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJComboBox(String fieldName, JComboBox jComboBox, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJComboBox(fieldName, jComboBox, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JComboBox} to
     * a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jComboBox The attached {@code JComboBox} component.
     */
    public void addJComboBox(JDBEField jDBEField, JComboBox jComboBox) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJComboBox(jDBEField.getFieldName(), jComboBox, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JCheckBox} to
     * a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jCheckBox The attached {@code JCheckBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJCheckBox(String fieldName, JCheckBox jCheckBox, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jCheckBox);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JCheckBox} to
     * a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jCheckBox The attached {@code JCheckBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJCheckBox(String fieldName, JCheckBox jCheckBox, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJCheckBox(fieldName, jCheckBox, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JCheckBox} to
     * a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jCheckBox The attached {@code JCheckBox} component.
     */
    public void addJCheckBox(JDBEField jDBEField, JCheckBox jCheckBox) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJCheckBox(jDBEField.getFieldName(), jCheckBox, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JRadioButton}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jRadioButton The attached {@code JRadioButton} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJRadioButton(String fieldName, JRadioButton jRadioButton, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jRadioButton);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JRadioButton}
     * to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jRadioButton The attached {@code JRadioButton} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJRadioButton(String fieldName, JRadioButton jRadioButton, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJRadioButton(fieldName, jRadioButton, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JRadioButton}
     * to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jRadioButton The attached {@code JRadioButton} component.
     */
    public void addJRadioButton(JDBEField jDBEField, JRadioButton jRadioButton) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJRadioButton(jDBEField.getFieldName(), jRadioButton, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached
     * {@code JDBListComboBox} to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBListComboBox The attached {@code JDBListComboBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJDBListComboBox(String fieldName, JDBListComboBox jDBListComboBox, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jDBListComboBox);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached
     * {@code JDBListComboBox} to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBListComboBox The attached {@code JDBListComboBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJDBListComboBox(String fieldName, JDBListComboBox jDBListComboBox, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJDBListComboBox(fieldName, jDBListComboBox, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached
     * {@code JDBListComboBox} to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jDBListComboBox The attached {@code JDBListComboBox} component.
     */
    public void addJDBListComboBox(JDBEField jDBEField, JDBListComboBox jDBListComboBox) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJDBListComboBox(jDBEField.getFieldName(), jDBListComboBox, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached
     * {@code JDBLookUpComboBox} to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBLookUpComboBox The attached {@code JDBLookUpComboBox}
     * component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter javaTypeConverter The custom {@code Converter} for the
     * {@code JavaType}
     */
    public void addJDBLookUpComboBox(String fieldName, JDBLookUpComboBox jDBLookUpComboBox, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jDBLookUpComboBox);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached
     * {@code JDBLookUpComboBox} to a {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBLookUpComboBox The attached {@code JDBLookUpComboBox} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJDBLookUpComboBox(String fieldName, JDBLookUpComboBox jDBLookUpComboBox, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJDBLookUpComboBox(fieldName, jDBLookUpComboBox, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached
     * {@code JDBLookUpComboBox} to a {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jDBLookUpComboBox The attached {@code JDBLookUpComboBox} component.
     */
    public void addJDBLookUpComboBox(JDBEField jDBEField, JDBLookUpComboBox jDBLookUpComboBox) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJDBLookUpComboBox(jDBEField.getFieldName(), jDBLookUpComboBox, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JList} to a
     * {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jList The attached {@code JList} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter The custom {@code Converter} for the {@code JavaType}
     */
    public void addJList(String fieldName, JList jList, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jList);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JList} to a
     * {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jList The attached {@code JList} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJList(String fieldName, JList jList, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJList(fieldName, jList, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JList} to a
     * {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jList The attached {@code JList} component.
     */
    public void addJList(JDBEField jDBEField, JList jList) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJList(jDBEField.getFieldName(), jList, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBList} to a
     * {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBList The attached {@code JDBList} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     * @param converter The custom {@code Converter} for the {@code JavaType}
     */
    public void addJDBList(String fieldName, JDBList jDBList, JavaTypes javaType, Converter converter) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        fieldList.add(fieldName);
        fieldVariableList.add(null);
        componentList.add(jDBList);
        dataTypeList.add(javaType);
        converterList.add(converter);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBList} to a
     * {@code View} (Layer).<br>
     *
     * @param fieldName The {@code String} name (field name) of the
     * {@code Table}.
     * @param jDBList The attached {@code JDBList} component.
     * @param javaType The {@code JavaTypes} referenced by this field.
     */
    public void addJDBList(String fieldName, JDBList jDBList, JavaTypes javaType) {
        if (fieldName == null || fieldName.equals("")) {
            throw new IllegalArgumentException("Invalid \"fieldName\" property.");
        }
        addJDBList(fieldName, jDBList, javaType, null);
    }

    /**
     * Adds a {@code java.lang.Object} field of an attached {@code JDBList} to a
     * {@code View} (Layer).<br>
     *
     * @param jDBEField The {@code JDBEField} this comprises a field name (field
     * name) of the Table and a {@code JavaTypes}.
     * @param jDBList The attached {@code JDBList} component.
     */
    public void addJDBList(JDBEField jDBEField, JDBList jDBList) {
        if (jDBEField == null) {
            throw new IllegalArgumentException("\"jDBEField\" can not be null.");
        }
        addJDBList(jDBEField.getFieldName(), jDBList, jDBEField.getFieldType(), jDBEField.getFieldConverter());
    }

    /**
     * Removes a field from the {@code JDBERead} Class.
     *
     * @param fielName The field name (Name of database table column) to be
     * removed from the {@code JDBERead} Class.
     */
    public void remove(String fielName) {
        // Only the first entry with this name is removed, since addField accepts duplicates.
        // Removing shifts the later entries down, so the mapping of list index to column only
        // matches again after the next execRead. A name that is not present does nothing.
        int index = fieldList.indexOf(fielName);
        if (index != -1) {
            fieldList.remove(index);
            fieldVariableList.remove(index);
            componentList.remove(index);
            dataTypeList.remove(index);
            converterList.remove(index);
        }
    }

    /**
     * Gets the value of a field assigned to the {@code JDBERead}.
     *
     * @param fieldName The field name (Name of database table column).
     */
    public Object getFieldValue(String fieldName) {
        // Returns null both for an unknown field and for a field whose column held SQL NULL. Uses
        // the first entry if the name was added more than once.
        int index = fieldList.indexOf(fieldName);
        if (index != -1) {
            return fieldVariableList.get(index);
        } else {
            return null;
        }
    }

    /**
     * The {@code getResultSet} method of the {@code JDBERead} Class gets a
     * {@code ResultSet} object.<br>
     *
     * @return The {@code ResultSet} result.
     */
    public ResultSet getResultSet() {
        // Moving this result set directly does not refresh the stored field values or the
        // components; only first, last, next and previous do that.
        return resultSet;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        // Takes effect on the next execRead, when the internal language is worked out again.
        this.language = language;
    }

    //- SQL ----
    /**
     * Returns the preparedStatement object.<br>.
     *
     * @return The {@code PreparedStatement} object.<br>.
     */
    public PreparedStatement getPreparedStatement() {
        return preparedStatement;
    }

    /**
     * Sets the {@code SQL} property content.<br>
     *
     * @param SQL The {@code SQL} content.
     */
    public void setSQL(String SQL) {
        this.SQL = SQL;
    }

    /**
     * Gets the {@code SQL} value as a {@code String} type.<br>.
     * <b>The predefined parameters are already change for values in the
     * return.</b>
     *
     * @return The {@code SQL} instruction as a {@code String} type.<br>.
     */
    public String getSQL() {
        String SQLWithOutENTERCharacter;

        if ((SQL != null) && (!SQL.equals(""))) {
            // Newlines become spaces before parameter substitution. A null or empty SQL is
            // returned as it is, without substitution.
            SQLWithOutENTERCharacter = SQL.replace('\n', ' ');

            SQLWithOutENTERCharacter = parameters.shiftParametersForValues(SQLWithOutENTERCharacter);
            return SQLWithOutENTERCharacter;
        }
        return SQL;
    }

    /**
     * Gets the {@code SQL} property without replace user defined parameters for
     * content.<br>.
     *
     * @return The {@code SQL} instruction as a {@code String} type.
     */
    public String getPlainSQL() {
        return SQL;
    }

    /**
     * The {@code getResultType} method of the {@code JDBERead} Class gets a
     * {@code ResultType}.<br>
     *
     * @return The {@code ResultSet} result Type.
     */
    public resultSetType getResultType() {
        return resultType;
    }

    /**
     * The {@code setResultType} method of the {@code JDBERead} Class Set the
     * {@code ResultType} to be obtained through a SQL instruction.<br>
     * Possible types: {@code TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE, TYPE_SCROLL_SENSITIVE}<br>
     *
     * @param resultType The {@code ResultType} resultSetType.TYPE_FORWARD_ONLY,
     * resultSetType.TYPE_SCROLL_INSENSITIVE, resultSetType.TYPE_SCROLL_SENSITIVE
     *
     * @see JDBERead.resultSetType
     */
    public void setResultType(resultSetType resultType) {
        // Applies to statements prepared after this call; an open result set keeps its type.
        this.resultType = resultType;
    }

    /**
     * The {@code first} method of the {@code JDBERead} Class moves to the FIRST
     * position of the {@code ResultSet} (first record of the result).<br>
     *
     * @return A integer that represents the current record position of the
     * {@code ResultSet}.<br> Returns -1 if the move propels the
     * {@code ResultSet} to an invalid position.
     */
    public int first() {
        if (resultSet != null) {
            try {
                // If the cursor is already on the first row, nothing moves and the fields are not
                // reloaded. -1 here means "no move", not an error.
                if (resultSet.isFirst()) {
                    return -1;
                }
                if (!resultSet.first()) {
                    return -1;
                }
                this.getFieldsValues();
                // The first row is always row 1, so this returns 1 without asking the result set.
                return 1;
            } catch (ParseException e) {
                error = e.getMessage();
                if (this.isShowMessageOnError()) {
                    String idiomMessage;
                    idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                    Parameter parameter = new Parameter();
                    parameter.addParameter("NL1", "\n");
                    parameter.addParameter("NL2", "\n");
                    parameter.addParameter("p1", error);
                    idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                    String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
                }
                // Conversion failures are reported to listeners under the action name "execute"
                // with code 0. SQL failures below use the method name and the driver's error code,
                // and are printed instead of shown in a dialog.
                fireErrorEvent(EXECUTE, error, 0);
                return -1;
            } catch (SQLException e) {
                error = e.getMessage();
                errorCode = e.getErrorCode();
                System.out.println(error);
                fireErrorEvent(FIRST, error, e.getErrorCode());
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * The {@code last} method of the {@code JDBERead} Class moves to the LAST
     * position of the {@code ResultSet} (last record of the result).<br>
     *
     * @return A integer that represents the current record position of the
     * {@code ResultSet}.<br> Returns -1 if the move propels the
     * {@code ResultSet} to an invalid position.
     */
    public int last() {
        if (resultSet != null) {
            try {
                if (resultSet.isLast()) {
                    return -1;
                }
                if (!resultSet.last()) {
                    return -1;
                }
                this.getFieldsValues();
                // Returns the row number of the last row, which is also the row count.
                return resultSet.getRow();
            } catch (ParseException e) {
                error = e.getMessage();
                if (this.isShowMessageOnError()) {
                    String idiomMessage;
                    idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                    Parameter parameter = new Parameter();
                    parameter.addParameter("NL1", "\n");
                    parameter.addParameter("NL2", "\n");
                    parameter.addParameter("p1", error);
                    idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                    String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
                }
                fireErrorEvent(EXECUTE, error, 0);
                return -1;
            } catch (SQLException e) {
                error = e.getMessage();
                errorCode = e.getErrorCode();
                System.out.println(error);
                fireErrorEvent(LAST, error, e.getErrorCode());
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * The {@code next} method of the {@code JDBERead} Class moves to the NEXT
     * position of the {@code ResultSet} (next record of the result).<br>
     *
     * @return A integer that represents the new current record position of the
     * {@code ResultSet}.<br> Returns -1 if the move propels the
     * {@code ResultSet} to an invalid position.
     */
    public int next() {
        if (resultSet != null) {
            try {
                // Stops at the last row, so the cursor never moves after the end. Reaching the end
                // returns -1 and leaves the fields as they are.
                if (resultSet.isLast()) {
                    return -1;
                }
                if (!resultSet.next()) {
                    return -1;
                }
                // The row number is taken before the fields are filled, so it reflects the move
                // even if filling changes nothing.
                int newRow = resultSet.getRow();
                this.getFieldsValues();
                return newRow;
            } catch (ParseException e) {
                error = e.getMessage();
                if (this.isShowMessageOnError()) {
                    String idiomMessage;
                    idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                    Parameter parameter = new Parameter();
                    parameter.addParameter("NL1", "\n");
                    parameter.addParameter("NL2", "\n");
                    parameter.addParameter("p1", error);
                    idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                    String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
                }
                fireErrorEvent(EXECUTE, error, 0);
                return -1;
            } catch (SQLException e) {
                error = e.getMessage();
                errorCode = e.getErrorCode();
                System.out.println(error);
                fireErrorEvent(NEXT, error, e.getErrorCode());
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * The {@code previous} method of the {@code JDBERead} Class moves to the
     * PREVIOUS position of the {@code ResultSet} (previous record of the
     * result).<br>
     *
     * @return A integer that represents the new current record position of the
     * {@code ResultSet}.<br> Returns -1 if the move propels the
     * {@code ResultSet} to an invalid position.
     */
    public int previous() {
        if (resultSet != null) {
            try {
                // Stops at the first row, so the cursor never moves before the start.
                if (resultSet.isFirst()) {
                    return -1;
                }
                if (!resultSet.previous()) {
                    return -1;
                }
                int newRow = resultSet.getRow();
                this.getFieldsValues();
                return newRow;
            } catch (ParseException e) {
                error = e.getMessage();
                if (this.isShowMessageOnError()) {
                    String idiomMessage;
                    idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                    Parameter parameter = new Parameter();
                    parameter.addParameter("NL1", "\n");
                    parameter.addParameter("NL2", "\n");
                    parameter.addParameter("p1", error);
                    idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                    String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
                }
                fireErrorEvent(EXECUTE, error, 0);
                return -1;
            } catch (SQLException e) {
                error = e.getMessage();
                errorCode = e.getErrorCode();
                System.out.println(error);
                fireErrorEvent(PREVIOUS, error, e.getErrorCode());
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Send the {@code SQL} command to the {@code DataBase}.
     *
     * @return {@code boolean} Returns {@code true} if the connection is
     * successful or {@code false} otherwise.
     */
    public boolean execRead() {
        // Define the internal language of the component.
        this.setInternalLanguage();
        try {
            // The null-connection case is raised as JDBEException here, before any other work.
            // That is why only the JDBEException handler below has to cope with a missing
            // connection when building its message.
            if (this.getJDBConnection() == null) {
                throw new JDBEException("JDBConnection can not be null.");
            }
            // The literal string "null" is treated the same as a missing table name.
            if (this.getTable() == null || this.getTable().equals("") || this.getTable().equalsIgnoreCase("null")) {
                throw new JDBEException("The property \"table\" can not be null.");
            }

            // Exclusive JDBConnection
            if (isExclusiveConnection() & this.getJDBConnectionExclusive() == null) {
                // The exclusive connection is cloned and connected only once, on the first read
                // that finds it null. Later reads reuse it. Both operands of the non-short-circuit
                // & are always evaluated.
                jDBConnectionExclusive = this.getJDBConnection().clone();
                jDBConnectionExclusive.connectDB();
            }

            // Listeners run before the parameters and the SQL are built, so changes they make to
            // the table, the fields or the SQL text take effect in this read.
            fireBeforeReadEvent();
            if (isUseSQLFile()) {
                // Both branches refresh the "table" and "fields" parameters before the SQL text is
                // resolved.
                setCrudSQLParameters();
                this.prepareStatment(this.getSQLFromFile());
            } else {
                setCrudSQLParameters();
                this.prepareStatment(this.getSQL());
            }

            // Replaces the result set that the navigation methods and getResultSet work on.
            resultSet = preparedStatement.executeQuery();

            // The fields are filled from the first row. With no rows they are left as they are and
            // the read still succeeds.
            if (resultSet.first()) {
                this.getFieldsValues();
            }
            // This fires afterRead on the listeners, despite the method name.
            fireAfterUpdateEvent();

            return true;
        } catch (NumberFormatException e) {
            error = e.getMessage();
            if (this.isShowMessageOnError()) {
                String idiomMessage;
                // The message template "mt1" gets two newline parameters and the error text as
                // "p1". "mt2" is the dialog caption. Every error dialog in this class uses the
                // same pattern.
                idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", error);
                idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            fireErrorEvent(EXECUTE, error, 0);
            return false;
        } catch (ParseException e) {
            error = e.getMessage();
            if (this.isShowMessageOnError()) {
                String idiomMessage;
                idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", error);
                idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            fireErrorEvent(EXECUTE, error, 0);
            return false;
        } catch (SQLException e) {
            error = e.getMessage();
            errorCode = e.getErrorCode();
            if (this.isShowMessageOnError()) {
                String idiomMessage;
                idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", error);
                idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            fireErrorEvent(EXECUTE, error, e.getErrorCode());
            return false;

        } catch (JDBEException e) {
            error = e.getMessage();
            if (this.isShowMessageOnError()) {
                // Without a connection there is no idiom parser for the localized text, so the raw
                // message is shown with a plain "Error" caption.
                if (this.getJDBConnection() != null) {
                    String idiomMessage;
                    idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                    Parameter parameter = new Parameter();
                    parameter.addParameter("NL1", "\n");
                    parameter.addParameter("NL2", "\n");
                    parameter.addParameter("p1", error);
                    idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                    String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), error, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                }
            }
            fireErrorEvent(EXECUTE, error, 0);
            return false;

        } catch (ClassCastException e) {
            error = e.getMessage();
            if (this.isShowMessageOnError()) {
                String idiomMessage;
                idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", error);
                idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            fireErrorEvent(EXECUTE, error, 0);
            return false;
        } catch (Exception e) {
            error = e.getMessage();
            if (this.isShowMessageOnError()) {
                String idiomMessage;
                idiomMessage = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt1");
                Parameter parameter = new Parameter();
                parameter.addParameter("NL1", "\n");
                parameter.addParameter("NL2", "\n");
                parameter.addParameter("p1", error);
                idiomMessage = parameter.shiftParametersForValues(idiomMessage);
                String msgCaption = this.getJDBConnection().getXMLIdiomParser().getText("jdberead", "mt2");
                Toolkit.getDefaultToolkit().beep();
                javax.swing.JOptionPane.showMessageDialog(this.getParentComponent(), idiomMessage, msgCaption, javax.swing.JOptionPane.ERROR_MESSAGE);
            }
            fireErrorEvent(EXECUTE, error, 0);
            return false;
        } //end catch
    }

    /**
     * Uses the exclusive clone when exclusive mode is on, otherwise the shared connection. Any
     * failure comes out as JDBEException. The statement is always read-only with the chosen scroll
     * type.
     */
    private void prepareStatment(String SQL) throws JDBEException {
        fireBeforePrepareStatementEvent();

        // Accesses the established connection at the DataBase.
        JDBConnection jDBCon;
        if (isExclusiveConnection()) {
            jDBCon = jDBConnectionExclusive;
        } else {
            jDBCon = this.getJDBConnection();
        }

        if (jDBCon == null) {
            throw new JDBEException("JDBEException\nJDBConnection can not be null.");
        }
        connection = jDBCon.getConnection();

        try {

            if (connection == null) {
                throw new JDBEException("JDBEException: JDBConnection is not connected at the database.");
            }

            // java.sql.ResultSet type constants.
            int rsType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            // A null resultType keeps the TYPE_SCROLL_INSENSITIVE default. Every fill of the fields
            // starts with first(), and the navigation methods also use previous(), last(),
            // isFirst() and isLast(). JDBC allows most of these only on scrollable types.
            if (resultType == resultSetType.TYPE_FORWARD_ONLY) {
                rsType = ResultSet.TYPE_FORWARD_ONLY;
            } else if (resultType == resultSetType.TYPE_SCROLL_INSENSITIVE) {
                rsType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            } else if (resultType == resultSetType.TYPE_SCROLL_SENSITIVE) {
                rsType = ResultSet.TYPE_SCROLL_SENSITIVE;
            }

            // The previous statement is closed first, and its result set with it.
            if (preparedStatement != null) {
                preparedStatement.close();
            }
            // Read-only concurrency.
            preparedStatement = connection.prepareStatement(SQL, rsType, ResultSet.CONCUR_READ_ONLY);

            fireAfterPrepareStatementEvent();

        } catch (SQLException e) {
            // The wrapped message starts with the exception's class, for example "class
            // java.sql.SQLException" followed by a newline and the driver's message.
            throw new JDBEException(e.getClass() + "\n" + e.getMessage());
        } catch (NullPointerException e) {
            throw new JDBEException(e.getClass() + "\n" + e.getMessage());
        } catch (Exception e) {
            throw new JDBEException(e.getClass() + "\n" + e.getMessage());
        }
    }

    private void setCrudSQLParameters() {
        // Removed before being re-added, so repeated reads replace the previous table and field
        // values instead of accumulating them.
        parameters.removeParameterIfExist("table");
        parameters.removeParameterIfExist("fields");

        parameters.addParameter("table", this.getTable());
        parameters.addParameter("fields", mountFields());
    }

    private String mountFields() {
        // With no fields, the "fields" parameter is set to null rather than an empty string.
        if (fieldList.isEmpty()) {
            return null;
        } else {
            StringBuilder fields = new StringBuilder(" ");
            for (int i = 0; i < fieldList.size(); i++) {
                fields.append(fieldList.get(i)).append(", ");
            }
            // Drops the trailing ", " and pads with spaces. Fields "id" and "name" give " id, name
            // ", which fits between SELECT and FROM without touching either keyword.
            return fields.substring(0, fields.length() - 2) + " ";
        }
    }

    /**
     * Fills every configured field from the current row, in list order. The first conversion
     * failure stops the loop, so earlier fields hold the new row while later ones keep the old
     * one.
     */
    private void getFieldsValues() throws ArrayIndexOutOfBoundsException, SQLException, ParseException, ClassCastException {
        for (int i = 0; i < fieldList.size(); i++) {
            getObjectType(i);
        }
    }
    // Método genérico para leitura de diferentes objetos.

    private void getObjectType(int i) throws SQLException, ParseException, ClassCastException {

        // A null type, or a type matched by none of the branches below, reads nothing. The stored
        // value and the component then keep whatever the previous row left in them.
        JavaTypes dataType = dataTypeList.get(i);
        
        try {
            if (dataType == JavaTypes.STRING) {
                // JDBC columns are 1-based, so list index i reads column i + 1. This only matches
                // when the query selects exactly the configured fields in list order, as the
                // default {$fields} expansion does.
                Object value = resultSet.getString(i + 1);

                if (value != null) {
                    String text;
                    // A custom converter receives the raw String from the column. Without one, the
                    // text shown is the column value itself.
                    if (converterList.get(i) != null) {
                        Converter converter = converterList.get(i);
                        text = converter.getText(value);
                    } else {
                        text = value.toString();
                    }
                    processComponent(text, value, i, componentList.get(i));
                } else {
                    processComponent(null, null, i, componentList.get(i));
                }
                return;
            }

            if (dataType == JavaTypes.INT) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    // A new default converter is built for every field on every row read. A
                    // converter passed to addField is reused instead.
                    converter = new IntegerConverter(NumberFormat.getInstance(new Locale(internalLanguage)));
                }

                // getInt, getByte, getShort, getLong, getFloat, getDouble and getBoolean return 0
                // or false for SQL NULL. So these types never take a null branch, and a NULL
                // column shows as a formatted zero or an unchecked box.
                Object value = resultSet.getInt(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.BYTE) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    converter = new ByteConverter(NumberFormat.getInstance(new Locale(internalLanguage)));
                }

                Object value = resultSet.getByte(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.SHORT) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    converter = new ShortConverter(NumberFormat.getInstance(new Locale(internalLanguage)));
                }

                Object value = resultSet.getShort(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.LONG) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    converter = new LongConverter(NumberFormat.getInstance(new Locale(internalLanguage)));
                }

                Object value = resultSet.getLong(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.FLOAT) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    // The default numeric formats take the locale's symbols and then apply the
                    // pattern from getDecimalFormat. The cast assumes the locale's NumberFormat is
                    // a DecimalFormat; a ClassCastException is rethrown below with the field name.
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(new Locale(internalLanguage));
                    df.applyPattern(this.getDecimalFormat());
                    converter = new FloatConverter(df);
                }

                Object value = resultSet.getFloat(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.BIG_DECIMAL) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(new Locale(internalLanguage));
                    df.applyPattern(this.getDecimalFormat());
                    converter = new BigDecimalConverter(df);
                }

                Object value = resultSet.getBigDecimal(i + 1);

                if (value != null) {
                    String text = converter.getText(value);
                    processComponent(text, value, i, componentList.get(i));
                } else {
                    processComponent(null, null, i, componentList.get(i));
                }
                return;
            }

            if (dataType == JavaTypes.DOUBLE) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(new Locale(internalLanguage));
                    df.applyPattern(this.getDecimalFormat());
                    converter = new DoubleConverter(df);
                }

                Object value = resultSet.getDouble(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.BOOLEAN) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    // The default BooleanConverter's text is what processJCheckBox and
                    // processJRadioButton compare with "true".
                    converter = new BooleanConverter();
                }

                Object value = resultSet.getBoolean(i + 1);
                String text = converter.getText(value);
                processComponent(text, value, i, componentList.get(i));
                return;
            }

            if (dataType == JavaTypes.DATE) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    // Date, time and timestamp defaults use the component's format patterns. They
                    // ignore internalLanguage.
                    converter = new SQLDateConverter(new SimpleDateFormat(this.getDateFormat()));
                }

                Object value = resultSet.getDate(i + 1);

                if (value != null) {
                    String text = converter.getText(value);
                    processComponent(text, value, i, componentList.get(i));
                } else {
                    processComponent(null, null, i, componentList.get(i));
                }
                return;
            }

            if (dataType == JavaTypes.TIME) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    converter = new SQLTimeConverter(new SimpleDateFormat(this.getTimeFormat()));
                }

                Object value = resultSet.getTime(i + 1);

                if (value != null) {
                    String text = converter.getText(value);
                    processComponent(text, value, i, componentList.get(i));
                } else {
                    processComponent(null, null, i, componentList.get(i));
                }
                return;
            }

            if (dataType == JavaTypes.TIME_STAMP) {
                Converter converter;
                if (converterList.get(i) != null) {
                    converter = converterList.get(i);
                } else {
                    converter = new SQLTimeStampConverter(new SimpleDateFormat(this.getTimeStampFormat()));
                }

                Object value = resultSet.getTimestamp(i + 1);

                if (value != null) {
                    String text = converter.getText(value);
                    processComponent(text, value, i, componentList.get(i));
                } else {
                    processComponent(null, null, i, componentList.get(i));
                }
                return;
            }

            if (dataType == JavaTypes.JAVA_OBJECT) {
                Object value = resultSet.getObject(i + 1);
                if (value != null) {
                    String text;
                    if (converterList.get(i) != null) {
                        Converter converter = converterList.get(i);
                        text = converter.getText(value);
                    } else {
                        text = value.toString();
                    }
                    processComponent(text, value, i, this.componentList.get(i));
                } else {
                    processComponent(null, null, i, this.componentList.get(i));
                }
            }
        } catch (ClassCastException e) {
            // Rethrown with the field name prepended, so the message reads "Error in: <field>"
            // followed by the original message.
            throw new ClassCastException("Error in: " + fieldList.get(i) + "\n" + e.getMessage());
        }
    }

    private void processComponent(String text, Object value, int i, Component component) {
        // The raw value is stored before any component handling. This means getFieldValue also
        // works for fields added without a component, and for component types this method does not
        // dispatch on.
        fieldVariableList.set(i, value);
        // The list controls locate an INT key as their list query shows it (1000), not as the
        // default converter formats it for text fields (1,000).
        String key = (value instanceof Integer) ? value.toString() : text;

        // Checks run in order and the first match wins. The lookup and list combo boxes are tested
        // before JComboBox, and JDBTextArea and JDBList are explicitly kept out of the plain
        // JTextArea and JList branches. Reordering these tests can change which handler a
        // component gets.
        if (component != null) {
            if (component instanceof JTextField) {
                processJTextField(text, (JTextField) component);
            } else if (!(component instanceof JDBTextArea) && (component instanceof JTextArea)) {
                processJTextArea(text, (JTextArea) component);
            } else if (component instanceof JDBTextArea) {
                processJDBTextArea(text, (JDBTextArea) component);
            } else if (component instanceof JDBCalendar) {
                processJDBCalendar(text, (JDBCalendar) component);
            } else if (component instanceof JDBLookUpComboBox) {
                processJDBLookUpComboBox(key, (JDBLookUpComboBox) component);
            } else if (component instanceof JDBListComboBox) {
                processJDBListComboBox(key, (JDBListComboBox) component);
            } else if (component instanceof JComboBox) {
                processJComboBox(text, (JComboBox) component);
            } else if (!(component instanceof JDBList) && (component instanceof JList)) {
                processJList(text, (JList) component);
            } else if (component instanceof JDBList) {
                processJDBList(key, (JDBList) component);
            } else if (component instanceof JCheckBox) {
                processJCheckBox(text, (JCheckBox) component);
            } else if (component instanceof JRadioButton) {
                processJRadioButton(text, (JRadioButton) component);
            }

        }


    }

    /**
     * Null text clears the field instead of leaving the previous row's text.
     */
    private void processJTextField(String text, JTextField jTextField) {
        if (text != null) {
            jTextField.setText(text);
        } else {
            jTextField.setText("");
        }

    }

    private void processJTextArea(String text, JTextArea jTextArea) {
        if (text != null) {
            jTextArea.setText(text);
        } else {
            jTextArea.setText("");
        }
    }

    private void processJDBTextArea(String text, JDBTextArea jDBTextArea) {
        if (text != null) {
            jDBTextArea.getJTextArea().setText(text);
        } else {
            jDBTextArea.getJTextArea().setText("");
        }
    }

    private void processJDBCalendar(String text, JDBCalendar jDBCalendar) {
        try {
            if (text != null) {
                jDBCalendar.setDateAsString(text);
            } else {
                jDBCalendar.setText("");
            }
        } catch (IllegalArgumentException e) {
            // setDateAsString rejects text that does not match the calendar's own date format. The
            // calendar is then cleared instead of letting the read fail.
            jDBCalendar.setText("");
            System.out.println("JDBCalendar Warning: the \"dateFormat\" set in JDBCalendar should be identical to that set in JDBERead.");
        }
    }

    private void processJDBLookUpComboBox(String text, JDBLookUpComboBox jDBLookUpComboBox) {
        int linha;

        if ((text != null)
                && (jDBLookUpComboBox.getJDBListQuery() != null)
                && (jDBLookUpComboBox.getJDBListQuery().getQueryQuantity() > 0)) {
            linha = jDBLookUpComboBox.getJDBListQuery().locate(
                    jDBLookUpComboBox.getKeyListField(), text, false);

            // With a blank element at index 0, the row returned by locate is used directly as the
            // combo index. Without it, the index is shifted down by one. For example, locate
            // returning 3 selects index 3 with a blank element and index 2 without. A value that
            // is not found selects the blank entry (0) or nothing (-1).
            if (jDBLookUpComboBox.isBlankElement()) {
                if (linha != -1) {
                    jDBLookUpComboBox.setSelectedIndex(linha);
                } else {
                    jDBLookUpComboBox.setSelectedIndex(0);
                }
            } else {
                if (linha != -1) {
                    jDBLookUpComboBox.setSelectedIndex(linha - 1);
                } else {
                    jDBLookUpComboBox.setSelectedIndex(-1);
                }
            }
        } else {
            // A null value, a missing query or an empty query selects index 0, whether or not a
            // blank element exists. JDBListComboBox clears its selection in the same case instead.
            jDBLookUpComboBox.setSelectedIndex(0);
        }
    }

    private void processJComboBox(String text, JComboBox jComboBox) {
        if (jComboBox.getItemCount() > 0) {
            // The index is cleared first. On a non-editable combo, setSelectedItem ignores an item
            // that is not in the model, so without this a missing or null value would leave the
            // previous record's selection showing. An empty combo is left untouched.
            jComboBox.setSelectedIndex(-1);
            jComboBox.setSelectedItem(text);
        }
    }

    private void processJList(String text, JList jList) {
        // A null value clears the selection.
        if (text != null) {
            jList.setSelectedValue(text, true);
        } else {
            jList.clearSelection();
        }
    }

    private void processJDBList(String text, JDBList jDBList) {
        int linha;

        if ((text != null)
                && (jDBList.getJDBListQuery() != null)
                && (jDBList.getJDBListQuery().getQueryQuantity() > 0)
                && ((jDBList.getModel().getSize() > 0))) {


            // The third argument to locate is true here, while the combo box handlers pass false.
            linha = jDBList.getJDBListQuery().locate(jDBList.getKeyListField(), text, true);

            if (linha != -1) {
                // Selection is made by the text value, not by the row returned from locate. locate
                // only serves as an existence check.
                jDBList.setSelectedValue(text, true);

            } else {
                jDBList.clearSelection();
            }
        } else {
            jDBList.clearSelection();
        }
    }

    private void processJCheckBox(String text, JCheckBox jCheckBox) {
        // Only the text "true", in any case, checks the box. Null, "false", or any other text
        // produced by a custom converter unchecks it.
        if ("true".equalsIgnoreCase(text)) {
            jCheckBox.setSelected(true);
        } else {
            jCheckBox.setSelected(false);
        }
    }

    private void processJRadioButton(String text, JRadioButton jRadioButton) {
        if ("true".equalsIgnoreCase(text)) {
            jRadioButton.setSelected(true);
        } else {
            jRadioButton.setSelected(false);
        }
    }

    private void processJDBListComboBox(String text, JDBListComboBox jDBListComboBox) {
        int linha;

        if ((text != null)
                && (jDBListComboBox.getJDBListQuery() != null)
                && (jDBListComboBox.getJDBListQuery().getQueryQuantity() > 0)) {
            linha = jDBListComboBox.getJDBListQuery().locate(
                    jDBListComboBox.getKeyListField(), text, false);

            if (jDBListComboBox.isBlankElement()) {
                if (linha != -1) {
                    jDBListComboBox.setSelectedIndex(linha);
                } else {
                    jDBListComboBox.setSelectedIndex(0);
                }
            } else {
                if (linha != -1) {
                    jDBListComboBox.setSelectedIndex(linha - 1);
                } else {
                    jDBListComboBox.setSelectedIndex(-1);
                }
            }
        } else {
            // Unlike the lookup combo, which selects index 0 here, this clears the selection.
            jDBListComboBox.clearSelection();
        }
    }

    /**
     * Seta o {@code Language}&nbsp;interno a partir&nbsp;da&nbsp;linguagem do
     * Sistema Local quando o&nbsp;{@code Language} for&nbsp;"null".
     */
    private void setInternalLanguage() {
        // The default value "null", an empty string and null all mean "not set" and fall back to
        // the system language.
        if ((language != null) && (!language.equals("")) && (!language.equalsIgnoreCase("null"))) {
            internalLanguage = language;
        } else {
            internalLanguage = this.getSystemLocale();
        }
    }

    /**
     * Pega o código ISO da língua atual do Sistema Operacional.<br> Exemplo:
     * Portugues = "pt", English = "en" , etc.
     *
     * @return A string com o código ISO da língua atual do Sistema Operacional.
     */
    private String getSystemLocale() {
        String locale = null;
        try {
            // user.language is read from the running JVM. If it is unavailable or blocked, "en" is
            // used.
            locale = System.getProperty("user.language");
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        } catch (NullPointerException e) {
        }

        if (locale == null) {
            locale = "en";
        }
        return locale;
    }

    // EVENT SECTION
    public synchronized void addReadEventListener(ReadEventListener listener) {
        readEventListeners.addElement(listener);
    }

    public synchronized void removeReadEventListener(ReadEventListener listener) {
        readEventListeners.removeElement(listener);
    }

    protected void fireBeforeReadEvent() {
        ReadEventObject thisEvent = new ReadEventObject(this);
        Vector thisList;
        synchronized (this) {  // make a copy within synchronized
            // Listeners are copied under the lock and called outside it. This lets a listener add
            // or remove listeners during dispatch without affecting the current loop, and keeps
            // the lock free while callbacks run.
            thisList = (Vector) readEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            ((ReadEventListener) thisList.elementAt(i)).beforeRead(thisEvent);
        }
    }

    protected void fireAfterUpdateEvent() {
        ReadEventObject thisEvent = new ReadEventObject(this);
        Vector thisList;
        synchronized (this) {  // make a copy within synchronized
            thisList = (Vector) readEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            ((ReadEventListener) thisList.elementAt(i)).afterRead(thisEvent);
        }
    }
}

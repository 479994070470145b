package co.calbevo.jdbe;

import java.util.ArrayList;
import java.util.List;

import lib.jdb.sql.JavaTypes;
import lib.jdb.util.converter.Converter;
import lib.jdb.util.validator.Validator;

/**
 * Represents a field of a JDBE:CalbeVoBusinessEntity object. This class specifies the characteristics of a JDBE field 
 * of a JDBE object to be managed by operative data base operations.
 *
 */
public class JDBEField {
    /**
     * The class has only the implicit public constructor, so new JDBEField() leaves fieldName and
     * fieldType null. Only getInstance guarantees both are set.
     */
    private String fieldName = null;
    private JavaTypes fieldType = null;
    private Converter fieldConverter = null;
    private Validator fieldValidator = null;
    
    /**
     * Returns a new instance of the JDBEField class assigning values to fieldName, fieldType, fieldConverter and fieldValidator properties.
     * @param fieldName Indicates the field name.
     * @param fieldType Indicates the data type expected for this field.
     * @param fieldConverter Indicates the convertion dialog and conversion logic used to change presentation output.
     * @param fieldValidator Indicates the validation dialog and validation logic used implemented on this field.
     * @return New instance of the JDBEField class.
     */
    public static JDBEField getInstance(String fieldName, JavaTypes fieldType, Converter fieldConverter, Validator fieldValidator) {
        // Arguments are checked before any object is created, so an invalid call creates nothing.
        // The setters repeat the same checks.
        if (fieldName == null || fieldName.equals(""))
            throw new IllegalArgumentException("Invalid value to \"fieldName\".");

        if (fieldType == null)
            throw new IllegalArgumentException("Invalid value to \"fieldType\".");

        // The converter and validator may be null; their setters accept null.
        JDBEField jDBCrudField = new JDBEField();
        jDBCrudField.setFieldName(fieldName);
        jDBCrudField.setFieldType(fieldType);
        jDBCrudField.setFieldConverter(fieldConverter);
        jDBCrudField.setFieldValidator(fieldValidator);
        
        return jDBCrudField;
    }

    /**
     * Get the name of the field that is mapped to this JDBEField object.
     * @return Returns the name of the field that is mapped to this JDBEField object.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Set the name of the field that is mapped to this JDBEField object.
     * @param fieldName Specifies the name of the field that is mapped to this JDBEField object.
     */
    public void setFieldName(String fieldName) {
        // Only null and "" are rejected. A name made of spaces is accepted as it stands.
        if (fieldName != null && !fieldName.equals(""))
            this.fieldName = fieldName;
        else
            throw new IllegalArgumentException("Invalid value to fieldName.");
    }

    /**
     * Get the data type of this field.
     * @return Returns the data type of this field.
     */
    public JavaTypes getFieldType() {
        return fieldType;
    }

    /**
     * Set the data type of this field.
     * @param fieldType Indicates the data type of this field.
     */
    public void setFieldType(JavaTypes fieldType) {
        if (fieldType != null)
            this.fieldType = fieldType;
        else
            throw new IllegalArgumentException("\"fieldType\" can not be null.");
    }

    /**
     * Get the value converter for this field.
     * @return Returns the value converter for this field.
     */
    public Converter getFieldConverter() {
        return fieldConverter;
    }

    /**
     * Set the value converter for this field.
     * @param fieldConverter Represents the the value converter for this field.
     */
    public void setFieldConverter(Converter fieldConverter) {
        // Null is accepted here and means the field has no converter.
        this.fieldConverter = fieldConverter;
    }

    /**
     * Get the value validator for this field.
     * @return Returns the value validator for this field.
     */
    public Validator getFieldValidator() {
        return fieldValidator;
    }

    /**
     * Set the value validator for this field.
     * @param fieldValidator Indicates the the value validator for this field.
     */
    public void setFieldValidator(Validator fieldValidator) {
        this.fieldValidator = fieldValidator;
    }
    
    /**
     * Get a list whit the information to this object.
     * This method returns a list whit the fieldName, fieldType, fieldConverter and fieldValidator values. Modifying the list
     * has no effect on this object.
     * @return A list whit the information to this object.
     */
    public List getField() {
        // A new list is built on each call, in a fixed order: index 0 is the name, 1 the type, 2
        // the converter, 3 the validator. The list holds the same converter and validator objects
        // as this field.
        List list = new ArrayList();
        list.add(fieldName);
        list.add(fieldType);
        list.add(fieldConverter);
        list.add(fieldValidator);
        
        return list;
    }
}

/*
 * Holds the settings of a lookup field: the list query, the key field names, the field shown from
 * the list, its visible position, hidden fields, title, blank element and column width. After each
 * execution of the list query, it passes every configured field name to checkFieldExist. Replacing
 * the list query moves its single listener from the old query to the new one.
 */
package lib.jdb.control.jdblookupfield;

import java.io.Serializable;
import java.util.Vector;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.util.Strings;

public class JDBLookUpField implements Serializable {

    //Variaveis de propriedades
    private JDBQuery jDBListQuery = null;
    /**
     * The listener registered on the current list query, kept so setJDBListQuery can remove it
     * when the query is replaced.
     */
    private ExecQueryEventListener execQueryEventListener;
    /**
     * As in the combo box, the literal text "null" marks a name not yet set.
     */
    private String keyField = "null";
    private String keyListField = "null";
    private String listFieldName = "null";
    private int fieldsVisiblePosition = -1;
    private String invisibleFields = "null";
    /**
     * getClass() resolves at run time, so a subclass gets its own simple name as the default
     * title.
     */
    private String lookUpFieldTitle = getClass().getSimpleName();
    private boolean blankElement = true;
    /**
     * An int here, while JDBLookUpComboBoxField keeps its column width as a String.
     */
    private int columnsSize = 100;

    public JDBLookUpField() {

    }

    //Método de acesso - jDBListQuery
    public JDBQuery getJDBListQuery() {
        return jDBListQuery;
    }

    //Método de acesso + listener - jDBListQuery
    public void setJDBListQuery(JDBQuery jDBListQuery) {
        // Setting the same query again does nothing; otherwise the old query loses this object's
        // listener before the new one gets it, so at most one registration from this object
        // exists.
        if (this.jDBListQuery != null && this.jDBListQuery.equals(jDBListQuery)) {
            return;
        }
        if (this.jDBListQuery != null) {
            this.jDBListQuery.removeExecQueryEventListener(execQueryEventListener);
        }
        this.jDBListQuery = jDBListQuery;
        if (this.jDBListQuery != null) {
            this.jDBListQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject e) {
                    jDBListQueryAfterExecQuery(e);
                }
            });
        }
    }

    //Método de acesso - keyField
    public String getKeyField() {
        return keyField;
    }

    //Método de acesso - keyField
    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }

    //Método de acesso - keyListField
    public String getKeyListField() {
        return keyListField;
    }

    //Método de acesso - keyListField
    public void setKeyListField(String keyListField) {
        this.keyListField = keyListField;
    }

    //Método de acesso - listFieldName
    public String getListFieldName() {
        return listFieldName;
    }

    //Método de acesso - listFieldName
    public void setListFieldName(String listFieldName) {
        this.listFieldName = listFieldName;
    }

    //Método de acesso - fieldsVisiblePosition
    public int getFieldsVisiblePosition() {
        return fieldsVisiblePosition;
    }

    //Método de acesso - fieldsVisiblePosition
    public void setFieldsVisiblePosition(int fieldsVisiblePosition) {
        this.fieldsVisiblePosition = fieldsVisiblePosition;
    }

    //Método de acesso - invisibleFields
    public String getInvisibleFields() {
        return invisibleFields;
    }

    //Método de acesso - invisibleFields
    public void setInvisibleFields(String invisibleFields) {
        this.invisibleFields = invisibleFields;
    }

    //Método de acesso - lookUpFieldTitle
    public String getLookUpFieldTitle() {
        return lookUpFieldTitle;
    }

    //Método de acesso - lookUpFieldTitle
    public void setLookUpFieldTitle(String lookUpFieldTitle) {
        this.lookUpFieldTitle = lookUpFieldTitle;
    }

    //Método de acesso - blankElement
    public boolean isBlankElement() {
        return blankElement;
    }

    //Método de acesso - blankElement
    public void setBlankElement(boolean blankElement) {
        this.blankElement = blankElement;
    }

    //Método de acesso - columnsSize
    public int getColumnsSize() {
        return columnsSize;
    }

    //Método de acesso - columnsSize
    public void setColumnsSize(int columnsSize) {
        this.columnsSize = columnsSize;
    }
    
    //Evento
    private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
        // Turns invisibleFields into words, passing the double quote character. Each word except
        // the literal "null" (case ignored) is checked against the list query, so the default
        // "null" setting checks no hidden fields.
        Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
        if (vectorInvisibleFields != null) {
            for (int i = 0; i < vectorInvisibleFields.size(); i++) {
                String element = vectorInvisibleFields.get(i);
                if (!element.equalsIgnoreCase("null")) {
                    jDBListQuery.checkFieldExist(this, element);
                }
            }
        }
        // keyListField and listFieldName are always checked, even while they still hold the
        // default "null".
        jDBListQuery.checkFieldExist(this, keyListField);
        jDBListQuery.checkFieldExist(this, listFieldName);
    }
    
}

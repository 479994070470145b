package lib.jdb.control.jdblist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JList;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;

/**
 * Multi-selection list whose items are the visible rows of a JDBQuery. List index equals query row
 * minus 1; there is no blank line. The keys of the selected rows are read from keyListField. The
 * string "null" marks keyListField as unset.
 */
public class JDBList extends JList implements Serializable {

    private JDBQuery jDBListQuery = null;
    private String keyListField = "null";

    public JDBList() {
        super();
    }

    public JDBQuery getJDBListQuery() {
        return jDBListQuery;
    }

    /**
     * This method sets a JDBQuery asociated with JDBList. Its rows are loaded into the list after
     * every execution of the query.
     * @param jDBListQuery a valid JDBQuery with fields to visualize.
     */
    public void setJDBListQuery(JDBQuery jDBListQuery) {
        // Passing the query already held returns early, so its listener is not registered twice.
        if (this.jDBListQuery != null) {
            if (this.jDBListQuery.equals(jDBListQuery)) {
                return;
            }
        }
        this.jDBListQuery = jDBListQuery;
        if (this.jDBListQuery != null) {
            this.jDBListQuery.addExecQueryEventListener(new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject e) {
                    jDBListQueryAfterExecQuery(e);
                }
            });
        }
    }

    public String getKeyListField() {
        return keyListField;
    }

    public void setKeyListField(String keyListField) {
        this.keyListField = keyListField;
    }

    /**
     * This function obtains the keyListField values of the selected rows, in list order.
     * @return the keys, empty when nothing is selected. Needs a query to be set.
     */
    public ArrayList<Object> getSelectedKeysValues() {
        ArrayList<Object> keysValues = new ArrayList<>();
        // The rows are read as a whole rather than by moving the query, so no scroll event fires.
        Vector<Vector<Object>> rows = jDBListQuery.getRows();
        int index = jDBListQuery.getFieldIndex(keyListField);
        int[] selectedIndices = getSelectedIndices();
        for (int i = 0; i < selectedIndices.length; i++) {
            keysValues.add(rows.get(selectedIndices[i]).get(index - 1));
        }
        return keysValues;
    }

    /**
     * Selects the row whose keyListField equals the given key. A value that is not a key is
     * selected as a plain list item.
     */
    @Override
    public void setSelectedValue(Object anObject, boolean shouldScroll) {
        int linha = -1;
        if ((jDBListQuery != null) && (anObject != null)) {
            linha = jDBListQuery.locate(keyListField, anObject.toString(), true);
        }
        if (linha != -1) {
            setSelectedIndex(linha - 1);
            if (shouldScroll) {
                ensureIndexIsVisible(linha - 1);
            }
        } else {
            super.setSelectedValue(anObject, shouldScroll);
        }
    }

    /**
     * Loads the rows of the JDBQuery into the list, one item per row, which clears the selection.
     * @param e ExecQueryEventObject
     */
    private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
        setListData(jDBListQuery.getRowsVisible());
        jDBListQuery.checkFieldExist(this, keyListField);
    }
}

/*
 * Adds a lookup column to an employee query that shows the department name for dept_id, then binds
 * the query to a JDBTable and edits that column. The lookup is set on the query before the table
 * exists, and it appears as a fourth column titled Dept after the query's own three. Starting a
 * cell edit puts the query into edit mode and opens a JDBLookUpComboBoxField editor. Picking an
 * item ends the edit and stores the chosen id, which the last lines read back from the database.
 */
package lib.jdb.control.jdblookupfield;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.jdbquery.JDBQuery;

class JDBLookUpComboBoxFieldTest
{
    @Test
    void editsTheLookUpColumnOfAJDBTableAndSavesThePickedKey() throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:JDBLookUpComboBoxFieldTest;DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE dept(id INT PRIMARY KEY, name VARCHAR(20));"
                + "INSERT INTO dept VALUES (1, 'Sales'), (2, 'Stock'), (3, 'Admin');"
                + "CREATE TABLE emp(id INT PRIMARY KEY, dept_id INT, name VARCHAR(20));"
                + "INSERT INTO emp VALUES (1, 2, 'Ann'), (2, 3, 'Bob')");
        JDBQuery depts = new JDBQuery();
        depts.setJDBConnection(c);
        depts.setShowMessageOnError(false);
        depts.setSQL("SELECT id, name FROM dept ORDER BY id");
        JDBQuery emps = new JDBQuery();
        emps.setJDBConnection(c);
        emps.setShowMessageOnError(false);
        emps.setSQL("SELECT * FROM emp ORDER BY id");
        JDBLookUpField lookUp = new JDBLookUpField();
        lookUp.setJDBListQuery(depts);
        lookUp.setKeyField("dept_id");
        lookUp.setKeyListField("id");
        lookUp.setListFieldName("name");
        lookUp.setLookUpFieldTitle("Dept");
        emps.addJDBLookUpField(lookUp);
        SwingUtilities.invokeAndWait(() -> {
            JDBTable t = new JDBTable();
            t.setJDBQuery(emps);
            assertTrue(emps.execQuery());
            // SELECT * gives id, dept_id and name as columns 0 to 2, so the lookup is column 3.
            assertEquals("Dept", t.getColumnName(3));
            assertEquals("Bob", t.getValueAt(1, 2));
            // Bob's dept_id of 3 is shown through the list field as Admin.
            assertEquals("Admin", t.getValueAt(1, 3));

            t.changeSelection(1, 3, false, false);
            assertTrue(t.editCellAt(1, 3));
            assertTrue(emps.isEditing());
            JDBLookUpComboBoxField combo = (JDBLookUpComboBoxField) t.getEditorComponent();
            // Index 0 is the blank line; the combo opens on the row's department.
            assertEquals(3, combo.getSelectedIndex());
            // Index 1 is Sales, id 1; the pick alone ends the edit, with no Enter needed.
            combo.setSelectedIndex(1);
            assertFalse(emps.isEditing());
            assertEquals("Sales", t.getValueAt(1, 3));
            // The key is read back as a string from the query's current row.
            assertEquals("1", emps.getCurrentFieldValue("dept_id"));
        });
        // Read over the connection to show that the pick reached the table and did not only stay
        // in the query.
        ResultSet rs = c.getConnection().createStatement().executeQuery("SELECT dept_id FROM emp WHERE id = 2");
        rs.next();
        assertEquals(1, rs.getInt(1));
    }
}

/*
 * Checks a JDBLookUpComboBox that lists departments from one query and writes the chosen
 * department id into dept_id of the current row of an employee query. The box is shown in a frame,
 * and the test waits for it to get focus before the checks run. The test then checks that moving
 * the employee query moves the selection, and that a pick made while inserting or on a stored row
 * is saved when Enter is pressed. Finally it reads the table back over JDBC to confirm the saved
 * keys.
 */
package lib.jdb.control.jdblookupcombobox;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;

class JDBLookUpComboBoxTest
{
    /**
     * Reads dept_id for the named employee straight from the table over JDBC, taking the first
     * matching row. This shows what was saved, not what the queries hold.
     */
    static String deptOf(JDBConnection c, String name) throws Exception
    {
        ResultSet rs = c.getConnection().createStatement().executeQuery("SELECT dept_id FROM emp WHERE name = '" + name + "'");
        rs.next();
        return rs.getString(1);
    }

    @Test
    void showsTheRowsChoiceAndWritesThePickedKeyWhileInsertingOrEditing() throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:JDBLookUpComboBoxTest;DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute("CREATE TABLE dept(id INT PRIMARY KEY, name VARCHAR(20));"
                + "INSERT INTO dept VALUES (1, 'Sales'), (2, 'Stock'), (3, 'Admin');"
                + "CREATE TABLE emp(id INT AUTO_INCREMENT PRIMARY KEY, dept_id INT, name VARCHAR(20));"
                + "INSERT INTO emp(dept_id, name) VALUES (2, 'Ann'), (3, 'Bob')");
        JDBQuery depts = new JDBQuery();
        depts.setJDBConnection(c);
        depts.setShowMessageOnError(false);
        depts.setSQL("SELECT id, name FROM dept ORDER BY id");
        JDBQuery emps = new JDBQuery();
        emps.setJDBConnection(c);
        emps.setShowMessageOnError(false);
        emps.setSQL("SELECT * FROM emp ORDER BY id");
        JDBLookUpComboBox box = new JDBLookUpComboBox();
        // Shown and focused, as the key and the user's pick need the focus.
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(box);
            frame.pack();
            frame.setVisible(true);
            box.requestFocusInWindow();
        });
        try {
            // Focus arrives after setVisible on a later event, so this polls up to 100 times at 50
            // ms, about five seconds, before the focus is asserted on the event thread.
            for (int i = 0; i < 100 && !box.isFocusOwner(); i++) Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(box.isFocusOwner());
                box.setJDBListQuery(depts);
                box.setJDBQuery(emps);
                box.setKeyField("dept_id");
                box.setKeyListField("id");
                // Running the bound query runs the list query first; index 0 is the blank line.
                assertTrue(emps.execQuery());
                assertEquals(4, box.getItemCount());
                // Ann is in department 2, Stock, which sits at index 2 because of the blank line.
                // After next, Bob's department 3 gives index 3.
                assertEquals(2, box.getSelectedIndex());
                emps.next();
                assertEquals(3, box.getSelectedIndex());

                emps.insert();
                // A new row has no dept_id yet, so the box shows the blank line.
                assertEquals(0, box.getSelectedIndex());
                box.setSelectedIndex(1);
                emps.setNewCurrentFieldValue("name", "Cid");
                // Enter on the focused box ends the insert; Cid is stored with index 1, Sales,
                // whose id is 1.
                box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                assertFalse(emps.isInserting());

                // On Bob's row, the user's pick starts the edit.
                emps.locate("name", "Bob", false);
                assertEquals(3, box.getSelectedIndex());
                box.setSelectedIndex(2);
                assertTrue(emps.isEditing());
                box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                assertFalse(emps.isEditing());
            });
        } finally {
            // Disposing in finally closes the window even when an assertion on the event thread
            // fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
        // Checked against the database itself once the frame is gone: Cid got Sales (1), and Bob
        // moved from Admin (3) to Stock (2).
        assertEquals("1", deptOf(c, "Cid"));
        assertEquals("2", deptOf(c, "Bob"));
    }
}

/*
 * Tests JDBERead against H2 tables built by the JDBETest helpers. The first case binds controls
 * and a control-less field, fills the {$...} placeholders and a parameter, reads rows into the
 * controls and moves through them. It then re-runs with a filter that selects nothing. The second
 * case checks that three list controls sharing one lookup query select an INT key, and that an
 * update writes it back unchanged.
 */
package co.calbevo.jdbe;

import static co.calbevo.jdbe.JDBETest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import co.calbevo.jdbe.event.ReadEventListener;
import co.calbevo.jdbe.event.ReadEventObject;
import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbcalendar.JDBCalendar;
import lib.jdb.control.jdblist.JDBList;
import lib.jdb.control.jdblistcombobox.JDBListComboBox;
import lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.sql.JavaTypes;

class JDBEReadTest
{
    @Test
    void readsTheRowsIntoTheControlsAndMovesThroughThem() throws Exception
    {
        // Rows have sal 1234.5, 10 and 99. With min 50 only ids 1 and 3 are selected, so positions
        // 1 and 2 are those rows.
        JDBConnection c = h2("jdberead", "CREATE TABLE emp(id INT, name VARCHAR(20), active BOOLEAN, born DATE, sal DECIMAL(10,2))",
                "INSERT INTO emp VALUES (1, 'ann', TRUE, DATE '2020-01-31', 1234.5), (2, 'bob', FALSE, NULL, 10), "
                + "(3, 'cy', FALSE, DATE '2021-02-01', 99)");
        List<String> events = new ArrayList<>();
        JDBERead read = entity(new JDBERead(), c, events);
        read.addReadEventListener(new ReadEventListener() {
            public void beforeRead(ReadEventObject e) { events.add("before"); }
            public void afterRead(ReadEventObject e) { events.add("after"); }
        });
        read.setLanguage("en");
        JTextField id = new JTextField();
        JTextField name = new JTextField();
        JCheckBox active = new JCheckBox();
        JDBCalendar born = new JDBCalendar();
        read.addJTextField("id", id, JavaTypes.INT);
        read.addJTextField("name", name, JavaTypes.STRING);
        read.addJCheckBox("active", active, JavaTypes.BOOLEAN);
        read.addJDBCalendar("born", born, JavaTypes.DATE);
        // No control is bound, so sal is seen only through getFieldValue.
        read.addField("sal", JavaTypes.BIG_DECIMAL, null);
        DefaultListModel<String> names = new DefaultListModel<>();
        names.addElement("ann");
        names.addElement("cy");
        JList<String> plainList = new JList<>(names);
        // This second control on name is a plain JList, which is expected to select the item equal
        // to the value read.
        read.addJList("name", plainList, JavaTypes.STRING);
        // {$min} comes from the parameter added next, and the other placeholders are expected to
        // expand to the bound fields and the table.
        read.setSQL("SELECT {$fields} FROM {$table} WHERE sal > {$min} ORDER BY id");
        read.getParameters().addParameter("min", "50");

        assertTrue(read.execRead(), events.toString());
        assertEquals(List.of("before", "after"), events);
        assertEquals("1|ann|true|2020/01/31", id.getText() + "|" + name.getText() + "|" + active.isSelected() + "|" + born.getText());
        // DECIMAL(10,2) returns scale 2, and BigDecimal.equals compares scale, so 1234.50 is
        // expected, not 1234.5.
        assertEquals(new BigDecimal("1234.50"), read.getFieldValue("sal"));
        assertEquals(Date.valueOf("2020-01-31"), read.getFieldValue("born"));
        assertEquals("ann", plainList.getSelectedValue());

        // Moves return the new position counted from 1. Past the last row, next gives -1 and stays
        // put, since previous then gives 1.
        assertEquals(2, read.next());
        assertEquals("3|cy|false|2021/02/01", id.getText() + "|" + name.getText() + "|" + active.isSelected() + "|" + born.getText());
        assertEquals(-1, read.next());
        assertEquals(1, read.previous());
        assertEquals("ann", name.getText());
        assertEquals(2, read.last());
        assertEquals(new BigDecimal("99.00"), read.getFieldValue("sal"));
        assertEquals(1, read.first());
        assertEquals("ann", name.getText());

        // Kept so the test can check that re-running closes the previous statement.
        PreparedStatement used = read.getPreparedStatement();
        // No sal exceeds 5000, so the read still succeeds and fires both events, but every move
        // returns -1.
        read.getParameters().setParameterValue("min", "5000");
        assertTrue(read.execRead(), events.toString());
        assertEquals("-1|-1|-1|-1", read.first() + "|" + read.last() + "|" + read.next() + "|" + read.previous());
        assertEquals(List.of("before", "after", "before", "after"), events);
        assertTrue(used.isClosed());
    }

    @Test
    void listControlsSelectAnIntKeyOfFourDigitsAndAnUpdateKeepsIt() throws Exception
    {
        JDBConnection c = h2("jdbereadkey", "CREATE TABLE dept(id INT, name VARCHAR(20))",
                "INSERT INTO dept VALUES (1000, 'Sales'), (1001, 'Stock')",
                "CREATE TABLE emp(id INT, a INT, b INT, d INT)", "INSERT INTO emp VALUES (1, 1001, 1001, 1001)");
        JDBQuery depts = new JDBQuery();
        depts.setJDBConnection(c);
        depts.setShowMessageOnError(false);
        depts.setSQL("SELECT id, name FROM dept ORDER BY id");
        JDBLookUpComboBox lookUp = new JDBLookUpComboBox();
        JDBListComboBox listCombo = new JDBListComboBox();
        JDBList list = new JDBList();
        lookUp.setJDBListQuery(depts);
        lookUp.setKeyListField("id");
        listCombo.setJDBListQuery(depts);
        listCombo.setKeyListField("id");
        list.setJDBListQuery(depts);
        list.setKeyListField("id");
        // The shared query runs once before the read, so each control already holds both keys.
        assertTrue(depts.execQuery());
        List<String> events = new ArrayList<>();
        JDBERead read = entity(new JDBERead(), c, events);
        JDBEUpdate upd = entity(new JDBEUpdate(), c, events);
        read.setLanguage("en");
        upd.setLanguage("en");
        read.addJDBLookUpComboBox("a", lookUp, JavaTypes.INT);
        read.addJDBListComboBox("b", listCombo, JavaTypes.INT);
        read.addJDBList("d", list, JavaTypes.INT);
        upd.addJDBLookUpComboBox("a", lookUp, JavaTypes.INT);
        upd.addJDBListComboBox("b", listCombo, JavaTypes.INT);
        upd.addJDBList("d", list, JavaTypes.INT);
        read.setSQL("SELECT {$fields} FROM {$table} WHERE id = 1");
        upd.setSQL("UPDATE {$table} SET {$fieldsAndValues} WHERE id = 1");

        assertTrue(read.execRead(), events.toString());
        // Each control is expected to select 1001, the second key, not 1000; the JDBList reports
        // its keys as a list.
        assertEquals("1001|1001|[1001]", lookUp.getKeyListValue() + "|" + listCombo.getKeyListValue() + "|" + list.getSelectedKeysValues());
        // The update takes the keys from the same controls, so the row must keep 1001 in all three
        // columns.
        assertTrue(upd.execUpdate(), events.toString());
        assertEquals("1|1001|1001|1001", row(c, "SELECT * FROM emp"));
    }
}

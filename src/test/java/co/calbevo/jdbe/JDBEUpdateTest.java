/*
 * Tests JDBEUpdate on H2 through the helpers imported from JDBETest. The first test binds a text
 * field with a NotEmptyValidator, a check box and plain values of several Java types. It checks
 * that a failed validation makes execUpdate return false after beforeUpdate but without
 * afterUpdate, and that a valid update changes only the row chosen by the id parameter. The second
 * test checks that a field painted with the warning colour gets its own colour back after a later
 * successful update, even when another field is removed and added back. It also checks that the
 * prepared statement of an earlier update has been closed.
 */
package co.calbevo.jdbe;

import static co.calbevo.jdbe.JDBETest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import co.calbevo.jdbe.event.UpdateEventListener;
import co.calbevo.jdbe.event.UpdateEventObject;
import lib.jdb.connection.JDBConnection;
import lib.jdb.sql.JavaTypes;
import lib.jdb.util.validator.NotEmptyValidator;

class JDBEUpdateTest
{
    @Test
    void updatesTheChosenRowUnlessAValidatorFails() throws Exception
    {
        JDBConnection c = h2("jdbeupdate", "CREATE TABLE emp(id INT, name VARCHAR(20), active BOOLEAN, sal DECIMAL(10,2), note INT)",
                "INSERT INTO emp VALUES (1, 'ann', FALSE, 1, 1), (2, 'bob', FALSE, 2, 2)");
        List<String> events = new ArrayList<>();
        JDBEUpdate upd = entity(new JDBEUpdate(), c, events);
        upd.addUpdateEventListener(new UpdateEventListener() {
            public void beforeUpdate(UpdateEventObject e) { events.add("before"); }
            public void afterUpdate(UpdateEventObject e) { events.add("after"); }
        });
        upd.setLanguage("en");
        // With this warning mode and English set, the failed validation produces exactly the text
        // asserted below.
        upd.setWarningMsgWay(JDBEUpdate.WarningMessage.CONSOLE);
        JTextField name = new JTextField("");
        // The field starts empty, so the NotEmptyValidator fails the first execUpdate.
        upd.addJTextField("name", name, JavaTypes.STRING, null, new NotEmptyValidator(null, null));
        upd.addJCheckBox("active", new JCheckBox("", true), JavaTypes.BOOLEAN);
        // sal is given as the string "12.5" typed BIG_DECIMAL and reads back as 12.50 from
        // DECIMAL(10,2); note is an Integer passed as JAVA_OBJECT into an INT column.
        upd.addFieldValue("sal", "12.5", JavaTypes.BIG_DECIMAL);
        upd.addFieldValue("note", 42, JavaTypes.JAVA_OBJECT);
        upd.setSQL("UPDATE {$table} SET {$fieldsAndValues} WHERE id = {$id}");
        upd.getParameters().addParameter("id", "2");

        // The failed validation fires beforeUpdate but not afterUpdate, so the list holds only
        // "before".
        assertFalse(upd.execUpdate());
        assertEquals("Invalid value to name.\n", upd.getWarningMsg());
        assertEquals(List.of("before"), events);

        name.setText("Bo");
        // Each execUpdate fires beforeUpdate, so the list now holds two befores and one after;
        // {$id} is 2, so exactly one row changes and row 1 keeps its values.
        assertTrue(upd.execUpdate(), events.toString());
        assertEquals(1, upd.getQuantityAffectedRows());
        assertEquals(List.of("before", "before", "after"), events);
        assertEquals("1|ann|FALSE|1.00|1", row(c, "SELECT * FROM emp WHERE id = 1"));
        assertEquals("2|Bo|TRUE|12.50|42", row(c, "SELECT * FROM emp WHERE id = 2"));
    }

    @Test
    void savedColoursFollowTheFieldsAddedOrRemovedBetweenUpdates() throws Exception
    {
        JDBConnection c = h2("jdbeupdatecolours", "CREATE TABLE emp(id INT, name VARCHAR(20))", "INSERT INTO emp VALUES (1, 'ann')");
        List<String> events = new ArrayList<>();
        JDBEUpdate upd = entity(new JDBEUpdate(), c, events);
        upd.setLanguage("en");
        JTextField id = new JTextField("1");
        // id is yellow and name has its own plain colour; if a saved colour were matched to the
        // wrong field after id is removed, name would not return to plain.
        id.setBackground(Color.YELLOW);
        JTextField name = new JTextField("");
        Color plain = name.getBackground();
        upd.addJTextField("id", id, JavaTypes.INT);
        upd.addJTextField("name", name, JavaTypes.STRING, null, new NotEmptyValidator(null, null));
        upd.setWarningMsgWay(JDBEUpdate.WarningMessage.CONSOLE);
        upd.setWarningBgColor(Color.RED);
        // The empty name fails validation and is painted with the warning colour, RED.
        assertFalse(upd.execUpdate());
        assertEquals(Color.RED, name.getBackground());

        // Removing id shifts the fields that remain, so the check that name returns to plain shows
        // its saved colour is still tied to name.
        upd.remove("id");
        name.setText("Bo");
        assertTrue(upd.execUpdate(), events.toString());
        assertEquals(plain, name.getBackground());
        // This statement is kept so that, after id is added back, the test can check that the next
        // execUpdate closed it.
        PreparedStatement used = upd.getPreparedStatement();
        upd.addJTextField("id", id, JavaTypes.INT);
        assertTrue(upd.execUpdate(), events.toString());
        assertTrue(used.isClosed());
        // The single row ends with the id from the re-added field and the name from the successful
        // update.
        assertEquals("1|Bo", row(c, "SELECT * FROM emp"));
    }
}

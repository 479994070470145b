/*
 * Tests JDBECreate against H2 databases built by the shared JDBETest helpers. Each test binds
 * controls or fixed values to columns of emp and runs execCreate. It then checks the returned
 * flag, the inserted row, the affected-row count and the before/after events. The cases cover each
 * control type, clearing after an insert, validators with their warnings and colours, defaults for
 * empty text and a conversion error.
 */
package co.calbevo.jdbe;

import static co.calbevo.jdbe.JDBETest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import co.calbevo.jdbe.event.CreateEventListener;
import co.calbevo.jdbe.event.CreateEventObject;
import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbcalendar.JDBCalendar;
import lib.jdb.control.jdblist.JDBList;
import lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.sql.JavaTypes;
import lib.jdb.util.converter.BigDecimalConverter;
import lib.jdb.util.validator.IntegerValidator;
import lib.jdb.util.validator.NotEmptyValidator;

class JDBECreateTest
{
    /**
     * Eight columns, so one insert can fill each from a different source: two text fields, a check
     * box, a calendar, two list controls, a converted value and a plain object.
     */
    static final String EMP = "CREATE TABLE emp(id INT, name VARCHAR(20), active BOOLEAN, born DATE, "
            + "sal DECIMAL(10,2), dept INT, tag VARCHAR(5), note INT)";

    /**
     * Setting English makes the warning texts asserted below match. The listener writes to the
     * same list that entity receives, so one list shows both the event order and any error
     * entries.
     */
    static JDBECreate create(JDBConnection c, List<String> events)
    {
        JDBECreate create = entity(new JDBECreate(), c, events);
        create.setLanguage("en");
        create.addCreateEventListener(new CreateEventListener() {
            public void beforeCreate(CreateEventObject e) { events.add("before"); }
            public void afterCreate(CreateEventObject e) { events.add("after"); }
        });
        return create;
    }

    /**
     * Errors are not shown as messages, and the SQL is only set here; callers run execQuery before
     * selecting an index so the controls hold rows.
     */
    static JDBQuery query(JDBConnection c, String sql)
    {
        JDBQuery q = new JDBQuery();
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL(sql);
        return q;
    }

    @Test
    void insertsOneRowFromControlsAndValuesThenClearsTheControls() throws Exception
    {
        JDBConnection c = h2("jdbecreate", EMP,
                "CREATE TABLE dept(id INT, name VARCHAR(9))", "INSERT INTO dept VALUES (10, 'HR'), (20, 'IT')",
                "CREATE TABLE tags(code VARCHAR(5), label VARCHAR(9))", "INSERT INTO tags VALUES ('a', 'A'), ('b', 'B')");
        List<String> events = new ArrayList<>();
        JDBECreate create = create(c, events);
        JTextField id = new JTextField("7");
        JTextField name = new JTextField("Ann");
        JCheckBox active = new JCheckBox("", true);
        JDBCalendar born = new JDBCalendar();
        // The date is given as year/month/day text, and the insert is expected to store
        // 2020-01-31.
        born.setDateAsString("2020/01/31");
        JDBLookUpComboBox dept = new JDBLookUpComboBox();
        JDBQuery depts = query(c, "SELECT id, name FROM dept ORDER BY id");
        dept.setJDBListQuery(depts);
        dept.setKeyListField("id");
        depts.execQuery();
        // Index 2 is expected to give key 20, the second of the two dept rows. In the JDBList
        // below, index 1 gives "b", the second tag row.
        dept.setSelectedIndex(2);
        JDBList tag = new JDBList();
        JDBQuery tags = query(c, "SELECT code, label FROM tags ORDER BY code");
        tag.setJDBListQuery(tags);
        tag.setKeyListField("code");
        tags.execQuery();
        tag.setSelectedIndex(1);

        create.addJTextField("id", id, JavaTypes.INT);
        create.addJTextField("name", name, JavaTypes.STRING);
        create.addJCheckBox("active", active, JavaTypes.BOOLEAN);
        create.addJDBCalendar("born", born, JavaTypes.DATE);
        create.addJDBLookUpComboBox("dept", dept, JavaTypes.INT);
        create.addJDBList("tag", tag, JavaTypes.STRING);
        DecimalFormat german = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMAN));
        // German symbols make '.' the grouping sign and ',' the decimal sign, so "1.234,50"
        // converts to 1234.50.
        create.addFieldValue("sal", "1.234,50", JavaTypes.BIG_DECIMAL, new BigDecimalConverter(german), null);
        create.addFieldValue("note", 42, JavaTypes.JAVA_OBJECT);
        // After the insert, the text fields and the calendar are expected empty, the check box
        // unselected and both list selections empty.
        create.setCleanAfterCreate(true);

        // The events list is the failure message, so a false result shows which events ran.
        assertTrue(create.execCreate(), events.toString());
        assertEquals(1, create.getQuantityAffectedRows());
        assertEquals("7|Ann|TRUE|2020-01-31|1234.50|20|b|42", row(c, "SELECT * FROM emp"));
        assertEquals(List.of("before", "after"), events);
        assertEquals("", id.getText());
        assertFalse(active.isSelected());
        assertEquals("", born.getText());
        assertTrue(dept.isSelectionEmpty());
        assertTrue(tag.isSelectionEmpty());
    }

    @Test
    void aFailedValidatorStopsTheInsertAndMarksTheControl() throws Exception
    {
        JDBConnection c = h2("jdbecreatevalid", EMP);
        List<String> events = new ArrayList<>();
        JDBECreate create = create(c, events);
        JTextField id = new JTextField("x");
        JTextField name = new JTextField("");
        Color plain = name.getBackground();
        JLabel label = new JLabel();
        JTextArea warnings = new JTextArea();
        // No message text is given, so the English default "Invalid value to id." is expected for
        // "x".
        create.addJTextField("id", id, JavaTypes.INT, null, new IntegerValidator(NumberFormat.getInstance(Locale.ENGLISH), null, null));
        create.addJTextField("name", name, JavaTypes.STRING, null, new NotEmptyValidator("A name is needed.", label));
        create.setWarningMsgWay(JDBECreate.WarningMessage.TEXT_AREA);
        create.setTextAreaWarningMsg(warnings);
        create.setWarningBgColor(Color.RED);

        // Both validators fail. Warnings appear in field order, each ending with a line break. The
        // failing name turns red, nothing is inserted, and only "before" fires.
        assertFalse(create.execCreate());
        assertEquals("Invalid value to id.\nA name is needed.\n", warnings.getText());
        assertEquals("A name is needed.", label.getText());
        assertEquals(Color.RED, name.getBackground());
        assertNull(row(c, "SELECT * FROM emp"));
        assertEquals(List.of("before"), events);

        // Once the values are fixed, the same instance inserts, puts back the saved background and
        // empties the warnings area.
        id.setText("3");
        name.setText("Bo");
        assertTrue(create.execCreate(), events.toString());
        assertEquals("3|Bo", row(c, "SELECT id, name FROM emp"));
        assertEquals(plain, name.getBackground());
        assertEquals("", warnings.getText());
    }

    @Test
    void emptyTextTakesTheTypeDefaultAndBadTextIsReported() throws Exception
    {
        JDBConnection c = h2("jdbecreateconv", EMP);
        List<String> events = new ArrayList<>();
        JDBECreate create = create(c, events);
        // Empty text in an INT field is expected to become 0, while an empty calendar and a field
        // with neither control nor value give null.
        JTextField id = new JTextField("");
        create.addJTextField("id", id, JavaTypes.INT);
        create.addJDBCalendar("born", new JDBCalendar(), JavaTypes.DATE);
        create.addField("name", JavaTypes.STRING);

        assertTrue(create.execCreate(), events.toString());
        assertEquals("0|null|null", row(c, "SELECT id, born, name FROM emp"));

        // Without a validator, bad text is not a warning: conversion fails inside the insert, no
        // row is counted, and an error entry naming id ends the list.
        id.setText("abc");
        assertFalse(create.execCreate());
        assertEquals(0, create.getQuantityAffectedRows());
        assertTrue(events.get(events.size() - 1).startsWith("execute: Error in: id"), events.toString());
    }

    @Test
    void savedColoursFollowTheFieldsAddedOrRemovedBetweenInserts() throws Exception
    {
        JDBConnection c = h2("jdbecreatecolours", EMP);
        List<String> events = new ArrayList<>();
        JDBECreate create = create(c, events);
        // Id gets a non-default colour and passes, while name fails a NotEmptyValidator that has
        // no message or label.
        JTextField id = new JTextField("1");
        id.setBackground(Color.YELLOW);
        JTextField name = new JTextField("");
        Color plain = name.getBackground();
        create.addJTextField("id", id, JavaTypes.INT);
        create.addJTextField("name", name, JavaTypes.STRING, null, new NotEmptyValidator(null, null));
        create.setWarningMsgWay(JDBECreate.WarningMessage.CONSOLE);
        create.setWarningBgColor(Color.RED);
        assertFalse(create.execCreate());
        assertEquals(Color.RED, name.getBackground());

        // Removing id between inserts must not disturb the colour saved for name, which comes back
        // once name passes.
        create.remove("id");
        name.setText("Bo");
        assertTrue(create.execCreate(), events.toString());
        assertEquals(plain, name.getBackground());
        // After id is added back, the insert still works; the two successful inserts leave two
        // rows named Bo.
        create.addJTextField("id", id, JavaTypes.INT);
        assertTrue(create.execCreate(), events.toString());
        assertEquals("2", row(c, "SELECT COUNT(*) FROM emp WHERE name = 'Bo'"));
    }
}

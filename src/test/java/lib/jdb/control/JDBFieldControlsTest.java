/*
 * Tests the data-bound field controls: a text field, a text area, a masked text field, a check box
 * and a calendar, each bound to one column of an H2 table through a JDBQuery. The controls are
 * shown in a real JFrame so that focus and key events work as they do in use. show builds the
 * frame on the event thread and runs the query, focus waits until a component owns the focus, and
 * keys sends key presses and typed characters. The tests check the shown row, edits started by
 * typing and then saved or dropped by key, a masked field over a NULL, controls rebound or
 * unbound, and the calendar popup and a calendar with a cleared date.
 */
package lib.jdb.control;

import static lib.jdb.control.ControlTestSupport.edt;
import static lib.jdb.control.ControlTestSupport.keys;
import static lib.jdb.control.ControlTestSupport.query;
import static lib.jdb.control.ControlTestSupport.value;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lib.jdb.control.jdbcalendar.Calendar;
import lib.jdb.control.jdbcalendar.CalendarPanel;
import lib.jdb.control.jdbcalendar.JDBCalendar;
import lib.jdb.control.jdbcheckbox.JDBCheckBox;
import lib.jdb.control.jdbcontrolstyle.JDBControlStyle;
import lib.jdb.control.jdbmaskedtextfield.JDBMaskedTextField;
import lib.jdb.control.jdbtextarea.JDBTextArea;
import lib.jdb.control.jdbtextfield.JDBTextField;
import lib.jdb.jdbquery.JDBQuery;

class JDBFieldControlsTest
{
    /**
     * The two rows differ in every column, so a control showing the wrong row is caught.
     */
    static final String PEOPLE = "CREATE TABLE p(id INT PRIMARY KEY, name VARCHAR(20), note VARCHAR(200),"
            + " phone VARCHAR(9), active BOOLEAN, born DATE);"
            + "INSERT INTO p VALUES (1, 'Ann', 'first note', '1234-5678', TRUE, DATE '1990-01-02'),"
            + " (2, 'Bob', 'second note', '8765-4321', FALSE, DATE '1985-12-31')";

    /**
     * show sets this on the event thread and close disposes of it after each test, so no window
     * from one test keeps the focus in the next.
     */
    JFrame frame;

    @AfterEach
    void close() throws Exception
    {
        // frame stays null in the test that never calls show.
        if (frame != null) edt(frame::dispose);
    }

    /** Shows the controls in a frame, then runs the query. */
    void show(JDBQuery q, Component... controls) throws Exception
    {
        // The frame is visible before execQuery runs, so the query fills controls that are already
        // shown.
        edt(() -> {
            frame = new JFrame();
            frame.setLayout(new FlowLayout());
            for (Component c : controls) frame.add(c);
            frame.pack();
            frame.setVisible(true);
            q.execQuery();
        });
    }

    /** Gives the component the focus, as a click on it would. */
    static void focus(Component c) throws Exception
    {
        edt(c::requestFocusInWindow);
        // Focus arrives asynchronously, so this checks every 20 ms, up to 250 times (about 5
        // seconds); the empty edt call afterwards lets handlers queued by the focus change finish.
        for (int i = 0; i < 250 && !c.isFocusOwner(); i++) Thread.sleep(20);
        assertTrue(c.isFocusOwner(), "no focus");
        edt(() -> {});
    }

    @Test
    void fieldsShowTheRowStartAnEditWhenChangedSaveAndCancelOnEscape() throws Exception
    {
        JDBQuery q = query("JDBFieldControlsTest_fields", PEOPLE, "SELECT * FROM p ORDER BY id");
        // This format sets the calendar's text, so 1990-01-02 shows as 02/01/1990, while getDate
        // still returns the LocalDate.
        q.setDateFormat("dd/MM/yyyy");
        JDBTextField name = new JDBTextField(10);
        JDBTextArea note = new JDBTextArea();
        JDBMaskedTextField phone = new JDBMaskedTextField();
        JDBCheckBox active = new JDBCheckBox();
        JDBCalendar born = new JDBCalendar();
        name.setJDBQuery(q);
        name.setFieldName("name");
        note.setJDBQuery(q);
        note.setFieldName("note");
        // A maximum of nine matches the nine characters of the ####-#### mask and the VARCHAR(9)
        // column.
        phone.setMaxLength(9);
        phone.setMask("####-####");
        phone.setJDBQuery(q);
        phone.setFieldName("phone");
        active.setJDBQuery(q);
        active.setFieldName("active");
        born.setjDBQuery(q);
        born.setFieldName("born");
        show(q, name, note, phone, active, born);
        String shown = "%s|%s|%s|%s|%s|%s";
        assertEquals("Ann|first note|1234-5678|true|02/01/1990|1990-01-02", String.format(shown, name.getText(),
                note.getJTextArea().getText(), phone.getText(), active.isSelected(), born.getText(), born.getDate()));
        edt(q::next);
        assertEquals("Bob|second note|8765-4321|false|31/12/1985|1985-12-31", String.format(shown, name.getText(),
                note.getJTextArea().getText(), phone.getText(), active.isSelected(), born.getText(), born.getDate()));
        edt(q::first);

        // Typing starts an edit; Enter saves it, Escape drops it and shows the stored value again.
        focus(name);
        // VK_END puts the caret at the end, so the typed e turns Ann into Anne, and the first
        // typed character puts the query into editing.
        keys(name, KeyEvent.VK_END, "e");
        assertTrue(q.isEditing());
        keys(name, KeyEvent.VK_ENTER, "");
        assertFalse(q.isEditing());
        assertEquals("Anne", value(q, "SELECT name FROM p WHERE id = 1"));
        // Escape after typing x ends the edit without saving, and the field shows the stored Anne
        // again.
        keys(name, 0, "x");
        assertTrue(q.isEditing());
        keys(name, KeyEvent.VK_ESCAPE, "");
        assertFalse(q.isEditing());
        assertEquals("Anne", name.getText());

        // Enter also saves a new row, which stays shown without reopening an edit.
        edt(() -> { q.insert(); q.setNewCurrentFieldValue("id", "3"); });
        // The insert and its id are set through the query, while the name is typed into the
        // control.
        keys(name, 0, "Cid");
        keys(name, KeyEvent.VK_ENTER, "");
        assertFalse(q.isInserting() || q.isEditing());
        assertEquals("Cid", value(q, "SELECT name FROM p WHERE id = 3"));
        assertEquals("Cid", name.getText());
        edt(q::first);

        // The text area has no Enter save: a save from elsewhere writes it.
        focus(note.getJTextArea());
        // The typed text lands before the existing note, so the saved value is "my first note".
        keys(note.getJTextArea(), 0, "my ");
        assertTrue(q.isEditing());
        edt(q::save);
        assertEquals("my first note", value(q, "SELECT note FROM p WHERE id = 1"));
        keys(note.getJTextArea(), 0, "x");
        keys(note.getJTextArea(), KeyEvent.VK_ESCAPE, "");
        assertFalse(q.isEditing());
        assertEquals("my first note", note.getJTextArea().getText());

        // The mask takes the typed digit in place of the first one, and the masked text is saved.
        focus(phone);
        keys(phone, 0, "9");
        assertEquals("9234-5678", phone.getText());
        assertTrue(q.isEditing());
        keys(phone, KeyEvent.VK_ENTER, "");
        assertFalse(q.isEditing());
        assertEquals("9234-5678", value(q, "SELECT phone FROM p WHERE id = 1"));
        // Typing 5 and then Escape leaves the saved 9234-5678 shown.
        keys(phone, 0, "5");
        keys(phone, KeyEvent.VK_ESCAPE, "");
        assertFalse(q.isEditing());
        assertEquals("9234-5678", phone.getText());

        // The check box is stored as a boolean.
        focus(active);
        // The click turns the box from true to false and starts an edit; after Enter, H2 returns
        // the BOOLEAN as FALSE.
        edt(active::doClick);
        assertTrue(q.isEditing());
        keys(active, KeyEvent.VK_ENTER, "");
        assertFalse(q.isEditing());
        assertEquals("FALSE", value(q, "SELECT active FROM p WHERE id = 1"));
        // A second click selects the box again, and Escape drops that edit and restores false.
        edt(active::doClick);
        assertTrue(active.isSelected());
        keys(active, KeyEvent.VK_ESCAPE, "");
        assertFalse(q.isEditing());
        assertFalse(active.isSelected());
        // All four controls still show row 1 as it was saved.
        assertEquals("Anne|my first note|9234-5678|false", String.format("%s|%s|%s|%s", name.getText(),
                note.getJTextArea().getText(), phone.getText(), active.isSelected()));
    }

    @Test
    void maskedFieldLeftOnANullKeepsItInsteadOfAnotherRowsValue() throws Exception
    {
        // Bob's phone becomes NULL, so row 2 has no value to show in the masked field.
        JDBQuery q = query("JDBFieldControlsTest_masknull", PEOPLE + ";UPDATE p SET phone = NULL WHERE id = 2",
                "SELECT * FROM p ORDER BY id");
        JDBTextField name = new JDBTextField(10);
        JDBMaskedTextField phone = new JDBMaskedTextField();
        name.setJDBQuery(q);
        name.setFieldName("name");
        phone.setJDBQuery(q);
        phone.setFieldName("phone");
        show(q, name, phone);
        // Moving the focus through phone and back to name on row 1 comes before the move to the
        // NULL row.
        focus(phone);
        focus(name);
        edt(q::next);
        // A click puts the caret where it lands; on the NULL it starts no edit.
        focus(phone);
        edt(() -> phone.setCaretPosition(2));
        assertFalse(q.isEditing());
        focus(name);
        // An edit is started in name on row 2, and then phone gains and loses the focus during
        // that edit; the saved row must still have a NULL phone and not row 1's value.
        keys(name, KeyEvent.VK_END, "e");
        focus(phone);
        edt(() -> phone.setCaretPosition(2));
        focus(name);
        keys(name, KeyEvent.VK_ENTER, "");
        // COALESCE turns a NULL phone into the text null, so the whole row compares as the single
        // string Bobe|null.
        assertEquals("Bobe|null", value(q, "SELECT CONCAT(name, '|', COALESCE(phone, 'null')) FROM p WHERE id = 2"));
    }

    @Test
    void fieldsReboundToAnotherQueryNoLongerFollowTheFirst() throws Exception
    {
        JDBQuery a = query("JDBFieldControlsTest_rebindA", PEOPLE, "SELECT * FROM p ORDER BY id");
        JDBQuery b = query("JDBFieldControlsTest_rebindB", PEOPLE, "SELECT * FROM p ORDER BY id");
        JDBControlStyle style = new JDBControlStyle();
        // A red editing background shows whether a control reacted when a started its insert.
        style.setBackgroundColorOnEditing(Color.RED);
        JDBTextField name = new JDBTextField(10);
        JDBMaskedTextField phone = new JDBMaskedTextField();
        JDBCheckBox active = new JDBCheckBox();
        name.setjDBControlStyle(style);
        phone.setjDBControlStyle(style);
        name.setFieldName("name");
        phone.setFieldName("phone");
        active.setFieldName("active");
        // Each control is bound to a and then to b, so b is the query they end up following.
        for (JDBQuery q : new JDBQuery[] { a, b }) {
            name.setJDBQuery(q);
            phone.setJDBQuery(q);
            active.setJDBQuery(q);
        }
        show(b, name, phone, active);
        // Both databases hold the same rows, so the shown Ann row cannot tell a from b; the two
        // false colour checks show that name and phone did not take the editing style when a began
        // inserting.
        edt(() -> { a.execQuery(); a.insert(); });
        assertEquals("Ann|1234-5678|true|false|false", String.format("%s|%s|%s|%s|%s", name.getText(), phone.getText(),
                active.isSelected(), Color.RED.equals(name.getBackground()), Color.RED.equals(phone.getBackground())));
    }

    @Test
    void fieldsClearedOfTheirQueryTakeKeysAndClicksWithoutError() throws Exception
    {
        JDBQuery q = query("JDBFieldControlsTest_unbound", PEOPLE, "SELECT * FROM p ORDER BY id");
        JDBTextField name = new JDBTextField(10);
        JDBTextArea note = new JDBTextArea();
        JDBMaskedTextField phone = new JDBMaskedTextField();
        JDBCheckBox active = new JDBCheckBox();
        name.setFieldName("name");
        note.setFieldName("note");
        phone.setFieldName("phone");
        active.setFieldName("active");
        name.setJDBQuery(q);
        note.setJDBQuery(q);
        phone.setJDBQuery(q);
        active.setJDBQuery(q);
        show(q, name, note, phone, active);
        // Every control is detached after it has shown row 1.
        edt(() -> { name.setJDBQuery(null); note.setJDBQuery(null); phone.setJDBQuery(null); active.setJDBQuery(null); });
        // Each control gets the focus, an Escape and a typed 7; none of this may throw an error or
        // put q into editing.
        for (Component c : new Component[] { name, note.getJTextArea(), phone, active }) {
            focus(c);
            keys(c, KeyEvent.VK_ESCAPE, "7");
        }
        edt(active::doClick);
        assertFalse(q.isEditing());
    }

    @Test
    void calendarPopupPicksADateInTheQueryFormat() throws Exception
    {
        JDBQuery q = query("JDBFieldControlsTest_calendar", PEOPLE, "SELECT * FROM p ORDER BY id");
        // The query's date format dd.MM.yyyy is used both for the shown text and for a picked day.
        q.setDateFormat("dd.MM.yyyy");
        JDBCalendar born = new JDBCalendar();
        born.setjDBQuery(q);
        born.setFieldName("born");
        show(q, born);
        assertEquals("02.01.1990", born.getText());

        // The button starts an edit and opens the month of the shown date; a click on a day picks it.
        edt(born.getJButton()::doClick);
        assertTrue(q.isEditing());
        // The open popup is the first element of the menu selection path, and its first component
        // is the CalendarPanel.
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        assertTrue(popup.isShowing());
        JPanel days = ((CalendarPanel) popup.getComponent(0)).getjPanelCenter();
        // Each day cell is a JPanel whose first child is a JLabel with the day number, and the
        // cell whose label reads 15 is chosen.
        JPanel day15 = (JPanel) Stream.of(days.getComponents())
                .filter(c -> ((JLabel) ((JPanel) c).getComponent(0)).getText().equals("15")).findFirst().get();
        // A MOUSE_CLICKED with click count 1 at 5,5 inside the cell picks the day and closes the
        // popup.
        edt(() -> day15.dispatchEvent(new MouseEvent(day15, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        assertFalse(popup.isShowing());
        assertEquals("15.01.1990", born.getText());
        assertEquals(LocalDate.of(1990, 1, 15), born.getDate());
        edt(q::save);
        // After the save, H2 returns the DATE in ISO form, 1990-01-15.
        assertEquals("1990-01-15", value(q, "SELECT born FROM p WHERE id = 1"));
    }

    @Test
    void calendarWithItsDateClearedStillDrawsItsMonths() throws Exception
    {
        JDBCalendar born = new JDBCalendar();
        // Reflection reaches the control's calendar field and its setDateAsNull method, which the
        // test calls to leave the date null.
        Field field = JDBCalendar.class.getDeclaredField("calendar");
        field.setAccessible(true);
        Calendar calendar = (Calendar) field.get(born);
        Method clear = Calendar.class.getDeclaredMethod("setDateAsNull");
        clear.setAccessible(true);
        clear.invoke(calendar);
        edt(() -> {
            // With the date cleared, moving to the next month and changing the first weekday both
            // redraw the month.
            calendar.nextMonth();
            born.setFirstDayOfWeekIsSunday(false);
        });
        assertNull(born.getDate());
        // The internal date becomes the first day of the month after the current one, so a day in
        // March gives the first of April; with no date set, the months start from today.
        assertEquals(LocalDate.now().withDayOfMonth(1).plusMonths(1), calendar.getInternalDate());
        // The weekday header and six weeks of days.
        assertEquals(7 + 42, calendar.getCalendarPanel().getjPanelCenter().getComponentCount());
    }
}

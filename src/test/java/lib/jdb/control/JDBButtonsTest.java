/*
 * Tests the record buttons bound to a JDBQuery on an H2 table. First, previous, next and last move
 * the current row, while new, save, cancel, refresh and delete handle inserting, reloading and
 * deleting. With setStateful(true) each button enables itself from the query's state, which the
 * helper enabled reports as a string of 1s and 0s, one per button in array order. Swing work runs
 * on the event thread through edt. The exception is clickAndAnswer, which queues the delete click
 * and then finds and answers the modal confirmation dialog from the test thread.
 */
package lib.jdb.control;

import static lib.jdb.control.ControlTestSupport.edt;
import static lib.jdb.control.ControlTestSupport.query;
import static lib.jdb.control.ControlTestSupport.value;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import lib.jdb.control.jdbbuttoncancel.JDBButtonCancel;
import lib.jdb.control.jdbbuttondelete.JDBButtonDelete;
import lib.jdb.control.jdbbuttonfirst.JDBButtonFirst;
import lib.jdb.control.jdbbuttonlast.JDBButtonLast;
import lib.jdb.control.jdbbuttonnew.JDBButtonNew;
import lib.jdb.control.jdbbuttonnext.JDBButtonNext;
import lib.jdb.control.jdbbuttonprevious.JDBButtonPrevious;
import lib.jdb.control.jdbbuttonrefresh.JDBButtonRefresh;
import lib.jdb.control.jdbbuttonsave.JDBButtonSave;
import lib.jdb.jdbquery.JDBQuery;

class JDBButtonsTest
{
    /** Which of the buttons are enabled, as a string of 1 and 0 in their order. */
    static String enabled(AbstractButton... buttons)
    {
        // For first, previous, next and last on row 1 this gives 0011: the two backward buttons
        // are off.
        return Stream.of(buttons).map(b -> b.isEnabled() ? "1" : "0").collect(Collectors.joining());
    }

    @Test
    void navigationButtonsMoveTheQueryAndAreOffWhereTheyCannotMove() throws Exception
    {
        JDBQuery q = query("JDBButtonsTest_nav", "CREATE TABLE t(id INT PRIMARY KEY, name VARCHAR(9));"
                + "INSERT INTO t VALUES (1, 'a'), (2, 'b'), (3, 'c')", "SELECT * FROM t ORDER BY id");
        JDBButtonFirst first = new JDBButtonFirst();
        JDBButtonPrevious previous = new JDBButtonPrevious();
        JDBButtonNext next = new JDBButtonNext();
        JDBButtonLast last = new JDBButtonLast();
        first.setJDBQuery(q);
        previous.setJDBQuery(q);
        next.setJDBQuery(q);
        last.setJDBQuery(q);
        first.setStateful(true);
        previous.setStateful(true);
        next.setStateful(true);
        last.setStateful(true);
        AbstractButton[] all = {first, previous, next, last};
        // execQuery leaves the query on row 1, where first and previous cannot move.
        edt(q::execQuery);
        assertEquals("0011", enabled(all));
        edt(next::doClick);
        assertEquals(2, q.getRow());
        assertEquals("1111", enabled(all));
        edt(last::doClick);
        assertEquals(3, q.getRow());
        // On the last row, 3, next and last are off, so the pattern turns into 1100.
        assertEquals("1100", enabled(all));
        edt(previous::doClick);
        assertEquals(2, q.getRow());
        edt(first::doClick);
        assertEquals(1, q.getRow());
        assertEquals("0011", enabled(all));

        // Off while editing or inserting, back where the row allows after cancel or save.
        edt(next::doClick);
        // Editing or inserting turns all four navigation buttons off; after cancel they show again
        // what row 2 allows.
        edt(q::edit);
        assertEquals("0000", enabled(all));
        edt(q::cancel);
        assertEquals("1111", enabled(all));
        edt(q::insert);
        assertEquals("0000", enabled(all));
        // The saved row with id 4 stays current as row 4, the last row in id order.
        edt(() -> { q.setNewCurrentFieldValue("id", "4"); q.save(); });
        assertEquals(4, q.getRow());
        assertEquals("1100", enabled(all));

        // Deleting every row leaves them all off.
        edt(() -> { while (q.getQueryQuantity() > 0) assertTrue(q.delete()); });
        // The loop ends when getQueryQuantity reaches 0, and every delete must succeed; the empty
        // query reports row -1 and every button is off.
        assertEquals(-1, q.getRow());
        assertEquals("0000", enabled(all));
    }

    /** Clicks the button, then answers its confirmation dialog from this thread. */
    static String clickAndAnswer(JButton button, String answer) throws Exception
    {
        // invokeLater is used instead of edt because the modal dialog keeps doClick from
        // returning; the loop then checks every 20 ms, up to 500 times (about 10 seconds), for any
        // showing JDialog.
        SwingUtilities.invokeLater(button::doClick);
        JDialog dialog = null;
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(20);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
            }
        }
        assertNotNull(dialog, "no confirmation dialog");
        JDialog shown = dialog;
        String title = shown.getTitle();
        edt(() -> {
            // Buttons are matched by the look and feel's Yes or No text from UIManager, anywhere
            // in the content pane, and the click closes the dialog.
            for (JButton b : find(shown.getContentPane())) {
                if (b.getText().equals(answer)) b.doClick();
            }
        });
        assertFalse(shown.isShowing());
        return title;
    }

    /**
     * Searches the component tree depth first; a JButton is also a Container, so its children are
     * searched too.
     */
    static List<JButton> find(Container c)
    {
        List<JButton> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) found.add((JButton) child);
            if (child instanceof Container) found.addAll(find((Container) child));
        }
        return found;
    }

    @Test
    void editingButtonsInsertSaveCancelRefreshAndDeleteOnConfirmation() throws Exception
    {
        // AUTO_INCREMENT fills id, so rows inserted by name alone get ids 1, 2 and so on.
        JDBQuery q = query("JDBButtonsTest_edit", "CREATE TABLE t(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(9));"
                + "INSERT INTO t(name) VALUES ('a'), ('b')", "SELECT * FROM t ORDER BY id");
        JDBButtonNew add = new JDBButtonNew();
        JDBButtonSave save = new JDBButtonSave();
        JDBButtonCancel cancel = new JDBButtonCancel();
        JDBButtonRefresh refresh = new JDBButtonRefresh();
        JDBButtonDelete delete = new JDBButtonDelete();
        add.setJDBQuery(q);
        save.setJDBQuery(q);
        cancel.setJDBQuery(q);
        refresh.setJDBQuery(q);
        delete.setJDBQuery(q);
        add.setStateful(true);
        save.setStateful(true);
        cancel.setStateful(true);
        refresh.setStateful(true);
        delete.setStateful(true);
        AbstractButton[] all = {add, save, cancel, refresh, delete};
        edt(q::execQuery);
        // Browsing on row 1 gives 10011, meaning new, refresh and delete are on and save and
        // cancel are off; inserting turns this into 01100.
        assertEquals("10011", enabled(all));

        edt(add::doClick);
        assertTrue(q.isInserting());
        assertEquals("01100", enabled(all));
        edt(() -> q.setNewCurrentFieldValue("name", "c"));
        edt(save::doClick);
        assertFalse(q.isInserting());
        assertEquals("c", q.getCurrentFieldValue("name"));
        assertEquals("3", value(q, "SELECT COUNT(*) FROM t"));
        assertEquals("10011", enabled(all));

        edt(add::doClick);
        edt(() -> q.setNewCurrentFieldValue("name", "d"));
        edt(cancel::doClick);
        assertFalse(q.isInserting());
        assertEquals("3", value(q, "SELECT COUNT(*) FROM t"));
        assertEquals("10011", enabled(all));

        // A row inserted directly on the connection is counted by the query after refresh, raising
        // the count from 3 to 4.
        q.getJDBConnection().getConnection().createStatement().execute("INSERT INTO t(name) VALUES ('e')");
        edt(refresh::doClick);
        assertEquals(4, q.getQueryQuantity());

        // Delete asks first: No keeps the row, Yes deletes it.
        edt(q::first);
        // The confirmation dialog is titled "Delete record"; answering No keeps all four rows.
        assertEquals("Delete record", clickAndAnswer(delete, UIManager.getString("OptionPane.noButtonText")));
        assertEquals("4", value(q, "SELECT COUNT(*) FROM t"));
        clickAndAnswer(delete, UIManager.getString("OptionPane.yesButtonText"));
        assertEquals("3", value(q, "SELECT COUNT(*) FROM t"));
        assertNull(value(q, "SELECT id FROM t WHERE name = 'a'"));
        // After a, the first row, is deleted, the query shows the next one, b.
        assertEquals("b", q.getCurrentFieldValue("name"));
    }
}

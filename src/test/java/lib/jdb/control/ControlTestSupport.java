package lib.jdb.control;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;

/** Set-up shared by the control tests: an H2 query and Swing calls on the event thread. */
final class ControlTestSupport
{
    interface Step { void run() throws Exception; }

    /** A query over a new in-memory database made by the given SQL script. */
    static JDBQuery query(String db, String script, String sql) throws Exception
    {
        JDBConnection c = new JDBConnection();
        c.setManageError(false);
        c.setURL("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1");
        c.connectDB();
        c.getConnection().createStatement().execute(script);
        JDBQuery q = new JDBQuery();
        q.setJDBConnection(c);
        q.setShowMessageOnError(false);
        q.setSQL(sql);
        return q;
    }

    /** The first column of the first row of a query run straight on the database. */
    static String value(JDBQuery q, String sql) throws Exception
    {
        ResultSet rs = q.getJDBConnection().getConnection().createStatement().executeQuery(sql);
        return rs.next() ? rs.getString(1) : null;
    }

    /** Runs the step on the event thread, then lets the tasks it queued there run too. */
    static void edt(Step step) throws Exception
    {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        SwingUtilities.invokeAndWait(() -> {});
        if (failure[0] != null) throw failure[0];
    }

    /** A key press, or the typing of each character, sent to the component as the user would. */
    static void keys(Component c, int keyCode, String typed) throws Exception
    {
        edt(() -> {
            if (keyCode != 0) {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
            }
            for (char ch : typed.toCharArray()) {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
            }
        });
    }
}

/*
 * Builds a Swing window over a master query on departments and a slave query on each department's
 * employees. The main method connects and loads the example data, then hands the window to the
 * event thread. Every navigation and edit button, and every bound field, uses the departments
 * query. A second query supplies the manager list for the combo box. The employees table follows
 * whichever department row is current.
 */
package lib.jdb.example;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbbuttoncancel.JDBButtonCancel;
import lib.jdb.control.jdbbuttondelete.JDBButtonDelete;
import lib.jdb.control.jdbbuttonfirst.JDBButtonFirst;
import lib.jdb.control.jdbbuttonlast.JDBButtonLast;
import lib.jdb.control.jdbbuttonnew.JDBButtonNew;
import lib.jdb.control.jdbbuttonnext.JDBButtonNext;
import lib.jdb.control.jdbbuttonprevious.JDBButtonPrevious;
import lib.jdb.control.jdbbuttonrefresh.JDBButtonRefresh;
import lib.jdb.control.jdbbuttonsave.JDBButtonSave;
import lib.jdb.control.jdbcalendar.JDBCalendar;
import lib.jdb.control.jdbcheckbox.JDBCheckBox;
import lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox;
import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.control.jdbtextfield.JDBTextField;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.JDBQuerySlave;

/**
 * Example: departments with their bound fields and buttons, and each department's employees.
 * The connection comes from src/test/resources/example/connection.properties; the database is
 * made from example.sql beside it.
 */
public class JDBExample
{
    /**
     * Connects from the properties file and runs the example script on that connection before any
     * query is built, so every query sees the tables.
     */
    public static void main(String[] args) throws Exception
    {
        JDBConnection connection = new JDBConnection();
        connection.setUsingFileConfig(true);
        connection.setFilePath("src/test/resources/example/connection.properties");
        connection.connectDB();
        // RUNSCRIPT reads example.sql from the classpath, so it must sit under the test resources
        // folder as example/example.sql.
        connection.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:example/example.sql'");
        // The window is built on the Swing event thread; main only connects and loads data.
        SwingUtilities.invokeLater(() -> show(connection));
    }

    /**
     * Wires the queries to the controls and opens the window. Both queries run only after every
     * control is bound, so the controls see the first rows.
     */
    private static void show(JDBConnection connection)
    {
        JDBQuery departments = new JDBQuery();
        departments.setJDBConnection(connection);
        departments.setSQL("SELECT id, name, active, founded, manager_id FROM departments ORDER BY id");
        JDBQuery managers = new JDBQuery();
        managers.setJDBConnection(connection);
        managers.setSQL("SELECT id, name FROM employees ORDER BY name");
        // The slave's {$id} placeholder takes its value from the master's current id row. The
        // slave test shows that each new employee row also gets that id in dept_id.
        JDBQuerySlave employees = new JDBQuerySlave();
        employees.setJDBConnection(connection);
        employees.setSQL("SELECT id, name, salary, dept_id FROM employees WHERE dept_id = {$id} ORDER BY id");
        employees.setJDBQueryMaster(departments);
        employees.setMasterKeyField("id");
        employees.setSlaveForeignKeyField("dept_id");

        // All nine buttons share the departments query, so they move through and edit departments,
        // never employees.
        JDBButtonFirst first = new JDBButtonFirst();
        first.setJDBQuery(departments);
        JDBButtonPrevious previous = new JDBButtonPrevious();
        previous.setJDBQuery(departments);
        JDBButtonNext next = new JDBButtonNext();
        next.setJDBQuery(departments);
        JDBButtonLast last = new JDBButtonLast();
        last.setJDBQuery(departments);
        JDBButtonNew insert = new JDBButtonNew();
        insert.setJDBQuery(departments);
        JDBButtonSave save = new JDBButtonSave();
        save.setJDBQuery(departments);
        JDBButtonCancel cancel = new JDBButtonCancel();
        cancel.setJDBQuery(departments);
        JDBButtonDelete delete = new JDBButtonDelete();
        delete.setJDBQuery(departments);
        JDBButtonRefresh refresh = new JDBButtonRefresh();
        refresh.setJDBQuery(departments);
        JPanel buttons = new JPanel(new GridLayout(1, 0));
        for (JButton button : new JButton[] {first, previous, next, last, insert, save, cancel, delete, refresh}) {
            buttons.add(button);
        }

        JDBTextField name = new JDBTextField();
        name.setJDBQuery(departments);
        name.setFieldName("name");
        JDBCheckBox active = new JDBCheckBox();
        active.setJDBQuery(departments);
        active.setFieldName("active");
        JDBCalendar founded = new JDBCalendar();
        founded.setjDBQuery(departments);
        founded.setFieldName("founded");
        // The combo box draws its list from managers, matched on id, with the id column hidden. It
        // shows and sets the current department's manager_id.
        JDBLookUpComboBox manager = new JDBLookUpComboBox();
        manager.setJDBListQuery(managers);
        manager.setKeyListField("id");
        manager.setInvisibleFields("id");
        manager.setJDBQuery(departments);
        manager.setKeyField("manager_id");
        JPanel fields = new JPanel(new GridLayout(4, 2));
        fields.add(new JLabel("Name"));
        fields.add(name);
        fields.add(new JLabel("Active"));
        fields.add(active);
        fields.add(new JLabel("Founded"));
        fields.add(founded);
        fields.add(new JLabel("Manager"));
        fields.add(manager);

        JDBTable departmentsTable = new JDBTable();
        departmentsTable.setJDBQuery(departments);
        JDBTable employeesTable = new JDBTable();
        // Only the employees table can be edited in place; the departments table is edited through
        // the fields below it.
        employeesTable.setEditable(true);
        employeesTable.setJDBQuery(employees);

        JPanel tables = new JPanel(new GridLayout(2, 1));
        tables.add(new JScrollPane(departmentsTable));
        tables.add(new JScrollPane(employeesTable));
        JFrame frame = new JFrame("jdb example: departments and their employees");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(buttons, BorderLayout.NORTH);
        frame.getContentPane().add(tables, BorderLayout.CENTER);
        frame.getContentPane().add(fields, BorderLayout.SOUTH);
        // The manager list is filled before the departments run, so the combo box already has rows
        // when the first department's manager_id is shown.
        managers.execQuery();
        departments.execQuery();
        frame.setSize(1000, 560);
        frame.setVisible(true);
    }
}

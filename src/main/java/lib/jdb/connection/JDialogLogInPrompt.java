/*
 * Modal log-in dialog laid out as a two-column grid of labels, text fields and the OK and Cancel
 * buttons. Both buttons go through close, which records in cancel whether Cancel was pressed and
 * then hides the dialog, leaving the typed values in the fields for the caller to read.
 */
package lib.jdb.connection;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for the user's name and password. JDBConnection reads its fields after
 * it closes; closing it by the window counts as Cancel.
 */
public class JDialogLogInPrompt extends JDialog
{
    boolean cancel = true;
    JTextField jTextFieldUserName = new JTextField(15);
    JPasswordField jPasswordField = new JPasswordField(15);
    private JLabel jLabelUserName = new JLabel("User:");
    private JLabel jLabelPassword = new JLabel("Password:");
    private JButton jButtonOK = new JButton("OK");
    private JButton jButtonCancel = new JButton("Cancel");

    public JDialogLogInPrompt(Frame parent, boolean modal)
    {
        super(parent, modal);
        // Three rows, two columns and 5-pixel gaps; the add order below fills the grid row by row.
        getContentPane().setLayout(new GridLayout(3, 2, 5, 5));
        getContentPane().add(jLabelUserName);
        getContentPane().add(jTextFieldUserName);
        getContentPane().add(jLabelPassword);
        getContentPane().add(jPasswordField);
        getContentPane().add(jButtonOK);
        getContentPane().add(jButtonCancel);
        jButtonOK.addActionListener(e -> close(false));
        jButtonCancel.addActionListener(e -> close(true));
        // Pressing Enter in either field triggers OK.
        getRootPane().setDefaultButton(jButtonOK);
        pack();
        setLocationRelativeTo(null);
    }

    private void close(boolean cancel)
    {
        // Recorded before hiding, so a caller blocked in a modal setVisible(true) sees it when
        // that call returns.
        this.cancel = cancel;
        setVisible(false);
    }

    /**
     * Sets the texts of the labels and buttons.
     */
    public void setCustomLabel(String userLabel, String passwordLabel, String okButtonText, String cancelButtonText)
    {
        jLabelUserName.setText(userLabel);
        jLabelPassword.setText(passwordLabel);
        jButtonOK.setText(okButtonText);
        jButtonCancel.setText(cancelButtonText);
        // Packs again because longer texts need wider cells.
        pack();
    }
}

package lib.jdb.control.jdbbuttondelete;

import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.EditEventAdapter;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;

/*******************************************************************************
 *
 * <p><b>JDBButton delete.</b></p>
 *
 * <p>The component is the button that when clicked
 * deletes the current record.</p>
 *
 ******************************************************************************/
public class JDBButtonDelete extends JButton implements Serializable {

    // Delete button state; true if the button changes its visibility/active
    // state during the activation or deactivation of editing mode.
    private boolean stateful = false;

    // How the state change is shown: 1 enables/disables the button,
    // 2 shows/hides the button.
    private int statefulLookAndFeel = 1;    
    
    // Perform the default action; true if the button performs the default
    // action, which is the deletion of the current record.
    private boolean automaticAction = true;

    // Text to be displayed in the delete message.
    private String deleteMessage = "null";

    // The query that is set in JDBButtonDelete.
    private JDBQuery jDBQuery = null;
    private ExecQueryEventListener execQueryEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;

    /*
       The constructor sets the icon and the default text for
       the delete button.
       Uses the JDBButtonDelete.png image that represents a button.
    */
    public JDBButtonDelete() {
        // Every constructor adds this same click handler once, so each click makes at most one
        // delete attempt.
        super("Delete");
        // The image must be on the classpath at this path; getResource returns null otherwise, and
        // then building the ImageIcon fails, so the button is not created.
        this.setIcon(new ImageIcon(this.getClass().getResource(
            "/lib/jdb/control/file/JDBButtonDelete.png")));
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       The constructor sets the given icon and the default text for
       the delete button.
    */
    public JDBButtonDelete(Icon icon) {
        super("Delete");
        this.setIcon(icon);
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       The constructor sets the given text and the default icon for
       the delete button.
       Uses the JDBButtonDelete.png image that represents a button.
    */
    public JDBButtonDelete(String text) {
        super(text);
        // This uses the same classpath image as the no-argument constructor, and construction
        // fails if the image is absent.
        this.setIcon(new ImageIcon(this.getClass().getResource(
            "/lib/jdb/control/file/JDBButtonDelete.png")));
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       This constructor creates a button where properties are taken from the
       Action supplied.
    */
    public JDBButtonDelete(Action action) {
        // Text, icon and enabled state come from the Action, so no default icon or text is set
        // here.
        super(action);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       The constructor sets the given icon and text for
       the delete button.
    */
    public JDBButtonDelete(String text, Icon icon) {
        super(text, icon);
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
   /**
    * Defines which query is set in JDBButtonDelete.
    *
    * @param jDBQuery    (JDBQuery) Query to be set in JDBButtonDelete.
    */    
    public void setJDBQuery(JDBQuery jDBQuery) {

        // Check if the query to be set in the component was already set.
        // If true the setup operation is aborted.
        if (this.jDBQuery != null && this.jDBQuery.equals(jDBQuery)) {
            // Returning here stops the same query from getting a second set of listeners, which
            // would queue every state change twice.
            return;
        }

        if (this.jDBQuery != null) {
            this.jDBQuery.removeExecQueryEventListener(execQueryEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }

        // A null query is stored as well; clicks then do nothing and no listeners are added.
        this.jDBQuery = jDBQuery;

        // Inside the anonymous adapters 'this' is the adapter, so the button is captured here.
        final JButton jDBButtonDelete = this;

        // This final copy lets the listeners read the record count of this query at the moment
        // each event fires.
        final JDBQuery jDBQ = this.jDBQuery;

        // Perform the operation only if the query object not null.
        if (this.jDBQuery != null) {
            // The adapters read stateful and statefulLookAndFeel each time an event fires, so
            // later setter calls apply from the next event on. Until the first event arrives the
            // button keeps its current look.
            this.jDBQuery.addExecQueryEventListener(
                execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject execQueryEvent) {
                    // The button is turned on after a query only when the query returned records.
                    // With zero records nothing changes: the button is not turned off, it simply
                    // keeps its previous state.
                    if (stateful && jDBQ.getQueryQuantity() > 0) {
                        // Query events may fire off the event dispatch thread, and Swing
                        // components are changed only on that thread, so the change is queued. A
                        // statefulLookAndFeel other than 1 or 2 changes nothing.
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonDelete.setEnabled(true);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonDelete.setVisible(true);
                            }                            
                        });
                    }

                }
            });
            // Inserting or editing turns delete off, matching the click handler, which refuses to
            // delete in either mode.
            this.jDBQuery.addInsertEventListener(
                insertEventListener = new InsertEventAdapter() {
                @Override
                public void beforeInsert(InsertEventObject insertEvent) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonDelete.setEnabled(false); 
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonDelete.setVisible(false);
                            }                            
                        });
                    }
                }
            });
            this.jDBQuery.addEditEventListener(
                editEventListener = new EditEventAdapter() {
                @Override
                public void beforeEdit(EditEventObject editEvent) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonDelete.setEnabled(false); 
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonDelete.setVisible(false);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addSaveEventListener(
                saveEventListener = new SaveEventAdapter() {
                @Override
                public void afterSave(SaveEventObject saveEvent) {
                    // After a save the button returns only if the query still holds records.
                    if (stateful && jDBQ.getQueryQuantity() > 0) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonDelete.setEnabled(true); 
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonDelete.setVisible(true);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addCancelEventListener(
                cancelEventListener = new CancelEventAdapter() {
                @Override
                public void afterCancel(CancelEventObject cancelEvent) {
                    // For example, a cancel on an empty result (count 0) leaves the button off
                    // from the beforeInsert or beforeEdit that came before it.
                    if (stateful && jDBQ.getQueryQuantity() > 0) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonDelete.setEnabled(true); 
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonDelete.setVisible(true);
                            }                            
                        });
                    }
                }
            });
        }
    }

    /**
     * Delete button state for an active or inactive editing state.
     *
     * @return  if true the button changes its state.
     */
    public boolean isStateful() {
        return stateful;
    }

    /**
     * Set the delete button state for an active or inactive editing state.
     *
     * @param stateful true if the button changes its state.
     */
    public void setStateful(boolean stateful) {
        this.stateful = stateful;
    }

    /**
     * Get the state type that is enabled / disabled when
     * is enabled / disabled the save state.
     *
     * @return (int)
     * <code>1</code> for the field state changed
     * is ENABLED or DISABLED.
     * <code>2</code> for the field state changed
     * is VISIBLE or HIDDEN.
     *
     */
    public int getStatefulLookAndFeel() {
        return statefulLookAndFeel;
    }

    /**
     * Set the state type that is enabled / disabled when
     * is enabled / disabled the save state.
     *
     * @param statefulLookAndFeel (int) A int value.
     * <code>1</code> for the field state changed
     * is ENABLED or DISABLED.
     * <code>2</code> for the field state changed
     * is VISIBLE or HIDDEN.
     * 
     */
    public void setStatefulLookAndFeel(int statefulLookAndFeel) {
        this.statefulLookAndFeel = statefulLookAndFeel;
    }   
    
    /**
     * Returns the state of the performed default action.
     *
     * @return <code>true</code> if the button performs the default action,
     *         which is the deletion of the current record.
     */
    public boolean isAutomaticAction() {
        return automaticAction;
    }

    /**
     * Sets the state of the performed default action.
     *
     * @param automaticAction <code>true</code> if the button must perform the
     *                        default action, which is the deletion of the
     *                        current record.
     */
    public void setAutomaticAction(boolean automaticAction) {
        this.automaticAction = automaticAction;
    }

    /**
     * Returns the text to be displayed in the delete message.
     *
     * @return   text to be displayed in the delete message.
     */
    public String getDeleteMessage() {
        return deleteMessage;
    }

    /**
     * Sets the text to be displayed in the delete message.
     *
     * @param deleteMessage  text to be displayed in the delete message.
     */
    public void setDeleteMessage(String deleteMessage) {
        this.deleteMessage = deleteMessage;
    }

    /**
     * Set the button mnemonic.
     *
     * @param mnemonic  a char value that indicates the button mnemonic.
     */
    @Override
    public void setMnemonic(char mnemonic) {
        super.setMnemonic(mnemonic);
    }

    /*
       When button is selected, it will delete the current record.
    */
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Delete record if the value of the variable automaticAction is true,
        // inserting and editing modes are disabled and the query has records.
        if (automaticAction
            && jDBQuery != null
            && !jDBQuery.isInserting()
            & !jDBQuery.isEditing()
            && jDBQuery.getQueryQuantity() != 0 ) {

            // st1 is the dialog message and st2 its title; both are read through the connection's
            // idiom parser under the "jdbbuttondelete" group.
            String st1 = jDBQuery.getJDBConnection().
                getXMLIdiomParser().getText("jdbbuttondelete", "st1");
            String st2 = jDBQuery.getJDBConnection().
                getXMLIdiomParser().getText("jdbbuttondelete", "st2");

            // Customized message.
            if (deleteMessage != null
                && !deleteMessage.equalsIgnoreCase("null")
                && !deleteMessage.equals("")) {
                // deleteMessage replaces the message unless it is null, empty, or the text "null"
                // in any letter case. The field starts as "null", so by default the looked-up text
                // is shown.
                st1 = deleteMessage;
            }

            // The dialog is modal and has no parent component, so it is centred on the screen and
            // this handler waits for the answer.
            int choice = JOptionPane.showConfirmDialog(null, st1, st2,
                JOptionPane.YES_NO_OPTION);
           
            // Choosing No or closing the dialog leaves the record in place.
            if (choice == JOptionPane.YES_OPTION) {
              jDBQuery.delete();
            }
        }
    }
}

package lib.jdb.control.jdbbuttoncancel;

import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
 * <p><b>JDBButton cancel.</b></p>
 *
 * <p>The component is the button that when clicked
 * cancels the editing state.</p>
 *
 ******************************************************************************/
public class JDBButtonCancel extends JButton implements Serializable {

    // Cancel button state; true if the button changes its visibility/active
    // state during the activation or deactivation of editing mode.
    private boolean stateful = false;
    // 1: the state change enables/disables the button,
    // 2: the state change shows/hides the button.
    private int statefulLookAndFeel = 1;

    // Perform the default action; true if when clicked the button performs
    // the default action, which is a cancellation of editing mode.
    private boolean automaticAction = true;

    // The query that is set in JDBButtonCancel.
    private JDBQuery jDBQuery = null;
    private ExecQueryEventListener execQueryEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;

    /*
       The constructor sets the icon and the default text for
       the cancel button.
       Uses the JDBButtonCancel.png image that represents a button.
    */
    public JDBButtonCancel() {
        // Every constructor adds this same click handler once, so each click triggers at most one
        // cancellation.
        super("Cancel");
        // The image must be on the classpath at this path; getResource returns null otherwise, and
        // then building the ImageIcon fails, so the button is not created.
        this.setIcon(new ImageIcon(this.getClass().getResource(
            "/lib/jdb/control/file/JDBButtonCancel.png")));
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       The constructor sets the given icon and the default text for
       the cancel button.
    */
    public JDBButtonCancel(Icon icon) {
        super("Cancel");
        this.setIcon(icon);
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       The constructor sets the given text and the default icon for
       the cancel button.
       Uses the JDBButtonCancel.png image that represents a button.
    */
    public JDBButtonCancel(String text) {
        super(text);
        // This uses the same classpath image as the no-argument constructor, and construction
        // fails if the image is absent.
        this.setIcon(new ImageIcon(this.getClass().getResource(
            "/lib/jdb/control/file/JDBButtonCancel.png")));
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       This constructor creates a button where properties are taken from the
       Action supplied. 
    */
    public JDBButtonCancel(Action action) {
        // Text, icon and enabled state come from the Action, so no default icon or text is set
        // here.
        super(action);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }

    /*
       The constructor sets the given icon and text for
       the cancel button.
    */
    public JDBButtonCancel(String text, Icon icon) {
        super(text, icon);
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }    
    
   /**
    * Defines which query is set in JDBButtonCancel.
    *
    * @param jDBQuery    (JDBQuery) Query to be set in JDBButtonCancel.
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
        final JButton jDBButtonCancel = this;

        // Perform the operation only if the query object not null.
        if (this.jDBQuery != null) {
            // The adapters read stateful and statefulLookAndFeel each time an event fires, so
            // later setter calls apply from the next event on. Until the first event arrives the
            // button keeps its current look; setStateful alone never turns it off.
            this.jDBQuery.addExecQueryEventListener(
                execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject execQueryEvent) {
                    // After a query runs the button is turned off unless an insert is under way,
                    // because cancelling must stay possible during an insert. jDBQuery here is the
                    // parameter, the query these listeners are attached to.
                    if (stateful && !jDBQuery.isInserting()) {
                        // Query events may fire off the event dispatch thread, and Swing
                        // components are changed only on that thread, so the change is queued. A
                        // statefulLookAndFeel other than 1 or 2 changes nothing.
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonCancel.setEnabled(false);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonCancel.setVisible(false);
                            }
                        });
                    }
                }
            });
            // Entering insert or edit mode makes cancel available, and the button is turned on
            // before the mode starts.
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {
                @Override
                public void beforeInsert(InsertEventObject insertEvent) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonCancel.setEnabled(true);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonCancel.setVisible(true);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter() {
                @Override
                public void beforeEdit(EditEventObject editEvent) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonCancel.setEnabled(true);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonCancel.setVisible(true);
                            }
                        });
                    }
                }
            });
            // Saving or cancelling ends editing mode, so the button is turned off again.
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {
                @Override
                public void afterSave(SaveEventObject saveEvent) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonCancel.setEnabled(false);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonCancel.setVisible(false);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                @Override
                public void afterCancel(CancelEventObject cancelEvent) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonCancel.setEnabled(false);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonCancel.setVisible(false);
                            }                            
                        });
                    }
                }
            });
        }
    }    

    /**
     * Cancel button state for an active or inactive editing state.
     *
     * @return  if true the button changes its state.
     */
    public boolean isStateful() {
        return stateful;
    }

    /**
     * Sets the cancel button state for an active or inactive editing state.
     *
     * @param stateful   <code>true</code> if the button changes its state.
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
     *         which is editing mode cancellation.
     */
    public boolean isAutomaticAction() {
        return automaticAction;
    }

    /**
     * Sets the state of the performed default action.
     *
     * @param automaticAction <code>true</code> if the button must perform the
     *                        default action, which is editing mode
     *                        cancellation.
     */
    public void setAutomaticAction(boolean automaticAction) {
        this.automaticAction = automaticAction;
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
       When button is selected, it cancels the editing state.
    */
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Cancel if variable automaticAction is true
        // and jDBQuery object not null.      
        if (automaticAction && jDBQuery != null) {
            // When automaticAction is false this is skipped, and only action listeners added by
            // callers respond to the click.
            jDBQuery.cancel();
        }
    }
}

/*
 * A save button bound to a JDBQuery: a click saves the query's pending insert or edit, or hands
 * the save to the query's manual-save event when the query is set up for that. setJDBQuery
 * attaches five listeners to the query and detaches them from any previous query. When stateful is
 * on, those listeners enable or show the button when an insert or edit begins, and disable or hide
 * it after a save, a cancel or a query run. Every state change is queued with
 * SwingUtilities.invokeLater, so the component is updated on the event dispatch thread whichever
 * thread raised the event.
 */
package lib.jdb.control.jdbbuttonsave;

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

public class JDBButtonSave extends JButton implements Serializable {

    /**
     * Bound query; null leaves the button inert, since the click handler then does nothing.
     */
    private JDBQuery jDBQuery = null;
    /**
     * The five listener fields keep the exact instances added to the current query so setJDBQuery
     * can remove those same instances when the query is replaced or cleared.
     */
    private ExecQueryEventListener execQueryEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;
    /**
     * Read when each query event fires, not when the listeners are attached, so turning this on or
     * off later takes effect without rebinding the query.
     */
    private boolean stateful = false;
    // 1 = toggle enabled state, 2 = toggle visibility
    private int statefulLookAndFeel = 1;
    /**
     * When false, a click still fires ordinary ActionListeners but skips the save logic in
     * jButtonActionPerformed.
     */
    private boolean automaticAction = true;

    public JDBButtonSave() {
        super("Save");
        this.setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/JDBButtonSave.png")));
        this.setOpaque(true);
        // Every constructor routes clicks to jButtonActionPerformed; listeners added by callers
        // run in addition to it.
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });

    }

    public JDBButtonSave(Icon icon) {
        super("Save");
        this.setIcon(icon);
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });

    }

    public JDBButtonSave(String text) {
        super(text);
        this.setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/JDBButtonSave.png")));
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });

    }

    public JDBButtonSave(Action a) {
        // Only this constructor leaves the icon and opacity to the Action and the JButton
        // defaults.
        super(a);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });

    }

    public JDBButtonSave(String text, Icon icon) {
        super(text, icon);
        this.setOpaque(true);
        super.addActionListener((ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });

    }

    public void setJDBQuery(JDBQuery jDBQuery) {
        // Rebinding the same query returns early, so its listeners are never registered twice.
        if (this.jDBQuery != null && this.jDBQuery.equals(jDBQuery)) {
            return;
        }
        if (this.jDBQuery != null) {
            this.jDBQuery.removeExecQueryEventListener(execQueryEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        // Passing null detaches from the old query and attaches nothing.
        this.jDBQuery = jDBQuery;
        // Captured so the anonymous listeners can reach the button, because inside them this means
        // the listener.
        JDBButtonSave jDBButtonSave = this;

        if (this.jDBQuery != null) {
            this.jDBQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {

                @Override
                public void afterExecQuery(ExecQueryEventObject e) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            // A query run during an insert keeps the button active; only a run
                            // outside an insert turns it off.
                            if (!jDBQuery.isInserting()) {
                                // Any statefulLookAndFeel value other than 1 or 2 leaves the
                                // button unchanged.
                                if (statefulLookAndFeel == 1) {
                                    jDBButtonSave.setEnabled(false);
                                } else if (statefulLookAndFeel == 2) {
                                    jDBButtonSave.setVisible(false);
                                }
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {

                @Override
                public void beforeInsert(InsertEventObject e) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonSave.setEnabled(true);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonSave.setVisible(true);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter() {

                @Override
                public void beforeEdit(EditEventObject e) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonSave.setEnabled(true);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonSave.setVisible(true);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {

                @Override
                public void afterSave(SaveEventObject e) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonSave.setEnabled(false);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonSave.setVisible(false);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {

                @Override
                public void afterCancel(CancelEventObject e) {
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            if (statefulLookAndFeel == 1) {
                                jDBButtonSave.setEnabled(false);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonSave.setVisible(false);
                            }
                        });
                    }
                }
            });
        }
    }

    public boolean isStateful() {
        return stateful;
    }

    public void setStateful(boolean stateful) {
        this.stateful = stateful;
    }

    public int getStatefulLookAndFeel() {
        return statefulLookAndFeel;
    }

    public void setStatefulLookAndFeel(int statefulLookAndFeel) {
        this.statefulLookAndFeel = statefulLookAndFeel;
    }

    public boolean isAutomaticAction() {
        return automaticAction;
    }

    public void setAutomaticAction(boolean automaticAction) {
        this.automaticAction = automaticAction;
    }

    @Override
    public void setMnemonic(char mnemonic) {
        super.setMnemonic(mnemonic);
    }

    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A click acts only when there is a bound query, no save is already in progress, and the
        // query is editing or inserting. A click in browse mode, or a second click during a save,
        // is ignored.
        if (automaticAction && jDBQuery != null && !jDBQuery.isSaving() && (jDBQuery.isEditing() || jDBQuery.isInserting())) {
            if (jDBQuery.isSaveManually()) {
                // Passes the query's current inserting and editing flags so the manual handler can
                // tell which kind of change it is saving.
                jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
            } else {
                jDBQuery.save();
            }
        }
    }
}

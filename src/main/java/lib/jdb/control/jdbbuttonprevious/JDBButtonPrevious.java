/*
 * A button that moves the bound JDBQuery back one row when clicked and, when stateful, keeps its
 * enabled or visible state in step with that query's events. setJDBQuery is the only place the
 * link is made: it detaches the five listeners held in fields from the old query and attaches
 * fresh ones to the new one. The listeners and the click handler read the stateful,
 * statefulLookAndFeel and automaticAction flags when each event or click happens, so changing a
 * flag takes effect on the next one rather than at once. Every visual change is queued onto the
 * Swing event thread.
 */
package lib.jdb.control.jdbbuttonprevious;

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
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;

public class JDBButtonPrevious extends JButton implements Serializable {

    private JDBQuery jDBQuery = null;
    /**
     * Each listener is kept in a field only so the next setJDBQuery call can remove it from the
     * old query; all five are replaced on every rebind.
     */
    private ScrollEventListener scrollEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;
    /**
     * When false, every listener returns before touching the button, which keeps whatever enabled
     * or visible state it last had; turning it on changes nothing until the next query event.
     */
    private boolean stateful = false;
    // 1: the button is enabled/disabled with the query state, 2: it is shown/hidden
    private int statefulLookAndFeel = 1;
    /**
     * When false, clicks do not move the query, and only listeners the caller adds itself respond.
     */
    private boolean automaticAction = true;

    public JDBButtonPrevious() {
        super("Previous");
        // The default icon is loaded from the classpath, so the image has to be present at this
        // resource path.
        this.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/JDBButtonPrevious.png")));
        this.setOpaque(true);
        // Every constructor registers this handler, so a click reaches jButtonActionPerformed
        // whichever constructor built the button.
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public JDBButtonPrevious(Icon icon) {
        super("Previous");
        this.setIcon(icon);
        this.setOpaque(true);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public JDBButtonPrevious(String text) {
        super(text);
        this.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/JDBButtonPrevious.png")));
        this.setOpaque(true);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    /**
     * Unlike the other constructors, this one sets no default icon and leaves opacity unchanged;
     * text and icon come from the Action, and the Action runs alongside the query step below.
     */
    public JDBButtonPrevious(Action action) {
        super(action);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public JDBButtonPrevious(String text, Icon icon) {
        super(text, icon);
        this.setOpaque(true);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public void setJDBQuery(JDBQuery jDBQuery) {
        // Rebinding to a query that is equal to the current one returns early, so its listeners
        // are not registered twice.
        if (this.jDBQuery != null) {
            if (this.jDBQuery.equals(jDBQuery)) {
                return;
            }
        }
        // The old listeners must be removed before the field is overwritten, or the previous query
        // would go on driving this button.
        if (this.jDBQuery != null) {
            this.jDBQuery.removeScrollEventListener(scrollEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery = jDBQuery;
        JDBButtonPrevious jDBButtonPrevious = this;
        // The listeners read row data through this local, so they use the query they were
        // registered on, not the field, which a later call may set to another query or to null.
        JDBQuery jDBQ = this.jDBQuery;
        // A null argument ends up skipping this block, with the old listeners removed and none
        // added, leaving the button unbound.
        if (this.jDBQuery != null) {
            this.jDBQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {
                @Override
                public void afterScroll(ScrollEventObject e) {
                    // The disable or hide step is queued first and any enable or show step after
                    // it; invokeLater runs them in that order, so the later one wins. Example: on
                    // row 1 of a 10-row result only the first step is queued and the button ends
                    // disabled; on row 4 both are queued and it ends enabled.
                    if (stateful) {
                        SwingUtilities.invokeLater(() -> {
                            // Values other than 1 and 2 change nothing here or in any of the other
                            // listeners.
                            if (statefulLookAndFeel == 1) {
                                jDBButtonPrevious.setEnabled(false);
                            } else if (statefulLookAndFeel == 2) {
                                jDBButtonPrevious.setVisible(false);
                            }
                        });
                    }
                    if (!stateful) {
                        return;
                    }
                    // An empty result (quantity 0 or less) or being on row 1 leaves no previous
                    // row, so the button is not switched back on.
                    if (jDBQ.getQueryQuantity() <= 0) {
                        return;
                    }
                    if (jDBQ.getRow() == 1) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonPrevious.setEnabled(true);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonPrevious.setVisible(true);
                        }
                    });
                }
            });
            // Entering insert mode, like edit mode below, always switches the button off while the
            // pending row is open.
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {
                @Override
                public void beforeInsert(InsertEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonPrevious.setEnabled(false);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonPrevious.setVisible(false);
                        }
                    });
                }
            });
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter() {
                @Override
                public void beforeEdit(EditEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonPrevious.setEnabled(false);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonPrevious.setVisible(false);
                        }
                    });
                }
            });
            // After a save, as after a cancel, the button comes back only when a previous row
            // exists; unlike afterScroll these listeners do not switch it off first, so on row 1
            // or with an empty result it keeps the state that beforeInsert or beforeEdit set.
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {
                @Override
                public void afterSave(SaveEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    if (jDBQ.getQueryQuantity() <= 0) {
                        return;
                    }
                    if (jDBQ.getRow() == 1) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonPrevious.setEnabled(true);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonPrevious.setVisible(true);
                        }
                    });
                }
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                @Override
                public void afterCancel(CancelEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    if (jDBQ.getQueryQuantity() <= 0) {
                        return;
                    }
                    if (jDBQ.getRow() == 1) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonPrevious.setEnabled(true);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonPrevious.setVisible(true);
                        }
                    });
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

    /**
     * Delegates unchanged to JButton's char overload.
     */
    @Override
    public void setMnemonic(char mnemonic) {
        super.setMnemonic(mnemonic);
    }

    /**
     * Runs on every click. It does nothing if automatic action is off or no query is bound;
     * otherwise it moves the bound query back one row.
     */
    private void jButtonActionPerformed(ActionEvent evt) {

        if (!this.automaticAction) {
            return;
        }

        if (this.jDBQuery == null) {
            return;
        }

        this.jDBQuery.previous();

    }

}

/*
 * A button that re-runs the bound JDBQuery when clicked. When stateful, it switches itself off
 * while a row is being inserted or edited and back on after a query run, a save or a cancel.
 * setJDBQuery detaches the five listeners kept in fields from the previous query and attaches new
 * ones to the next. Listeners read the stateful and statefulLookAndFeel flags when each event
 * fires, and every visual change is queued onto the Swing event thread. No listener checks the row
 * position or row count, so the button's state depends only on which of these events fired last.
 */
package lib.jdb.control.jdbbuttonrefresh;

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

public class JDBButtonRefresh extends JButton implements Serializable {

    private JDBQuery jDBQuery = null;
    /**
     * Kept so the next setJDBQuery call can detach this listener from the old query; the other
     * four listener fields serve the same purpose.
     */
    private ExecQueryEventListener execQueryEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;
    /**
     * When false, the listeners leave the button as it is; turning it on changes nothing until the
     * next query event.
     */
    private boolean stateful = false;
    // 1: the button is enabled/disabled with the query state, 2: it is shown/hidden
    private int statefulLookAndFeel = 1;
    /**
     * When false, a click does not call execQuery, and only listeners the caller adds itself
     * respond.
     */
    private boolean automaticAction = true;

    public JDBButtonRefresh() {
        super("Refresh");
        this.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/JDBButtonRefresh.png")));
        this.setOpaque(true);
        // Registered in every constructor so that clicks always reach jButtonActionPerformed.
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public JDBButtonRefresh(Icon icon) {
        super("Refresh");
        this.setIcon(icon);
        this.setOpaque(true);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public JDBButtonRefresh(String text) {
        super(text);
        this.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/JDBButtonRefresh.png")));
        this.setOpaque(true);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    /**
     * Takes text and icon from the Action and sets no default icon or opacity; the Action still
     * fires alongside the refresh handler.
     */
    public JDBButtonRefresh(Action action) {
        super(action);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public JDBButtonRefresh(String text, Icon icon) {
        super(text, icon);
        this.setOpaque(true);
        super.addActionListener(evt -> {
            jButtonActionPerformed(evt);
        });
    }

    public void setJDBQuery(JDBQuery jDBQuery) {
        // A query equal to the current one returns early, which keeps its listeners from being
        // registered twice.
        if (this.jDBQuery != null) {
            if (this.jDBQuery.equals(jDBQuery)) {
                return;
            }
        }
        // Detach first, so the old query no longer drives this button once the field changes.
        if (this.jDBQuery != null) {
            this.jDBQuery.removeExecQueryEventListener(execQueryEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery = jDBQuery;
        JDBButtonRefresh jDBButtonRefresh = this;
        // A null argument skips this block, leaving the button unbound with the old listeners gone
        // and none added.
        if (this.jDBQuery != null) {
            // Running the query always re-enables or re-shows the button, even when an earlier
            // insert or edit had switched it off.
            this.jDBQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void afterExecQuery(ExecQueryEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        // Value 1 toggles enabled and 2 toggles visible; any other value makes all
                        // five listeners change nothing.
                        if (statefulLookAndFeel == 1) {
                            jDBButtonRefresh.setEnabled(true);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonRefresh.setVisible(true);
                        }
                    });
                }
            });
            // Insert and edit both switch the button off in their before phase; a later save,
            // cancel or query run switches it back on.
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {
                @Override
                public void beforeInsert(InsertEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonRefresh.setEnabled(false);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonRefresh.setVisible(false);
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
                            jDBButtonRefresh.setEnabled(false);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonRefresh.setVisible(false);
                        }
                    });
                }
            });
            // There are no row checks here, so a save brings the button back on whatever row the
            // query is on, even with an empty result.
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {
                @Override
                public void afterSave(SaveEventObject e) {
                    if (!stateful) {
                        return;
                    }
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonRefresh.setEnabled(true);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonRefresh.setVisible(true);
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
                    SwingUtilities.invokeLater(() -> {
                        if (statefulLookAndFeel == 1) {
                            jDBButtonRefresh.setEnabled(true);
                        } else if (statefulLookAndFeel == 2) {
                            jDBButtonRefresh.setVisible(true);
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
     * otherwise it re-executes the bound query.
     */
    private void jButtonActionPerformed(ActionEvent evt) {

        if (!this.automaticAction) {
            return;
        }

        if (this.jDBQuery == null) {
            return;
        }

        this.jDBQuery.execQuery();

    }

}

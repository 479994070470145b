/*
 * A Swing button that moves a bound JDBQuery to its last row when clicked, and can optionally
 * track the query's state. setJDBQuery moves five listeners from the previous query to the new
 * one. When stateful is set, those listeners disable or hide the button before insert or edit and
 * on every scroll. After a scroll, save or cancel they enable or show it again, but only while the
 * query has rows and the current row differs from getQueryQuantity(). Every UI change is queued
 * with SwingUtilities.invokeLater, and statefulLookAndFeel chooses between enabling (1) and
 * showing (2).
 */
package lib.jdb.control.jdbbuttonlast;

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

public class JDBButtonLast extends JButton implements Serializable {
	
	private JDBQuery jDBQuery = null;
	/**
	 * Each listener instance is kept so that setJDBQuery can remove exactly the one it registered
	 * on the previous query.
	 */
	private ScrollEventListener scrollEventListener;
	private InsertEventListener insertEventListener;
	private EditEventListener editEventListener;
	private SaveEventListener saveEventListener;
	private CancelEventListener cancelEventListener;
	/**
	 * When false, every listener returns without touching the button, so it keeps whatever enabled
	 * and visible state it already has.
	 */
	private boolean stateful = false;
	/**
	 * 1: Habilita ou desabilita o botão (Default)
	 * 2: Mostra ou esconde o botão
	 */
	private int statefulLookAndFeel = 1;
	
	/**
	 * When false, a click still reaches any other ActionListener, but this button does not call
	 * last() itself.
	 */
	private boolean automaticAction = true;
	
	public JDBButtonLast() {
		super("Last");
		setIcon(new ImageIcon(this.getClass().getResource(
				"/lib/jdb/control/file/JDBButtonLast.png")));
		this.setOpaque(true);
		// Every constructor registers the click handler, so automatic navigation works whichever
		// constructor built the button.
		super.addActionListener(this::jButtonActionPerformed);
	}
	public JDBButtonLast(Icon icon) {
		super("Last");
		setIcon(icon);
		this.setOpaque(true);
		super.addActionListener(this::jButtonActionPerformed);
	}
	public JDBButtonLast(String text) {
		super(text);
		setIcon(new ImageIcon(this.getClass().getResource(
				"/lib/jdb/control/file/JDBButtonLast.png")));
		this.setOpaque(true);
		super.addActionListener(this::jButtonActionPerformed);
	}
	public JDBButtonLast(Action a) {
		// Unlike the other constructors, this one sets neither an icon nor opacity and leaves them
		// to the Action and the defaults.
		super(a);
		super.addActionListener(this::jButtonActionPerformed);
	}
	public JDBButtonLast(String text, Icon icon) {
		super(text, icon);
		this.setOpaque(true);
		super.addActionListener(this::jButtonActionPerformed);
	}
	
	/**
	 * Removes the listeners from the previous query and registers them on the new one. Passing
	 * null just unbinds the button without registering anything.
	 */
	public void setJDBQuery(final JDBQuery jDBQuery) {
		// Avoid Loop (ADD/REM)
		if (this.jDBQuery != null && this.jDBQuery.equals(jDBQuery)) return;
		
		// Detaching from the old query first stops it from updating this button after the binding
		// changes.
		if (this.jDBQuery != null) {
			this.jDBQuery.removeScrollEventListener(scrollEventListener);
			this.jDBQuery.removeInsertEventListener(insertEventListener);
			this.jDBQuery.removeEditEventListener(editEventListener);
			this.jDBQuery.removeSaveEventListener(saveEventListener);
			this.jDBQuery.removeCancelEventListener(cancelEventListener);
		}
		// A null argument leaves the button unbound, and clicks then do nothing.
		this.jDBQuery = jDBQuery;
		
		// Instance
		final JDBButtonLast jDBButtonLast = this;
		// The listeners read rows from this captured reference, so each one always queries the
		// query it was registered on.
		final JDBQuery jDBQ = this.jDBQuery;
		
		if (this.jDBQuery != null) {
			this.jDBQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {
				@Override
				public void afterScroll(ScrollEventObject e) {
					// The disable is queued first, and the conditional enable below is queued
					// after it; invokeLater runs them in order, so the enable wins when both are
					// queued.
					if(JDBButtonLast.this.stateful) {
						SwingUtilities.invokeLater(() -> {
							// A statefulLookAndFeel other than 1 or 2 matches neither branch, so
							// the button is left unchanged.
							if(JDBButtonLast.this.statefulLookAndFeel==1) {
								jDBButtonLast.setEnabled(false);
							} else if(JDBButtonLast.this.statefulLookAndFeel==2) {
								jDBButtonLast.setVisible(false);
							}
						});
					}
					
					if(JDBButtonLast.this.stateful && jDBQ.getQueryQuantity() > 0) {
						// The last row equals the row count. For example, with 5 rows at row 2,
						// disable then enable are queued and the button ends enabled. At row 5, or
						// with 0 rows, only the disable runs.
						if (jDBQ.getRow() != jDBQ.getQueryQuantity()) {
							SwingUtilities.invokeLater(() -> {
								if(JDBButtonLast.this.statefulLookAndFeel==1) {
									jDBButtonLast.setEnabled(true);
								} else if(JDBButtonLast.this.statefulLookAndFeel==2) {
									jDBButtonLast.setVisible(true);
								}
							});
						}
					}
				}
			});
			
			// Insert and edit only disable; the button comes back only through a later scroll,
			// save or cancel event.
			this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {
				@Override
				public void beforeInsert(InsertEventObject e) {
					if(JDBButtonLast.this.stateful) {
						SwingUtilities.invokeLater(() -> {
							if(JDBButtonLast.this.statefulLookAndFeel==1) {
								jDBButtonLast.setEnabled(false);
							} else if(JDBButtonLast.this.statefulLookAndFeel==2) {
								jDBButtonLast.setVisible(false);
							}
						});
					}
				}
			});
			
			this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter() {
				@Override
				public void beforeEdit(EditEventObject e) {
					if(JDBButtonLast.this.stateful) {
						SwingUtilities.invokeLater(() -> {
							if(JDBButtonLast.this.statefulLookAndFeel==1) {
								jDBButtonLast.setEnabled(false);
							} else if(JDBButtonLast.this.statefulLookAndFeel==2) {
								jDBButtonLast.setVisible(false);
							}
						});
					}
				}
			});
			
			// Save and cancel only re-enable; if the query lands on its last row or is empty, the
			// button keeps the disabled state set before the insert or edit.
			this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {
				@Override
				public void afterSave(SaveEventObject e) {
					if(JDBButtonLast.this.stateful && jDBQ.getQueryQuantity() > 0) {
						if (jDBQ.getRow() != jDBQ.getQueryQuantity()) {
							SwingUtilities.invokeLater(() -> {
								if(JDBButtonLast.this.statefulLookAndFeel==1) {
									jDBButtonLast.setEnabled(true);
								} else if(JDBButtonLast.this.statefulLookAndFeel==2) {
									jDBButtonLast.setVisible(true);
								}
							});
						}
					}
				}
			});
			
			this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
				@Override
				public void afterCancel(CancelEventObject e) {
					if(JDBButtonLast.this.stateful && jDBQ.getQueryQuantity() > 0) {
						if (jDBQ.getRow() != jDBQ.getQueryQuantity()) {
							SwingUtilities.invokeLater(() -> {
								if(JDBButtonLast.this.statefulLookAndFeel==1) {
									jDBButtonLast.setEnabled(true);
								} else if(JDBButtonLast.this.statefulLookAndFeel==2) {
									jDBButtonLast.setVisible(true);
								}
							});
						}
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
	/**
	 * No range check is made; the listeners act only on 1 or 2.
	 */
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

	private void jButtonActionPerformed(ActionEvent evt) {
		if(automaticAction) {
			// With no bound query, a click does nothing even when automaticAction is true.
			if( jDBQuery != null ) jDBQuery.last();
		}
	}
}

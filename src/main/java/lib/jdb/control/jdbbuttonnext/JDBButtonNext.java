/*
 * A Swing button that, when clicked, moves a bound JDBQuery to its next row, and can also show
 * whether a next row exists. setJDBQuery attaches five listeners to the query. An insert or edit
 * about to start disables or hides the button. A scroll first disables it, then enables it again
 * when rows follow the current one. A save or cancel only enables, under that same condition. Both
 * stateful and statefulLookAndFeel are read when each event arrives. Clicks go to
 * jButtonActionPerformed, which calls next only when automaticAction is on and a query is bound.
 */
package lib.jdb.control.jdbbuttonnext;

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

public class JDBButtonNext extends JButton implements Serializable{
    
    /**
     * Query this button drives and listens to. While it is null, clicks do nothing and no state
     * tracking happens.
     */
    private JDBQuery jDBQuery =null;
    /**
     * These listener references are kept so setJDBQuery can remove exactly these instances from
     * the previous query before binding another.
     */
    private ScrollEventListener scrollEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;
    /**
     * Off by default, so the button ignores query events until setStateful(true) is called.
     */
    private boolean stateful=false;
    // 1 = enable/disable the button, 2 = show/hide the button
    private int statefulLookAndFeel=1;
    /**
     * When false, clicks no longer call next, but other action listeners added to the button still
     * run.
     */
    private boolean automaticAction=true;
    
    public JDBButtonNext(){
        super("Next");
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/JDBButtonNext.png")));
        setOpaque(true);
        // Each constructor attaches the same handler, so a click reaches jButtonActionPerformed
        // whichever constructor was used.
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public JDBButtonNext(Icon icon){
        super("Next");
        setIcon(icon);
        setOpaque(true);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public JDBButtonNext(String text){
        super(text);
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/JDBButtonNext.png")));
        setOpaque(true);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    /**
     * Text and icon come from the Action, so no default icon or opacity is set here.
     */
    public JDBButtonNext(Action a) {
        super(a);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public JDBButtonNext(String text,Icon icon){
        super(text,icon);
        setOpaque(true);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public void setJDBQuery(JDBQuery jDBQuery){
        // Rebinding an equal query returns early, so the same listeners are not registered twice.
        if((this.jDBQuery!=null) && (this.jDBQuery.equals(jDBQuery))) return;
        // Detaching from the old query first stops it from toggling this button after the switch.
        // Passing null only detaches.
        if(this.jDBQuery!=null){
            this.jDBQuery.removeScrollEventListener(scrollEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery=jDBQuery;
        // The listeners use this reference because inside the anonymous adapters this means the
        // adapter.
        final JDBButtonNext jDBButtonNext = this;
        // This final copy lets the listeners read the row count and position. It is the query
        // being bound, and the listeners are removed again if another query replaces it.
        final JDBQuery jDBQ=jDBQuery;
        if(this.jDBQuery!=null){
            this.jDBQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter(){
                @Override
                public void afterScroll(ScrollEventObject e) {
                    // The disable is always queued first, so the button ends disabled whenever the
                    // check below fails.
                    if(stateful){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNext.setEnabled(false);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNext.setVisible(false);
                            }
                        });
                    }
                    // The row check runs now, while the event is handled, not inside the queued
                    // task. invokeLater runs tasks in order, so this enable follows the disable
                    // above and wins. For example, with 10 rows and getRow 3 both tasks run and
                    // the button ends enabled. With getRow 10, or with 0 rows, only the disable
                    // runs.
                    if(stateful && jDBQ.getQueryQuantity()>0 && jDBQ.getRow()!=jDBQ.getQueryQuantity()){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNext.setEnabled(true);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNext.setVisible(true);
                            }
                        });
                    }
                }
                
            });
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter(){
                @Override
                public void beforeInsert(InsertEventObject e) {
                    // An insert or edit about to start makes moving to the next row unavailable,
                    // so the button is disabled or hidden regardless of position.
                    if(stateful){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNext.setEnabled(false);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNext.setVisible(false);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter(){
                @Override
                public void beforeEdit(EditEventObject e) {
                    if(stateful){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNext.setEnabled(false);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNext.setVisible(false);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter(){
                @Override
                public void afterSave(SaveEventObject e) {
                    // Unlike afterScroll, this never disables. When no row follows the current
                    // one, the button stays as the earlier insert or edit left it.
                    if(stateful && jDBQ.getQueryQuantity()>0 && jDBQ.getRow()!=jDBQ.getQueryQuantity()){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNext.setEnabled(true);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNext.setVisible(true);
                            }
                        });
                    }
                };
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter(){
                @Override
                public void afterCancel(CancelEventObject e) {
                    // Cancel uses the same rule as save: it enables only when rows exist and
                    // getRow differs from getQueryQuantity.
                    if(stateful && jDBQ.getQueryQuantity()>0 && jDBQ.getRow()!=jDBQ.getQueryQuantity()){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNext.setEnabled(true);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNext.setVisible(true);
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
        this.stateful=stateful;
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
    
    /**
     * Target of every constructor's action listener. With no query bound the click is silently
     * ignored.
     */
    private void jButtonActionPerformed(ActionEvent evt) {
        if(automaticAction){
            if(jDBQuery!=null){
                jDBQuery.next();
            }
        }
    }
    
}

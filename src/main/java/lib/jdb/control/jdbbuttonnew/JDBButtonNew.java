/*
 * A Swing button that, when clicked, asks a bound JDBQuery to insert a new record, and can also
 * follow that query's editing state. setJDBQuery attaches four listeners to the query. While
 * stateful is true, an insert or edit about to start disables or hides the button, and a finished
 * save or cancel enables or shows it again. statefulLookAndFeel chooses between enabling and
 * showing. Both flags are read when each event arrives, so they can be changed after binding.
 * Every constructor routes clicks to jButtonActionPerformed, which calls insert only when
 * automaticAction is on and a query is bound.
 */
package lib.jdb.control.jdbbuttonnew;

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

public class JDBButtonNew extends JButton implements Serializable{
    
    /**
     * Query this button drives and listens to. While it is null, clicks do nothing and no state
     * tracking happens.
     */
    private JDBQuery jDBQuery =null;
    /**
     * These listener references are kept so setJDBQuery can remove exactly these instances from
     * the previous query before binding another.
     */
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
     * When false, clicks no longer call insert, but other action listeners added to the button
     * still run.
     */
    private boolean automaticAction=true;
    
    public JDBButtonNew(){
        super("New");
        // The image must be found on the classpath at this path, because the icon is built from
        // the resource URL.
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/JDBButtonNew.png")));
        setOpaque(true);
        // Each constructor attaches the same handler, so a click reaches jButtonActionPerformed
        // whichever constructor was used.
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public JDBButtonNew(Icon icon){
        super("New");
        setIcon(icon);
        setOpaque(true);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public JDBButtonNew(String text){
        super(text);
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/JDBButtonNew.png")));
        setOpaque(true);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    /**
     * Text and icon come from the Action, so no default icon or opacity is set here.
     */
    public JDBButtonNew(Action a) {
        super(a);
        super.addActionListener((java.awt.event.ActionEvent evt) -> {
            jButtonActionPerformed(evt);
        });
    }
    
    public JDBButtonNew(String text,Icon icon){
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
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery=jDBQuery;
        // The listeners use this reference because inside the anonymous adapters this means the
        // adapter.
        final JDBButtonNew jDBButtonNew = this;
        if(this.jDBQuery!=null){
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter(){
                @Override
                public void beforeInsert(InsertEventObject e) {
                    if(stateful){
                        // The change is queued onto the Swing event dispatch thread, since Swing
                        // components are meant to be changed there, whichever thread raised the
                        // query event.
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNew.setEnabled(false);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNew.setVisible(false);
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
                                jDBButtonNew.setEnabled(false);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNew.setVisible(false);
                            }
                        });
                    }
                }
            });
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter(){
                @Override
                public void afterSave(SaveEventObject e) {
                    if(stateful){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNew.setEnabled(true);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNew.setVisible(true);
                            }
                        });
                    }
                };
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter(){
                @Override
                public void afterCancel(CancelEventObject e) {
                    if(stateful){
                        SwingUtilities.invokeLater(() -> {
                            if(statefulLookAndFeel==1){
                                jDBButtonNew.setEnabled(true);
                            }else if(statefulLookAndFeel==2){
                                jDBButtonNew.setVisible(true);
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
                jDBQuery.insert();
            }
        }
    }
    
}

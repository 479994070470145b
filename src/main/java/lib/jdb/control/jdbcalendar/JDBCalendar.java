package lib.jdb.control.jdbcalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import lib.jdb.control.jdbcontrolstyle.JDBControlStyle;
import lib.jdb.control.jdbtextfield.JDBTextField;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.util.calendar.CalendarUtil;

/**
 * A date field made of a JDBTextField and a button that opens a popup holding the Calendar's
 * panel. The text field and the calendar are kept in step in both directions.
 */
public class JDBCalendar extends javax.swing.JPanel {

    public JDBCalendar() {
        initComponents();

        jPopupMenu.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // Deferred so the request runs after the popup has finished closing, letting focus
                // come back to the text field.
                SwingUtilities.invokeLater(() -> jDBTextField.requestFocus());
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {}
        });
        
        // The popup is a final field that already exists here, because field initializers run
        // before the constructor body. Any setter that touches calendar works only after this
        // line.
        calendar = new Calendar(this, jPopupMenu);
        jPopupMenu.add(calendar.getCalendarPanel());
        
        //JDBQuery en Diseño; Permitir escribir en el jDBTextField
        if(jDBQuery == null){
            jDBTextField.setText("");
        }
    }
    
    public boolean isFirstDayOfWeekIsSunday() {
        return firstDayOfWeekIsSunday;
    }

    public void setFirstDayOfWeekIsSunday(boolean firstDayOfWeekIsSunday) {
        this.firstDayOfWeekIsSunday = firstDayOfWeekIsSunday;
        //Recrear Calendar con la nueva propiedad:
        calendar.setFirstDayOfWeekIsSunday(firstDayOfWeekIsSunday);
    }

    public String getDateFormat() {
        return dateFormat;
    }
    /**
     * Si UseJDBQueryDateFormat = true => jDBQuery.getDateFormat()
     * @param dateFormat ejem: "yyyy/MM/dd", "dd-MM-yyyy", "yy/MM/dd" 
     * solo cuando UseJDBQueryDateFormat = false
     */
    public void setDateFormat(String dateFormat) {
        // With useJDBQueryDateFormat true, the next query execution overwrites this value. The
        // pattern is applied both to the spinner editor and to parsing the field text.
        this.dateFormat = dateFormat;
        //Establecer el nuevo formato al las fechas del spinner:
        formatSpinnerDate();
    }
    /**
     * Se establece el formato que se usará en el jDBTextField; si el valor es true se tomará el del jDBQuery
     */
    public boolean isUseJDBQueryDateFormat() {
        return useJDBQueryDateFormat;
    }
    /**
     * Se establece el formato que se usará en el jDBTextField; si el valor es true se tomará el del jDBQuery
     * @param useJDBQueryDateFormat 
     */
    public void setUseJDBQueryDateFormat(boolean useJDBQueryDateFormat) {
        this.useJDBQueryDateFormat = useJDBQueryDateFormat;
    }

    public JDBTextField getjDBTextField() {
        return jDBTextField;
    }

    public JButton getJButton() {
        return jButton;
    }

    public Dimension getDimension() {
        return dimension;
    }

    /**
     * The getter returns this stored value, not the panel's live preferred size.
     */
    public void setDimension(Dimension dimension) {
        this.dimension = dimension;
        //PreferredSize del panel del calendario:
        calendar.getCalendarPanel().setPreferredSize(dimension);
    }

    public JDBQuery getjDBQuery() {
        return jDBQuery;
    }

    /**
     * The early return for the same query keeps listeners from being registered twice; another
     * query first takes them off the old one. Passing null clears the text field's query and adds
     * no listeners.
     */
    public void setjDBQuery(JDBQuery jDBQuery) {
        if (this.jDBQuery != null)
            if(this.jDBQuery.equals(jDBQuery))
                return;
        if (this.jDBQuery != null) {
            this.jDBQuery.removeExecQueryEventListener(execQueryEventListener);
            this.jDBQuery.removeScrollEventListener(scrollEventListener);
        }
        this.jDBQuery = jDBQuery;
        //Poner el jDBQuery al jDBTextField:
        this.jDBTextField.setJDBQuery(jDBQuery);
        //Seguir el formato de fecha y los cambios de fila del jDBQuery:
        if (jDBQuery != null) {
            this.jDBQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void beforeExecQuery(ExecQueryEventObject e) {
                    // The query's format is re-read before every execution. The listener stays
                    // registered, so switching useJDBQueryDateFormat later takes effect at the
                    // next execution.
                    if(useJDBQueryDateFormat){
                        String format = jDBQuery.getDateFormat();
                        dateFormat = format;
                        formatSpinnerDate();
                    }
                }
            });
            
            this.jDBQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {
                @Override
                public void afterScroll(ScrollEventObject e) {
                    // After a row change the calendar follows the new field text through the
                    // WithoutUpdateText variant.
                    setDateToCalendarWithoutUpdateText();
                }
            });
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
        this.jDBTextField.setFieldName(fieldName);
    }

    public JDBControlStyle getjDBControlStyle() {
        return jDBControlStyle;
    }

    public void setjDBControlStyle(JDBControlStyle jDBControlStyle) {
        this.jDBControlStyle = jDBControlStyle;
        this.jDBTextField.setjDBControlStyle(jDBControlStyle);
    }

    public boolean isTextEditable() {
        return textEditable;
    }

    public void setTextEditable(boolean textEditable) {
        this.textEditable = textEditable;
        jDBTextField.setEditable(textEditable);
    }

    public boolean isTextVisible() {
        return textVisible;
    }

    /**
     * The button is removed and re-added so it lands east of the text. When the text is hidden,
     * the button alone fills the centre.
     */
    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
        if(textVisible){
            this.remove(jButton);
            this.add(jDBTextField, BorderLayout.CENTER);
            this.add(jButton, BorderLayout.EAST);
        }
        else {
            this.remove(jDBTextField);
            this.remove(jButton);
            this.add(jButton, BorderLayout.CENTER);
        }
    }

    /**
     * Only the children change state; super.setEnabled is not called, so this panel's own
     * isEnabled value keeps its previous state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        jDBTextField.setEnabled(enabled);
        jButton.setEnabled(enabled);
    }
    
    public void setText(String text){
        jDBTextField.setText(text);
    }
    
    /**
     * The JPanel super-constructor installs look-and-feel colours through setBackground and
     * getBackground. That happens before jDBTextField is assigned, so these overrides must
     * tolerate a null field.
     */
    @Override
    public void setBackground(Color bgColor) {
        if(jDBTextField != null){
            jDBTextField.setBackground(bgColor);
        }
    }

    /**
     * This returns null only during that super-constructor phase.
     */
    @Override
    public Color getBackground() {
        if(jDBTextField != null)
            return jDBTextField.getBackground();
        return null;
    }

    @Override
    public void setForeground(Color fgColor) {
        if(jDBTextField != null){
            jDBTextField.setForeground(fgColor);
        }
    }

    @Override
    public Color getForeground() {
        if(jDBTextField != null)
            return jDBTextField.getForeground();
        return null;
    }

    @Override
    public void requestFocus() {
        jDBTextField.requestFocus();
    }
    
    public void requestFocusToButton() {
        jButton.requestFocus();
    }

    public void setDate(LocalDate localDate) {
        calendar.setDate(localDate);
    }
    
    public LocalDate getDate(){
        return calendar.getDate();
    }
    
    /**
     * Parsed with dateFormat. Unlike setDateToCalendar, no exception is caught here.
     */
    public void setDateAsString(String date){
        //String to sql.Date:
        Date SQLDate = CalendarUtil.StrDateToSQLDate(date,dateFormat);
        //Establecer el valor Date al calendario:
        setDate(SQLDate.toLocalDate());
    }

    /**
     * LocalDate.toString gives ISO form, for example "2015-03-05", whatever dateFormat is.
     */
    public String getDateAsString() {
        String dateSTR = getDate().toString();
        return dateSTR;
    }
    
    /**
     * A null date throws NullPointerException.
     */
    public void setDateAsSQLDate(Date date){
        setDate(date.toLocalDate());
    }
    
    /**
     * The date round-trips through the ISO string, which the "yyyy-MM-dd" pattern matches for
     * four-digit years.
     */
    public Date getDateAsSQLDate() {
        String dateSTR = getDate().toString();
        Date SQLDate = CalendarUtil.StrDateToSQLDate(dateSTR,"yyyy-MM-dd");
        return SQLDate;
    }
    
    public void setDateAsUtilDate(java.util.Date  date){
        setDate(CalendarUtil.dateToLocalDate(date));
    }

    public java.util.Date  getDateAsUtilDate() {
        return CalendarUtil.localDateToDate(getDate());
    }

    public String getText(){
        return jDBTextField.getText();
    }

    @Override
    public String toString() {
        return calendar.toString();
    }
    
    /**
     * Establecer el valor Date al calendario mediante el valor del jDBTextField:
     * Se formatea el valor del jDBTextField con el dateFormat
     */
    private void setDateToCalendar(){
        //Establecer la fecha del jDBTextField al calendario:
        if((calendar != null) && ! jDBTextField.getText().equals("")){
            try {
                //Valor en el jDBTextField a Date:
                Date SQLDate = CalendarUtil.StrDateToSQLDate(jDBTextField.getText(),dateFormat);
                //Establecer el valor Date al calendario:
                calendar.setDate(SQLDate.toLocalDate());
            }
            catch (IllegalArgumentException e){ 
                //Si la fecha no es válida se establece la fecha actual:
                calendar.setDate(LocalDate.now());
            }
            catch (IllegalStateException e){
                //Se ignora
            }
        }
    }
    
    /**
     * Establecer el valor Date al calendario mediante el valor del jDBTextField:
     * Se formatea el valor del jDBTextField con el dateFormat:
     * Se usa al cambiar de fila en el jDBQuery.
     */
    private void setDateToCalendarWithoutUpdateText(){
        //Establecer la fecha del jDBTextField al calendario:
        if((calendar != null) && ! jDBTextField.getText().equals("")){
            try {
                
                Date SQLDate = CalendarUtil.StrDateToSQLDate(jDBTextField.getText(),dateFormat);
                
                calendar.setDateWithoutUpdateText(SQLDate.toLocalDate());
            }
            catch (IllegalArgumentException e){ 
                //Si la fecha no es válida se establece la fecha actual:
                calendar.setDateWithoutUpdateText(LocalDate.now());
            }
            catch (IllegalStateException e){
                //Se ignora
            }
        }
    }
    
    /**
     * JSpinner.DateEditor uses SimpleDateFormat pattern letters, so dateFormat must be valid in
     * that syntax and in CalendarUtil's parsing.
     */
    private void formatSpinnerDate(){
        JSpinner jSpinner = calendar.getCalendarPanel().getJSpinnerGoTo();
        jSpinner.setEditor(new JSpinner.DateEditor(jSpinner, dateFormat));
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton = new javax.swing.JButton();
        jDBTextField = new lib.jdb.control.jdbtextfield.JDBTextField();

        setMinimumSize(new java.awt.Dimension(36, 20));
        setPreferredSize(new java.awt.Dimension(150, 26));
        setLayout(new java.awt.BorderLayout());

        jButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lib/jdb/control/file/jdbcalendar/Calendar.png"))); // NOI18N
        jButton.setBorder(null);
        jButton.setMaximumSize(new java.awt.Dimension(24, 25));
        jButton.setMinimumSize(new java.awt.Dimension(24, 25));
        jButton.setPreferredSize(new java.awt.Dimension(24, 25));
        jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonActionPerformed(evt);
            }
        });
        add(jButton, java.awt.BorderLayout.EAST);

        jDBTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jDBTextFieldFocusLost(evt);
            }
        });
        add(jDBTextField, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The query is put into edit mode unless it is already inserting. The calendar is then synced
     * from the text before the popup shows, anchored at this component's bottom-right corner.
     */
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonActionPerformed
        //Pasa a estado de edicion el jDBQuery si no está insertando
        if (jDBQuery != null) {
            if (!jDBQuery.isInserting()) {
                jDBQuery.edit();
            }
        }
        
        //Mostrar el jPopupMenu al jDBTextField:
        setDateToCalendar(); //Establecer la fecha actual del jdbTextField al Calendario
        jPopupMenu.show(this, this.getWidth(), this.getHeight());
    }//GEN-LAST:event_jButtonActionPerformed

    private void jDBTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jDBTextFieldFocusLost
        //Establecer el valor Date al calendario mediante el valor del JDBTextField:
        setDateToCalendarWithoutUpdateText();
    }//GEN-LAST:event_jDBTextFieldFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton;
    private lib.jdb.control.jdbtextfield.JDBTextField jDBTextField;
    // End of variables declaration//GEN-END:variables

    
    private final javax.swing.JPopupMenu jPopupMenu = new javax.swing.JPopupMenu();
    private Calendar calendar = null;
    
    private Dimension dimension = null; //Dimension del calendario
    private boolean firstDayOfWeekIsSunday = true;//Se muestran primero los días domingo
    /**
     * Same pattern as the spinner's initial editor in CalendarPanel.
     */
    private String dateFormat = "yyyy/MM/dd"; //Formato de fecha; se cambiará dependiendo del jDBQuery
    private boolean useJDBQueryDateFormat = true;
    
    //jDBTextField:
    private JDBQuery jDBQuery = null;
    private ExecQueryEventListener execQueryEventListener;
    private ScrollEventListener scrollEventListener;
    /**
     * This is the four-letter string, not a null reference, until setFieldName is called.
     */
    private String fieldName = "null";
    
    private JDBControlStyle jDBControlStyle = null;
    private boolean textEditable = true;
    private boolean textVisible = true;
}

package lib.jdb.control.jdbmaskedtextfield;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import lib.jdb.control.jdbcontrolstyle.JDBControlStyle;
import lib.jdb.control.jdbtextfield.JDBMaxLengthDocument;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.EditEventAdapter;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;

/*

JDBMaskedTextField is a javax.swing.JFormattedTextField bound to a JDBQuery.
It is able to:
    -Display a masked text from a field in the current row of a JDBQuery.
    -Allow edition of the masked field. Editing starts when the user changes the text,
     and the field is refreshed when navigating through the JDBQuery or inserting a new record.
    -Save with Enter after edit or insert and cancel edition with Esc.

*/
public class JDBMaskedTextField extends JFormattedTextField {

    // Store the foreground color.
    private Color foregroundColor = null;
    // Store the background color.
    private Color backgroundColor = null;
    // Whether the caret and key listeners have already been added.
    private boolean addedEvents = false;
    // JDBQuery object, which provides access to the data.
    private JDBQuery jDBQuery = null;
    // Listeners set on the JDBQuery, taken off it when another query is set.
    private ScrollEventListener scrollEventListener;
    private InsertEventListener insertEventListener;
    private EditEventListener editEventListener;
    private SaveEventListener saveEventListener;
    private CancelEventListener cancelEventListener;
    // Name of the field to which links the JDBMaskedTextField component.
    private String fieldName = "null";
    // Stores the current JDBQuery row number.
    private int currentJDBQueryRowNumber = 0;
    // Control styles.
    private JDBControlStyle jDBControlStyle = null;
    // Maximum length of characters to enter.
    private Integer maxLength = null;
    // Mask for the input.
    private String mask = "####-####";

    /**
     * Starts with the default "####-####" mask, where each '#' accepts one digit, so "12345678"
     * shows as "1234-5678". If the mask cannot be parsed, the error is printed and the field keeps
     * the formatter factory it already had.
     */
    public JDBMaskedTextField() {
        try {
            this.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(mask)));
        } catch (ParseException ex) {
            System.err.println(ex);
        }
        // Leaving the field keeps the query's text; committing or reverting it on focus lost would
        // bring back a value committed on another row.
        this.setFocusLostBehavior(JFormattedTextField.PERSIST);

    }

    /**
     * Gets the mask.
     * 
     * @return returns the mask.
     */
    public String getMask() {
        return mask;
    }

    /**
     * Sets the mask of the input.
     * 
     * @param mask the mask
     */
    public void setMask(String mask) {
        // The mask is stored even when parsing fails, so getMask can return a mask that is not in
        // effect. On failure the previous formatter stays installed.
        this.mask = mask;
        try {
            this.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(this.mask)));
        } catch (ParseException ex) {
            System.err.println(ex);
        }
    }

    /**
     * Provides the JDBMaskedTextField with access to the records in a JDBQuery.
     * 
     * @param jDBQuery JDBQuery
     */
    public void setJDBQuery(JDBQuery jDBQuery) {

        // Rebinding to the same query returns early. Otherwise its listeners would be registered a
        // second time and every event would be handled twice.
        if (this.jDBQuery != null) {
            if (this.jDBQuery.equals(jDBQuery)) { // If it is the same source, return.
                return;
            }
        }

        if (this.jDBQuery != null) {
            this.jDBQuery.removeScrollEventListener(scrollEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeSaveEventListener(saveEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }

        this.jDBQuery = jDBQuery; // Take the object as a data source.
        // This runs before any listener is added, so the field shows the new source's current row
        // at once.
        refreshData(); // Consult the new data source to refresh the displayed information.

        // A null query only clears the binding; no listeners are added.
        if (this.jDBQuery != null) {
            // Refresh the displayed value when moving between records of the JDBQuery.
            this.jDBQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {

                @Override
                public void afterScroll(ScrollEventObject scrollEvent) {
                    jDBQueryAfterScroll();
                }
            });

            // Events related to the insertion of a new record in the JDBQuery.
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventListener() {

                @Override
                public void beforeInsert(InsertEventObject insertEvent) {
                    jDBQueryBeforeInsert(insertEvent);
                }

                @Override

                public void afterInsert(InsertEventObject insertEvent) {
                    jDBQueryAfterInsert(insertEvent);
                }
            });

            // Events related to editing a record in JDBQuery.
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventAdapter() {

                @Override
                public void beforeEdit(EditEventObject editEvent) {
                    jDBQueryBeforeEdit(editEvent);
                }
            });

            // Events related to the saving of a new record or editing in JDBQuery.
            this.jDBQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {

                @Override
                public void afterSave(SaveEventObject saveEvent) {
                    jDBQueryAfterSave(saveEvent);
                }
            });

            // Events related to the cancellation of an insertion or an edition in JDBQuery.
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {

                @Override
                public void beforeCancel(CancelEventObject cancelEvent) {
                    jDBQueryBeforeCancel(cancelEvent);
                }

                @Override
                public void afterCancel(CancelEventObject cancelEvent) {
                    jDBQueryAfterCancel(cancelEvent);
                }
            });

            // The caret and key listeners belong to this field, not to the query, so they are
            // added once however often the query changes. They use whatever query is bound when an
            // event fires, and do nothing while none is.
            if (!addedEvents) { // This only happens once.
                addedEvents = true;

                // Events related to the cursor in this field.
                super.addCaretListener(new CaretListener() {

                    @Override
                    public void caretUpdate(CaretEvent evt) {
                        jDBTextFieldCaretUpdate(evt);
                    }
                });

                // Events related to the pressing of a key in this field.
                super.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent evt) {
                        jDBTextFieldKeyPressed(evt);
                    }
                });
            }
        }
    }

    /**
     * Gets the name of the field in JDBQuery that you are binding to the JDBMaskedTextField component.
     * 
     * @return returns the name of the field.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Sets the name of the field in JDBQuery that you are binding to the JDBMaskedTextField component.
     * 
     * @param fieldName name of the field
     */
    public void setFieldName(String fieldName) {
        // Rebinding reloads the display from the current row. The default "null" string counts as
        // unbound in the caret handler.
        this.fieldName = fieldName;
        refreshData();
    }

    /**
     * Gets the styles for this component.
     * 
     * @return returns styles.
     */
    public JDBControlStyle getjDBControlStyle() {
        return jDBControlStyle;
    }

    /**
     * Sets the styles for this component.
     * 
     * @param jDBControlStyle styles.
     */
    public void setjDBControlStyle(JDBControlStyle jDBControlStyle) {
        this.jDBControlStyle = jDBControlStyle;
    }

    /**
     * Gets the maximum length of characters to enter.
     * 
     * @return returns the maximum length
     */
    public Integer getMaxLength() {
        return maxLength;
    }

    /**
     * Sets the maximum length of characters to enter.
     * 
     * @param maxLength the maximum length
     */
    public void setMaxLength(Integer maxLength) {
        // The new document replaces the old one, so the current text is dropped. A null length
        // goes back to an unlimited plain document.
        this.maxLength = maxLength;
        if (this.maxLength != null) {
            this.setDocument(new JDBMaxLengthDocument(this.maxLength));
        } else {
            this.setDocument(new PlainDocument());
        }
    }

    /**
     * If in edit or insert mode change background color and foreground color.
     */
    private void changeColor() {
        if (jDBControlStyle != null) {
            // The colors in use before editing are kept so restoreColor can fall back to them when
            // the style defines no enabled colors.
            foregroundColor = this.getForeground(); // Store foreground color.
            backgroundColor = this.getBackground(); // Store background color.
            this.setForeground(jDBControlStyle.getForegroundColorOnEditing()); // Set foreground color in editing mode.
            this.setBackground(jDBControlStyle.getBackgroundColorOnEditing()); // Set background color in editing mode.
        }
    }

    /**
     * If not in edit or insert mode, restore background color and foreground color to normal.
     */
    private void restoreColor() {
        if (jDBControlStyle != null) {
            // These fallback colors are the ones captured in changeColor. They are null if
            // changeColor has not run with a style set.
            if (jDBControlStyle.getForegroundColorOnEnabled() == null) {
                this.setForeground(foregroundColor);
            } else {
                this.setForeground(jDBControlStyle.getForegroundColorOnEnabled());
            }
            if (jDBControlStyle.getBackgroundColorOnEnabled() == null) {
                this.setBackground(backgroundColor);
            } else {
                this.setBackground(jDBControlStyle.getBackgroundColorOnEnabled());
            }
        }
    }

    /**
     * Request the data of the field in the JDBQuery row and display the value in the field.
     */
    private void refreshData() {
        // The text is set later on the event thread, but the row number is recorded at once. The
        // caret handler compares against this row. Without a query, nothing changes and the old
        // row number stays.
        if (jDBQuery != null) { // There is a JDBQuery
            // Puts the recovered data on the main display thread.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Shows the data of the field in the current row.
                    setText(jDBQuery.getCurrentFieldValue(this, fieldName));
                }
            });

            // Save the current row of the JDBQuery.
            currentJDBQueryRowNumber = jDBQuery.getRow();
        }
    }

    // *************************************************************************************************************
    // Events generated by the JDBQuery component.
    // *************************************************************************************************************
    // ScrollEventListener event:
    // ScrollEventObject
    // After scroll.
    private void jDBQueryAfterScroll() {
        // Puts the recovered data on the main display thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Shows the data of the field in the current row.
                setText(jDBQuery.getCurrentFieldValue(this, fieldName));

                // Without focus, reset the selection so the first character is displayed.
                if (!isFocusOwner()) {
                    // This is done only without focus, so navigation does not move the caret of
                    // the field the user is typing in.
                    setSelectionStart(0);
                    setSelectionEnd(0);

                }
            }
        });

        // Save the current row of the JDBQuery.
        currentJDBQueryRowNumber = jDBQuery.getRow();
    }

    // *************************************************************************************************************
    // CancelEventListener events.
    // CancelEventObject.
    // Before cancelling the insert or editing mode.
    private void jDBQueryBeforeCancel(CancelEventObject cancelEvent) {
        // Shows the data of the field in the current row.
        this.setText(jDBQuery.getCurrentFieldValue(this, fieldName));
        // The text is set synchronously, while the query is still editing or inserting. The caret
        // handler therefore copies the restored value back before the cancel. The selection reset
        // then shows the start of the text.
        this.setSelectionStart(0);
        this.setSelectionEnd(0);

    }

    // *************************************************************************************************************
    // InsertEventListener events.
    // InsertEventObject.
    // Before enabling insertion mode.
    private void jDBQueryBeforeInsert(InsertEventObject insertEvent) {
        // Clean the JDBQuery field for any value you may have.
        jDBQuery.setNewCurrentFieldValue(this, fieldName, "");

        // Puts the recovered data on the main display thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Cleans the display of the field.
                setText("");
            }
        });

        // Colors change before insert mode starts. The query value is cleared at once, but the
        // display is cleared later on the event thread.
        changeColor(); // Change the color for insertion mode.
    }

    // After activating the insertion mode.
    private void jDBQueryAfterInsert(InsertEventObject insertEvent) {
        // Puts the recovered data on the main display thread.
        SwingUtilities.invokeLater(new Runnable() {

            // After the insert, the display shows whatever value the query now holds for the
            // field, which may differ from the empty text set before.
            @Override
            public void run() {
                // Shows the data of the field in the current row.
                setText(jDBQuery.getCurrentFieldValue(this, fieldName));
            }
        });
    }

    // *************************************************************************************************************
    // EditEventListener events.
    // EditEventObject.
    // Before enabling edit mode.
    private void jDBQueryBeforeEdit(EditEventObject editEvent) {
        // Only colors change here; the text already shows the value being edited.
        changeColor(); // Change the color for editing mode.
    }

    // *************************************************************************************************************
    // SaveEventListener events.
    // SaveEventObject.
    // After saving the inserted or edited record.
    private void jDBQueryAfterSave(SaveEventObject saveEvent) {
        // Shows the saved record information.
        this.setText(jDBQuery.getCurrentFieldValue(this, fieldName));

        // Normal colors return only after the saved value is shown.
        restoreColor(); // Put the normal color.
    }

    // *************************************************************************************************************
    // CancelEventListener events.
    // After disabling the insert or editing modality.
    private void jDBQueryAfterCancel(CancelEventObject cancelEvent) {
        restoreColor(); // Put the normal color.
    }

    // *************************************************************************************************************
    // Events generated by this field.
    // CaretListener event:
    // CaretEvent.
    // Cursor in text box.
    private void jDBTextFieldCaretUpdate(CaretEvent evt) {
        if (jDBQuery == null) {
            return;
        }
        // If the field is bound, there is at least one record and it is not in edition mode.
        if (fieldName != null && !fieldName.equalsIgnoreCase("null")) {
            // An edit is requested only when the query has rows and is not already editing, so it
            // is not requested again mid-edit.
            if (jDBQuery.getQueryQuantity() != 0 && !jDBQuery.isEditing()) {
                // If there is a JDBQuery value, compare it.
                if (jDBQuery.getCurrentFieldValueAsObject(fieldName) != null) {
                    // Empty text while the JDBQuery holds a value is not treated as a change and
                    // does not start editing: setText empties the field before it writes the text.
                    if (getText().equals("")) { // Empty text with a value set is not an edition.
                        return;
                    }
                    // The row of the query and the current row coincide, the component has focus and
                    // the text differs from the value saved in the JDBQuery.
                    if (jDBQuery.getRow() == currentJDBQueryRowNumber & this.isFocusOwner()
                            & !this.getText().equals(jDBQuery.getCurrentFieldValue(this, fieldName))) {
                        // The caret moves on every text change, including programmatic setText
                        // calls. Requiring the stored row and focus keeps refreshes after
                        // scrolling, and unfocused fields, from starting an edit. The single '&'
                        // evaluates every operand.
                        jDBQuery.edit(); // Start the editing mode.
                    }
                } else { // If there is no value in the JDBQuery and there is something in the field, change it to edit mode.
                    // The row of the query and the current row coincide, and the component has focus.
                    if (jDBQuery.getRow() == currentJDBQueryRowNumber & this.isFocusOwner() & !isBlank()) {
                        // The same checks apply when the stored value is null: any non-empty text
                        // typed with focus starts editing.
                        jDBQuery.edit(); // Start the editing mode.
                    }
                }
            }
        }
        // While inserting or editing, keep the JDBQuery copy of the field up to date.
        if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
            // Every caret move copies the displayed text, mask characters included, into the
            // query's pending value, or null for a blank mask. The value saved is the text at the
            // moment of saving.
            jDBQuery.setNewCurrentFieldValue(this, fieldName, isBlank() ? null : super.getText());
        }
    }

    /**
     * Whether the field shows what its formatter shows for no value: the mask's placeholders, as
     * for the query's NULL.
     */
    private boolean isBlank() {
        try {
            return getText().equals(getFormatter().valueToString(null));
        } catch (ParseException ex) {
            return false;
        }
    }

    // *************************************************************************************************************
    // KeyListener.
    // KeyEvent.
    // Pressed key in this field.
    private void jDBTextFieldKeyPressed(KeyEvent evt) {
        if (jDBQuery == null) {
            return;
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // A save already in progress is not started again by a repeated Enter.
            if (!jDBQuery.isSaving()) { // You are not currently saving.
                if ((jDBQuery.isEditing() || jDBQuery.isInserting())) {
                    // Only save when the edited text is valid for the mask or empty.
                    if (isEditValid() || this.getText().equals("")) {
                        // Enter acts only on text that is complete for the mask or empty; a partly
                        // filled mask leaves the query in its mode. With manual saving, the insert
                        // and edit flags go to listeners instead of saving.
                        if (!jDBQuery.isSaveManually()) {
                            jDBQuery.save();
                        } else {
                            jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
                        }
                    }
                }
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Consuming the key keeps the field's own Escape key binding from running after this
            // listener.
            evt.consume(); // Then no other key reactions will be performed on this key.
            // Outside edit or insert mode, Escape does nothing beyond being consumed.
            if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
                // The state of the data currently displayed is restored.
                jDBQuery.cancel();
            }
        }
    }
}

package lib.jdb.control.jdbcontrolstyle;

import java.awt.Color;
import java.io.Serializable;

/**
 * Colours a text control shows while its JDBQuery is inserting or editing, and after a save or
 * cancel. A null colour on enabled means the control puts back the colour it had before editing.
 */
public class JDBControlStyle implements Serializable {

    private Color foregroundColorOnEditing = null;
    private Color backgroundColorOnEditing = null;
    private Color foregroundColorOnEnabled = null;
    private Color backgroundColorOnEnabled = null;

    public JDBControlStyle() {
    }

    public Color getForegroundColorOnEditing() {
        return foregroundColorOnEditing;
    }

    public void setForegroundColorOnEditing(Color foregroundColorOnEditing) {
        this.foregroundColorOnEditing = foregroundColorOnEditing;
    }

    public Color getBackgroundColorOnEditing() {
        return backgroundColorOnEditing;
    }

    public void setBackgroundColorOnEditing(Color backgroundColorOnEditing) {
        this.backgroundColorOnEditing = backgroundColorOnEditing;
    }

    public Color getForegroundColorOnEnabled() {
        return foregroundColorOnEnabled;
    }

    public void setForegroundColorOnEnabled(Color foregroundColorOnEnabled) {
        this.foregroundColorOnEnabled = foregroundColorOnEnabled;
    }

    public Color getBackgroundColorOnEnabled() {
        return backgroundColorOnEnabled;
    }

    public void setBackgroundColorOnEnabled(Color backgroundColorOnEnabled) {
        this.backgroundColorOnEnabled = backgroundColorOnEnabled;
    }
}

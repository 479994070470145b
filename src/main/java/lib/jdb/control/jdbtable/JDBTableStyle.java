package lib.jdb.control.jdbtable;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import javax.swing.UIManager;

/**
 * Font and colours that a JDBTable applies on every paint. The altering selection colours are
 * shown while its JDBQuery is inserting or editing. The defaults are the look and feel's table
 * values, so a new style looks like a table without one.
 */
public class JDBTableStyle implements Serializable {

    private Font font = UIManager.getFont("Table.font");
    private Color foreground = UIManager.getColor("Table.foreground");
    private Color background = UIManager.getColor("Table.background");
    private Color gridColor = UIManager.getColor("Table.gridColor") != null ? UIManager.getColor("Table.gridColor") : Color.GRAY;
    private Color selectionForeground = UIManager.getColor("Table.selectionForeground");
    private Color selectionBackground = UIManager.getColor("Table.selectionBackground");
    private Color selectionForegroundAltering = Color.BLACK;
    private Color selectionBackgroundAltering = new Color(255, 255, 204);

    public JDBTableStyle() {
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getGridColor() {
        return gridColor;
    }

    /**
     * JTable rejects a null grid colour while painting, so it is rejected here.
     */
    public void setGridColor(Color gridColor) {
        if (gridColor == null) {
            throw new IllegalArgumentException("New color is null");
        }
        this.gridColor = gridColor;
    }

    public Color getSelectionForeground() {
        return selectionForeground;
    }

    public void setSelectionForeground(Color selectionForeground) {
        this.selectionForeground = selectionForeground;
    }

    public Color getSelectionBackground() {
        return selectionBackground;
    }

    public void setSelectionBackground(Color selectionBackground) {
        this.selectionBackground = selectionBackground;
    }

    public Color getSelectionForegroundAltering() {
        return selectionForegroundAltering;
    }

    public void setSelectionForegroundAltering(Color selectionForegroundAltering) {
        this.selectionForegroundAltering = selectionForegroundAltering;
    }

    public Color getSelectionBackgroundAltering() {
        return selectionBackgroundAltering;
    }

    public void setSelectionBackgroundAltering(Color selectionBackgroundAltering) {
        this.selectionBackgroundAltering = selectionBackgroundAltering;
    }
}

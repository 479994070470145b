package lib.jdb.control.jdbtextfield;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * Plain document that keeps at most maxLength characters. Typed, pasted or set text is cut to the
 * room left.
 */
public class JDBMaxLengthDocument extends PlainDocument {

    private int maxLength;
    /**
     * The filter set by a formatter, e.g. a MaskFormatter, or a pass-through one.
     */
    private DocumentFilter filter = new DocumentFilter();

    public JDBMaxLengthDocument(int maxLength) {
        super();
        this.maxLength = maxLength;
        super.setDocumentFilter(new MaxLengthFilter());
    }

    /**
     * A mask decides what it writes only inside its filter, so the text is cut where the filter
     * writes to the document rather than before the filter runs. The given filter runs inside the
     * one that cuts.
     */
    @Override
    public void setDocumentFilter(DocumentFilter filter) {
        if (filter != null) {
            this.filter = filter;
        } else {
            this.filter = new DocumentFilter();
        }
    }

    /**
     * Cuts the text to the room left once the replaced characters are gone.
     */
    private String cut(String text, int replaced) {
        int room = maxLength - (getLength() - replaced);
        if ((text != null) && (text.length() > room)) {
            return text.substring(0, Math.max(room, 0));
        }
        return text;
    }

    private class MaxLengthFilter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            filter.insertString(new MaxLengthFilterBypass(fb), offset, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            filter.replace(new MaxLengthFilterBypass(fb), offset, length, text, attrs);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            filter.remove(new MaxLengthFilterBypass(fb), offset, length);
        }
    }

    private class MaxLengthFilterBypass extends DocumentFilter.FilterBypass {

        private DocumentFilter.FilterBypass fb;

        private MaxLengthFilterBypass(DocumentFilter.FilterBypass fb) {
            this.fb = fb;
        }

        @Override
        public Document getDocument() {
            return fb.getDocument();
        }

        @Override
        public void remove(int offset, int length) throws BadLocationException {
            fb.remove(offset, length);
        }

        @Override
        public void insertString(int offset, String text, AttributeSet attr) throws BadLocationException {
            fb.insertString(offset, cut(text, 0), attr);
        }

        @Override
        public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            fb.replace(offset, length, cut(text, length), attrs);
        }
    }
}

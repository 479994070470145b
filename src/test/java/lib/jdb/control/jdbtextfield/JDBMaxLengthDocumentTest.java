/*
 * Checks that a maximum length set on a text field caps its text whether it is set directly or
 * typed in, and that a masked field keeps that cap and still overwrites in place.
 */
package lib.jdb.control.jdbtextfield;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lib.jdb.control.jdbmaskedtextfield.JDBMaskedTextField;

class JDBMaxLengthDocumentTest
{
    @Test
    void keepsAtMostMaxLengthCharactersAlsoThroughAMask()
    {
        JDBTextField field = new JDBTextField();
        field.setMaxLength(3);
        field.setText("abcdef");
        assertEquals("abc", field.getText());
        field.setText("ab");
        field.setCaretPosition(2);
        // Only one of the three typed characters fits: "ab" plus "xyz" at the end, capped at 3,
        // gives "abx".
        field.replaceSelection("xyz");
        assertEquals("abx", field.getText());

        // A mask as long as the limit still overwrites as the user types.
        JDBMaskedTextField masked = new JDBMaskedTextField();
        masked.setMaxLength(9);
        masked.setMask("####-####");
        // The nine-character mask places "12345678" as "1234-5678", so typing at position 0
        // replaces the 1.
        masked.setText("12345678");
        masked.setCaretPosition(0);
        masked.replaceSelection("9");
        assertEquals("9234-5678", masked.getText());
        masked.setMaxLength(5);
        masked.setMask("####-####");
        masked.setText("12345678");
        // With a limit shorter than the mask, the check allows any text up to 5 characters and
        // reports the actual text on failure.
        assertTrue(masked.getText().length() <= 5, masked.getText());
    }
}

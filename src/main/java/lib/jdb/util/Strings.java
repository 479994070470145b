package lib.jdb.util;

import java.util.Vector;

/**
 * Text utilities.
 */
public class Strings
{
    /**
     * Splits a text into words separated by blanks. Text between two delimiters is one word, kept
     * without the delimiters, so a name holding blanks can be given.
     *
     * @param text The words, or null.
     * @param delimiter The character that encloses a word holding blanks.
     * @return The words, or null when the text is null.
     */
    public static Vector<String> turnStringOfWordsIntoVectorOfWords(String text, char delimiter)
    {
        if (text == null) {
            return null;
        }
        Vector<String> words = new Vector<String>();
        StringBuilder word = new StringBuilder();
        boolean delimited = false;
        for (char c : text.toCharArray()) {
            if (c == delimiter) {
                delimited = !delimited;
            }
            else if (Character.isWhitespace(c) && !delimited) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            }
            else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }
}

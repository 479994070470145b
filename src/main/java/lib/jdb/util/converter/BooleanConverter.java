/*
 * Converts between text and Boolean, accepting only "true" or "false" in any letter case; null
 * formats as "false".
 */
package lib.jdb.util.converter;

import java.text.ParseException;

/**
 * Conversor de <code>Boolean</code> para <code>String</code> e vice-versa.
 */
public class BooleanConverter implements Converter
{
    @Override
    public Object getValue(String textValue) throws ParseException
    {
        // Any other text, such as "yes" or "1", is refused with a ParseException at offset 0
        // instead of silently becoming false as Boolean.parseBoolean alone would make it.
        if (textValue.equalsIgnoreCase("true") || textValue.equalsIgnoreCase("false"))
        {
            return Boolean.parseBoolean(textValue);
        }
        else
        {
            throw new ParseException(textValue + " is not a valid Boolean.", 0);
        }
    }

    @Override
    public String getText(Object value)
    {
        if (value == null)
        {
            return "false";
        }
        else if (value instanceof Boolean)
        {
            return Boolean.toString((boolean) value);
        }
        else
        {
            throw new IllegalArgumentException(value + " is not a Boolean.");
        }
    }
}

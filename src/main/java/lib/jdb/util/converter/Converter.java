package lib.jdb.util.converter;

import java.text.ParseException;

/**
 * Interface genérica para criacao de clases de conversao de tipos.
 */
public interface Converter
{
    /**
     * getValue parses text into an object; getText formats it back.
     */
    public Object getValue(String textValue) throws ParseException;

    public String getText(Object value);
}

/*
 * Enumerates value kinds: text, integer and decimal numbers, boolean, date-time, object.
 */
package lib.jdb.sql;

public enum JavaTypes
{
    STRING, BYTE, SHORT, INT, LONG, FLOAT, DOUBLE, BIG_DECIMAL, BOOLEAN, DATE, TIME, TIME_STAMP, JAVA_OBJECT;
}

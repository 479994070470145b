/*
 * Converts dates between text, the java.sql types, java.util.Date and the java.time types, using
 * only static methods and no state. Text parsing goes through StrDateToSQLDate, which parses with
 * a SimpleDateFormat and then formats the result back with the same pattern to confirm it.
 * formatStrDate chains that with SQLDateToStrDate to re-pattern a date string. The java.time
 * conversions pass through the JVM's default time zone, and the SQL conversions from java.time
 * first build a java.util.Date and copy its milliseconds.
 */
package lib.jdb.util.calendar;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

public abstract class CalendarUtil
{
    /**
     * Re-patterns a date string: "25/12/2020" with input "dd/MM/yyyy" and output "yyyy-MM-dd"
     * gives "2020-12-25"; input that fails the round-trip check in StrDateToSQLDate ends as an
     * IllegalArgumentException carrying that method's message.
     */
    public static String formatStrDate(String inputDate, String inputPattern, String outputPattern)
    {
        try
        {
            Date SQLDate = StrDateToSQLDate(inputDate, inputPattern);
            return SQLDateToStrDate(SQLDate, outputPattern);
        }
        catch (IllegalArgumentException ex)
        {
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    /**
     * Converte uma String de data para um <code>java.sql.Date</code>.
     *
     * @param strDate
     * Data no formato de texto.
     *
     * @param inputPattern
     * Define o formato da data.
     *
     * @return
     * Um objeto <code>java.sql.Date</code> representado pela String.
     */
    public static Date StrDateToSQLDate(String strDate, String inputPattern)
    {
        Date SQLDate;
        String strDate2;

        try
        {
            SimpleDateFormat formatInput = new SimpleDateFormat(inputPattern);
            // parse reads from the start of the text and leniently rolls over out-of-range fields,
            // so its result alone does not prove the input was valid.
            Long dataLong = formatInput.parse(strDate).getTime();
            SQLDate = new Date(dataLong);
            strDate2 = SQLDateToStrDate(SQLDate, inputPattern);
        }
        catch (NullPointerException ex)
        {
            throw new IllegalArgumentException("Invalid value to \"strDate\" or \"inputPattern\".");
        }
        catch (ParseException ex)
        {
            throw new IllegalArgumentException("Invalid value to \"strDate\" or \"inputPattern\".");
        }

        // Rejects anything the pattern would not have produced: "31/02/2020" with "dd/MM/yyyy"
        // rolls over to 2 March and formats back as "02/03/2020", and "1/2/2020" comes back as
        // "01/02/2020", so both differ from the input and are refused.
        if (!strDate2.equals(strDate))
        {
            throw new IllegalArgumentException("Invalid value to \"strDate\" or \"inputPattern\".");
        }

        return SQLDate;
    }

    /**
     * Converte um <code>java.sql.Date</code> para uma String de data.
     *
     * @param SQLDate
     * Data SQL.
     *
     * @param outputPattern
     * Define o formato desejado para a String de data.
     *
     * @return
     * String de data formatada.
     */
    public static String SQLDateToStrDate(Date SQLDate, String outputPattern)
    {
        String strDate;

        try
        {
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which the second catch turns into a message naming the
            // pattern.
            SimpleDateFormat formatOutput = new SimpleDateFormat(outputPattern);
            strDate = formatOutput.format(SQLDate);
        }
        catch (NullPointerException ex)
        {
            throw new IllegalArgumentException("The parameter \"outputPattern\" can not be null.");
        }
        catch (IllegalArgumentException ex)
        {
            throw new IllegalArgumentException(outputPattern + " is not a "
                    + "valid value to \"outputFormat\".");
        }

        return strDate;
    }

    /**
     * Uses midnight at the start of the day in the default time zone.
     */
    public static java.util.Date localDateToDate(LocalDate localDate)
    {
        return java.util.Date.from(localDate.atStartOfDay()
                .atZone(ZoneId.systemDefault()).toInstant());
    }

    public static java.util.Date localDateTimeToDate(LocalDateTime localDateTime)
    {
        return java.util.Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The time is placed on today's date, so the millisecond value returned depends on the day the
     * call runs.
     */
    public static java.util.Date localTimeToDate(LocalTime localTime)
    {
        return java.util.Date.from(localTime.atDate(LocalDate.now())
                .atZone(ZoneId.systemDefault())
                .toInstant());
    }

    /**
     * Reads the instant in the default zone, so the resulting day follows that zone.
     */
    public static LocalDate dateToLocalDate(java.util.Date date)
    {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDateTime dateToLocalDateTime(java.util.Date date)
    {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static LocalTime dateToLocalTime(java.util.Date date)
    {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalTime();
    }

    /**
     * Holds the millisecond value of local midnight in the default zone.
     */
    public static Date LocalDateToSQLDate(LocalDate localDate)
    {
        java.util.Date date = localDateToDate(localDate);
        return new Date(date.getTime());
    }

    public static LocalDate SQLDateToLocalDate(Date SQLDate)
    {
        return SQLDate.toLocalDate();
    }

    /**
     * Takes today's date from localTimeToDate, so only the time-of-day part of the result is the
     * same between calls.
     */
    public static java.sql.Time LocalTimeToSQLTime(LocalTime localTime)
    {
        java.util.Date date = localTimeToDate(localTime);
        return new java.sql.Time(date.getTime());
    }

    public static LocalTime SQLTimeToLocalTime(java.sql.Time SQLTime)
    {
        return SQLTime.toLocalTime();
    }

    public static java.sql.Timestamp LocalDateTimeToSQLTimestamp(LocalDateTime localDateTime)
    {
        java.util.Date date = localDateTimeToDate(localDateTime);
        java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
        // java.util.Date holds milliseconds only, so the nanoseconds are taken from the input.
        timestamp.setNanos(localDateTime.getNano());
        return timestamp;
    }
    
    public static LocalDateTime SQLTimestampToLocalDateTime(java.sql.Timestamp SQLTimestamp)
    {
        return SQLTimestamp.toLocalDateTime();
    }
}

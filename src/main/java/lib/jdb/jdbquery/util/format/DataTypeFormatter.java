package lib.jdb.jdbquery.util.format;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.text.MaskFormatter;

import lib.jdb.jdbquery.JDBQuery;

/**
 * <code>DataTypeFormatter</code>, provides a way for users configure JDBQuery field format, based on the
 * formatter configured for each field ("javax.swing.text.MaskFormatter", DecimalFormat or
 * SimpleDateFormat) or on the default formats of the JDBQuery.
 */

public class DataTypeFormatter {
	
	
	/**
	 * This method formats a field value using the MaskFormatter configured
	 * for the field, if any.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param value
	 *            The column value.
	 * @param indexField
	 *            The column number.
	 * @return The formatted column value.
	 */
	public static String formatText(JDBQuery jDBQuery, Object value, int indexField){
		if(value == null){ return null; }
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof MaskFormatter){
			try{
				MaskFormatter maskFormatter = (MaskFormatter)formatter;
				return maskFormatter.valueToString(value);
                        }catch(ParseException e){
                                System.out.println("The configured "
                                        + "\"MaskFormatter\" can not validade the value"
                                        + " \"" + value + "\".");
                        }  
            }
            return value.toString();
        }
    
        /**
	 * This method parses a text editor value using the MaskFormatter
	 * configured for the field, if any.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param value
	 *            The text editor value.
	 * @param indexField
	 *            The column Number.
	 * @return The formatted text editor value.
         * 
         * @throws ParseException it is thrown when a parsing error occurs.
	 */
	public static Object parseText(JDBQuery jDBQuery, String value, int indexField) throws ParseException{
        	if(value == null){ return null; }
                Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof MaskFormatter){
			MaskFormatter maskFormatter = (MaskFormatter)formatter;
                        try{
				return maskFormatter.stringToValue(value);
			}catch(ParseException e){
				String msg = "The configured "
                                        + "\"MaskFormatter\" can not validade the value"
                                        + " \"" + value + "\".";
				throw new ParseException(msg,e.getErrorOffset());
			}
		}
		return value;
	}
	
	/**
	 * This method format a number.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param number
	 *            The number to be formatted.
	 * @param indexField
	 *            The column Number.
	 * @return The formatted number.
	 */
	public static String formatNumber(JDBQuery jDBQuery, Number number, int indexField) {
		if(number == null) { return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if( formatter != null && formatter instanceof DecimalFormat){
			DecimalFormat decimalFormat = (DecimalFormat)formatter;
			return decimalFormat.format(number);
		}
		Locale locale = new Locale(jDBQuery.getLanguage());
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		DecimalFormat decimalFormated = ((java.text.DecimalFormat)numberFormat);
		decimalFormated.applyPattern(jDBQuery.getDecimalFormat());
		return decimalFormated.format(number);
	}
	
	/**
	 * This method parses a string to return a Number.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param numberString
	 *            The number in string format.
	 * @param indexField
	 *            The column Number.
	 * @return A number formatted.
         * @throws ParseException it is thrown when a parsing error occurs.
	 */
	public static Number parseNumber(JDBQuery jDBQuery, String numberString, int indexField) throws ParseException {
		if(numberString == null) { return null; }
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if( formatter != null && formatter instanceof DecimalFormat){
			DecimalFormat decimalFormat = (DecimalFormat)formatter;
			return decimalFormat.parse(numberString);
		}
		Locale locale = new Locale(jDBQuery.getLanguage());
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		DecimalFormat decimalFormated = ((java.text.DecimalFormat)numberFormat);
		decimalFormated.applyPattern(jDBQuery.getDecimalFormat());
		return decimalFormated.parse(numberString);
	}
	
	/**
	 * This method formats the date.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param date
	 *            The date to be formatted.
	 * @param indexField
	 *            The column Number.
	 * @return A string formated.
	 */
	public static String formatSQLDate(JDBQuery jDBQuery, Date date, int indexField){
		if(date == null) {return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof SimpleDateFormat){
			SimpleDateFormat simpleDateFormat = (SimpleDateFormat)formatter;
			return simpleDateFormat.format(date);
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(jDBQuery.getDateFormat());
		return simpleDateFormat.format(date);
	}
	
	/**
	 * This method parses a string to return a Date.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param dateString
	 *            The string to be parsed.
	 * @param indexField
	 *            The column Number.
	 * @return A SQL date.
         * @throws ParseException it is thrown when a parsing error occurs.
	 */
	public static Date parseSQLDate(JDBQuery jDBQuery, String dateString, int indexField) throws ParseException{
		if( dateString == null) {return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof SimpleDateFormat){
			SimpleDateFormat simpleDateFormat = (SimpleDateFormat)formatter;
			return new Date(simpleDateFormat.parse(dateString).getTime());
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(jDBQuery.getDateFormat());
		return new Date(simpleDateFormat.parse(dateString).getTime());
	}
	
	/**
	 * This method formats the time.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param time
	 *            The time to be formatted.
	 * @param indexField
	 *            The column Number.
	 * @return A string formated.
	 */
	public static String formatSQLTime(JDBQuery jDBQuery, Time time, int indexField){
		if(time == null) {return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof SimpleDateFormat){
			SimpleDateFormat simpleDateFormat = (SimpleDateFormat)formatter;
			return simpleDateFormat.format(time);
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(jDBQuery.getTimeFormat());
		return simpleDateFormat.format(time);
	}
	
	/**
	 * This method parses a string to return a Time.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param timeString
	 *            The string to be parsed.
	 * @param indexField
	 *            The column Number.
	 * @return A SQL time.
         * @throws ParseException it is thrown when a parsing error occurs.
	 */
	public static Time parseSQLTime(JDBQuery jDBQuery, String timeString, int indexField) throws ParseException{
		if(timeString == null) {return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof SimpleDateFormat){
			SimpleDateFormat simpleDateFormat = (SimpleDateFormat)formatter;
			return new Time(simpleDateFormat.parse(timeString).getTime());
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(jDBQuery.getTimeFormat());
		return new Time(simpleDateFormat.parse(timeString).getTime());
	}
	
	/**
	 * This method formats the timestamp.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param timeStamp
	 *            The time to be formatted.
	 * @param indexField
	 *            The column Number.
	 * @return A string formated.
	 */
	public static String formatSQLTimestamp(JDBQuery jDBQuery, Timestamp timeStamp, int indexField){
		if(timeStamp == null) {return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof SimpleDateFormat){
			SimpleDateFormat simpleDateFormat = (SimpleDateFormat)formatter;
			return simpleDateFormat.format(timeStamp);
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(jDBQuery.getTimeStampFormat());
		return simpleDateFormat.format(timeStamp);
	}
	
	/**
	 * This method parses a string to return a Timestamp.
	 * 
	 * @param jDBQuery
	 *            an instance of JDBQuery.
	 * @param timeStampString
	 *            The string to be parsed.
	 * @param indexField
	 *            The column Number.
	 * @return A SQL timestamp.
         * @throws ParseException it is thrown when a parsing error occurs.
	 */
	public static Timestamp parseSQLTimestamp(JDBQuery jDBQuery, String timeStampString, int indexField) throws ParseException{
		if(timeStampString == null) {return null;}
		Object formatter = jDBQuery.getFieldsFormatters().get(indexField-1);
		if(formatter != null && formatter instanceof SimpleDateFormat){
			SimpleDateFormat simpleDateFormat = (SimpleDateFormat)formatter;
			return new Timestamp(simpleDateFormat.parse(timeStampString).getTime());
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(jDBQuery.getTimeStampFormat());
		return new Timestamp(simpleDateFormat.parse(timeStampString).getTime());
	}
}

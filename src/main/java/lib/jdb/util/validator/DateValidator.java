/*
 * Accepts text that the given DateFormat can parse; null, empty or unparseable text returns false,
 * and the parsed date is discarded.
 */
package lib.jdb.util.validator;

import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.JLabel;

public class DateValidator extends Validator {
		
	private DateFormat dateFormat;
	
	public DateValidator(final DateFormat dateFormat, final String message, final JLabel jLabel) {
		
		super.setMessage(message);
		super.setLabel(jLabel);
		
		this.dateFormat = dateFormat;
	}

	public boolean validate(final String textValue) {
		
		try {
			
			if(textValue == null || textValue.equals(""))
				return false;
			
			// A ParseException from this call is turned into false.
			dateFormat.parse(textValue);
			
			return true;
		
		} catch(ParseException ex) {
	
			return false;
		}
		
	}

}

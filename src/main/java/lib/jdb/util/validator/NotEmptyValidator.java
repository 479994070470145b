/*
 * Fails only null or zero-length text; whitespace such as " " counts as non-empty and passes.
 */
package lib.jdb.util.validator;

import javax.swing.JLabel;

public class NotEmptyValidator extends Validator {

	public NotEmptyValidator(final String message, final JLabel jLabel) {	
		super.setMessage(message);
		super.setLabel(jLabel);	
	}
	
	public boolean validate(final String textValue) {
		
		if(textValue == null)
			return false;
		
		return !textValue.isEmpty();
	}
}

/*
 * A checked exception with a message, for a blank name or id or a missing parameter.
 */
package com.ibm.rfid.premises.exceptions;

public class RuleValidationException extends Exception {

	public RuleValidationException(String message) {
		super(message);
	}
}

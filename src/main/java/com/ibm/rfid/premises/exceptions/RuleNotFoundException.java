/*
 * A checked exception with a message, thrown when no rule instance matches.
 */
package com.ibm.rfid.premises.exceptions;

public class RuleNotFoundException extends Exception {

	public RuleNotFoundException(String message) {
		super(message);
	}
}

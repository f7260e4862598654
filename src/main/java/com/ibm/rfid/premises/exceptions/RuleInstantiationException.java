/*
 * A checked exception with a message, thrown when the rule instance already exists.
 */
package com.ibm.rfid.premises.exceptions;

public class RuleInstantiationException extends Exception {

	public RuleInstantiationException(String message) {
		super(message);
	}
}

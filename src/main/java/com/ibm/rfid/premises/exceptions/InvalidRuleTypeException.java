/*
 * A checked exception with a message, thrown for an unknown rule type.
 */
package com.ibm.rfid.premises.exceptions;

public class InvalidRuleTypeException extends Exception {

	public InvalidRuleTypeException(String message) {
		super(message);
	}
}

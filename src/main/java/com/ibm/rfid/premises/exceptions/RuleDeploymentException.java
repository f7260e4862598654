/*
 * A checked exception with a message, thrown when the deployment state already matches.
 */
package com.ibm.rfid.premises.exceptions;

public class RuleDeploymentException extends Exception {

	public RuleDeploymentException(String message) {
		super(message);
	}
}

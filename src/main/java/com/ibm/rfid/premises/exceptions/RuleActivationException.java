/*
 * A checked exception with only the implicit constructor, carrying no message.
 */
package com.ibm.rfid.premises.exceptions;

public class RuleActivationException extends Exception {
}

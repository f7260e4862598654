package com.ibm.rfid.premises.cep.rules;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Returns the local interface of the RuleInstantiation bean
 */

public interface RuleInstantiationLocalHome extends EJBLocalHome{
	
	/**
	 * Returns a local reference; it has no RemoteException because local calls stay in the same
	 * JVM.
	 */
	public RuleInstantiationLocal create ()
		throws CreateException;	
 }

package com.ibm.rfid.premises.cep.rules;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Returns the remote interface of the RuleInstantiation bean
 */

public interface RuleInstantiationHome extends EJBHome{
	
	/**
	 * Returns a new remote reference; CreateException means the container could not create the
	 * bean.
	 */
	public RuleInstantiation create ()
		throws CreateException, RemoteException;	
 }

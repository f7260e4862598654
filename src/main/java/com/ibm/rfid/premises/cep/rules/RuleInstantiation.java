package com.ibm.rfid.premises.cep.rules;

import com.ibm.atlas.exception.dataaccess.AtlasDBException;
import com.ibm.rfid.premises.exceptions.InvalidRuleTypeException;
import com.ibm.rfid.premises.exceptions.RuleActivationException;
import com.ibm.rfid.premises.exceptions.RuleDeploymentException;
import com.ibm.rfid.premises.exceptions.RuleInstantiationException;
import com.ibm.rfid.premises.exceptions.RuleNotFoundException;
import com.ibm.rfid.premises.exceptions.RuleValidationException;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

/**
 * Remote interface of the RuleInstantiation bean
 */

public interface RuleInstantiation extends EJBObject{
	
	/**Creates a rule instance of the given type
	 * @param ruleName
	 * @param ruleType
	 * @param ruleId
	 * @param parameters
	 * @param activate
	 * @throws AtlasDBException
	 * @throws InvalidRuleTypeException
	 * @throws RuleValidationException
	 * @throws RuleInstantiationException
	 * @throws RuleDeploymentException
	 * @throws RuleActivationException
	 */
	public void createRuleInstance (String ruleName, String ruleType, 
	        String ruleId, HashMap parameters, boolean activate)
	        throws AtlasDBException, InvalidRuleTypeException, RuleValidationException, 
	        	RuleInstantiationException, RuleDeploymentException, RuleActivationException,java.rmi.RemoteException;
	
	/**Deploys an existing rule instance
	 * @param ruleName
	 * @param ruleId
	 * @throws AtlasDBException
	 * @throws RuleNotFoundException
	 * @throws InvalidRuleTypeException
	 * @throws RuleValidationException
	 * @throws RuleInstantiationException
	 * @throws RuleDeploymentException
	 * @throws RuleActivationException
	 */
	public void deployRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException,java.rmi.RemoteException;
	
	
	
	/** Undeploys an existing rule instance
	 * @param ruleName
	 * @param ruleId
	 * @throws AtlasDBException
	 * @throws RuleNotFoundException
	 * @throws InvalidRuleTypeException
	 * @throws RuleValidationException
	 * @throws RuleInstantiationException
	 * @throws RuleDeploymentException
	 * @throws RuleActivationException
	 */
	public void  undeployRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException,java.rmi.RemoteException;
	 
	/**
	 * Updates an existing rule instance and takes the same arguments as createRuleInstance. Unlike
	 * create, it also declares RuleNotFoundException. Every value in the parameters map must be
	 * serializable to cross this remote call. RemoteException reports a transport or container
	 * failure, not a rule error.
	 */
	public void  updateRuleInstance (String ruleName, String ruleType, 
	        String ruleId, HashMap parameters, boolean activate)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, RuleValidationException,
	        	RuleInstantiationException, RuleDeploymentException, RuleActivationException,java.rmi.RemoteException;
	
	
	/**
	 * Deletes an existing rule instance, named like deploy and undeploy by ruleName and ruleId. It
	 * declares the same exceptions as undeployRuleInstance. As a remote EJB method it must keep
	 * RemoteException in its throws clause.
	 */
	public void  deleteRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException,java.rmi.RemoteException;
	    
}

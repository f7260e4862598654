package com.ibm.rfid.premises.cep.rules;

import com.ibm.atlas.exception.dataaccess.AtlasDBException;
import com.ibm.rfid.premises.exceptions.InvalidRuleTypeException;
import com.ibm.rfid.premises.exceptions.RuleActivationException;
import com.ibm.rfid.premises.exceptions.RuleDeploymentException;
import com.ibm.rfid.premises.exceptions.RuleInstantiationException;
import com.ibm.rfid.premises.exceptions.RuleNotFoundException;
import com.ibm.rfid.premises.exceptions.RuleValidationException;

import java.util.HashMap;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the RuleInstantiation bean
 */

public interface RuleInstantiationLocal extends EJBLocalObject {
	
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
	        	RuleInstantiationException, RuleDeploymentException, RuleActivationException;
	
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
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException;
	
	
	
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
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException;
	 
	/**
	 * Updates an existing rule instance and takes the same arguments as createRuleInstance, plus
	 * it declares RuleNotFoundException. As a local method it declares no RemoteException, and the
	 * parameters map is passed by reference rather than copied.
	 */
	public void  updateRuleInstance (String ruleName, String ruleType, 
	        String ruleId, HashMap parameters, boolean activate)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, RuleValidationException,
	        	RuleInstantiationException, RuleDeploymentException, RuleActivationException;
	
	
	/**
	 * Deletes an existing rule instance named by ruleName and ruleId. Its throws clause matches
	 * the remote deleteRuleInstance less RemoteException. Keep the two in step when changing
	 * either.
	 */
	public void  deleteRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException;
	    
}

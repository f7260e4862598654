/*
 * Stores rule instances, each keyed by a rule name and an id, in RULE_INSTANCE and checks them
 * against the rule types listed in RULE_TYPE. Every public method opens its own connection from
 * the JNDI DataSource, which is closed when the method returns, and turns an SQLException into an
 * AtlasDBException that carries it. Create and update first pass checkRule. Create requires that
 * the pair is absent, through isDeployed, while update, delete, deploy and undeploy require the
 * row, through findRuleInstance. The parameters are saved as the Java-serialized bytes of the
 * whole map.
 */
package com.ibm.rfid.premises.cep.rules;

import com.ibm.atlas.exception.dataaccess.AtlasDBException;
import com.ibm.rfid.premises.exceptions.InvalidRuleTypeException;
import com.ibm.rfid.premises.exceptions.RuleActivationException;
import com.ibm.rfid.premises.exceptions.RuleDeploymentException;
import com.ibm.rfid.premises.exceptions.RuleInstantiationException;
import com.ibm.rfid.premises.exceptions.RuleNotFoundException;
import com.ibm.rfid.premises.exceptions.RuleValidationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Bean class of the RuleInstantiation stateless session bean. Rule types and rule instances are
 * kept in the tables RULE_TYPE and RULE_INSTANCE of the DataSource jdbc/RulesDS.
 */

public class RuleInstantiationBean implements SessionBean {

	public void setSessionContext(SessionContext context) {
	}

	public void ejbCreate() {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void createRuleInstance (String ruleName, String ruleType, 
	        String ruleId, HashMap parameters, boolean activate)
	        throws AtlasDBException, InvalidRuleTypeException, RuleValidationException, 
	        	RuleInstantiationException, RuleDeploymentException, RuleActivationException {
		try (Connection connection = getConnection()) {
			// Validation runs before the duplicate check, so a bad name, type or parameter set is
			// reported even when the pair already exists.
			checkRule(connection, ruleName, ruleType, ruleId, parameters);
			// Any Boolean, true or false, means a row exists; only null means the pair is free.
			if (isDeployed(connection, ruleName, ruleId) != null) {
				throw new RuleInstantiationException("Rule instance " + ruleName + "/" + ruleId + " exists already");
			}
			// Values bind in placeholder order, so ruleName and ruleId must stay fourth and fifth
			// to match the column list; activate goes straight into DEPLOYED.
			execute(connection, "INSERT INTO RULE_INSTANCE (RULE_TYPE, PARAMETERS, DEPLOYED, RULE_NAME, RULE_ID) VALUES (?, ?, ?, ?, ?)",
					ruleType, serialize(parameters), activate, ruleName, ruleId);
		} catch (SQLException e) {
			throw new AtlasDBException("Could not create rule instance " + ruleName + "/" + ruleId, e);
		}
	}

	public void deployRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException {
		setDeployed(ruleName, ruleId, true);
	}

	public void  undeployRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException {
		setDeployed(ruleName, ruleId, false);
	}

	public void  updateRuleInstance (String ruleName, String ruleType, 
	        String ruleId, HashMap parameters, boolean activate)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, RuleValidationException,
	        	RuleInstantiationException, RuleDeploymentException, RuleActivationException {
		try (Connection connection = getConnection()) {
			// The lookup comes before the checks, so a missing pair reports RuleNotFoundException
			// even when the new type or parameters would also be refused.
			findRuleInstance(connection, ruleName, ruleId);
			checkRule(connection, ruleName, ruleType, ruleId, parameters);
			// Type, parameters and flag are replaced together; name and id only select the row and
			// are never changed.
			execute(connection, "UPDATE RULE_INSTANCE SET RULE_TYPE = ?, PARAMETERS = ?, DEPLOYED = ? WHERE RULE_NAME = ? AND RULE_ID = ?",
					ruleType, serialize(parameters), activate, ruleName, ruleId);
		} catch (SQLException e) {
			throw new AtlasDBException("Could not update rule instance " + ruleName + "/" + ruleId, e);
		}
	}

	public void  deleteRuleInstance (String ruleName, String ruleId)
	        throws AtlasDBException, RuleNotFoundException, InvalidRuleTypeException, 
	        RuleValidationException, RuleInstantiationException, RuleDeploymentException, RuleActivationException {
		try (Connection connection = getConnection()) {
			findRuleInstance(connection, ruleName, ruleId);
			// Existence was checked first because a DELETE that matches nothing would simply
			// affect zero rows without an error.
			execute(connection, "DELETE FROM RULE_INSTANCE WHERE RULE_NAME = ? AND RULE_ID = ?", ruleName, ruleId);
		} catch (SQLException e) {
			throw new AtlasDBException("Could not delete rule instance " + ruleName + "/" + ruleId, e);
		}
	}

	private void setDeployed(String ruleName, String ruleId, boolean deployed)
			throws AtlasDBException, RuleNotFoundException, RuleDeploymentException {
		try (Connection connection = getConnection()) {
			// findRuleInstance returns the current flag, so asking for the state the row already
			// has fails: deploying a row whose DEPLOYED is true gives true == true and throws. The
			// UPDATE runs only when the flag actually flips.
			if (findRuleInstance(connection, ruleName, ruleId) == deployed) {
				throw new RuleDeploymentException("Rule instance " + ruleName + "/" + ruleId
						+ (deployed ? " is deployed already" : " is not deployed"));
			}
			execute(connection, "UPDATE RULE_INSTANCE SET DEPLOYED = ? WHERE RULE_NAME = ? AND RULE_ID = ?", deployed, ruleName, ruleId);
		} catch (SQLException e) {
			throw new AtlasDBException("Could not change the deployment of rule instance " + ruleName + "/" + ruleId, e);
		}
	}

	/** Checks the name and id, that the rule type exists and that every parameter it names is given. */
	private void checkRule(Connection connection, String ruleName, String ruleType, String ruleId, HashMap parameters)
			throws SQLException, InvalidRuleTypeException, RuleValidationException {
		// isBlank also rejects whitespace, so a name of " " fails here, before any query.
		if (ruleName == null || ruleName.isBlank() || ruleId == null || ruleId.isBlank()) {
			throw new RuleValidationException("A rule instance needs a name and an id");
		}
		String names;
		try (PreparedStatement select = connection.prepareStatement("SELECT PARAMETERS FROM RULE_TYPE WHERE RULE_TYPE = ?")) {
			select.setString(1, ruleType);
			try (ResultSet result = select.executeQuery()) {
				if (!result.next()) {
					throw new InvalidRuleTypeException("Unknown rule type " + ruleType);
				}
				names = result.getString(1);
			}
		}
		// A null PARAMETERS column means no parameter is required. For "reader, threshold" the
		// split gives "reader" and " threshold", which are trimmed to reader and threshold, and
		// both must be keys of the map. Empty pieces, as from a trailing comma, are skipped.
		for (String name : names == null ? new String[0] : names.split(",")) {
			name = name.trim();
			// A null map fails on the first required name but passes for a type that requires
			// none; extra keys are never checked.
			if (!name.isEmpty() && (parameters == null || !parameters.containsKey(name))) {
				throw new RuleValidationException("Rule type " + ruleType + " needs the parameter " + name);
			}
		}
	}

	/** Returns whether the rule instance is deployed, or null when there is none. */
	private Boolean isDeployed(Connection connection, String ruleName, String ruleId) throws SQLException {
		try (PreparedStatement select = connection.prepareStatement("SELECT DEPLOYED FROM RULE_INSTANCE WHERE RULE_NAME = ? AND RULE_ID = ?")) {
			select.setString(1, ruleName);
			select.setString(2, ruleId);
			try (ResultSet result = select.executeQuery()) {
				// getBoolean reads an SQL NULL as false, so such a row counts as undeployed, not
				// missing.
				return result.next() ? Boolean.valueOf(result.getBoolean(1)) : null;
			}
		}
	}

	private boolean findRuleInstance(Connection connection, String ruleName, String ruleId)
			throws SQLException, RuleNotFoundException {
		Boolean deployed = isDeployed(connection, ruleName, ruleId);
		if (deployed == null) {
			throw new RuleNotFoundException("Rule instance " + ruleName + "/" + ruleId + " not found");
		}
		return deployed.booleanValue();
	}

	/**
	 * Binds the values to placeholders 1, 2, … in the order given, leaving the SQL type to the
	 * driver, so a Boolean fills DEPLOYED and a byte array fills PARAMETERS. The count of affected
	 * rows is ignored.
	 */
	private void execute(Connection connection, String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
		}
	}

	private byte[] serialize(HashMap parameters) throws AtlasDBException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// writeObject also accepts null, so a null map is stored as a serialized null. The try
		// closes and flushes the stream before toByteArray reads the buffer.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(parameters);
		} catch (IOException e) {
			throw new AtlasDBException("Could not serialize the rule parameters", e);
		}
		return bytes.toByteArray();
	}

	private Connection getConnection() throws AtlasDBException {
		try {
			// The lookup is repeated on every call; a missing binding and an unreachable database
			// both end as AtlasDBException.
			DataSource dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/RulesDS");
			return dataSource.getConnection();
		} catch (NamingException | SQLException e) {
			throw new AtlasDBException("Could not reach the rules database", e);
		}
	}
}

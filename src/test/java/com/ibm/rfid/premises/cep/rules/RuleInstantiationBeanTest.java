/*
 * Drives the bean through its local and remote homes inside an embedded EJB container whose
 * DataSource is an in-memory H2 database. After each call it reads the stored row back directly to
 * check what the call left behind. The class setup adds two rule types: Threshold, which requires
 * reader and threshold, and Counter, whose null list requires nothing. All tests share one bean
 * and one database, so each test uses its own rule name to keep its rows apart.
 */
package com.ibm.rfid.premises.cep.rules;

import static com.ibm.rfid.premises.cep.rules.RuleInstantiationExample.parameters;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.atlas.exception.dataaccess.AtlasDBException;
import com.ibm.rfid.premises.exceptions.InvalidRuleTypeException;
import com.ibm.rfid.premises.exceptions.RuleDeploymentException;
import com.ibm.rfid.premises.exceptions.RuleInstantiationException;
import com.ibm.rfid.premises.exceptions.RuleNotFoundException;
import com.ibm.rfid.premises.exceptions.RuleValidationException;

import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.ejb.embeddable.EJBContainer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RuleInstantiationBeanTest {

	static EJBContainer container;
	static RuleInstantiationLocal bean;

	@BeforeClass
	public static void start() throws Exception {
		container = RuleInstantiationExample.startContainer();
		// The space after the comma exercises the trim in the bean's parameter check. Counter's
		// null list lets any map, even null, pass.
		RuleInstantiationExample.addRuleType("Threshold", "reader, threshold");
		RuleInstantiationExample.addRuleType("Counter", null);
		// This one local bean serves every test; bothHomesReachTheBean creates its own remote one.
		bean = ((RuleInstantiationLocalHome) RuleInstantiationExample.lookup(container, "RuleInstantiationLocalHome")).create();
	}

	@AfterClass
	public static void stop() {
		container.close();
	}

	/** The stored row as {type, deployed, parameters}, or null when there is none. */
	static Object[] row(String ruleName, String ruleId) throws Exception {
		try (Connection connection = RuleInstantiationExample.dataSource().getConnection();
				PreparedStatement select = connection.prepareStatement(
						"SELECT RULE_TYPE, DEPLOYED, PARAMETERS FROM RULE_INSTANCE WHERE RULE_NAME = ? AND RULE_ID = ?")) {
			select.setString(1, ruleName);
			select.setString(2, ruleId);
			try (ResultSet result = select.executeQuery()) {
				if (!result.next()) {
					return null;
				}
				// PARAMETERS is deserialized, so a map saved from null comes back as null, and a
				// stored HashMap compares equal, through assertArrayEquals, to a freshly built
				// one.
				try (ObjectInputStream in = new ObjectInputStream(result.getBinaryStream(3))) {
					return new Object[] { result.getString(1), result.getBoolean(2), in.readObject() };
				}
			}
		}
	}

	@Test
	public void bothHomesReachTheBean() throws Exception {
		RuleInstantiation remote = ((RuleInstantiationHome) RuleInstantiationExample.lookup(container, "RuleInstantiationHome")).create();
		// Counter requires nothing, so null passes the check and is stored as a serialized null.
		remote.createRuleInstance("homes", "Counter", "1", null, true);
		assertArrayEquals(new Object[] { "Counter", true, null }, row("homes", "1"));
		// Deleting through the local bean a row created through the remote one shows that both
		// homes act on the same table.
		bean.deleteRuleInstance("homes", "1");
		assertNull(row("homes", "1"));
	}

	@Test
	public void createStoresTheInstanceDeployedOnlyWhenActivated() throws Exception {
		bean.createRuleInstance("create", "Threshold", "1", parameters(5), false);
		// The same name with another id is a separate instance; only this one, created with
		// activate true, is stored deployed.
		bean.createRuleInstance("create", "Threshold", "2", parameters(6), true);
		assertArrayEquals(new Object[] { "Threshold", false, parameters(5) }, row("create", "1"));
		assertArrayEquals(new Object[] { "Threshold", true, parameters(6) }, row("create", "2"));
	}

	@Test
	public void deployMarksTheInstanceDeployedOnce() throws Exception {
		bean.createRuleInstance("deploy", "Counter", "1", null, false);
		bean.deployRuleInstance("deploy", "1");
		assertTrue((Boolean) row("deploy", "1")[1]);
		// The second deploy finds DEPLOYED already true and must fail instead of repeating the
		// update.
		assertThrows(RuleDeploymentException.class, () -> bean.deployRuleInstance("deploy", "1"));
	}

	@Test
	public void undeployMarksTheInstanceNotDeployedOnce() throws Exception {
		bean.createRuleInstance("undeploy", "Counter", "1", null, true);
		bean.undeployRuleInstance("undeploy", "1");
		assertArrayEquals(new Object[] { "Counter", false, null }, row("undeploy", "1"));
		assertThrows(RuleDeploymentException.class, () -> bean.undeployRuleInstance("undeploy", "1"));
	}

	@Test
	public void updateReplacesTypeParametersAndDeployment() throws Exception {
		bean.createRuleInstance("update", "Counter", "1", null, true);
		bean.updateRuleInstance("update", "Threshold", "1", parameters(9), false);
		assertArrayEquals(new Object[] { "Threshold", false, parameters(9) }, row("update", "1"));
		// An empty map also satisfies Counter and comes back as an empty map, unlike the null
		// stored at creation.
		bean.updateRuleInstance("update", "Counter", "1", new HashMap(), true);
		assertArrayEquals(new Object[] { "Counter", true, new HashMap() }, row("update", "1"));
	}

	@Test
	public void deleteRemovesTheInstance() throws Exception {
		bean.createRuleInstance("delete", "Counter", "1", null, true);
		bean.deleteRuleInstance("delete", "1");
		assertNull(row("delete", "1"));
	}

	@Test
	public void createRejectsBadNamesTypesParametersAndDuplicates() throws Exception {
		// The blank name and the null id both fail the name check before the rule type is read.
		assertThrows(RuleValidationException.class, () -> bean.createRuleInstance(" ", "Counter", "1", null, false));
		assertThrows(RuleValidationException.class, () -> bean.createRuleInstance("bad", "Counter", null, null, false));
		assertThrows(InvalidRuleTypeException.class, () -> bean.createRuleInstance("bad", "Unknown", "1", null, false));
		HashMap noThreshold = parameters(1);
		// Only threshold is removed, so the check passes reader and fails on threshold.
		noThreshold.remove("threshold");
		assertThrows(RuleValidationException.class, () -> bean.createRuleInstance("bad", "Threshold", "1", noThreshold, false));
		// None of the refused calls wrote a row.
		assertNull(row("bad", "1"));
		bean.createRuleInstance("bad", "Counter", "1", null, false);
		// The duplicate is refused even with a different activate flag, and the first row keeps
		// DEPLOYED false.
		assertThrows(RuleInstantiationException.class, () -> bean.createRuleInstance("bad", "Counter", "1", null, true));
		assertArrayEquals(new Object[] { "Counter", false, null }, row("bad", "1"));
	}

	@Test
	public void updateChecksLikeCreateAndLeavesTheInstance() throws Exception {
		bean.createRuleInstance("checked", "Threshold", "1", parameters(2), true);
		assertThrows(InvalidRuleTypeException.class, () -> bean.updateRuleInstance("checked", "Unknown", "1", parameters(3), false));
		// Threshold requires two parameters, so null fails. Because the checks come before the
		// UPDATE, the row keeps its type, flag and map.
		assertThrows(RuleValidationException.class, () -> bean.updateRuleInstance("checked", "Threshold", "1", null, false));
		assertArrayEquals(new Object[] { "Threshold", true, parameters(2) }, row("checked", "1"));
	}

	@Test
	public void missingInstanceIsNotFound() {
		assertThrows(RuleNotFoundException.class, () -> bean.deployRuleInstance("missing", "1"));
		assertThrows(RuleNotFoundException.class, () -> bean.undeployRuleInstance("missing", "1"));
		// Counter with null parameters would pass the checks, so only the missing row can cause
		// this failure.
		assertThrows(RuleNotFoundException.class, () -> bean.updateRuleInstance("missing", "Counter", "1", null, true));
		assertThrows(RuleNotFoundException.class, () -> bean.deleteRuleInstance("missing", "1"));
	}

	@Test
	public void databaseFailureIsAtlasDBException() {
		// The name passes the checks, so the test relies on the database refusing a 100-character
		// name on insert, which then arrives as AtlasDBException wrapping the SQLException.
		String tooLong = "x".repeat(100);
		AtlasDBException e = assertThrows(AtlasDBException.class, () -> bean.createRuleInstance(tooLong, "Counter", "1", null, false));
		assertTrue(e.getCause() instanceof SQLException);
	}
}

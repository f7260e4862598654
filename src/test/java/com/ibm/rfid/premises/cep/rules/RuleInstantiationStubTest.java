/*
 * Calls the bean over IIOP: the setup exports one remote EJB object from a server ORB and narrows
 * its IOR in a separate client ORB, so business calls cross loopback through
 * _RuleInstantiation_Stub. Rows are checked with the bean test's row helper, and each test uses
 * its own rule name. Other tests check that declared exceptions come back as their own classes,
 * that a stub narrowed in the serving ORB is local, and that EJBObject methods reach the
 * container.
 */
package com.ibm.rfid.premises.cep.rules;

import static com.ibm.rfid.premises.cep.rules.RuleInstantiationBeanTest.row;
import static com.ibm.rfid.premises.cep.rules.RuleInstantiationExample.parameters;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.atlas.exception.dataaccess.AtlasDBException;
import com.ibm.rfid.premises.exceptions.InvalidRuleTypeException;
import com.ibm.rfid.premises.exceptions.RuleDeploymentException;
import com.ibm.rfid.premises.exceptions.RuleInstantiationException;
import com.ibm.rfid.premises.exceptions.RuleNotFoundException;
import com.ibm.rfid.premises.exceptions.RuleValidationException;

import java.rmi.RemoteException;

import javax.ejb.embeddable.EJBContainer;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

/** Calls through _RuleInstantiation_Stub, with the remote EJB object served by the example's ORB. */
public class RuleInstantiationStubTest {

	static EJBContainer container;
	static RuleInstantiationHome home;
	static ORB serverOrb;
	static ORB clientOrb;
	/**
	 * Kept so that a colocated stub can be narrowed later from the same exported object.
	 */
	static String ior;
	static RuleInstantiation stub;

	@BeforeClass
	public static void start() throws Exception {
		container = RuleInstantiationExample.startContainer();
		RuleInstantiationExample.addRuleType("Threshold", "reader, threshold");
		home = (RuleInstantiationHome) RuleInstantiationExample.lookup(container, "RuleInstantiationHome");
		serverOrb = RuleInstantiationExample.startOrb("stub-test-server");
		ior = RuleInstantiationExample.export(serverOrb, home.create());
		clientOrb = RuleInstantiationExample.startOrb("stub-test-client");
		// Narrowing in the client ORB, not the serving one, is what makes this stub non-local.
		stub = RuleInstantiationExample.narrow(clientOrb, ior);
	}

	@AfterClass
	public static void stop() {
		// The container closes last, after both ORBs, because the exported object comes from it.
		clientOrb.destroy();
		serverOrb.destroy();
		container.close();
	}

	@Test
	public void businessMethodsGoOverIiop() throws Exception {
		assertTrue(stub instanceof _RuleInstantiation_Stub);
		assertFalse(Util.isLocal((Stub) stub));
		stub.createRuleInstance("iiop", "Threshold", "1", parameters(1), false);
		assertArrayEquals(new Object[] { "Threshold", false, parameters(1) }, row("iiop", "1"));
		stub.deployRuleInstance("iiop", "1");
		assertTrue((Boolean) row("iiop", "1")[1]);
		stub.undeployRuleInstance("iiop", "1");
		assertFalse((Boolean) row("iiop", "1")[1]);
		stub.updateRuleInstance("iiop", "Threshold", "1", parameters(2), true);
		assertArrayEquals(new Object[] { "Threshold", true, parameters(2) }, row("iiop", "1"));
		stub.deleteRuleInstance("iiop", "1");
		assertNull(row("iiop", "1"));
	}

	@Test
	public void declaredExceptionsAreDecodedByRepositoryId() throws Exception {
		// The empty name fails the bean's blank check, and the client receives
		// RuleValidationException itself.
		assertThrows(RuleValidationException.class, () -> stub.createRuleInstance("", "Threshold", "1", parameters(1), false));
		assertThrows(InvalidRuleTypeException.class, () -> stub.createRuleInstance("ids", "Unknown", "1", null, false));
		// A 100-character name passes the checks and is expected to fail in the database, so it
		// comes back as AtlasDBException.
		assertThrows(AtlasDBException.class, () -> stub.createRuleInstance("x".repeat(100), "Threshold", "1", parameters(1), false));
		stub.createRuleInstance("ids", "Threshold", "1", parameters(1), true);
		assertThrows(RuleInstantiationException.class, () -> stub.createRuleInstance("ids", "Threshold", "1", parameters(1), true));
		// ids/1 was created with activate true, so deploying it again fails.
		assertThrows(RuleDeploymentException.class, () -> stub.deployRuleInstance("ids", "1"));
		assertThrows(RuleValidationException.class, () -> stub.updateRuleInstance("ids", "Threshold", "1", null, true));
		// Id 2 was never created under ids.
		assertThrows(RuleNotFoundException.class, () -> stub.undeployRuleInstance("ids", "2"));
		assertThrows(RuleNotFoundException.class, () -> stub.deleteRuleInstance("ids", "2"));
	}

	@Test
	public void colocatedStubCallsTheServant() throws Exception {
		RuleInstantiation colocated = RuleInstantiationExample.narrow(serverOrb, ior);
		// A stub narrowed in the serving ORB is local, so calls skip the network but still reach
		// the bean.
		assertTrue(Util.isLocal((Stub) colocated));
		colocated.createRuleInstance("colocated", "Threshold", "1", parameters(3), true);
		assertArrayEquals(new Object[] { "Threshold", true, parameters(3) }, row("colocated", "1"));
		assertThrows(RuleDeploymentException.class, () -> colocated.deployRuleInstance("colocated", "1"));
	}

	@Test
	public void ejbObjectCallsReachTheContainer() throws Exception {
		// A separately exported object is removed here, so the shared stub stays usable.
		RuleInstantiation removable = RuleInstantiationExample.narrow(clientOrb, RuleInstantiationExample.export(serverOrb, home.create()));
		// A session object has no primary key, so getPrimaryKey gives a RemoteException.
		RemoteException e = assertThrows(RemoteException.class, () -> removable.getPrimaryKey());
		assertTrue(e.getMessage().contains("primary keys"));
		removable.remove();
	}
}

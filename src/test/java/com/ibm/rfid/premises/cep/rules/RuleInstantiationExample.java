package com.ibm.rfid.premises.cep.rules;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

/**
 * Starts the RuleInstantiation bean the way its application server would, with the hosts that
 * stand in for that server: OpenEJB's embedded container, H2 in memory as the DataSource RulesDS,
 * and the glassfish-corba ORB as its IIOP layer. It runs the jobs through the remote home, the
 * local home and _RuleInstantiation_Stub, over loopback and colocated, printing each step.
 */
public class RuleInstantiationExample {

	static final String JNDI = "java:global/cep-rules/RuleInstantiation!com.ibm.rfid.premises.cep.rules.";

	public static void main(String[] args) throws Exception {
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
		System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
		EJBContainer container = startContainer();
		try {
			addRuleType("ReadThreshold", "reader,threshold");
			System.out.println("rule type ReadThreshold added, parameters reader and threshold");
			RuleInstantiation remote = ((RuleInstantiationHome) lookup(container, "RuleInstantiationHome")).create();
			runJobs("remote home", remote, "dock-door");
			runJobs("local home", ((RuleInstantiationLocalHome) lookup(container, "RuleInstantiationLocalHome")).create(), "shelf");

			ORB serverOrb = startOrb("server");
			String ior = export(serverOrb, remote);
			System.out.println("server ORB exports the remote EJB object: " + ior.substring(0, 40) + "...");
			ORB clientOrb = startOrb("client");
			RuleInstantiation stub = narrow(clientOrb, ior);
			System.out.println("client ORB narrows the IOR to " + stub.getClass().getSimpleName() + ", local: " + Util.isLocal((Stub) stub));
			runJobs("IIOP stub", stub, "gate");
			RuleInstantiation colocated = narrow(serverOrb, ior);
			System.out.println("server ORB narrows the IOR to " + colocated.getClass().getSimpleName() + ", local: " + Util.isLocal((Stub) colocated));
			call("colocated stub", colocated, "createRuleInstance", "gate", "ReadThreshold", "2", parameters(5), true);
			call("colocated stub", colocated, "deployRuleInstance", "gate", "2");
			call("colocated stub", colocated, "deleteRuleInstance", "gate", "2");
			call("IIOP stub", stub, "getPrimaryKey");
			call("IIOP stub", stub, "remove");
			clientOrb.destroy();
			serverOrb.destroy();
		} finally {
			container.close();
		}
	}

	/** The container settings: the DataSource RulesDS is H2 in memory, its URL runs the schema. */
	public static EJBContainer startContainer() {
		Properties properties = new Properties();
		properties.put("RulesDS", "new://Resource?type=DataSource");
		properties.put("RulesDS.JdbcDriver", "org.h2.Driver");
		properties.put("RulesDS.JdbcUrl", "jdbc:h2:mem:rules;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:rules-schema.sql'");
		properties.put("RulesDS.UserName", "sa");
		properties.put("RulesDS.Password", "");
		properties.put("RulesDS.JtaManaged", "true");
		return EJBContainer.createEJBContainer(properties);
	}

	public static Object lookup(EJBContainer container, String home) throws Exception {
		return container.getContext().lookup(JNDI + home);
	}

	public static DataSource dataSource() throws Exception {
		return (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext().lookup("openejb/Resource/RulesDS");
	}

	/** Rule types are the installation's data: this adds one through the container's DataSource. */
	public static void addRuleType(String ruleType, String parameters) throws Exception {
		try (Connection connection = dataSource().getConnection();
				PreparedStatement merge = connection.prepareStatement("MERGE INTO RULE_TYPE (RULE_TYPE, PARAMETERS) KEY (RULE_TYPE) VALUES (?, ?)")) {
			merge.setString(1, ruleType);
			merge.setString(2, parameters);
			merge.executeUpdate();
		}
	}

	/** An ORB on loopback that may serve colocated calls locally. */
	public static ORB startOrb(String id) throws Exception {
		Properties properties = new Properties();
		properties.put("org.omg.CORBA.ORBId", id);
		properties.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
		properties.put("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
		ORB orb = ORB.init(new String[0], properties);
		POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
		return orb;
	}

	/** Serves an EJB object over IIOP through the ORB's reflective tie; returns its IOR. */
	public static String export(ORB serverOrb, Remote ejbObject) {
		Tie tie = com.sun.corba.ee.spi.orb.ORB.getPresentationManager().getTie();
		Util.registerTarget(tie, ejbObject);
		tie.orb(serverOrb);
		return serverOrb.object_to_string(tie.thisObject());
	}

	public static RuleInstantiation narrow(ORB orb, String ior) {
		return (RuleInstantiation) PortableRemoteObject.narrow(orb.string_to_object(ior), RuleInstantiation.class);
	}

	/** The parameters of a ReadThreshold rule instance. */
	static HashMap parameters(int threshold) {
		HashMap parameters = new HashMap();
		parameters.put("reader", "dock-door-1");
		parameters.put("threshold", Integer.valueOf(threshold));
		return parameters;
	}

	/** The five jobs on one rule instance, then a wrong call: deleting it twice. */
	static void runJobs(String via, Object bean, String ruleName) throws Exception {
		call(via, bean, "createRuleInstance", ruleName, "ReadThreshold", "1", parameters(5), false);
		call(via, bean, "deployRuleInstance", ruleName, "1");
		call(via, bean, "undeployRuleInstance", ruleName, "1");
		call(via, bean, "updateRuleInstance", ruleName, "ReadThreshold", "1", parameters(10), true);
		call(via, bean, "deleteRuleInstance", ruleName, "1");
		call(via, bean, "deleteRuleInstance", ruleName, "1");
	}

	/** Calls a method of the remote or local interface and prints what it gives. */
	static void call(String via, Object bean, String method, Object... args) throws Exception {
		Class type = bean instanceof RuleInstantiationLocal ? RuleInstantiationLocal.class : RuleInstantiation.class;
		for (Method m : type.getMethods()) {
			if (m.getName().equals(method)) {
				String step = via + ": " + method + Arrays.toString(args) + " -> ";
				try {
					Object result = m.invoke(bean, args);
					System.out.println(step + (m.getReturnType() == void.class ? "done" : result));
				} catch (InvocationTargetException e) {
					System.out.println(step + e.getCause());
				}
				return;
			}
		}
	}
}

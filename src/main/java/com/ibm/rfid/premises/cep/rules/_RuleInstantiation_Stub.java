/*
 * Carries each RuleInstantiation and EJBObject call to a bean, either across IIOP or, when the
 * bean lives in the same ORB, straight to its servant. Each remote method runs the same retry
 * loop. Util.isLocal picks the path. The remote branch marshals arguments into a request, invokes
 * it, and unmarshals either the result or a typed exception. The local branch borrows the servant
 * through _servant_preinvoke and copies arguments, results and exceptions through the ORB so
 * callers see by-value behaviour, then returns the servant in finally. A RemarshalException or a
 * null ServantObject sends control back to the loop top, and the only shared state is the static
 * repository-ID table.
 */
package com.ibm.rfid.premises.cep.rules;

import java.util.HashMap;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * 
 * RMI-IIOP stub for the RuleInstantiation remote interface.
 *         
 */

public class _RuleInstantiation_Stub extends javax.rmi.CORBA.Stub implements com.ibm.rfid.premises.cep.rules.RuleInstantiation
{
  /**
   * Repository IDs of the interfaces this proxy answers for, with RuleInstantiation listed ahead
   * of EJBObject; each entry must name the interface exactly as the server side registers it.
   */
  private static final String _type_ids[] = { 
    "RMI:com.ibm.rfid.premises.cep.rules.RuleInstantiation:0000000000000000", 
    "RMI:javax.ejb.EJBObject:0000000000000000" 
  };

  /**
   * Returns the shared static array itself rather than a copy, so a caller that writes into it
   * changes the IDs for every instance.
   */
  public String[] _ids() { return _type_ids; }


  /**
   * Fetches the bean's home; this method sets the pattern the other EJBObject methods follow, so
   * the notes here apply to them unless stated.
   */
  public EJBHome getEJBHome() throws java.rmi.RemoteException {
    // Exits only by return or throw; an empty RemarshalException catch or a null ServantObject
    // falls through to another pass.
    while (true) {
      // Asked again on every pass, so a retry can move a call from the local path to IIOP or back.
      if (!Util.isLocal(this)) {
        // Declared outside the inner try so the finally block can hand back whichever reply stream
        // was opened, normal or exceptional; stays null when no reply stream was obtained.
        org.omg.CORBA.portable.InputStream in = null;
        try {
          try {
            // EJBObject properties travel as operations named _get_ plus the property; the true
            // flag asks for a reply.
            OutputStream out = _request("_get_EJBHome", true);
            in = _invoke(out);
            // The reply holds an object reference, read and narrowed against EJBHome.class.
            return (EJBHome)in.read_Object(EJBHome.class);
          } catch (ApplicationException ex) {
            in = ex.getInputStream();
            // An application-exception reply starts with the repository ID of the thrown type;
            // this method declares nothing beyond RemoteException, so any ID is turned into an
            // UnexpectedException that carries it.
            String id = in.read_string();
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          // CORBA system exceptions are mapped to the matching java.rmi RemoteException subtype
          // before being thrown.
          throw Util.mapSystemException(ex);
        } finally {
          // Runs on every exit from the remote branch, including the retry after a
          // RemarshalException, so each reply stream goes back to the ORB before the next attempt.
          _releaseReply(in);
        }
      } else {
        // Checked out against EJBObject because this operation belongs to that interface; null
        // means local dispatch cannot be used at this moment.
        ServantObject so = _servant_preinvoke("_get_EJBHome", javax.ejb.EJBObject.class);
        if (so == null) {
          // Back to the loop top, where isLocal is tested again and may route the call over IIOP.
          continue;
        }
        try {
          // The servant reference is only good between preinvoke and the matching postinvoke.
          EJBObject servant = (EJBObject)so.servant;
          EJBHome result = servant.getEJBHome();
          // The result passes through Util.copyObject so a colocated call hands back a copy, as a
          // remote call would, rather than the servant's own object.
          return (EJBHome)Util.copyObject(result, _orb());
        } catch (Throwable ex) {
          // The exception is copied as well so the caller does not share the servant's object;
          // wrapException then turns the copy into its client-side form.
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          throw Util.wrapException(exCopy);
        } finally {
          // Pairs with every non-null preinvoke, including when the servant throws; leaving it out
          // would keep the servant checked out.
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Same two-path shape as getEJBHome; the key's Java type is open, so it is carried as a CORBA
   * any.
   */
  public Object getPrimaryKey() throws java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA.portable.InputStream in = null;
        try {
          try {
            OutputStream out = _request("_get_primaryKey", true);
            in = _invoke(out);
            // Util.readAny turns the any in the reply into whatever Java object the server wrote.
            return Util.readAny(in);
          } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String id = in.read_string();
            // No application exceptions are declared, so every ID read above ends here.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // The operation name and interface passed here must agree with the remote request name
        // used on the other path.
        ServantObject so = _servant_preinvoke("_get_primaryKey", javax.ejb.EJBObject.class);
        if (so == null) {
          continue;
        }
        try {
          EJBObject servant = (EJBObject)so.servant;
          Object result = servant.getPrimaryKey();
          // A key returned by the local servant is copied so caller changes cannot reach the
          // bean's own key object.
          return Util.copyObject(result, _orb());
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          throw Util.wrapException(exCopy);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Has no result but declares RemoveException, the only application exception decoded by ID among
   * the EJBObject methods, on both paths.
   */
  public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
    while (true) {
      if (!Util.isLocal(this)) {
        // Uses the CORBA_2_3 stream type because decoding RemoveException needs read_value.
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            OutputStream out = _request("remove", true);
            // The empty reply is not read, so in is still null when the finally block runs after a
            // success.
            _invoke(out);
            return;
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            // The ID must be read before the exception value, since the value follows it in the
            // reply.
            String id = in.read_string();
            // Under the Java-to-IDL mapping a class ending in Exception gets an ID ending in Ex;
            // the string must match the server's exactly or the exception arrives as
            // UnexpectedException.
            if (id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
              throw (javax.ejb.RemoveException)in.read_value(javax.ejb.RemoveException.class);
            }
            // Any ID other than RemoveException ends up here.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // As in the getters, the servant is checked out against EJBObject.
        ServantObject so = _servant_preinvoke("remove", javax.ejb.EJBObject.class);
        if (so == null) {
          continue;
        }
        try {
          EJBObject servant = (EJBObject)so.servant;
          servant.remove();
          return;
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          // The local path has no IDs, so it tests the copied exception by type: a RemoveException
          // reaches the caller with its own type, and anything else goes through wrapException.
          if (exCopy instanceof javax.ejb.RemoveException) {
            throw (javax.ejb.RemoveException)exCopy;
          }
          throw Util.wrapException(exCopy);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Same shape as getEJBHome, but the handle is marshalled as an abstract interface, so it may
   * arrive either as a reference or as a value.
   */
  public Handle getHandle() throws java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            OutputStream out = _request("_get_handle", true);
            in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
            // Reads the handle in whichever form the server chose and returns it as Handle.
            return (Handle)in.read_abstract_interface(Handle.class);
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            String id = in.read_string();
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // Local path: the servant's handle is copied below before it is returned.
        ServantObject so = _servant_preinvoke("_get_handle", javax.ejb.EJBObject.class);
        if (so == null) {
          continue;
        }
        try {
          EJBObject servant = (EJBObject)so.servant;
          Handle result = servant.getHandle();
          // Copying keeps the caller's handle separate from the one the servant holds.
          return (Handle)Util.copyObject(result, _orb());
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          throw Util.wrapException(exCopy);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Asks the bean whether arg0 refers to the same bean; the answer is a plain boolean on both
   * paths.
   */
  public boolean isIdentical(EJBObject arg0) throws java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA.portable.InputStream in = null;
        try {
          try {
            OutputStream out = _request("isIdentical", true);
            // writeRemoteObject sends arg0 as an object reference, so the server compares against
            // the same bean rather than a serialized copy.
            Util.writeRemoteObject(out,arg0);
            in = _invoke(out);
            // A boolean reply is read directly with no narrowing or copy.
            return in.read_boolean();
          } catch (ApplicationException ex) {
            in = ex.getInputStream();
            String id = in.read_string();
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // Checked out against EJBObject, like the other methods of that interface.
        ServantObject so = _servant_preinvoke("isIdentical", javax.ejb.EJBObject.class);
        if (so == null) {
          continue;
        }
        try {
          EJBObject servant = (EJBObject)so.servant;
          // Only the argument is copied; the primitive boolean result needs no copy before it is
          // returned.
          EJBObject otherEjbObject = (EJBObject)Util.copyObject(arg0, _orb());
          return servant.isIdentical(otherEjbObject);
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          throw Util.wrapException(exCopy);
        } finally {
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Creates a rule instance on the bean, either across IIOP or, when colocated, by calling the
   * servant directly. The local path names the arguments ruleName, ruleType, ruleId and
   * parameters. Six application exceptions are decoded from the reply and rethrown under their
   * declared types.
   */
  public void createRuleInstance(String arg0, String arg1, String arg2, HashMap arg3, boolean arg4) throws com.ibm.atlas.exception.dataaccess.AtlasDBException, com.ibm.rfid.premises.exceptions.InvalidRuleTypeException, com.ibm.rfid.premises.exceptions.RuleValidationException, com.ibm.rfid.premises.exceptions.RuleInstantiationException, com.ibm.rfid.premises.exceptions.RuleDeploymentException, com.ibm.rfid.premises.exceptions.RuleActivationException, java.rmi.RemoteException {
    // The two-path loop from getEJBHome, here with five arguments and six decoded application
    // exceptions.
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            // Cast to the CORBA_2_3 stream because the String and HashMap arguments are written
            // with write_value.
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("createRuleInstance", true);
            // Arguments go out in parameter order, three Strings, then the map, then the boolean;
            // the receiving side reads them in that same order.
            out.write_value(arg0,String.class);
            out.write_value(arg1,String.class);
            out.write_value(arg2,String.class);
            // The map is sent as a serialized value, so its keys and values must be serializable
            // for marshalling to succeed.
            out.write_value(arg3,HashMap.class);
            // The primitive boolean is written directly rather than as a value.
            out.write_boolean(arg4);
            // A void operation: a normal reply has nothing to read, so the reply stream is not
            // kept.
            _invoke(out);
            return;
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            // The ID is compared against each declared exception in turn; on the first match the
            // value after the ID is unmarshalled and thrown with its declared type.
            String id = in.read_string();
            // The package segment appears as _exception because exception is an IDL keyword and
            // the mapping escapes it; the ID must match the server's string exactly.
            if (id.equals("IDL:com/ibm/atlas/_exception/dataaccess/AtlasDBEx:1.0")) {
              throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)in.read_value(com.ibm.atlas.exception.dataaccess.AtlasDBException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/InvalidRuleTypeEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)in.read_value(com.ibm.rfid.premises.exceptions.InvalidRuleTypeException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleValidationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleValidationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleValidationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleInstantiationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleInstantiationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleDeploymentEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)in.read_value(com.ibm.rfid.premises.exceptions.RuleDeploymentException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleActivationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleActivationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleActivationException.class);
            }
            // Reached for any ID outside the six listed above.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // Checked out against RuleInstantiation rather than EJBObject, because this operation is
        // declared on that interface.
        ServantObject so = _servant_preinvoke("createRuleInstance", com.ibm.rfid.premises.cep.rules.RuleInstantiation.class);
        if (so == null) {
          continue;
        }
        try {
          // arg4 is left out because a primitive boolean is already passed by value.
          Object args[] = new Object[] { arg0,arg1,arg2,arg3 };
          // Util.copyObjects copies the four objects in one call, keeping sharing between them;
          // for example, if arg1 and arg2 are the same String, both copies point to one object.
          args = Util.copyObjects(args, _orb());
          String ruleName = (String)args[0];
          String ruleType = (String)args[1];
          String ruleId = (String)args[2];
          HashMap parameters = (HashMap)args[3];
          // The servant receives only the copies, so changes it makes to the map do not reach the
          // caller's HashMap.
          RuleInstantiation servant = (RuleInstantiation)so.servant;
          servant.createRuleInstance(ruleName,ruleType,ruleId,parameters,arg4);
          return;
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          // Type tests run top to bottom, so if one of these types extended another the earlier
          // test would win; anything unlisted falls to wrapException.
          if (exCopy instanceof com.ibm.atlas.exception.dataaccess.AtlasDBException) {
            throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.InvalidRuleTypeException) {
            throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleValidationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleValidationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleInstantiationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleDeploymentException) {
            throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleActivationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleActivationException)exCopy;
          }
          // Covers runtime exceptions, errors and checked exceptions not declared above.
          throw Util.wrapException(exCopy);
        } finally {
          // Runs after a return or any throw above, giving the servant back to the ORB.
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Two String arguments over the same dual path; decodes RuleNotFoundException as well as the six
   * createRuleInstance handles, seven in all.
   */
  public void deployRuleInstance(String arg0, String arg1) throws com.ibm.atlas.exception.dataaccess.AtlasDBException, com.ibm.rfid.premises.exceptions.RuleNotFoundException, com.ibm.rfid.premises.exceptions.InvalidRuleTypeException, com.ibm.rfid.premises.exceptions.RuleValidationException, com.ibm.rfid.premises.exceptions.RuleInstantiationException, com.ibm.rfid.premises.exceptions.RuleDeploymentException, com.ibm.rfid.premises.exceptions.RuleActivationException, java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            // The CORBA_2_3 stream is needed for write_value on the String arguments.
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("deployRuleInstance", true);
            // The Strings go as values in parameter order; the server reads them in that order.
            out.write_value(arg0,String.class);
            out.write_value(arg1,String.class);
            _invoke(out);
            return;
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            // The ID list below must stay in step with the throws clause; a declared exception
            // missing here would arrive as UnexpectedException.
            String id = in.read_string();
            if (id.equals("IDL:com/ibm/atlas/_exception/dataaccess/AtlasDBEx:1.0")) {
              throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)in.read_value(com.ibm.atlas.exception.dataaccess.AtlasDBException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleNotFoundEx:1.0")) {
              // This is the one ID checked here that createRuleInstance does not check.
              throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)in.read_value(com.ibm.rfid.premises.exceptions.RuleNotFoundException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/InvalidRuleTypeEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)in.read_value(com.ibm.rfid.premises.exceptions.InvalidRuleTypeException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleValidationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleValidationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleValidationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleInstantiationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleInstantiationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleDeploymentEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)in.read_value(com.ibm.rfid.premises.exceptions.RuleDeploymentException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleActivationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleActivationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleActivationException.class);
            }
            // Any other ID becomes UnexpectedException carrying it.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // A null result sends the call back through isLocal, as in the other methods.
        ServantObject so = _servant_preinvoke("deployRuleInstance", com.ibm.rfid.premises.cep.rules.RuleInstantiation.class);
        if (so == null) {
          continue;
        }
        try {
          RuleInstantiation servant = (RuleInstantiation)so.servant;
          // Unlike createRuleInstance, the two Strings are handed to the servant without a
          // Util.copyObjects call.
          servant.deployRuleInstance(arg0,arg1);
          return;
        } catch (Throwable ex) {
          // The thrown exception is still copied before the type tests, so the caller gets a copy,
          // not the servant's object.
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          if (exCopy instanceof com.ibm.atlas.exception.dataaccess.AtlasDBException) {
            // The tests follow the same order as the remote ID checks, so both paths throw the
            // same declared type for a given failure.
            throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleNotFoundException) {
            throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.InvalidRuleTypeException) {
            throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleValidationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleValidationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleInstantiationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleDeploymentException) {
            throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleActivationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleActivationException)exCopy;
          }
          // Unlisted throwables are converted by wrapException as on the other methods.
          throw Util.wrapException(exCopy);
        } finally {
          // Must run whether the servant returned or threw.
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Matches deployRuleInstance in arguments, wire layout and exception decoding; only the
   * operation name and the servant method differ.
   */
  public void undeployRuleInstance(String arg0, String arg1) throws com.ibm.atlas.exception.dataaccess.AtlasDBException, com.ibm.rfid.premises.exceptions.RuleNotFoundException, com.ibm.rfid.premises.exceptions.InvalidRuleTypeException, com.ibm.rfid.premises.exceptions.RuleValidationException, com.ibm.rfid.premises.exceptions.RuleInstantiationException, com.ibm.rfid.premises.exceptions.RuleDeploymentException, com.ibm.rfid.premises.exceptions.RuleActivationException, java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            // The operation name selects the server method and must match it exactly.
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("undeployRuleInstance", true);
            out.write_value(arg0,String.class);
            out.write_value(arg1,String.class);
            _invoke(out);
            return;
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            // Same seven IDs as deployRuleInstance, in the same order.
            String id = in.read_string();
            if (id.equals("IDL:com/ibm/atlas/_exception/dataaccess/AtlasDBEx:1.0")) {
              throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)in.read_value(com.ibm.atlas.exception.dataaccess.AtlasDBException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleNotFoundEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)in.read_value(com.ibm.rfid.premises.exceptions.RuleNotFoundException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/InvalidRuleTypeEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)in.read_value(com.ibm.rfid.premises.exceptions.InvalidRuleTypeException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleValidationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleValidationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleValidationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleInstantiationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleInstantiationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleDeploymentEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)in.read_value(com.ibm.rfid.premises.exceptions.RuleDeploymentException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleActivationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleActivationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleActivationException.class);
            }
            // Reached for any ID the seven checks do not match.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // Checked out against RuleInstantiation, where this operation is declared.
        ServantObject so = _servant_preinvoke("undeployRuleInstance", com.ibm.rfid.premises.cep.rules.RuleInstantiation.class);
        if (so == null) {
          continue;
        }
        try {
          RuleInstantiation servant = (RuleInstantiation)so.servant;
          // The String arguments go to the servant uncopied.
          servant.undeployRuleInstance(arg0,arg1);
          return;
        } catch (Throwable ex) {
          // The exception copy is tested against the seven declared types below.
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          if (exCopy instanceof com.ibm.atlas.exception.dataaccess.AtlasDBException) {
            throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleNotFoundException) {
            throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.InvalidRuleTypeException) {
            throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleValidationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleValidationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleInstantiationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleDeploymentException) {
            throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleActivationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleActivationException)exCopy;
          }
          // Unlisted throwables are converted by wrapException.
          throw Util.wrapException(exCopy);
        } finally {
          // Returns the servant on every exit from the try.
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Same arguments and wire layout as createRuleInstance, with RuleNotFoundException added to the
   * decoded exceptions.
   */
  public void updateRuleInstance(String arg0, String arg1, String arg2, HashMap arg3, boolean arg4) throws com.ibm.atlas.exception.dataaccess.AtlasDBException, com.ibm.rfid.premises.exceptions.RuleNotFoundException, com.ibm.rfid.premises.exceptions.InvalidRuleTypeException, com.ibm.rfid.premises.exceptions.RuleValidationException, com.ibm.rfid.premises.exceptions.RuleInstantiationException, com.ibm.rfid.premises.exceptions.RuleDeploymentException, com.ibm.rfid.premises.exceptions.RuleActivationException, java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            // The CORBA_2_3 stream is needed because the String and HashMap arguments go with
            // write_value.
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("updateRuleInstance", true);
            out.write_value(arg0,String.class);
            out.write_value(arg1,String.class);
            out.write_value(arg2,String.class);
            // As in createRuleInstance, the map's contents must be serializable for the request to
            // be built.
            out.write_value(arg3,HashMap.class);
            // The boolean follows the map, matching the parameter order the server reads.
            out.write_boolean(arg4);
            _invoke(out);
            return;
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            // Read first because the exception value follows the ID in the reply.
            String id = in.read_string();
            // The seven checks below follow the same order as the local type tests further down.
            if (id.equals("IDL:com/ibm/atlas/_exception/dataaccess/AtlasDBEx:1.0")) {
              throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)in.read_value(com.ibm.atlas.exception.dataaccess.AtlasDBException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleNotFoundEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)in.read_value(com.ibm.rfid.premises.exceptions.RuleNotFoundException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/InvalidRuleTypeEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)in.read_value(com.ibm.rfid.premises.exceptions.InvalidRuleTypeException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleValidationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleValidationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleValidationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleInstantiationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleInstantiationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleDeploymentEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)in.read_value(com.ibm.rfid.premises.exceptions.RuleDeploymentException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleActivationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleActivationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleActivationException.class);
            }
            // Reached for any ID outside the seven listed.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // A null result sends the call back to the loop top.
        ServantObject so = _servant_preinvoke("updateRuleInstance", com.ibm.rfid.premises.cep.rules.RuleInstantiation.class);
        if (so == null) {
          continue;
        }
        try {
          // The boolean is left out of the copy since it is a primitive.
          Object args[] = new Object[] { arg0,arg1,arg2,arg3 };
          // Copied together so any sharing between the four objects is kept in the copies the
          // servant sees.
          args = Util.copyObjects(args, _orb());
          String ruleName = (String)args[0];
          String ruleType = (String)args[1];
          String ruleId = (String)args[2];
          HashMap parameters = (HashMap)args[3];
          RuleInstantiation servant = (RuleInstantiation)so.servant;
          // The servant works only on the copies, so caller-side objects are not changed by the
          // update.
          servant.updateRuleInstance(ruleName,ruleType,ruleId,parameters,arg4);
          return;
        } catch (Throwable ex) {
          // Copied before testing so the caller never holds the servant's exception object.
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          if (exCopy instanceof com.ibm.atlas.exception.dataaccess.AtlasDBException) {
            throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleNotFoundException) {
            throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.InvalidRuleTypeException) {
            throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleValidationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleValidationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleInstantiationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleDeploymentException) {
            throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleActivationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleActivationException)exCopy;
          }
          // Anything not declared above goes through wrapException.
          throw Util.wrapException(exCopy);
        } finally {
          // Always paired with the preinvoke above.
          _servant_postinvoke(so);
        }
      }
    }
  }

  /**
   * Same shape and same seven exceptions as deployRuleInstance, sent under the operation name
   * deleteRuleInstance.
   */
  public void deleteRuleInstance(String arg0, String arg1) throws com.ibm.atlas.exception.dataaccess.AtlasDBException, com.ibm.rfid.premises.exceptions.RuleNotFoundException, com.ibm.rfid.premises.exceptions.InvalidRuleTypeException, com.ibm.rfid.premises.exceptions.RuleValidationException, com.ibm.rfid.premises.exceptions.RuleInstantiationException, com.ibm.rfid.premises.exceptions.RuleDeploymentException, com.ibm.rfid.premises.exceptions.RuleActivationException, java.rmi.RemoteException {
    while (true) {
      if (!Util.isLocal(this)) {
        org.omg.CORBA_2_3.portable.InputStream in = null;
        try {
          try {
            // The operation name sent here must match the server method.
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("deleteRuleInstance", true);
            // Two Strings, written as values in parameter order.
            out.write_value(arg0,String.class);
            out.write_value(arg1,String.class);
            _invoke(out);
            return;
          } catch (ApplicationException ex) {
            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
            // Read first because the exception value follows the ID in the reply.
            String id = in.read_string();
            if (id.equals("IDL:com/ibm/atlas/_exception/dataaccess/AtlasDBEx:1.0")) {
              throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)in.read_value(com.ibm.atlas.exception.dataaccess.AtlasDBException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleNotFoundEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)in.read_value(com.ibm.rfid.premises.exceptions.RuleNotFoundException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/InvalidRuleTypeEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)in.read_value(com.ibm.rfid.premises.exceptions.InvalidRuleTypeException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleValidationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleValidationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleValidationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleInstantiationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleInstantiationException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleDeploymentEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)in.read_value(com.ibm.rfid.premises.exceptions.RuleDeploymentException.class);
            } else if (id.equals("IDL:com/ibm/rfid/premises/exceptions/RuleActivationEx:1.0")) {
              throw (com.ibm.rfid.premises.exceptions.RuleActivationException)in.read_value(com.ibm.rfid.premises.exceptions.RuleActivationException.class);
            }
            // Any ID the seven checks miss becomes UnexpectedException.
            throw new java.rmi.UnexpectedException(id);
          } catch (RemarshalException ex) {
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        } finally {
          _releaseReply(in);
        }
      } else {
        // Checked out against RuleInstantiation, where this operation is declared.
        ServantObject so = _servant_preinvoke("deleteRuleInstance", com.ibm.rfid.premises.cep.rules.RuleInstantiation.class);
        if (so == null) {
          continue;
        }
        try {
          RuleInstantiation servant = (RuleInstantiation)so.servant;
          // As in deployRuleInstance, the Strings reach the servant without a copy.
          servant.deleteRuleInstance(arg0,arg1);
          return;
        } catch (Throwable ex) {
          // The copied exception is tested below in the same order as the remote IDs.
          Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
          if (exCopy instanceof com.ibm.atlas.exception.dataaccess.AtlasDBException) {
            throw (com.ibm.atlas.exception.dataaccess.AtlasDBException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleNotFoundException) {
            throw (com.ibm.rfid.premises.exceptions.RuleNotFoundException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.InvalidRuleTypeException) {
            throw (com.ibm.rfid.premises.exceptions.InvalidRuleTypeException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleValidationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleValidationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleInstantiationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleInstantiationException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleDeploymentException) {
            throw (com.ibm.rfid.premises.exceptions.RuleDeploymentException)exCopy;
          } else if (exCopy instanceof com.ibm.rfid.premises.exceptions.RuleActivationException) {
            throw (com.ibm.rfid.premises.exceptions.RuleActivationException)exCopy;
          }
          // Undeclared throwables are converted by wrapException.
          throw Util.wrapException(exCopy);
        } finally {
          // Returns the servant after either outcome of the call.
          _servant_postinvoke(so);
        }
      }
    }
  }

}

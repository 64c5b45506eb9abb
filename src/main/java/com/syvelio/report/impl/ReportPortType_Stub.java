/*
 * Client stub that forwards both report operations to the WebLogic JAX-RPC runtime through
 * _invoke. Arguments are passed by position in the order reportName, pageNumber, pageSize,
 * fieldsMapInJson, which must match the service operation. Every failure is rethrown as
 * RemoteException: a JAXRPCException keeps its linked cause, a SOAP fault has its fault formatted
 * as the message, and any other Throwable is wrapped.
 */
package com.syvelio.report.impl;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.soap.SOAPFaultException;

import weblogic.wsee.async.AsyncPreCallContext;
import weblogic.wsee.jaxrpc.ServiceImpl;
import weblogic.wsee.jaxrpc.StubImpl;
import weblogic.wsee.tools.clientgen.stubgen.StubSerialWrapper;
import weblogic.wsee.wsdl.WsdlPort;

public class ReportPortType_Stub extends StubImpl implements ReportPortType, Serializable {

    public ReportPortType_Stub(WsdlPort wsdlPort, ServiceImpl serviceImpl) throws ServiceException {
        super(wsdlPort, ReportPortType.class, serviceImpl);
    }
    
    public String executeReport(String reportName, int pageNumber, int pageSize, String fieldsMapInJson) throws RemoteException {
        ArrayList parameterList = new ArrayList();
        parameterList.add(reportName);
        // Boxed because the argument array holds objects.
        parameterList.add(new Integer(pageNumber));
        parameterList.add(new Integer(pageSize));
        parameterList.add(fieldsMapInJson);
        try {
            // The reply is cast straight to String; a null reply stays null.
            Object _result = this._invoke("executeReport", parameterList.toArray());
            return (java.lang.String) _result;
        } catch (JAXRPCException _jaxrpcex) {
            throw new RemoteException(_jaxrpcex.getMessage(), _jaxrpcex.getLinkedCause());
        } catch (SOAPFaultException _sfex) {
            throw new RemoteException(_soapFault2String(_sfex), _sfex);
        } catch (java.lang.Throwable ex) {
            throw new RemoteException(ex.getMessage(), ex);        }
    }

    public void executeReportAsync(AsyncPreCallContext ctx, String reportName, int pageNumber, int pageSize, String fieldsMapInJson) throws RemoteException {
        ArrayList parameterList = new ArrayList();
               
        // These stub properties turn the same executeReport operation into an async call with a
        // declared String return type; no result is returned here.
        this._setProperty("weblogic.wsee.async.invoke", "true");
        this._setProperty("weblogic.wsee.async.pre.call.context", ctx);
        this._setProperty("weblogic.wsee.method.name", "executeReport");
        this._setProperty("weblogic.wsee.operation.name", "executeReport");
        this._setProperty("weblogic.wsee.return.type", "java.lang.String");
        parameterList.add(reportName);
        parameterList.add(new Integer(pageNumber));
        parameterList.add(new Integer(pageSize));
        parameterList.add(fieldsMapInJson);
        try {
            this._invoke("executeReport", parameterList.toArray());
        } catch (JAXRPCException _jaxrpcex) {
            throw new RemoteException(_jaxrpcex.getMessage(), _jaxrpcex.getLinkedCause());
        } catch (SOAPFaultException _sfex) {
            throw new RemoteException(_soapFault2String(_sfex), _sfex);
        } catch (java.lang.Throwable ex) {
            throw new RemoteException(ex.getMessage(), ex);        
        } finally {
        	// Cleared in finally, on success or failure, so the async settings do not stay on this
        	// stub for later calls.
        	this._removeProperty("weblogic.wsee.async.invoke");
        	this._removeProperty("weblogic.wsee.async.pre.call.context");
        	this._removeProperty("weblogic.wsee.method.name");
        	this._removeProperty("weblogic.wsee.return.type");
        }
    }

	/**
	 * On serialization the stub is replaced by a StubSerialWrapper that names the service class,
	 * the port name mapped through tempTable, and the user properties; a port name missing from
	 * the table maps to null.
	 */
	private Object writeReplace() throws ObjectStreamException {
				HashMap tempTable = new HashMap();
				tempTable.put("ReportPortTypeSoapPort", "ReportPortTypeSoapPort");
	    	
				return new StubSerialWrapper("com.syvelio.report.impl.ReportService", (String) tempTable.get(this._getPortName()), this._getUserProperties());
			}
    
}

/*
 * Builds the report service from a WSDL location, a fixed service name and an internal descriptor
 * resource, and hands out one cached port stub per service instance. Each port request applies the
 * current transport info to the stub again when it is HTTP transport info, so credentials set
 * through an overload reach the stub already cached.
 */
package com.syvelio.report.impl;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import weblogic.wsee.connection.transport.TransportInfo;
import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.jaxrpc.ServiceImpl;

public class ReportService_Impl extends ServiceImpl implements ReportService {
   
    ReportPortType reportPortTypeSoapPort;
    public ReportService_Impl() throws ServiceException {
        // With no argument, a saved WSDL resource path inside the package is used.
        this("com/syvelio/report/impl/ReportService_saved_wsdl.wsdl", null);
    }
    
    public ReportService_Impl(String wsdlURL) throws ServiceException {
        this(wsdlURL, null);
    }

    public ReportService_Impl(String wsdlURL, TransportInfo transportInfo) throws ServiceException {
        super(wsdlURL, new QName("http://com/syvelio/report/impl", "ReportService"), "com/syvelio/report/impl/ReportService_internaldd.xml", transportInfo);
    }
    
    public ReportPortType getReportPortTypeSoapPort() throws ServiceException {
        if (this.reportPortTypeSoapPort == null) {
            this.reportPortTypeSoapPort = new ReportPortType_Stub(_getPort("ReportPortTypeSoapPort"), this);
        }
        // transportInfo is inherited from ServiceImpl; null or non-HTTP transport info leaves the
        // stub untouched.
        if (this.transportInfo != null && this.transportInfo instanceof HttpTransportInfo) {
            ((Stub)this.reportPortTypeSoapPort)._setProperty("weblogic.wsee.connection.transportinfo", this.transportInfo);
        }
        return this.reportPortTypeSoapPort;
    }
    
    public ReportPortType getReportPortTypeSoapPort(String userName, String password) throws ServiceException {
        // Both values must be non-null to replace the transport info; otherwise any earlier
        // transport info is kept and still applied.
        boolean setCredentials = (userName != null) & (password != null);
        if (setCredentials) {
            HttpTransportInfo httpTransportInfo = new HttpTransportInfo();
            // getBytes uses the platform default charset.
            httpTransportInfo.setUsername(userName.getBytes());
            httpTransportInfo.setPassword(password.getBytes());
            this.transportInfo = httpTransportInfo;
        }
        return getReportPortTypeSoapPort();
    }
    
    public ReportPortType getReportPortTypeSoapPort(byte[] userName, byte[] password) throws ServiceException {
        boolean setCredentials = (userName != null) & (password != null);
        if (setCredentials) {
            HttpTransportInfo httpTransportInfo = new HttpTransportInfo();
            httpTransportInfo.setUsername(userName);
            httpTransportInfo.setPassword(password);
            this.transportInfo = httpTransportInfo;
        }
        return getReportPortTypeSoapPort();
    }
}

/*
 * Service interface for the report web service: context access, plus the SOAP port returned plain
 * or with HTTP credentials given as strings or bytes.
 */
package com.syvelio.report.impl;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;

public interface ReportService extends Service {
    public WebServiceContext context();
    public WebServiceContext joinContext() throws ContextNotFoundException;
    public ReportPortType getReportPortTypeSoapPort() throws ServiceException;
    public ReportPortType getReportPortTypeSoapPort(String userName, String password) throws ServiceException;
    public ReportPortType getReportPortTypeSoapPort(byte[] userName, byte[] password) throws ServiceException;
}

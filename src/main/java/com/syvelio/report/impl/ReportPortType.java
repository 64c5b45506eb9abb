/*
 * Remote interface of the report service: a blocking executeReport that returns the report string,
 * and an async form that takes a WebLogic pre-call context.
 */
package com.syvelio.report.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;

import weblogic.wsee.async.AsyncPreCallContext;

public interface ReportPortType extends Remote {
    public void executeReportAsync(AsyncPreCallContext ctx, String reportName, int pageNumber, int pageSize, String fieldsMapInJson) throws RemoteException;

    public String executeReport(String reportName, int pageNumber, int pageSize, String fieldsMapInJson) throws RemoteException;
}

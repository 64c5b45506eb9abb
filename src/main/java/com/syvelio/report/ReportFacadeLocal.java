/*
 * Local EJB contract: runs a named report from a field map and returns a string.
 */
package com.syvelio.report;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface ReportFacadeLocal
{
	String executeReport(String reportName,Map<String,Object> fieldsMap);
}

/*
 * Runs a named report on a remote SOAP service and returns its answer as a raw string, a
 * ReportWrapper or a JSONObject; the last two only post-process the string from executeReport. The
 * port is built once and kept in a static field, so the wsdl entry in the map of the first
 * successful call picks the endpoint for all later calls. Failures are printed and become null
 * results.
 */
package com.syvelio.report;

import com.syvelio.jsonmessage.JsonUtils;
import com.syvelio.report.data.ReportWrapper;
import com.syvelio.report.impl.ArrayOfJavaLangstring_Literal;
import com.syvelio.report.impl.ReportPortType;
import com.syvelio.report.impl.ReportService;
import com.syvelio.report.impl.ReportService_Impl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GenericReport {

	public static final String ReportName_Key = "reportName";
	public static final String FromInsDate = "fromDate";
	public static final String ToInsDate = "toDate";
	public static final String AccountNo = "accountNo";

	/**
	 * Shared by all callers; volatile so that the unlocked null test in getReportPort sees a fully
	 * built port.
	 */
	private static volatile ReportPortType port;

	public static String executeReport(String reportName, int pageNumber,
			int pageSize, Map params) {

		// A null map is replaced by an empty one, because both the copy below and getReportPort
		// read from it.
		if (params == null) {
			params = new HashMap();
		}

		// The whole map, including any wsdl entry, is copied and sent to the service as JSON.
		String fieldsMapInJson = JsonUtils.convertHashmapToJSON(
				new HashMap(params)).toString();

		try {
			System.out.println("executeReportWrapped:");
			System.out.println(params);

			ReportPortType reportPort = getReportPort(params);
			if (reportPort == null)
				return null;

			return reportPort.executeReport(reportName, pageNumber,
					pageSize, fieldsMapInJson);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static ReportWrapper executeReportWrapped(String reportName,
			int pageNumber, int pageSize, Map params) {
		return ReportWrapper.wrap(executeReport(reportName, pageNumber,
				pageSize, params));
	}

	public static JSONObject executeReportJson(String reportName,
			int pageNumber, int pageSize, Map params) {
		String resultStr = executeReport(reportName, pageNumber, pageSize,
				params);

		System.out.println("resultStr:" + resultStr);

		// A null string from executeReport yields an empty object, whereas a JSON parse failure
		// below yields null.
		if (resultStr == null) {
			return new JSONObject();
		}

		try {
			JSONObject result = new JSONObject(resultStr);
			// Unwraps an ANSWER envelope when present; an EXCEPTION entry is returned as it is.
			if (result.has("ANSWER")) {
				result = (JSONObject) result.get("ANSWER");
			}

			if (result.has("EXCEPTION"))
				return result;

			Object listObj = result.opt("List");
			if (listObj == null)
				return result;

			// The List value is parsed again from its string form and stored under lowercase list,
			// so both keys end up present.
			JSONArray array = new JSONArray(result.get("List").toString());
			result.put("list", array);

			return result;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private static ReportPortType getReportPort(Map<String, Object> params) {

		String wsdl = (String) params.get("wsdl");
				
		// Double-checked creation: the second test inside the lock returns a port that another
		// thread built meanwhile. A ServiceException leaves port null, so the next call tries
		// again; wsdl is used only while building.
		if (port == null)
			synchronized (ReportPortType.class) {
				if (port != null)
					return port;
				try {

					ReportService service = new ReportService_Impl(wsdl);

					port = service.getReportPortTypeSoapPort();

				} catch (ServiceException e) {
					e.printStackTrace();
					return null;
				}
			}
		return port;

	}

	private static ArrayOfJavaLangstring_Literal arrayToWSArray(
			ArrayList<String> a) {
		if (a == null) {
			return null;
		}
		String[] array = new String[a.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = a.get(i) == null ? null : a.get(i).toString();
		ArrayOfJavaLangstring_Literal l = new ArrayOfJavaLangstring_Literal();
		l.setJavaLangstring(array);
		return l;
	}
}

/*
 * Runs GenericReport and the report client against two loopback ReportServer instances started
 * once for the class, one open and one that demands the basic credentials ann and secret. The
 * shared fields map points at the open server's WSDL and carries account 1001, and each
 * GenericReport test reads its result back as JSON or as a ReportWrapper. Other tests go below
 * GenericReport: one clears its cached port by reflection to force a fresh WSDL read, one calls
 * the port type directly to see refusals and server faults surface as RemoteException, and one
 * round-trips a stub through Java serialization.
 */
package com.syvelio.report;

import static org.junit.Assert.*;

import com.syvelio.report.data.ReportWrapper;
import com.syvelio.report.impl.ReportPortType;
import com.syvelio.report.impl.ReportPortType_Stub;
import com.syvelio.report.impl.ReportService;
import com.syvelio.report.impl.ReportService_Impl;
import com.syvelio.report.server.ReportServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.HashMap;

import javax.xml.rpc.Stub;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.wsee.connection.transport.http.HttpTransportInfo;

/**
 * GenericReport keeps the first port that it builds, so its calls share one server.
 */
public class GenericReportTest {

	private static HttpServer server;
	private static HttpServer securedServer;
	private static final HashMap<String, Object> fields = new HashMap<String, Object>();

	@BeforeClass
	public static void startServers() throws Exception {
		// Port 0 lets the system choose a free port; wsdl() reads the chosen one back from the
		// server's address.
		server = ReportServer.start(0, null, null);
		securedServer = ReportServer.start(0, "ann", "secret");
		fields.put("wsdl", wsdl(server));
		fields.put(GenericReport.AccountNo, "1001");
	}

	@AfterClass
	public static void stopServers() {
		server.stop(0);
		securedServer.stop(0);
	}

	private static String wsdl(HttpServer server) {
		// The server answers any path whose query is wsdl and rewrites the soap:address to that
		// path, so calls return to the server that served the WSDL.
		return "http://localhost:" + server.getAddress().getPort() + "/ReportService/ReportService?wsdl";
	}

	@Test
	public void executeReportJsonListsARowForEachField() throws Exception {
		JSONObject result = GenericReport.executeReportJson("statement", 2, 10, fields);
		assertEquals("statement", result.getString("reportName"));
		JSONArray list = result.getJSONArray("list");
		// The server adds pageNumber and pageSize to the fields it receives, so two of the four
		// rows come from the map itself.
		assertEquals(4, list.length());
		assertTrue(list.toString().contains("{\"name\":\"accountNo\",\"value\":\"1001\"}"));
	}

	@Test
	public void executeReportWrappedGivesGenericEntityRows() {
		ReportWrapper wrapper = GenericReport.executeReportWrapped("statement", 1, 10, fields);
		assertEquals(4, wrapper.getList().size());
		// The third argument reaches the server as pageSize.
		assertTrue(wrapper.getList().toString().contains("{name=pageSize, value=10}"));
	}

	@Test
	public void anEmptyReportNameGivesTheExceptionAnswer() throws Exception {
		JSONObject result = GenericReport.executeReportJson("", 1, 10, fields);
		assertTrue(result.has("EXCEPTION"));
		assertFalse(result.has("list"));
	}

	@Test
	public void anUnreadableWsdlGivesNoReply() throws Exception {
		Field port = GenericReport.class.getDeclaredField("port");
		port.setAccessible(true);
		// Nulls the static cached port so the next call must build a port from the map's wsdl
		// entry.
		port.set(null, null);
		HashMap<String, Object> missing = new HashMap<String, Object>(fields);
		// With no URL scheme this name is looked up on the classpath instead, and the test expects
		// that read to fail and executeReport to give null.
		missing.put("wsdl", "missing.wsdl");
		assertNull(GenericReport.executeReport("statement", 1, 10, missing));
	}

	@Test
	public void refusalsAndFaultsEndInRemoteException() throws Exception {
		ReportService service = new ReportService_Impl(wsdl(securedServer));
		try {
			// Without credentials the secured server answers HTTP 401, which the test expects to
			// reach the caller as a RemoteException.
			service.getReportPortTypeSoapPort().executeReport("statement", 1, 10, "{}");
			fail();
		} catch (RemoteException expected) {
		}
		ReportPortType port = service.getReportPortTypeSoapPort("ann", "secret");
		assertTrue(port.executeReport("statement", 1, 10, "{}").contains("\"reportName\":\"statement\""));
		try {
			// The server's JSON parse throws a RuntimeException around a JSONException, and its
			// catch returns that exception's text as the SOAP faultstring, which the check below
			// finds.
			port.executeReport("statement", 1, 10, "not json");
			fail();
		} catch (RemoteException expected) {
			assertTrue(expected.getMessage().contains("JSONException"));
		}
	}

	@Test
	public void aSerializedStubComesBackWithItsUserProperties() throws Exception {
		Stub stub = (Stub) new ReportService_Impl(wsdl(server)).getReportPortTypeSoapPort("ann", "secret");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(stub);
		Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(back instanceof ReportPortType_Stub);
		// The credentials travel as this property, an HttpTransportInfo that holds the username as
		// bytes.
		Object transport = ((Stub) back)._getProperty("weblogic.wsee.connection.transportinfo");
		assertEquals("ann", new String(((HttpTransportInfo) transport).getUsername()));
	}
}

/*
 * Stand-in for the report server, which cannot be had here. It serves the packaged WSDL and
 * answers executeReport over SOAP with a row for each field it gets.
 */
package com.syvelio.report.server;

import com.syvelio.jsonmessage.JsonUtils;
import com.syvelio.report.ReportFacadeLocal;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Started with "port [user password]" (port 7001 by default), it listens on loopback. With a user
 * and password, a call without those basic credentials gets HTTP 401.
 */
public class ReportServer implements ReportFacadeLocal {

    private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String WSDL = "com/syvelio/report/impl/ReportService_saved_wsdl.wsdl";

    private final String credentials;

    public ReportServer(String user, String password) {
        credentials = user == null ? null : user + ":" + password;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7001;
        HttpServer server = start(port, args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
        System.out.println("WSDL at http://localhost:" + server.getAddress().getPort() + "/ReportService/ReportService?wsdl");
    }

    public static HttpServer start(int port, String user, String password) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ReportServer(user, password)::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && "wsdl".equalsIgnoreCase(exchange.getRequestURI().getQuery())) {
            InetSocketAddress local = exchange.getLocalAddress();
            String address = "http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + exchange.getRequestURI().getPath();
            send(exchange, 200, new Scanner(getClass().getClassLoader().getResourceAsStream(WSDL), "UTF-8").useDelimiter("\\A").next()
                    .replaceFirst("location=\"[^\"]*\"", "location=\"" + address + "\""));
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String given = authorization != null && authorization.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8) : null;
        if (credentials != null && !credentials.equals(given)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"ReportService\"");
            send(exchange, 401, "");
            return;
        }
        try {
            Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
            String reportName = text(request, "reportName");
            System.out.println("executeReport " + reportName + (given == null ? "" : " by " + given.substring(0, given.indexOf(':'))));
            HashMap<String, Object> fieldsMap = JsonUtils.convertJSONToHashmap(text(request, "fieldsMapInJson"));
            fieldsMap.put("pageNumber", Integer.valueOf(text(request, "pageNumber")));
            fieldsMap.put("pageSize", Integer.valueOf(text(request, "pageSize")));
            send(exchange, 200, "<soapenv:Envelope xmlns:soapenv=\"" + ENVELOPE + "\"><soapenv:Body>"
                    + "<ns:executeReportResponse xmlns:ns=\"http://com/syvelio/report/impl\"><return>"
                    + escape(executeReport(reportName, fieldsMap)) + "</return></ns:executeReportResponse></soapenv:Body></soapenv:Envelope>");
        } catch (Exception e) {
            send(exchange, 500, "<soapenv:Envelope xmlns:soapenv=\"" + ENVELOPE + "\"><soapenv:Body><soapenv:Fault>"
                    + "<faultcode>soapenv:Server</faultcode><faultstring>" + escape(e.toString())
                    + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>");
        }
    }

    /**
     * A row {"name", "value"} for each field, or an EXCEPTION answer when the report name is empty.
     */
    public String executeReport(String reportName, Map<String, Object> fieldsMap) {
        try {
            JSONObject answer = new JSONObject();
            if (reportName == null || reportName.isEmpty()) {
                answer.put("EXCEPTION", "No report name was given");
            } else {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Object> field : fieldsMap.entrySet())
                    list.put(new JSONObject().put("name", field.getKey()).put("value", field.getValue()));
                answer.put("reportName", reportName).put("List", list);
            }
            return new JSONObject().put("ANSWER", answer).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(Document document, String tag) {
        Node node = document.getElementsByTagName(tag).item(0);
        return node == null ? null : node.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

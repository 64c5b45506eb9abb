/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.jaxrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.wsdl.WsdlPort;

/**
 * Calls a port's operations as SOAP 1.1 rpc/literal requests over HTTP.
 */
public class StubImpl implements Stub {

    private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

    private final WsdlPort port;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public StubImpl(WsdlPort port, Class portInterface, ServiceImpl service) {
        this.port = port;
    }

    /**
     * Any name is stored in this stub, whereas under the JAX-RPC Stub contract an unsupported
     * property name makes _setProperty throw JAXRPCException.
     */
    public void _setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * An unset or unknown name gives null in this stub, whereas JAX-RPC's _getProperty throws
     * JAXRPCException for an unsupported name.
     */
    public Object _getProperty(String name) {
        return properties.get(name);
    }

    public Iterator _getPropertyNames() {
        return properties.keySet().iterator();
    }

    public void _removeProperty(String name) {
        properties.remove(name);
    }

    public Map<String, Object> _getUserProperties() {
        return new HashMap<String, Object>(properties);
    }

    public String _getPortName() {
        return port.getName();
    }

    protected String _soapFault2String(SOAPFaultException fault) {
        return fault.getFaultCode() + ": " + fault.getFaultString();
    }

    /**
     * Returns the text of the reply's return element, or null at once when the property
     * "weblogic.wsee.async.invoke" is "true" and the request goes on a background thread.
     */
    protected Object _invoke(String operation, Object[] args) {
        List<String> parts = port.getParts(operation);
        if (parts == null)
            throw new JAXRPCException("The port has no operation " + operation);
        StringBuilder body = new StringBuilder("<soapenv:Envelope xmlns:soapenv=\"" + ENVELOPE + "\"><soapenv:Body><ns:"
                + operation + " xmlns:ns=\"" + port.getNamespace() + "\">");
        for (int i = 0; i < args.length; i++)
            if (args[i] != null)
                body.append('<').append(parts.get(i)).append('>').append(escape(args[i].toString()))
                        .append("</").append(parts.get(i)).append('>');
        body.append("</ns:").append(operation).append("></soapenv:Body></soapenv:Envelope>");
        final byte[] request = body.toString().getBytes(StandardCharsets.UTF_8);

        final String authorization = authorization();
        if (!"true".equals(_getProperty("weblogic.wsee.async.invoke")))
            return post(request, authorization);
        new Thread(() -> post(request, authorization)).start();
        return null;
    }

    private String authorization() {
        Object transport = _getProperty("weblogic.wsee.connection.transportinfo");
        if (!(transport instanceof HttpTransportInfo) || ((HttpTransportInfo) transport).getUsername() == null)
            return null;
        HttpTransportInfo info = (HttpTransportInfo) transport;
        String credentials = new String(info.getUsername(), StandardCharsets.ISO_8859_1) + ":"
                + new String(info.getPassword(), StandardCharsets.ISO_8859_1);
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.ISO_8859_1));
    }

    private String post(byte[] request, String authorization) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(port.getAddress()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"\"");
            if (authorization != null)
                connection.setRequestProperty("Authorization", authorization);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            Element body = status == 200 || status == 500 ? body(in) : null;
            if (body == null)
                throw new JAXRPCException("HTTP " + status + " " + connection.getResponseMessage());
            Element fault = (Element) body.getElementsByTagNameNS(ENVELOPE, "Fault").item(0);
            if (fault != null)
                throw new SOAPFaultException(new QName(ENVELOPE, ServiceImpl.localName(text(fault, "faultcode"))),
                        text(fault, "faultstring"), text(fault, "faultactor"), null);
            Node response = firstElement(body);
            Node result = response == null ? null : firstElement(response);
            return result == null ? null : result.getTextContent();
        } catch (IOException e) {
            throw new JAXRPCException(e.getMessage(), e);
        }
    }

    private static Element body(InputStream in) throws IOException {
        if (in == null)
            return null;
        try (InputStream reply = in) {
            return (Element) ServiceImpl.parse(reply).getElementsByTagNameNS(ENVELOPE, "Body").item(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static Node firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node.getNodeType() == Node.ELEMENT_NODE)
                return node;
        return null;
    }

    private static String text(Element parent, String name) {
        Node node = parent.getElementsByTagName(name).item(0);
        return node == null ? null : node.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.jaxrpc;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.wsee.connection.transport.TransportInfo;
import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;
import weblogic.wsee.wsdl.WsdlPort;

/**
 * A service read from its WSDL, given as a URL or else as a classpath path. The internal
 * descriptor is not used.
 */
public class ServiceImpl implements Service {

    private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
    private static final String SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";

    protected TransportInfo transportInfo;

    private final QName serviceName;
    private final Document wsdl;
    private WebServiceContext context;

    public ServiceImpl(String wsdlURL, QName serviceName, String internalDD, TransportInfo transportInfo) throws ServiceException {
        this.serviceName = serviceName;
        this.transportInfo = transportInfo;
        try (InputStream in = open(wsdlURL)) {
            wsdl = parse(in);
        } catch (Exception e) {
            throw new ServiceException("Cannot read the WSDL " + wsdlURL, e);
        }
    }

    static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    private static InputStream open(String wsdlURL) throws Exception {
        try {
            return new URL(wsdlURL).openStream();
        } catch (MalformedURLException e) {
            InputStream in = wsdlURL == null ? null : ServiceImpl.class.getClassLoader().getResourceAsStream(wsdlURL);
            if (in == null)
                throw e;
            return in;
        }
    }

    /**
     * The named wsdl:port with its address, and the input parts of its port type's operations.
     */
    public WsdlPort _getPort(String portName) throws ServiceException {
        Element port = find("port", portName);
        if (port == null)
            throw new ServiceException("The WSDL has no port " + portName);
        Element address = (Element) port.getElementsByTagNameNS(SOAP, "address").item(0);
        Element binding = find("binding", localName(port.getAttribute("binding")));
        Element portType = find("portType", localName(binding.getAttribute("type")));
        Map<String, List<String>> operations = new HashMap<String, List<String>>();
        NodeList ops = portType.getElementsByTagNameNS(WSDL, "operation");
        for (int i = 0; i < ops.getLength(); i++) {
            Element op = (Element) ops.item(i);
            Element input = (Element) op.getElementsByTagNameNS(WSDL, "input").item(0);
            Element message = find("message", localName(input.getAttribute("message")));
            List<String> parts = new ArrayList<String>();
            NodeList partList = message.getElementsByTagNameNS(WSDL, "part");
            for (int j = 0; j < partList.getLength(); j++)
                parts.add(((Element) partList.item(j)).getAttribute("name"));
            operations.put(op.getAttribute("name"), parts);
        }
        return new WsdlPort(portName, address.getAttribute("location"),
                wsdl.getDocumentElement().getAttribute("targetNamespace"), operations);
    }

    private Element find(String tag, String name) {
        NodeList list = wsdl.getElementsByTagNameNS(WSDL, tag);
        for (int i = 0; i < list.getLength(); i++)
            if (name.equals(((Element) list.item(i)).getAttribute("name")))
                return (Element) list.item(i);
        return null;
    }

    static String localName(String qname) {
        return qname == null ? null : qname.substring(qname.indexOf(':') + 1);
    }

    public WebServiceContext context() {
        if (context == null)
            context = new WebServiceContext();
        return context;
    }

    public WebServiceContext joinContext() throws ContextNotFoundException {
        if (context == null)
            throw new ContextNotFoundException("No context was made for " + serviceName);
        return context;
    }

    // Service's other methods are not used here.
    public QName getServiceName() { return serviceName; }
    /**
     * These methods give null in this stub, whereas under the JAX-RPC Service contract getPort
     * returns a proxy for the interface or throws ServiceException and createCall returns a Call.
     */
    public Remote getPort(QName portName, Class portInterface) { return null; }
    public Remote getPort(Class portInterface) { return null; }
    public Call[] getCalls(QName portName) { return null; }
    public Call createCall(QName portName) { return null; }
    public Call createCall(QName portName, QName operationName) { return null; }
    public Call createCall(QName portName, String operationName) { return null; }
    public Call createCall() { return null; }
    public Iterator getPorts() { return null; }
    public URL getWSDLDocumentLocation() { return null; }
    public TypeMappingRegistry getTypeMappingRegistry() { return null; }
    public HandlerRegistry getHandlerRegistry() { return null; }
}

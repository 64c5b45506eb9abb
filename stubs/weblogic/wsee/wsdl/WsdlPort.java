/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.wsdl;

import java.util.List;
import java.util.Map;

/**
 * One wsdl:port: its name, its soap:address, the WSDL's target namespace, and the input part
 * names of each operation of its port type.
 */
public class WsdlPort {

    private final String name;
    private final String address;
    private final String namespace;
    private final Map<String, List<String>> operationParts;

    public WsdlPort(String name, String address, String namespace, Map<String, List<String>> operationParts) {
        this.name = name;
        this.address = address;
        this.namespace = namespace;
        this.operationParts = operationParts;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getNamespace() {
        return namespace;
    }

    public List<String> getParts(String operation) {
        return operationParts.get(operation);
    }
}

/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.tools.clientgen.stubgen;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;

import javax.xml.rpc.Stub;

/**
 * What a stub is serialized as: read back, it builds the service's _Impl with its no-argument
 * constructor, takes the port from it and sets the user properties on it again.
 */
public class StubSerialWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String serviceName;
    private final String portName;
    private final Map<String, Object> userProperties;

    public StubSerialWrapper(String serviceName, String portName, Map<String, Object> userProperties) {
        this.serviceName = serviceName;
        this.portName = portName;
        this.userProperties = userProperties;
    }

    private Object readResolve() throws ObjectStreamException {
        try {
            Object service = Class.forName(serviceName + "_Impl").getConstructor().newInstance();
            Stub stub = (Stub) service.getClass().getMethod("get" + portName).invoke(service);
            for (Map.Entry<String, Object> property : userProperties.entrySet())
                stub._setProperty(property.getKey(), property.getValue());
            return stub;
        } catch (Exception e) {
            InvalidObjectException failure = new InvalidObjectException("Cannot rebuild the " + portName + " stub");
            failure.initCause(e);
            throw failure;
        }
    }
}

/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.connection.transport;

import java.io.Serializable;

/**
 * How a stub reaches its port.
 */
public interface TransportInfo extends Serializable {
}

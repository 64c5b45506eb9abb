/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.connection.transport.http;

import weblogic.wsee.connection.transport.TransportInfo;

/**
 * HTTP basic credentials for a stub's requests.
 */
public class HttpTransportInfo implements TransportInfo {

    private byte[] username;
    private byte[] password;

    public byte[] getUsername() {
        return username;
    }

    public void setUsername(byte[] username) {
        this.username = username;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }
}

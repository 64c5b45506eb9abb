/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.context;

public class ContextNotFoundException extends Exception {

    public ContextNotFoundException(String message) {
        super(message);
    }
}

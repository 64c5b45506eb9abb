/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.async;

/**
 * Handed to an asynchronous call; carries nothing here.
 */
public class AsyncPreCallContext {
}

/* Stand-in for WebLogic's web-service client runtime, which cannot be had outside WebLogic. */
package weblogic.wsee.context;

/**
 * The context of a service's calls; carries nothing here.
 */
public class WebServiceContext {
}

/*
 * Unchecked exception whose message lists page name, element id and action name (labelled
 * eventType) so the empty value can be spotted.
 */
package log.error;

public class ParamsEmptyException extends RuntimeException {

    public ParamsEmptyException(String pageName, String elementId, String actionName) {
        super("params may not be empty( pageName:" + pageName + ", elementId:" + elementId + ", eventType:" + actionName);
    }

}

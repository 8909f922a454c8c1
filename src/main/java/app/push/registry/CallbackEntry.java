/*
 * Record of one annotated method: class name, method name and key.
 */
package app.push.registry;

public class CallbackEntry {

    public static final long serialVersionUID = 8574372901031371586L;
    public String className = null;
    public String methodName = null;
    public String key = null;

}

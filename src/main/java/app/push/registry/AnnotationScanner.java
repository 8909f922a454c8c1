/*
 * Builds a lookup from PushAction keys to the class name and method name of each annotated method.
 * The declared methods of every given class are scanned, so inherited methods are not included.
 */
package app.push.registry;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationScanner {
    public static final long serialVersionUID = 2496306962382636913L;

    public static Map<String, CallbackEntry> scan(List<Class> classes) {
        Map<String, CallbackEntry> map = new HashMap<>();
        for (Class clazz : classes) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(PushAction.class)) {
                    PushAction action = method.getAnnotation(PushAction.class);
                    CallbackEntry entry = new CallbackEntry();
                    entry.className = clazz.getName();
                    entry.methodName = method.getName();
                    entry.key = action.key();
                    // Methods that share a key overwrite each other, and since getDeclaredMethods
                    // has no fixed order, which one remains is not guaranteed.
                    map.put(entry.key, entry);
                }
            }
        }
        return map;
    }
}

// Stand-in for the Jiguang core SDK's reflection helper, which TelephonyUtils uses for the
// telephony calls that are hidden on some API levels: a plain reflective call.
package cn.jiguang.commons.telephony;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object invokeMethod(Object target, String name, Object[] args, Class[] types) throws Exception {
        Method method = target.getClass().getMethod(name, types == null ? new Class[0] : types);
        method.setAccessible(true);
        return method.invoke(target, args == null ? new Object[0] : args);
    }
}

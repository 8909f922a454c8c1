/*
 * Creates service objects by reflection. For a service interface X, it loads class X + "Impl"
 * through X's class loader and calls its (Object) or (Object, Map) constructor, passing a
 * statistics tag and, optionally, headers. The three getService overloads differ only in where the
 * tag and headers come from. bindStatistics does a similar lookup for a page using the suffix
 * "_SP" and runs the resulting binder.
 */
package app.utils;

import app.pagestats.PageRequestProvider;
import app.pagestats.PageStatsBinder;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Map;

/**
 * 动态注入辅助类, 用于根据Service类生成的请求任务类实例
 */
public class ServiceInjector {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5340738887383624189L;

    /**
     * 获取指定Service接口定义的服务实例
     *
     * @param _service IService定义的服务消息模型
     * @param <T>      服务类型
     * @return _service参数对应的请求服务任务
     */
    public static <T> T getService(Class<T> _service) throws IllegalArgumentException {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.ServiceInjector.$flashChange;
        if ($flashChange != null) {
            return (T) $flashChange._access$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", _service);
        }
        // The tag is null and there are no headers, so the implementation's (Object) constructor
        // receives null.
        return createService(null, null, _service);
    }

    /**
     * 获取指定Service接口定义的服务实例
     *
     * @param stat    PageRequest统计对象
     * @param _service IService定义的服务消息模型
     * @param <T>      服务类型
     * @return _service参数对应的请求服务任务
     */
    public static <T> T getService(Object stat, Class<T> _service) throws IllegalArgumentException {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.ServiceInjector.$flashChange;
        if ($flashChange != null) {
            return (T) $flashChange._access$dispatch("a.(Ljava/lang/Object;Ljava/lang/Class;)Ljava/lang/Object;", stat, _service);
        }
        // stat becomes the tag and there are no headers, so the (Object) constructor is used.
        return createService(stat, null, _service);
    }

    /**
     * 获取指定Service接口定义的服务实例
     *
     * @param requestStatInfo PageRequest统计对象
     * @param _service        IService定义的服务消息模型
     * @param <T>             服务类型
     * @return _service参数对应的请求服务任务
     */
    public static <T> T getService(PageRequestProvider requestStatInfo, Class<T> _service) throws IllegalArgumentException {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.ServiceInjector.$flashChange;
        if ($flashChange != null) {
            return (T) $flashChange._access$dispatch("a.(Lel/c;Ljava/lang/Class;)Ljava/lang/Object;", requestStatInfo, _service);
        }
        // requestStatInfo must be non-null. If createPageRequestHeaders returns null, the (Object)
        // constructor is chosen instead of the (Object, Map) one.
        return createService(requestStatInfo.createPageRequestTag(), requestStatInfo.createPageRequestHeaders(), _service);
    }

    @SuppressWarnings("unchecked")
    private static <T> T createService(Object statObject, Map statHeader, Class<T> _service) throws IllegalArgumentException {

        // Classes and abstract classes are rejected before any lookup. Only interfaces pass this
        // check.
        if (!_service.isInterface()) {
            throw new IllegalArgumentException(_service.getName() + ":service inject only can be used to interface.");
        }
        // getName gives the binary name, so a nested interface Outer$Svc maps to Outer$SvcImpl.
        String queryName = _service.getName() + "Impl";
        try {
            Class<?> queryClass = _service.getClassLoader().loadClass(queryName);
            if (statHeader == null) {
                // getConstructor finds only public constructors whose parameter types are exactly
                // Object, or Object and Map. A constructor taking a String tag would not match.
                return (T) queryClass.getConstructor(Object.class).newInstance(statObject);
            } else {
                return (T) queryClass.getConstructor(Object.class, Map.class).newInstance(statObject, statHeader);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(queryName + ":Couldn't find impl class, please check annotations of the interface." + e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(queryName + ":please check annotations of the interface." + e);
        }
    }

    public static void bindStatistics(Object page) {//绑定统计效果到对象
        try {
            Class<?> pageClass = page.getClass();
            // The binder class is looked up from the page's runtime class name plus "_SP". Its
            // public constructor must take exactly that runtime class.
            Class<?> bindClass = pageClass.getClassLoader().loadClass(pageClass.getName() + "_SP");
            PageStatsBinder statsBinder = (PageStatsBinder) bindClass.getConstructor(page.getClass()).newInstance(page);
            // bindStats always runs before bindClass on the same binder.
            statsBinder.bindStats();
            statsBinder.bindClass();
        } catch (Exception e) {
            System.out.println(page +"："+"====> hasn't any statistics annotation.");
        }
    }
}

/*
 * Holds one eagerly created, process-wide list of UrlInterceptor objects that callers add to,
 * remove from and read. The newest additions come first, and readers get a read-only view rather
 * than the list itself.
 */
package webview.intercept;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * WebView 拦截器注册表
 */
public class InterceptorRegistry {
    // 非空时，方法调用转交给它处理
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4461857977119876335L;

    private static final InterceptorRegistry instance = new InterceptorRegistry();
    private LinkedList<UrlInterceptor> interceptors = null;

    private InterceptorRegistry() {
        interceptors = new LinkedList<UrlInterceptor>();
    }

    public static InterceptorRegistry getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InterceptorRegistry) change._access$dispatch("a.()Ldr/a;");
        }
        return instance;
    }

    public void addInterceptor(UrlInterceptor interceptor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ldr/b;)V", this, interceptor);
            return;
        }
        // addFirst puts the newest interceptor at index 0, so adding A and then B gives the order
        // B, A. Adding the same object twice stores it twice.
        interceptors.addFirst(interceptor);
    }

    public void removeInterceptor(UrlInterceptor interceptor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ldr/b;)V", this, interceptor);
            return;
        }
        // Removes only the first entry that matches by equals.
        interceptors.remove(interceptor);
    }

    public List<UrlInterceptor> getInterceptors() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.()Ljava/util/List;", this);
        }
        // The wrapper rejects changes made through it but still reflects later add and remove
        // calls.
        return Collections.unmodifiableList(interceptors);
    }

}

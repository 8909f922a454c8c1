/*
 * Keeps one eagerly created list of LoadListener objects that can be added to and read, but has no
 * removal method; readers get a read-only view.
 */
package webview.intercept;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LoadListenerRegistry {
    // 非空时，方法调用转交给它处理
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6734043585659590154L;

    private static final LoadListenerRegistry instance = new LoadListenerRegistry();
    private LinkedList<LoadListener> listeners = null;

    private LoadListenerRegistry() {
        listeners = new LinkedList<LoadListener>();
    }

    public static LoadListenerRegistry getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LoadListenerRegistry) change._access$dispatch("a.()Ldr/d;");
        }
        return instance;
    }

    public void addListener(LoadListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ldr/c;)V", this, listener);
            return;
        }
        // The newest listener goes to index 0, so the last one added is listed first; duplicates
        // are kept.
        listeners.addFirst(listener);
    }

    public List<LoadListener> getListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.()Ljava/util/List;", this);
        }
        // The view shows later additions but rejects any modification made through it.
        return Collections.unmodifiableList(listeners);
    }
}

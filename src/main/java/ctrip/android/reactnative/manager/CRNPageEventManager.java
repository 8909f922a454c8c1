/*
 * Keeps a registry of page lifecycle listeners and fans mount and unmount events out to them in
 * registration order. The copy-on-write list lets listeners register or unregister while a
 * notification loop is running, because each loop iterates a snapshot. CRNPageInfo values are
 * compared by pageContextId alone.
 */
package ctrip.android.reactnative.manager;

import ctrip.foundation.ProguardKeep;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class CRNPageEventManager {
    public interface CRNPageLifecycleCallback {
        public void onPageDidMount(CRNPageInfo pageInfo);
        public void onPageWillUnmount(CRNPageInfo pageIfno);
    }

    @ProguardKeep
    public static class CRNPageInfo{
        public String pageName;
        public String firstRenderTime;
        public String pageId;
        public String pageContextId;
        public String productName;
        /**
         * Equality ignores every field except pageContextId, so two infos with different page
         * names but the same context ID are equal, and two null IDs are also equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CRNPageInfo)) return false;
            CRNPageInfo crnPageInfo = (CRNPageInfo) o;
            return Objects.equals(pageContextId, crnPageInfo.pageContextId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pageContextId);
        }
    }

    /**
     * Duplicates are allowed: a listener registered twice is called twice per event, and one
     * remove drops one occurrence.
     */
    private List<CRNPageLifecycleCallback> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    private CRNPageEventManager(){

    }

    public static CRNPageEventManager INSTANCE() {
        return InstanceHolder.INSTANCE;
    }

    public void registerCRNPageLifecycleCallback(CRNPageLifecycleCallback listener){
        lifecycleCallbacks.add(listener);
    }

    public void removeCRNPageLifecycleCallback(CRNPageLifecycleCallback listener){
        lifecycleCallbacks.remove(listener);
    }

    public void notifyCRNPageDidMount(CRNPageInfo pageIfno){
        for(CRNPageLifecycleCallback callback: lifecycleCallbacks){
            callback.onPageDidMount(pageIfno);
        }
    }

    public void notifyCRNPageWillUnmount(CRNPageInfo pageIfno){
        for(CRNPageLifecycleCallback callback: lifecycleCallbacks){
            callback.onPageWillUnmount(pageIfno);
        }
    }

    /**
     * The singleton is created when INSTANCE() first touches this holder class.
     */
    private static class InstanceHolder{
        public static CRNPageEventManager INSTANCE = new CRNPageEventManager();
    }
}

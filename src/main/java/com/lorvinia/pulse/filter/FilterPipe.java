/*
 * Chains filters through a native pipeline keyed by integer ids and mirrors them in a Java map.
 * create() sets up the native side, and process() runs an Image through the pipeline and returns
 * the native result.
 */
package com.lorvinia.pulse.filter;

import java.util.HashMap;

public class FilterPipe {
    private FilterContext mCtx;
    private long nativeHandle;
    private final String TAG = "FilterPipe";
    /**
     * Changed only after the matching native call succeeds. Holding each Filter also keeps it from
     * being finalized, which would release its native handle, while the pipe uses it.
     */
    private HashMap<Integer, Filter> mFilters = new HashMap<>();

    private native boolean nativeAddFilter(long handle, int id, Filter filter);

    private native void nativeClearFilters(long handle);

    private native boolean nativeDeleteFilter(long handle, int id);

    private native FilterContext nativeGetContext(long handle);

    private native boolean nativeInit();

    private native Image nativeProcess(long handle, Image input);

    private native void nativeRelease(long handle);

    public boolean addFilter(int id, Filter filter) {
        boolean added = nativeAddFilter(this.nativeHandle, id, filter);
        if (added) {
            // A duplicate id replaces the earlier map entry.
            this.mFilters.put(Integer.valueOf(id), filter);
            return true;
        }
        return added;
    }

    public void clearFilters() {
        nativeClearFilters(this.nativeHandle);
        this.mFilters.clear();
    }

    public boolean create() {
        return nativeInit();
    }

    public boolean deleteFilter(int id) {
        boolean deleted = nativeDeleteFilter(this.nativeHandle, id);
        if (deleted) {
            this.mFilters.remove(Integer.valueOf(id));
            return true;
        }
        return deleted;
    }

    public void destroy() {
        this.mFilters.clear();
        nativeRelease(this.nativeHandle);
    }

    public FilterContext getContext() {
        FilterContext filterContext = this.mCtx;
        if (filterContext != null) {
            return filterContext;
        }
        // Fetched once and then cached. A null result is requested again on the next call.
        this.mCtx = nativeGetContext(this.nativeHandle);
        return this.mCtx;
    }

    public Filter getFilter(int id) {
        // Returns null for an id that was never added or has been deleted.
        return this.mFilters.get(Integer.valueOf(id));
    }

    public Image process(Image input) {
        return nativeProcess(this.nativeHandle, input);
    }
}

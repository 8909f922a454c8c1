package org.lasque.tusdkpulse.core.seles.tusdk;

import org.lasque.tusdkpulse.core.secret.FilterAdapter;

import java.util.List;

/**
 * The filters on this device: looks filters up by code in the filter adapter.
 */
public final class FilterLocalPackage {
    private static FilterLocalPackage shared;
    private final FilterAdapter adapter = new FilterAdapter();

    private FilterLocalPackage() {
    }

    public static synchronized FilterLocalPackage shared() {
        if (shared == null) {
            shared = new FilterLocalPackage();
        }
        return shared;
    }

    public FilterAdapter getAdapter() {
        return adapter;
    }

    /** The filters of those codes that are known, in order. */
    public List<FilterOption> getFilters(List<String> codes) {
        return adapter.getFilters(codes);
    }
}

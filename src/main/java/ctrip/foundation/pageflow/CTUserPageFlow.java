/*
 * Holds one process-wide list of page-info providers, which container code fills through
 * addPageFlowInfoProvider under the instance's lock.
 */
package ctrip.foundation.pageflow;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's page flow: containers (CRN, H5 …) register providers that describe the page an
 * activity shows.
 */
public class CTUserPageFlow {

    private static final CTUserPageFlow INSTANCE = new CTUserPageFlow();
    private final List<PageFlowInfoProvider> providers = new ArrayList<>();

    public static CTUserPageFlow INSTANCE() {
        return INSTANCE;
    }

    public synchronized void addPageFlowInfoProvider(PageFlowInfoProvider provider) {
        // Null is ignored, and a provider already present by equals is not added twice, so
        // registering again is harmless.
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public interface PageFlowInfoProvider {
        String getPageInfo(Activity activity);

        PageFlowExtInfo getPageExtInfo(Activity activity);
    }

    /**
     * A plain holder of a page's details as a provider reports them; any field left unset stays
     * null.
     */
    public static class PageFlowExtInfo {
        public String url;
        public String productName;
        public String pageType;
        public String className;
        public String pageName;
        public String pkgId;
    }
}

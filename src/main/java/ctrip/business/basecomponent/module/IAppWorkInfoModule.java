package ctrip.business.basecomponent.module;

/** What the host app tells the common components about itself. */
public interface IAppWorkInfoModule {

    int getGrayReleaseVersion();

    /** Whether the beauty-filter feature is offered. */
    boolean hasSTFilterFeature();

    /** Whether the beauty-filter engine's native library is loaded. */
    boolean isSTFilterSOLoaded();

    String getLoginSessionForKey();

    /** The folder of the beauty-filter resources, loading them when needed; null when there are none. */
    String loadSTFilterRes();
}

package ctrip.business.pic.album.ui;

/**
 * Fetches the filter camera's resource package ahead of use. The package belongs to the
 * beauty-filter engine, which this build does not hold, so there is nothing to fetch.
 */
class CTFilterResourcesLoader {

    static void preload() {
    }
}

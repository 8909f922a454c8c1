package unnamed;

import app.utils.ServiceInjector;

/** Injects what a page needs once it exists: its statistics binding. */
public class Injector {

    public static void inject(Object page) {
        ServiceInjector.bindStatistics(page);
    }
}

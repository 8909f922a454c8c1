package unnamed;

import app.pagestats.PageRequestProvider;
import app.utils.ServiceInjector;

/**
 * The service of a Service interface for a page (its "Impl" class, tied to the page's request
 * tag and headers when the page provides them), made by app.utils.ServiceInjector.
 */
public class PresenterFactory {

    public static <T> T create(Object owner, Class<T> service) {
        if (owner instanceof PageRequestProvider) {
            return ServiceInjector.getService((PageRequestProvider) owner, service);
        }
        return ServiceInjector.getService(owner, service);
    }

    public static <T> T get(Object owner, Class<T> service) {
        return create(owner, service);
    }

    public static <T> T getService(Object owner, Class<T> service) {
        return create(owner, service);
    }
}

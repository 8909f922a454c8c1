/*
 * Supplies a raw Map of headers that ServiceInjector passes to a service implementation's
 * constructor.
 */
package app.pagestats;

import java.util.Map;

public interface PageHeaderProvider {
    Map createPageRequestHeaders();
}

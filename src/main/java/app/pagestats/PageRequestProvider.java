/*
 * Combines header and tag providers; ServiceInjector reads both from one object to build a
 * service.
 */
package app.pagestats;

public interface PageRequestProvider extends PageHeaderProvider, PageTagProvider {
}

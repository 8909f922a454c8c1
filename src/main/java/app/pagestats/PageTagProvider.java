/*
 * Supplies the tag that ServiceInjector passes as a service implementation's first constructor
 * argument.
 */
package app.pagestats;

public interface PageTagProvider {

    String createPageRequestTag();

}

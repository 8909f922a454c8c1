/*
 * Read-only statistics values describing a page's source, its referring page and id, and its
 * active page and id.
 */
package app.pagestats;

public interface PageStatsInfo {

    String getStatsSource();

    String getStatsRefPage();

    String getStatsRefId();

    String getStatsActivePage();

    String getStatsActiveId();

}

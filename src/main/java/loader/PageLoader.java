package loader;

/**
 * Loads the pages of a search result list; SearchResultState only holds one, no member is called
 * on it yet.
 */
public interface PageLoader {
}

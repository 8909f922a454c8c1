package app.diskcache;

/** The video cache's disk-usage policy: which cached files are removed to keep the cache within its limits. */
public interface FileCleaner {
}

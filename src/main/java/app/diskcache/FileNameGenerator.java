package app.diskcache;

/** Names the cache file of a video: the same url always gets the same name. */
public interface FileNameGenerator {
    String generate(String url);
}

package headers;

/** Gives the video cache's requests of a source the extra HTTP headers they need. */
public interface HeaderInjector {
}

package sourcestorage;

/** Keeps what the video cache learned of each source (its length and mime type) between fetches. */
public interface SourceInfoStorage {
}

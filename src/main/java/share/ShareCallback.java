package share;

/**
 * Handed to a SharePlatform with each share request; callers pass a plain instance.
 */
public interface ShareCallback {
}

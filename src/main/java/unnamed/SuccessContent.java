package unnamed;

/**
 * The reply content a page view is handed when its request succeeds.
 */
public class SuccessContent {
}

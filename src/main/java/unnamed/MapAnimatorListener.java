package unnamed;

/**
 * Told when a detail page's map starts and ends opening to full screen (true) or shrinking back
 * into the page (false); see {@link FloatingActionHelper#switchMap(boolean)}.
 */
public interface MapAnimatorListener {

    void onMapAnimatorStart(boolean isFullMap);

    void onMapAnimatorEnd(boolean isFullMap);
}

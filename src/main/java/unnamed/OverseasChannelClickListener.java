package unnamed;

/** Taps on the views {@link OverseasChannelModuleFactory} builds; indexes are the module's and the entry's positions. */
public interface OverseasChannelClickListener {

    void onNavigationClick(int moduleIndex, int navigatorIndex, boolean special);

    /** locationIndex -1 is the city card itself, otherwise the index of one of its links. */
    void onCityDiscoveryClick(int moduleIndex, int cityDiscoveryIndex, int locationIndex);

    void onTravelStoryClick(int moduleIndex, int travelStoryGroupIndex, int travelStoryIndex);
}

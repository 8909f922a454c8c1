package unnamed;

/**
 * Drives the house detail's title bar from the page below it: the top part tells it how tall the
 * header (the photo gallery) is, over which the bar fades in.
 */
public interface TitleBarIndicator {
    void setHeaderHeight(int height);
}

package unnamed;

/** What the listing hub page offers the views it hosts: its tracking page id and a refresh of title and buttons. */
public interface HousePostNavCallback {

    String getTrackPageId();

    void updateViews();
}

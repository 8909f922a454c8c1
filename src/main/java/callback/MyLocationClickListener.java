package callback;

/** Told when the map's own "my location" marker is tapped. */
public interface MyLocationClickListener {
    void onClick();
}

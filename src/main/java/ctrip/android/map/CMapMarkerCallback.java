package ctrip.android.map;

/** Told when a map marker is tapped or dragged. */
public interface CMapMarkerCallback<T> {

    void onMarkerClick(T marker);

    void onMarkerDrag(T marker);

    void onMarkerDragEnd(T marker);

    void onMarkerDragStart(T marker);
}

package ctrip.android.map;

/** Told when a selected map marker goes back to its unselected look. */
public interface CMapMarkerUnSelectedCallback<T> {

    void unSelected(T marker);
}

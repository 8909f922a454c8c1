/*
 * Pairs a generated descriptor of type T with a done flag that the batch check reads. The setters
 * are package-private, so only this package changes the fields after construction.
 */
package ctrip.android.map.adapter.overlay.markicon;

public class CMarkerDescriptor<T> {
    private boolean hasSet;
    private T markerDescriptor;

    public CMarkerDescriptor(boolean hasSet, T markerDescriptor) {
        this.hasSet = hasSet;
        this.markerDescriptor = markerDescriptor;
    }

    public boolean isHasSet() {
        return hasSet;
    }

    void setHasSet(boolean hasSet) {
        this.hasSet = hasSet;
    }

    public T getMarkerDescriptor() {
        return markerDescriptor;
    }

    void setMarkerDescriptor(T markerDescriptor) {
        this.markerDescriptor = markerDescriptor;
    }
}

package ctrip.android.map;

/** Told when a marker is tapped (the tap that also cancels the previous single selection). */
public interface OnCMakerClickAndCancelSingleMarkClickListener {

    void onCMakerClick(CMapMarker marker);
}

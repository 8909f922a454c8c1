package ctrip.android.map;

/** Told when a finger goes down on and up from the map. */
public interface OnMapActionListener {

    void onActionDown();

    void onActionUp();
}

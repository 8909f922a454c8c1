package ctrip.android.map;

/** Told when a router has searched its route; router is the one that searched. */
public interface CMapRouterCallback<T> {

    void onMapRouterCallback(boolean succeed, T router);

    /** Told when the drawn route line is tapped. */
    void onMapRouterClickCallback(T router);
}

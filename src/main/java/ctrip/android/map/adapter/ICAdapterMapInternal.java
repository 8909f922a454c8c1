/*
 * Lets a backend report whether its map tiles have been rendered.
 */
package ctrip.android.map.adapter;

public interface ICAdapterMapInternal {
    boolean isMapTileRendered();
}

/*
 * Fields shared by every overlay options type here: z-index and identifier.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterGoogleMapOverlayOptions {
    public int zIndex;
    public String identify;
}

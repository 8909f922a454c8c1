package ctrip.android.view.h5v2.plugin.interfaces.event;

import ctrip.android.view.h5v2.plugin.H5URLCommand;

/** The plugin a web view asks to locate the device for a page command. */
public interface H5LocateEventListener {

    void startLocate(H5URLCommand urlCommand);
}

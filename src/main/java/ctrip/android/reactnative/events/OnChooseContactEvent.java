package ctrip.android.reactnative.events;

import android.net.Uri;

/** The contact picker's answer to a CRN page's request (id): the picked contact, if any. */
public class OnChooseContactEvent {
    public Uri contactUri;
    public boolean success;
    public String id;
}

/*
 * Gives PageStatusListener implementations empty default callbacks, so subclasses override only
 * the events they need. With the $flashChange hook unset, each method does nothing; with it set,
 * each passes its arguments to _access$dispatch.
 */
package com.syvero.hy.webview;

import android.content.Intent;

import com.syvero.flash.core.runtime.FlashChange;

public abstract class HyPageStatusAdapter implements PageStatusListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7666662203147569972L;

    public HyPageStatusAdapter() {
    }

    @Override
    public void onResume() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is boxed into an Integer because the dispatch call takes objects; the
        // two arrays pass through as they are.
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
        }
    }

    @Override
    public void onFileSelected(Intent data) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/content/Intent;)V", this, data);
        }
    }
}

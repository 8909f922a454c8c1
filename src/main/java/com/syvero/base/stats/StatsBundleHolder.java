/*
 * Carries an int code together with a Bundle of extras through plain getters and setters; when
 * $flashChange is set, the accessors forward to it instead.
 */
package com.syvero.base.stats;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 埋点Bundle数据对象
 */

public class StatsBundleHolder {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1121625990294864965L;
    private int code;
    private Bundle extras;

    /**
     * Leaves extras null until setExtras is called, unlike the int constructor.
     */
    public StatsBundleHolder() {
    }

    /**
     * Starts with an empty Bundle so callers can add entries straight away.
     */
    public StatsBundleHolder(int code) {
        this.code = code;
        extras = new Bundle();
    }

    public int getCode() {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch("a.()I", this)).intValue();
        }

        return code;
    }

    public void setCode(int code) {

        if (null != $flashChange) {
            // The int is boxed because the forwarded call takes its arguments as objects.
            $flashChange._access$dispatch("a.(I)V", this, new Integer(code));
            return;
        }
        this.code = code;
    }

    public Bundle getExtras() {

        if (null != $flashChange) {
            return (Bundle) $flashChange._access$dispatch("b.()Landroid/os/Bundle;", this);
        }
        return extras;
    }

    public void setExtras(Bundle extras) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroid/os/Bundle;)V", this, extras);
            return;
        }
        this.extras = extras;
    }
}

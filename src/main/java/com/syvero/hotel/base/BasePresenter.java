/*
 * Base for presenters that hold a context and a view of type T, with a fixed default error message
 * set at construction. setView must run before any code that calls checkView, which throws when no
 * view is set. detach drops both references, so a presenter that outlives its screen holds
 * neither.
 */
package com.syvero.hotel.base;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;

public abstract class BasePresenter<T extends BasePresenter.PresenterView> {
    /**
     * Patch hook; when it is set, each method except the empty refresh and release forwards to it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8204719218252112180L;
    public Context context;
    public String errorMessage;
    public T view;

    public interface PresenterView {
    }

    public BasePresenter(Context context) {
        this.errorMessage = "网络不太稳定, 请稍后再试~";
        this.context = context;
    }

    /**
     * Throws IllegalArgumentException while the view is null, for example before setView or after
     * detach.
     */
    public void checkView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
        } else if (this.view != null) {
        } else {
            throw new IllegalArgumentException("Remember to set a view for this presenter");
        }
    }

    public void detach() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        this.view = null;
        this.context = null;
    }

    /** Loads the screen's data again; nothing by default. */
    public void refresh() {
    }

    /** Frees what the presenter holds once its screen goes; nothing by default. */
    public void release() {
    }

    public void setView(T view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/e$a;)V", this, view);
        } else {
            this.view = view;
        }
    }
}

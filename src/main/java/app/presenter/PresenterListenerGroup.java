/*
 * Fans each listener callback out to every entry of the public listeners list, in list order.
 * While the list is null, every call is a no-op. onFail also ends the group: after forwarding the
 * message it empties the list and drops the view, so later callbacks reach no one until listeners
 * are added again. The view is stored by setView, but none of the methods here read it.
 */
package app.presenter;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * 将收到的回调逐一转发给所有子监听器，展示一个单层结构
 */
public class PresenterListenerGroup<View extends PresenterContract.PresenterViewHost> implements PresenterContract.PresenterListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -673627345745861877L;

    /**
     * Set by setView and cleared by onFail. Nothing here reads it.
     */
    public View view;

    /**
     * Assigned from outside the class. If a listener adds to or removes from this list during a
     * callback, the for-each iteration over a standard list will typically throw
     * ConcurrentModificationException.
     */
    public List<PresenterContract.PresenterListener> listeners;

    /**
     * 设置视图
     *
     * @param view 展示控制器
     */
    public void setView(View view) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lem/b$b;)V", this, view);
            return;
        }
        this.view = view;

    }

    @Override
    public void onHide() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c_.()V", this);
            return;
        }
        if (listeners != null) {
            // If one listener throws, the loop stops and the listeners after it miss the call.
            for (PresenterContract.PresenterListener listener : listeners) {
                listener.onHide();
            }
        }
    }

    @Override
    public void onShow() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }
        if (listeners != null) {
            for (PresenterContract.PresenterListener listener : listeners) {
                listener.onShow();
            }
        }
    }

    @Override
    public void onRelease() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }
        if (listeners != null) {
            for (PresenterContract.PresenterListener listener : listeners) {
                listener.onRelease();
            }
        }
    }

    @Override
    public void onFail(String msg) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, msg);
            return;
        }
        if (listeners != null) {
            for (PresenterContract.PresenterListener listener : listeners) {
                listener.onFail(msg);
            }
            // Cleared only after the loop, so every listener receives the message first. The list
            // must support clear(); otherwise this throws UnsupportedOperationException.
            listeners.clear();
        }
        // The view is dropped even when the list is null.
        view = null;
    }

    @Override
    public void setLoading(boolean isLoading) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            // The boolean is boxed because the hook takes its arguments as Objects.
            $flashChange._access$dispatch("c.(Z)V", this, new Boolean(isLoading));
            return;
        }
        if (listeners != null) {
            for (PresenterContract.PresenterListener listener : listeners) {
                listener.setLoading(isLoading);
            }
        }
    }

    @Override
    public void clearLoading() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.presenter.PresenterListenerGroup.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("e.()V", this);
            return;
        }
        if (listeners != null) {
            for (PresenterContract.PresenterListener listener : listeners) {
                listener.clearLoading();
            }
        }
    }
}

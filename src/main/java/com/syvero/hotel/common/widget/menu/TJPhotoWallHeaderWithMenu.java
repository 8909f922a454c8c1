/*
 * Builds a header bar from an inflated layout, wires the right button to toggle a MenuPopup and to
 * notify an optional OnMenuClickListener, and keeps the button's dot indicator and the popup's
 * notice badge in step. The dot state is recomputed from menuPop.checkUnreadNotice() when the
 * window becomes visible and on certain bus events, which arrive while the view is registered
 * between attach and detach. Every method first checks the static $flashChange hook; when it is
 * set, the call goes to _access$dispatch and the local body is skipped. The super$ methods reach
 * the superclass directly.
 */
package com.syvero.hotel.common.widget.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import unnamed.HeaderMenuHost;
import unnamed.EventBusHelper;
import unnamed.OnMenuClickListener;

/**
 * Header bar with a left button, a title and a right menu button whose dot indicator mirrors the
 * dot state kept by its MenuPopup.
 */
public class TJPhotoWallHeaderWithMenu extends RelativeLayout implements HeaderMenuHost {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -723672271521733840L;
    private ImageButton leftButton;
    private IndicatorImageButton rightButton;
    private TextView titleView;
    /**
     * Created in initView with this view as its host, before the layout is inflated, and never
     * reassigned, so the click listener and the event handlers use it without a null check.
     */
    private MenuPopup menuPop;
    /**
     * Stays null until setiOnMenuClickListener is called; the right-button click invokes it only
     * when non-null.
     */
    private OnMenuClickListener menuClickListener;

    /**
     * All three constructors call super first and finish with initView, so the child views and
     * menuPop exist once construction returns.
     */
    public TJPhotoWallHeaderWithMenu(Context context) {
        super(context);
        initView(context);
    }

    public TJPhotoWallHeaderWithMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TJPhotoWallHeaderWithMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.menuPop = new MenuPopup(context, this);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, which is what lets the findViewById calls below find them.
        inflater.inflate(2131493844, this, true);
        leftButton = (ImageButton) findViewById(R.id.header_btn_left);
        // The casts require header_btn_right to be an IndicatorImageButton and header_btn_left an
        // ImageButton in the inflated layout, otherwise a ClassCastException is thrown here.
        rightButton = (IndicatorImageButton) findViewById(R.id.header_btn_right);
        titleView = (TextView) findViewById(R.id.header_title);
        // rightButtonClickListener is set by a field initializer, which runs right after
        // super(...) and before the constructor body calls initView, so it is already non-null
        // here.
        rightButton.setOnClickListener(rightButtonClickListener);
    }

    @Override
    public void onAttachedToWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToWindow.()V", this);
            return;
        }
        super.onAttachedToWindow();
        // Paired with EventBusHelper.unregister in onDetachedFromWindow, so registration follows
        // attachment one-to-one across repeated attach and detach cycles.
        EventBusHelper.register(this);

    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onWindowVisibilityChanged.(I)V", this, new Integer(visibility));
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Only the transition to VISIBLE refreshes the dot; INVISIBLE or GONE leave it as it was.
        // The same checkUnreadNotice result goes to both the button indicator and the popup badge,
        // so the two show the same state.
        if (visibility == VISIBLE) {
            boolean isVisible = menuPop.checkUnreadNotice();
            rightButton.setIndicatorVisible(isVisible);
            menuPop.setNoticeBadge(isVisible);
        }
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            return;
        }
        titleView.setText(title);
    }

    public void setLeftVisibility(int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLeftVisibility.(I)V", this, new Integer(visibility));
            return;
        }
        leftButton.setVisibility(visibility);
    }

    @Override
    public MenuPopup getMenuPop() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("getMenuPop.()Lbvy;", this);
        }
        return menuPop;
    }

    /**
     * Only type 19 acts: it recomputes unread state exactly as onWindowVisibilityChanged does.
     * Every other type, including unknown ones, falls through to a no-op.
     */
    public void onEvent(EventBusHelper.BusEvent menuRefreshEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbrm$a;)V", this, menuRefreshEvent);
            return;
        }

        switch (menuRefreshEvent.getType()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 18:
                break;
            case 19:
                boolean isVisible = menuPop.checkUnreadNotice();
                rightButton.setIndicatorVisible(isVisible);
                menuPop.setNoticeBadge(isVisible);
                break;
            case 20:
                break;
            default:
                break;
        }
    }

    /**
     * Only type 10 acts, and unlike the other handlers it turns the indicator and badge on
     * unconditionally, without consulting checkUnreadNotice; all other types are ignored.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.ModeEvent menuShowEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbrm$e;)V", this, menuShowEvent);
            return;
        }

        switch (menuShowEvent.getType()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                rightButton.setIndicatorVisible(true);
                menuPop.setNoticeBadge(true);
                break;
            case 11:
                break;
            case 12:
                break;
            default:
                break;
        }
    }

    /**
     * Only type 8 acts, recomputing the dot from checkUnreadNotice and applying it to both button
     * and badge; other types are ignored.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.VisibilityEvent menuUpdateEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbrm$c;)V", this, menuUpdateEvent);
            return;
        }

        switch (menuUpdateEvent.getType()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                boolean isVisible = menuPop.checkUnreadNotice();
                rightButton.setIndicatorVisible(isVisible);
                menuPop.setNoticeBadge(isVisible);
                break;
            default:
                break;
        }
    }

    @Override
    public OnMenuClickListener getiOnMenuClickListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnMenuClickListener) change._access$dispatch("getiOnMenuClickListener.()Lbvv;", this);
        }
        return menuClickListener;
    }

    @Override
    public void setiOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setiOnMenuClickListener.(Lbvv;)V", this, onMenuClickListener);
            return;
        }
        this.menuClickListener = onMenuClickListener;
    }

    /**
     * Shows the left button with the given drawable and click handler. The null check makes this a
     * no-op if the inflated layout lacked header_btn_left, since findViewById would then have
     * returned null.
     */
    public void setLeftBtnVisible(int drawableId, OnClickListener onClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLeftBtnVisible.(ILandroid/view/View$OnClickListener;)V", this, new Integer(drawableId),
                    onClickListener);
            return;
        }
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(drawableId);
            leftButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the button also stops taking layout space;
     * setLeftVisibility or setLeftBtnVisible can show it again.
     */
    public void setLeftBtnGone() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLeftBtnGone.()V", this);
            return;
        }
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Listener attached to the right button in initView. Each click toggles the popup, passing the
     * header itself, and then calls the menu listener if one is set. All of this runs between the
     * instrumentation enter and exit calls.
     */
    private OnClickListener rightButtonClickListener = new OnClickListener() {


        /**
         * flash change 必须的参数
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1647225282892020872L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Reports this call through TASMDispatcher with a signature string naming
            // View.OnClickListener.onClick, before any menu work runs.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            getMenuPopOf(TJPhotoWallHeaderWithMenu.this).toggle(TJPhotoWallHeaderWithMenu.this);
            if (getMenuClickListenerOf(TJPhotoWallHeaderWithMenu.this) != null)
                getMenuClickListenerOf(TJPhotoWallHeaderWithMenu.this).onMenuClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Static accessor the click listener uses to read the host's popup; a null host throws
     * NullPointerException.
     */
    public static MenuPopup getMenuPopOf(TJPhotoWallHeaderWithMenu host) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/menu/TJPhotoWallHeaderWithMenu;)Lbvy;",
                    host);
        }
        return host.menuPop;
    }

    /**
     * Static accessor for the host's menu listener; returns null when none has been set.
     */
    public static OnMenuClickListener getMenuClickListenerOf(TJPhotoWallHeaderWithMenu host) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnMenuClickListener) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/menu/TJPhotoWallHeaderWithMenu;)Lbvv;",
                    host);
        }
        return host.menuClickListener;
    }

    /**
     * Bridges that call the RelativeLayout implementations directly, skipping both the
     * $flashChange check and the extra work in the overrides, such as bus registration and the dot
     * refresh.
     */
    public void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}

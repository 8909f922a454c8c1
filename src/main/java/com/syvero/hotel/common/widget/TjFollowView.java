/*
 * A heart toggle image that adds or removes a listing (unitId) from the user's favourites on the
 * server and keeps other attached instances showing the same id in step. A click checks the id,
 * the network and login in that order. Logged-out users are sent to a login screen or dialog.
 * Logged-in users see the new state at once while a request is queued. Success updates
 * FavoriteConfig and posts a bus event that onEvent matches by id, and failure restores the
 * previous look. The host learns of each step through HandleFavouriteListener codes 0 to 5.
 */
package com.syvero.hotel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.login.LoginHelper;
import unnamed.ClickTracker;
import unnamed.EventBusHelper;
import app.util.NetworkUtils2;
import app.util.ScreenUtils;
import callback.ActivityCallbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.DALManager;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;

public class TjFollowView extends AppCompatImageView {

    /**
     * Callback for the host. Code 0 or 1 follows a click that turned the view on or off. Code 2 or
     * 3 follows the add request's success or failure, and code 4 or 5 the delete request's. obj
     * carries the response data or the error.
     */
    public interface HandleFavouriteListener {
        void handle(int code, Object obj);
    }

    /**
     * -1 means no listing is bound, so clicks do nothing and bus events are ignored.
     */
    private long unitId = -1;
    private static final int DEFAULT_DRAWABALE_TRUE = R.drawable.icon_already_follow;
    private static final int DEFAULT_DRAWABALE_FALSE = R.drawable.btn_shape_follow;
    /**
     * Custom drawables read from XML, used only while isDrawable is true.
     */
    private Drawable mResDrawableTrue;
    private Drawable mResDrawableFasle;
    private boolean isCollected; //是否已收藏
    /**
     * When false, the view draws the heart icon over a background resource chosen from the two
     * defaults instead of using the custom drawables.
     */
    private boolean isDrawable = true;
    private HandleFavouriteListener mHandleFavListener;
    private Context mContext;
    /**
     * Sent only with the add request, not with the delete.
     */
    private float finalPrice;
    /**
     * Request code given to the login handler and the quick-login dialog, so the host activity can
     * tell that login began from a favourite click.
     */
    public static final int FAVORITE_LOGIN = 20001;

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * A view built in code has no attributes, so the defaults are chosen before initState draws
     * the first state.
     */
    public TjFollowView(Context context) {
        super(context);
        isDrawable = false;
        initState(context);
    }

    public TjFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState(context);
        initAttribute(context, attrs);
    }

    public TjFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState(context);
        initAttribute(context, attrs);
    }

    /**
     * Reads the cached favourite flag for the new id, so a reused view shows the right state
     * without a network call.
     */
    public void setUnitId(long unitId) {
        this.unitId = unitId;
        updateView(FavoriteConfig.isFavorite(this.unitId));
    }

    public void setOnHandleFavouriteListener(HandleFavouriteListener l) {
        this.mHandleFavListener = l;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * Index 1 of the styleable holds the collected drawable and index 0 the uncollected one. If
     * either is missing, the defaults are used instead.
     */
    private void initAttribute(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TjFollowView);
        mResDrawableTrue = ta.getDrawable(1);
        mResDrawableFasle = ta.getDrawable(0);
        if (mResDrawableTrue == null || mResDrawableFasle == null) {
            isDrawable = false;
        }
        ta.recycle();
    }

    private void initState(Context context) {
        mContext = context;
        // Bus events are registered on attach and unregistered on detach.
        setOnClickListener(mOnClickListener);
        // Padding in dp, converted to pixels, widens the touch area around the icon: 10 left, 9
        // top, 10 right and 10 bottom.
        setPadding(ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 9), ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 10));
        setImageResource(R.drawable.icon_follow_heart);
        updateView(isCollected);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each early return leaves both the displayed state and the server untouched.
            if (getUnitId() == -1) {
                return;
            }

            //判断是否有网络
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                return;
            }
            if (!SyveRoApplication.getInstance().isLogin()) {
                // One-click login is offered only when the switch is on and the operator check
                // passes. The handler is registered with FAVORITE_LOGIN only when the context can
                // receive the result, and otherwise it is cleared with -1.
                if (SyveRoApplication.getInstance().isOneClickLoginSwitch() && LoginHelper.getInstance().isCmccOperator()) {
                    //一键登录开关打开
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isQuickLoginDialog", true);
                    if (mContext instanceof ActivityCallbacks) {
                        LoginHelper.getInstance().setLoginHandler((ActivityCallbacks) mContext, FAVORITE_LOGIN);
                    } else {
                        LoginHelper.getInstance().setLoginHandler(null, -1);
                    }
                    if (mContext instanceof BaseActivity) {
                        LoginMobileActivity.startMe(mContext, bundle);
                    }
                } else {
                    //一键登录不可用
                    QuickLoginRegDialog quickDialog = new QuickLoginRegDialog();
                    // The dialog is shown only from a BaseActivity, because it needs that
                    // activity's fragment manager.
                    if (!quickDialog.isAdded()) {
                        if (mContext instanceof BaseActivity) {
                            quickDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), quickDialog.getClass().getName());
                        }
                        if (mContext instanceof ActivityCallbacks) {
                            quickDialog.setIQuickLoginSuccessInterface((ActivityCallbacks) mContext, FAVORITE_LOGIN);
                        }
                    }
                }
            } else {
                // updateView() returns the state it switched to. True means an add was sent (the
                // click is tracked and code 0 is reported), and false means a removal (code 1).
                if (updateView()) {
                    ClickTracker.track(v);
                    if (mHandleFavListener != null) {
                        mHandleFavListener.handle(0, null);
                    }
                } else {
                    if (mHandleFavListener != null) {
                        mHandleFavListener.handle(1, null);
                    }
                }
            }
        }
    };

    //更新显示，如果是收藏，则取消收藏，反之亦然
    private boolean updateView() {
        // This is an optimistic toggle: the image changes before the request, and the matching
        // error listener flips it back on failure. For example, when isCollected is true, the view
        // shows the uncollected image, sends a delete and returns false.
        boolean isUpdateToCollectView = !isCollected;
        updateView(isUpdateToCollectView);
        favouriteToServer(isUpdateToCollectView);
        return isUpdateToCollectView;
    }

    private void addFav() {
        isCollected = true;
        updateView(isCollected);
        favouriteToServer(isCollected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 收藏/取消收藏到服务器
     */
    private void favouriteToServer(boolean addFav) {
        // addFav selects the request type. Both branches build the user-action header from
        // mContext cast to BaseActivity, so the view must live in one.
        if (addFav) {

            CollectHouseAddRequestParams body = new CollectHouseAddRequestParams();
            body.parameter.houseId = unitId;
            body.parameter.finalPrice = finalPrice;

            NetRequestCanceller.addRequest(DALManager.getAddFavoriteRequest(body, addFavoriteSyveroListener, addFavoriteErrorListener), null, new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity((BaseActivity) mContext).build().toHttpHeaderStatesString());

        } else {

            CollectHouseDelRequestParams body = new CollectHouseDelRequestParams();
            body.parameter.houseId = unitId;
            NetRequestCanceller.addRequest(DALManager.getDelFavoriteRequest(body, delFavoriteSyveroListener, delFavoriteErrorListener), null, new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity((BaseActivity) mContext).build().toHttpHeaderStatesString());
        }
    }


    private ItemListCallback addFavoriteSyveroListener = new ItemListCallback(false) {
        private static final long serialVersionUID = -6364513545076905243L;

        @Override
        public void onSuccess(Object data) {
            // The id is cached first, then code 1 is broadcast with it, so onEvent switches on
            // views showing the same listing.
            FavoriteConfig.addFavorite(unitId);
            ClickTracker.track();
            Bundle params = new Bundle();
            params.putLong("unitid", unitId);
            EventBusHelper.postMessageWithBundle(1, params);

            if (mHandleFavListener != null) {
                mHandleFavListener.handle(2, data);
            }
        }
    };

    private Response.ErrorListener addFavoriteErrorListener = new Response.ErrorListener() {
        private static final long serialVersionUID = 6685544999444324487L;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Reverts the optimistic switch to collected. FavoriteConfig was not yet changed, so
            // nothing else needs undoing.
            updateView(false);

            if (mHandleFavListener != null) {
                mHandleFavListener.handle(3, error);
            }
        }
    };


    private ItemListCallback<Void> delFavoriteSyveroListener = new ItemListCallback<Void>(true) {

        private static final long serialVersionUID = 3021858791595850540L;

        @Override
        public void onSuccess(Class<Void> response) {
            // Mirrors the add path: the id is dropped from the cache and code 2 is broadcast, so
            // matching views switch off.
            FavoriteConfig.removeFavorite(unitId);
            Bundle params = new Bundle();
            params.putLong("unitid", unitId);
            EventBusHelper.postMessageWithBundle(2, params);

            if (mHandleFavListener != null) {
                mHandleFavListener.handle(4, response);
            }
        }
    };

    private Response.ErrorListener delFavoriteErrorListener = new Response.ErrorListener() {
        private static final long serialVersionUID = 1063096648719376492L;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Restores the collected look after a failed delete.
            updateView(true);

            if (mHandleFavListener != null) {
                mHandleFavListener.handle(5, error);
            }
        }

    };

    public long getUnitId() {
        return unitId;
    }

    /**
     * Drawing is skipped while the view is not VISIBLE, but the flag is still stored. The next
     * click therefore toggles from the stored state even if the image is out of date.
     */
    private void updateView(boolean isCollected) {
        if (getVisibility() == View.VISIBLE) {
            if (isDrawable) {
                setImageDrawable(isCollected ? mResDrawableTrue : mResDrawableFasle);
            } else {
                setImageResource(R.drawable.icon_follow_heart);
                setBackgroundResource(isCollected ? DEFAULT_DRAWABALE_TRUE : DEFAULT_DRAWABALE_FALSE);

            }
        }

        this.isCollected = isCollected;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so detached views stop receiving
        // broadcasts.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        EventBusHelper.unregister(this);
        // The context is released only when its activity is finishing. A view detached for other
        // reasons keeps it for later clicks.
        if (mContext != null) {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                mContext = null;
            }
        }
        super.onDetachedFromWindow();
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // Codes 2 (removed) and 1 (added) match the broadcasts from the success listeners. The -1
        // check stops unbound views from reacting to an event carrying the default id.
        if (event.getCode() == 2) {
            Bundle params = event.getBundle();
            long unitid = params.getLong("unitid", -1);
            if (unitid == getUnitId() && unitid != -1) {
                updateView(false);
            }
        } else if (event.getCode() == 1) {
            Bundle params = event.getBundle();
            long unitid = params.getLong("unitid", -1);
            if (unitid == getUnitId() && unitid != -1) {
                updateView(true);
            }
        }
    }

    /**
     * 触发一次点击
     */
    public void OnTriggerClickEvent() {
        // Runs the same checks and toggle as a real tap, passing this view as the clicked view for
        // tracking.
        mOnClickListener.onClick(this);
    }

}

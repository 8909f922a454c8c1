/*
 * A heart-style image view that toggles whether a house unit is a favourite, keeping its icon, a
 * local FavoriteConfig cache and the server in step. A click passes through checks for a set unit
 * id, the network and login, then flips the icon at once and sends an add or remove request. The
 * request callbacks roll the icon back on failure; on success they update the cache and post
 * event-bus code 1 (added) or 2 (removed) carrying the unit id. Every instance listens for those
 * events through onEvent, so all views showing the same unit follow one change. Callers learn
 * outcomes through HandleFavouriteListener codes, and clicks do nothing until setUnitId has been
 * called.
 */
package com.syvero.hotel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ClickTracker;
import unnamed.EventBusHelper;
import app.util.NetworkUtils2;
import app.util.RequestHeaderBuilder;

import app.login.LoginHelper;
import callback.ActivityCallbacks;


import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;

public class SyveroFavouriteView extends AppCompatImageView {
    /**
     * When non-null, each method of the view hands its call to this object with a signature string
     * and returns without running its own body; each nested listener has its own copy of the same
     * field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2234077669763802996L;
    /**
     * Request code passed with the login handler or the quick-login dialog, so the host activity
     * can tell that the login was started from a favourite click.
     */
    public static final int FAVORITE_LOGIN = 20001;
    /**
     * Cleared in onDetachedFromWindow once its activity is finishing.
     */
    private Context mContext;
    /**
     * Icon state as last applied by updateView(boolean); it decides whether the next click adds or
     * removes, and it is set optimistically before the server answers.
     */
    private boolean isCollected;
    private AddFavouriteListener onAddFavListener;
    /**
     * When true, removing a favourite first asks for confirmation in a two-button dialog; adding
     * never asks.
     */
    private boolean confirmCancel = false;
    /**
     * -1 means no unit has been set; clicks are ignored and bus events never match while it stays
     * -1.
     */
    private long unitId = -1;

    /**
     * Sent with add requests only; remove requests carry just the house id.
     */
    private float finalPrice;
    /**
     * When true and the view is visible, updateView(boolean) always shows and records the
     * collected state.
     */
    private boolean isFavoriteFrament = false;
    /**
     * Tracks event-bus registration so that attach and detach register and unregister at most once
     * each.
     */
    private boolean mRegistered = false;

    public SyveroFavouriteView(Context context) {
        super(context);
        initState(context);
    }

    public SyveroFavouriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState(context);
    }

    public boolean isCollected() {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("isCollected.()Z", new Object[]{this})).booleanValue();
        }
        return isCollected;
    }

    /**
     * Reads the cached state from FavoriteConfig rather than asking the server, and tags the view
     * for TAVOpenApi; for example, unit 42 gets the text house_id_42.
     */
    public void setUnitId(long unitId) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("setUnitId.(J)V", new Object[]{this, new Long(unitId)});
            return;
        }
        this.unitId = unitId;
        updateView(FavoriteConfig.isFavorite(this.unitId));
        TAVOpenApi.setCustomText(this, "house_id_" + unitId);
    }

    public void setConfirm(boolean confirm) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("setConfirm.(Z)V", new Object[]{this, new Boolean(confirm)});
            return;
        }
        this.confirmCancel = confirm;
    }

    /**
     * Receives result codes: 0 and 1 for a requested add or remove, 3 for a failed add, 4 for a
     * successful remove and 5 for a failed remove.
     */
    private HandleFavouriteListener mHandleFavListener;

    public void setOnHandleFavouriteListener(HandleFavouriteListener lis) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("setOnHandleFavouriteListener.(Lcom/syvero/hotel/common/widget/SyveroFavouriteView$b;)V", new Object[]{this, lis});
            return;
        }
        mHandleFavListener = lis;
    }

    /**
     * Runs the same path as a real tap, including the network and login checks, with the view
     * itself passed as the clicked view.
     */
    public void OnTriggerClickEvent() {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("OnTriggerClickEvent.()V", new Object[]{this});
            return;
        }
        mOnClickListener.onClick(SyveroFavouriteView.this);
    }

    /**
     * Runs from both constructors after the field initializers, so mOnClickListener is already
     * assigned when it is installed. Registering here means the first onAttachedToWindow skips
     * both registration and the cache re-read.
     */
    private void initState(Context context) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("initState.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.mContext = context;
        EventBusHelper.register(this);
        mRegistered = true;
        setOnClickListener(mOnClickListener);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9198254473424671477L;

        @Override
        public void onClick(final View v) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Nothing can be favourited until setUnitId has run.
            if (unitId == -1) {
                return;
            }
            // Offline taps are dropped without feedback and without changing the icon.
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                return;
            }
            // When logged out, the tap only starts a login and returns, so this click never
            // changes the favourite.
            if (!SyveRoApplication.getInstance().isLogin()) {
                // One-click login opens the mobile login screen with the quick-login flag, but
                // only when the context is a BaseActivity. The handler is keyed to FAVORITE_LOGIN
                // when the context takes activity callbacks, and cleared otherwise.
                if (SyveRoApplication.getInstance().isOneClickLoginSwitch() && LoginHelper.getInstance().isCmccOperator()) {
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
                    // Otherwise a quick-login dialog is shown over a BaseActivity, and its success
                    // callback goes to the context with FAVORITE_LOGIN when the context implements
                    // ActivityCallbacks.
                    QuickLoginRegDialog qrd = new QuickLoginRegDialog();
                    if (!qrd.isAdded()) {
                        if (mContext instanceof BaseActivity) {
                            qrd.show(((BaseActivity) mContext).getSupportFragmentManager(), qrd.getClass().getName());
                        }
                        if (mContext instanceof ActivityCallbacks){
                            qrd.setIQuickLoginSuccessInterface((ActivityCallbacks)mContext, FAVORITE_LOGIN);
                        }
                    }
                }
                return;
            }
            // result codes: 0 = add requested, 1 = remove requested
            if (!(isCollected)) {
                // Only add clicks are tracked, and the add listener is told before the request is
                // sent.
                ClickTracker.trackClick(v);
                if (onAddFavListener != null) {
                    onAddFavListener.onFavouriteClick(v);
                }
                if (mHandleFavListener != null) {
                    mHandleFavListener.onHandleResult(0, null);
                }
            } else {
                // Code 1 is reported before any confirm dialog appears, so it is sent even if the
                // user then declines.
                if (mHandleFavListener != null) {
                    mHandleFavListener.onHandleResult(1, null);
                }
            }
            // Flips the icon and sends the request; the outcome arrives later in the request
            // callbacks.
            updateView();
        }

    };

    /**
     * Reverts the icon to not collected and reports code 3 with the Volley error.
     */
    private Response.ErrorListener addFavoriteErrorListener = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4161142651705282162L;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", new Object[]{this, error});
                return;
            }
            updateView(false);
            if (mHandleFavListener != null) {
                mHandleFavListener.onHandleResult(3, error);
            }

        }
    };

    /**
     * On success, stores the unit in the cache and posts event 1 so every view for this unit shows
     * it as collected.
     */
    private ItemListCallback<Void> addFavoriteSyveroListener = new ItemListCallback<Void>(true) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8587413804271936638L;

        @Override
        public void onSuccess(Class<Void> cls) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("a.(Ljava/lang/Class;)V", new Object[]{this, cls});
                return;
            }
            FavoriteConfig.addFavorite(unitId);
            Bundle b = new Bundle();
            b.putLong("unitid", unitId);
            EventBusHelper.postMessageWithBundle(1, b);
        }
    };

    /**
     * A failed remove puts the icon back to collected and reports code 5 with the error.
     */
    private Response.ErrorListener delFavoriteErrorListener = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2741696687478028739L;

        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", new Object[]{this, error});
                return;
            }
            updateView(true);
            if (mHandleFavListener != null) {
                mHandleFavListener.onHandleResult(5, error);
            }
        }
    };

    /**
     * On a successful remove, drops the unit from the cache, posts event 2 for the other views and
     * reports code 4.
     */
    private ItemListCallback<Void> delFavoriteSyveroListener = new ItemListCallback<Void>(true) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2132864083590461317L;

        @Override
        public void onSuccess(Class<Void> cls) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("a.(Ljava/lang/Class;)V", new Object[]{this, cls});
                return;
            }
            FavoriteConfig.removeFavorite(unitId);
            Bundle b = new Bundle();
            b.putLong("unitid", unitId);
            EventBusHelper.postMessageWithBundle(2, b);
            if (mHandleFavListener != null) {
                mHandleFavListener.onHandleResult(4, cls);
            }
        }
    };

    /**
     * Callback for the add requests sent by favouriteToServer; the result model is optional.
     */
    private NetCallback houseFavoriteListener = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7470533361527881768L;

        @Override
        public void onNetSuccess(Object result, Object passback) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, passback});
                return;
            }

            AddFavoriteResponse.AddFavoriteModel addFavoriteModel = null;
            if (result instanceof AddFavoriteResponse.AddFavoriteModel) {
                addFavoriteModel = (AddFavoriteResponse.AddFavoriteModel) result;
            }

            // The unit is cached as a favourite even when the result is not an AddFavoriteModel;
            // only the success tip depends on the model.
            FavoriteConfig.addFavorite(unitId);
            ClickTracker.track();
            Bundle b = new Bundle();
            b.putLong("unitid", unitId);
            // The tip goes into the event bundle only when the model exists and its text is
            // non-empty, so event listeners must handle its absence.
            if (addFavoriteModel != null && !TextUtils.isEmpty(addFavoriteModel.successTip)) {
                b.putString("extra_add_favorite_success_tips", addFavoriteModel.successTip);
            }
            EventBusHelper.postMessageWithBundle(1, b);
        }

        @Override
        public void onNetError(TJError error, Object passback) {
            FlashChange localIFlashChange = $flashChange;
            if (localIFlashChange != null) {
                $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, passback});
                return;
            }
            // A failed add reverts the optimistic collected icon, and code 3 goes out with the
            // error message text rather than the error object.
            updateView(false);
            if (mHandleFavListener != null) {
                mHandleFavListener.onHandleResult(3, error.errorMessage);
            }
        }
    };

    /**
     * Chooses add or remove from isCollected and applies the new icon before the request is sent,
     * so the view changes at once. For example, with isCollected false it shows collected and
     * sends an add. With isCollected true and confirmCancel true, nothing changes until the
     * dialog's confirm button is pressed.
     */
    private void updateView() {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("updateView.()V", new Object[]{this});
            return;
        }
        if (!isCollected) {
            updateView(true);
            favouriteToServer(true);
        } else {
            if (confirmCancel) {
                DialogUtils.showTwoButtonDialog(mContext, "确定取消收藏这个房屋吗", "取消", null, "确定", new OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8818695548414517557L;

                    @Override
                    public void onClick(View v) {
                        FlashChange localIFlashChange = $flashChange;
                        if (localIFlashChange != null) {
                            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        updateView(false);
                        favouriteToServer(false);
                    }
                }).show();
            } else {
                updateView(false);
                favouriteToServer(false);
            }
        }
    }

    /**
     * isAdd true sends an add request built through RequestConfig, with headers from
     * RequestHeaderBuilder and a Gson type for AddFavoriteResponse, answered by
     * houseFavoriteListener. False queues a delete request through NetRequestCanceller, answered
     * by the two del listeners.
     */
    private void favouriteToServer(boolean isAdd) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("favouriteToServer.(Z)V", new Object[]{this, new Boolean(isAdd)});
            return;
        }
        if (isAdd) {
            CollectHouseAddRequestParams baseparam = new CollectHouseAddRequestParams();
            baseparam.parameter.houseId = unitId;
            baseparam.parameter.finalPrice = finalPrice;
            // The anonymous TypeToken subclass keeps the generic type, so the response is parsed
            // as AddFavoriteResponse.
            Type type = new TypeToken<AddFavoriteResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -302343790654550010L;

            }.getType();
            new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(baseparam.getEnumType())).setParams(baseparam).addHeader(RequestHeaderBuilder.build(mContext)).setResponseType(type).create(mContext,
                    houseFavoriteListener);
        } else {
            CollectHouseDelRequestParams baseparam = new CollectHouseDelRequestParams();
            baseparam.parameter.houseId = unitId;
            // The remove request takes its UserAction ref info from the context when it is a
            // BaseActivity. Any other context passes null, which leaves the ref info unset.
            String userActionHeader = new UserActionModel.UserActionBuilder()
                    .buildRefInfoWithBaseActivity(mContext instanceof BaseActivity ? (BaseActivity) mContext : null)
                    .build()
                    .toHttpHeaderStatesString();
            NetRequestCanceller.addRequest(
                    DALManager.getDelFavoriteRequest(baseparam, delFavoriteSyveroListener, delFavoriteErrorListener), null,
                    userActionHeader);
        }
    }

    private long getUnitId() {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            return ((Number) $flashChange._access$dispatch("getUnitId.()J", new Object[]{this})).longValue();
        }
        return unitId;
    }

    /**
     * Sets the background drawable only while the view is visible, but updates isCollected in
     * either case. In a favourites fragment a visible view is forced to collected:
     * updateView(false) there shows ic_cares and stores true, while the same call on a hidden view
     * stores false.
     */
    public void updateView(boolean isCollect) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("updateView.(Z)V", new Object[]{this, new Boolean(isCollect)});
            return;
        }
        if(getVisibility() == View.VISIBLE){
            if(isFavoriteFrament){
                isCollect = true;
            }
            this.setBackgroundResource(isCollect ? R.drawable.ic_cares : R.drawable.ic_cares_search);
        }
        isCollected = isCollect;
    }

    public void setFavoriteFragment(boolean isFavoriteFrament) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("setFavoriteFragment.(Z)V", new Object[]{this, new Boolean(isFavoriteFrament)});
            return;
        }
        this.isFavoriteFrament = isFavoriteFrament;
    }


    public void setFinalPrice(float finalPx) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("setFinalPrice.(F)V", new Object[]{this, new Float(finalPx)});
            return;
        }
        finalPrice = finalPx;
    }

    @Override
    public void onAttachedToWindow() {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Only a re-attach after a detach reaches this branch, since the constructor already
        // registered.
        if (!mRegistered) {
            EventBusHelper.register(this);
            mRegistered = true;
            // Events posted while detached were missed, so the state is read again from the cache.
            if (unitId != -1) {
                updateView(FavoriteConfig.isFavorite(unitId));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        // Unregisters on every detach and registers again on attach. The context is released
        // only when the activity is finishing.
        if (mRegistered) {
            EventBusHelper.unregister(this);
            mRegistered = false;
        }
        // A finishing activity has its reference dropped here; an activity that is still running
        // keeps it for a later re-attach.
        if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            mContext = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Ignores events for other units and for the -1 id; a matching event changes only the icon and
     * isCollected, never the server.
     */
    public void onEvent(EventBusHelper.BusEvent bundle) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("onEvent.(Lcj/n$a;)V", new Object[]{this, bundle});
            return;
        }
        // 2: favourite removed, 1: favourite added
        if (bundle.getCode() == 2) {
            // The id is read with a default of -1, so a bundle without it never matches.
            final long unitid = bundle.getBundle().getLong("unitid", -1);
            if (unitid == getUnitId() && unitid != -1) {
                updateView(false);
            }
        } else if (bundle.getCode() == 1) {
            final long unitid = bundle.getBundle().getLong("unitid", -1);
            if (unitid == getUnitId() && unitid != -1) {
                updateView(true);
            }
        }

    }

    public void setOnAddFavListener(AddFavouriteListener listener) {
        FlashChange localIFlashChange = $flashChange;
        if (localIFlashChange != null) {
            $flashChange._access$dispatch("setOnAddFavListener.(Lcom/syvero/hotel/common/widget/SyveroFavouriteView$a;)V", new Object[]{this, listener});
            return;
        }
        onAddFavListener = listener;
    }

    public interface HandleFavouriteListener {
        void onHandleResult(int actionType, Object obj);
    }

    public interface AddFavouriteListener {
        public void onFavouriteClick(View view);
    }

}

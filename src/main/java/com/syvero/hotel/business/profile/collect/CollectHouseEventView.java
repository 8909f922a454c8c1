/*
 * A favourite toggle image for a single house. Callers set the house and hotel ids, and may also
 * set a price, a confirmation flag and a listener. Setting the ids reads the cached state from
 * FavoriteConfig to choose the icon. A click passes a 500 ms debounce, an id check and login
 * checks, then flips the icon at once and sends an add or delete request. On success the cached
 * ids are updated and an event bus message is posted (type 1 for add, type 2 for remove) that
 * carries the id. On failure the previous icon is restored. Every instance registers on the event
 * bus in its constructor, so toggles showing the same house follow each other's messages, and it
 * unregisters when detached.
 */
package com.syvero.hotel.business.profile.collect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.ProfileDataUtils;
import unnamed.LoginChecker;
import unnamed.EventBusUtils;
import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.ViewAnimUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.LoginManager;
import callback.ActivityCallbacks;

/**
 * 收藏
 */
public class CollectHouseEventView extends AppCompatImageView {

    public static final long serialVersionUID = -3159303073417371503L;

    /**
     * 上次点击的时间
     */
    private long lastClickTime = 0;
    /**
     * The state the icon currently shows. Only updateIcon writes it, and the click handler reads
     * it to choose between add and delete.
     */
    private boolean favourite;
    private Context context;
    /**
     * When true, removing a favourite asks for confirmation first. Adding never asks.
     */
    private boolean needConfirm = false;
    /**
     * -1 means no house has been set yet. Clicks are ignored until setHouseIDAndHotelID is called.
     */
    private long houseId = -1;
    /**
     * Sent only with the add request.
     */
    private float finalPrice = 0.0f;
    private long hotelId = -1;

    private OnHandleFavouriteListener favouriteListener;
    /**
     * When true and the view is visible, updateIcon forces the selected state. Every click on such
     * a view then takes the removal path.
     */
    private boolean favoriteFragment = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        /**
         * 1628436991286690139
         */
        public static final long serialVersionUID = 1628436991286690139L;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            //防止重复点击
            if (System.currentTimeMillis() - lastClickTime < 500) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The timestamp is recorded before the id and login checks, so a rejected click still
            // starts a new 500 ms window. Example: clicks at 0, 400 and 600 ms. The click at 400
            // is dropped and not recorded, and the click at 600 passes because 600 - 0 ≥ 500.
            lastClickTime = System.currentTimeMillis();

            if (houseId == -1) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }


            // Handling stops whenever LoginChecker.check returns false for this context.
            if (!LoginChecker.check(context)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // A logged-out user gets a login screen instead of a toggle. The favourite state is
            // left unchanged, and 20001 is the request code passed back to a context that
            // implements ActivityCallbacks.
            if (!SyveRoApplication.getInstance().isLoggedIn()) {
                // When both flags are set, LoginManager shows its login. The context is passed as
                // the callback with code 20001 only if it implements ActivityCallbacks. A
                // BaseActivity context also opens LoginMobileActivity with isQuickLoginDialog set
                // to true.
                if (SyveRoApplication.getInstance().isMobileLoginEnabled() && LoginManager.getInstance().isQuickLoginEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isQuickLoginDialog", true);
                    if (context instanceof ActivityCallbacks) {
                        LoginManager.getInstance().showLogin((ActivityCallbacks) context, 20001);
                    } else {
                        LoginManager.getInstance().showLogin(null, -1);
                    }
                    if (context instanceof BaseActivity) {
                        LoginMobileActivity.startMe(context, bundle);
                    }
                } else {
                    // The fallback dialog can only be shown through a BaseActivity's fragment
                    // manager. With any other context nothing appears.
                    QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
                    if (!quickLoginRegDialog.isAdded()) {
                        if (context instanceof BaseActivity) {
                            quickLoginRegDialog.show(((BaseActivity) context).getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                        }
                        if (context instanceof ActivityCallbacks) {
                            quickLoginRegDialog.setIQuickLoginSuccessInterface((ActivityCallbacks) context, 20001);
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Both branches notify the listener with key 0 and null, and only adding plays the
            // animation. The listener runs before toggleFavourite, so it still sees the state from
            // before the flip.
            if (!favourite) {
                ViewAnimUtils.playAnimation(v);

                if (favouriteListener != null) {
                    favouriteListener.onHandle(0, null);
                }
            } else {
                if (favouriteListener != null) {
                    favouriteListener.onHandle(0, null);
                }
            }
            toggleFavourite();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 添加收藏
     */
    private NetCallback addCallback = new NetCallback() {
        /**
         * 3130142007067750141
         */
        public static final long serialVersionUID = 3130142007067750141L;


        // The add request succeeded, and the icon already shows the selected state, so only the
        // cache and the other views need updating.
        @Override
        public void onNetSuccess(Object sender, Object result) {
            //缓存房屋Id
            FavoriteConfig.addFavourite(houseId);
            //缓存HotelId
            List<Long> favorites = FavoriteConfig.getFavourites();

            if (ListUtils.isNotEmpty(favorites)) {
                if (!favorites.contains(houseId)) {
                    favorites.add(hotelId);
                    FavoriteConfig.saveFavourites(favorites);
                }
            }

            //对收藏的处理
            ProfileDataUtils.refresh();
            // ProfileDataUtils is refreshed, then a type 1 message with key "unitid" is posted.
            // Every registered toggle for this house, this one included, then shows the selected
            // icon.
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", houseId);
            EventBusUtils.post(1, bundle);
        }

        // The icon was switched to selected before the request was sent, so a failure switches it
        // back to unselected.
        @Override
        public void onNetError(TJError error, Object result) {
            //和服务器同步
            updateIcon(false);
        }

    };

    private NetCallback<Void> delCallback = new NetCallback() {
        /**
         * -5205583959094316338
         */
        public static final long serialVersionUID = -5205583959094316338L;

        @Override
        public void onNetSuccess(Object sender, Object result) {
            handleDelSuccess((Void) sender, result);
        }

        // Removes houseId from the cache, then strips every matching entry from the stored list.
        // Each Long is unboxed for the comparison. The list is saved back only when it was not
        // empty, and a type 2 message is then posted so matching toggles show the unselected icon.
        public void handleDelSuccess(Void t, Object result) {
            //缓存房屋Id
            FavoriteConfig.removeFavourite(houseId);
            //缓存HotelId
            List<Long> favorites = FavoriteConfig.getFavourites();
            if (ListUtils.isNotEmpty(favorites)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being traversed.
                Iterator<Long> it = favorites.iterator();
                while (it.hasNext()) {
                    if (it.next() == houseId) {
                        it.remove();
                    }
                }
                FavoriteConfig.saveFavourites(favorites);
            }

            //对收藏的处理
            Bundle bundle = new Bundle();
            bundle.putLong("unitid", houseId);
            EventBusUtils.post(2, bundle);
        }

        // The icon was switched to unselected before the delete was sent, so a failure restores
        // the selected icon.
        @Override
        public void onNetError(TJError error, Object result) {
            //和服务器同步
            updateIcon(true);
        }
    };

    /**
     * Both constructors go through init, so every instance handles clicks and listens for events.
     */
    public CollectHouseEventView(Context context) {
        super(context);
        init(context);
    }

    public CollectHouseEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置房源Id和酒店Id
     */
    public void setHouseIDAndHotelID(long houseId, long hotelId) {
        this.houseId = houseId;
        this.hotelId = hotelId;
        // The icon comes from the local FavoriteConfig cache, not from the server.
        updateIcon(FavoriteConfig.isFavourite(this.houseId));

        // The view is tagged with "house_id_" plus the id, for example house_id_42.
        TAVOpenApi.setCustomText(this, "house_id_" + this.houseId);
    }

    /**
     * 设置是否需要确认
     */
    public void setConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public void setOnHandleFavouriteListener(OnHandleFavouriteListener favouriteListener) {
        this.favouriteListener = favouriteListener;
    }


    /**
     * 初始化
     */
    private void init(Context context) {
        // The context is kept for dialogs, requests and login screens. onDetachedFromWindow clears
        // it once the activity is finishing.
        this.context = context;
        EventBusUtils.register(this);
        setOnClickListener(clickListener);
    }

    /**
     * 切换收藏/删除
     */
    private void toggleFavourite() {
        // The update is optimistic: the icon changes before the request, and the callbacks undo it
        // on error. With needConfirm set, nothing changes until 确定 is tapped. The cancel button
        // has a null listener, so choosing it leaves the state as it was.
        if (favourite) {
            if (needConfirm) {
                DialogUtils.showDialog(context, "确定取消收藏这个房屋吗", "取消", null,
                        "确定",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                updateIcon(false);
                                sendFavouriteRequest(false);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }
                ).show();
            } else {
                updateIcon(false);
                sendFavouriteRequest(false);
            }
        } else {
            updateIcon(true);
            sendFavouriteRequest(true);
        }
    }

    /**
     * 发送新增收藏/删除收藏的请求
     */
    private void sendFavouriteRequest(boolean state) {
        // true adds the favourite, sending houseId and finalPrice and parsing the reply as
        // AddFavoriteResponse. false deletes it, sending only houseId and parsing the reply as
        // SyveRoResponse<Void>. Both take the URL from ApiHelper by the request's enum type and
        // add headers from RequestHeaderBuilder.
        if (state) {
            //添加收藏
            CollectHouseAddRequestParams param = new CollectHouseAddRequestParams();
            param.parameter.houseId = houseId;
            param.parameter.finalPrice = finalPrice;

            // The anonymous TypeToken subclass keeps the generic type, which Gson needs to parse
            // the response.
            Type type = new TypeToken<AddFavoriteResponse>() {
            }.getType();

            new RequestConfig.Builder<AddFavoriteResponse>().setUrl(ApiHelper.getFunctionUrl(param.getEnumType())).setParams(param).addHeader(RequestHeaderBuilder
                    .build(context)).setResponseType(type).create(context, addCallback);
        } else {
            //删除收藏
            CollectHouseDelRequestParams param = new CollectHouseDelRequestParams();
            param.parameter.houseId = houseId;
            Type type = new TypeToken<SyveRoResponse<Void>>() {}.getType();

            new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(param.getEnumType()))
                    .setParams(param).addHeader(RequestHeaderBuilder.build(context))
                    .setResponseType(type).create(context, delCallback);

        }
    }


    /**
     * 设置最终价格
     */
    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    private long getUnitId() {
        return houseId;
    }


    /**
     * 状态更新
     */
    private void updateIcon(boolean state) {
        // The drawable changes only while the view is visible, but favourite is recorded either
        // way. Example: with favoriteFragment true, a visible view given false shows the focus
        // icon and stores true. The same call while hidden stores false and leaves the drawable
        // unchanged.
        if (getVisibility() == View.VISIBLE) {
            if (favoriteFragment) {
                state = true;
            }
            setBackgroundResource(state ? R.drawable.tj_icon_collect_focus
                    : R.drawable.tj_icon_collect_default);
        }
        favourite = state;
    }

    public void setFavoriteFragment(boolean favoriteFragment) {
        this.favoriteFragment = favoriteFragment;
    }

    @Override
    public void onDetachedFromWindow() {
        // The view stops receiving events once it is detached. The context is dropped only when
        // its activity is finishing.
        EventBusUtils.unregister(this);
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            context = null;
        }
        super.onDetachedFromWindow();
    }

    public void onEvent(EventBusUtils.EventMessage message) {
        // type 2: favourite removed, type 1: favourite added
        if (message.getType() == 2) {
            long tempUnitId = message.getBundle().getLong("unitid", -1);
            // Both conditions are needed. Without the -1 check, an unset view (houseId -1) would
            // match a message that has no unitid, since both default to -1.
            if (tempUnitId == getUnitId() && tempUnitId != -1) {
                updateIcon(false);
            }

        } else if (message.getType() == 1) {
            long tempUnitId = message.getBundle().getLong("unitid", -1);
            if (tempUnitId == getUnitId() && tempUnitId != -1) {
                updateIcon(true);
            }
        }
    }

    /**
     * 处理收藏逻辑
     */
    public interface OnHandleFavouriteListener {
        /**
         * The click handler in this view always passes key 0 and a null ext.
         */
        void onHandle(int key, Object ext);
    }

}

/*
 * Shows one card for a ranked list item: it binds a MustSleepItemVo into a title, picture,
 * favorite count and follower line, opens the item's navigateUrl on tap, and toggles the item's
 * favorite state with a network request. The constructor inflates the layout and initView wires
 * the child views and click listeners, then bandData fills them and can be called again to rebind.
 * A favorite tap goes through collection, whose reply reaches one of two NetCallback fields that
 * update the shared model, the locally saved id list, the count label and icon, and post an event.
 * bandData reads isHome for its tracking data, so setIsHome should be called before it.
 */
package com.syvero.hotel.business.product.home.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.home.model.MustSleepItemVo;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.find.m.model.request.CMSCollectParams;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.DensityUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.DialogHelper;
import unnamed.ClickTracker;
import unnamed.EventBusHelper;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

@NBSInstrumented
public class MustSleepItemView extends LinearLayout {
    /**
     * When this static hook is non-null, each method below except the constructors hands its call
     * and arguments to it by signature string and returns early, skipping its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5526516707402870048L;

    /**
     * Set by bandData; both click handlers and both callbacks dereference it without a null check,
     * so a non-null item must be bound before any tap.
     */
    private MustSleepItemVo mMustSleepItemVo;
    private TextView title, tvCollection, tvFollow;
    private RoundedImageView imageView;
    private ImageView ivCollection;
    private LinearLayout collectionLL;
    /**
     * When true, success callbacks leave favoriteCount unchanged, removing a favorite skips the
     * confirm dialog, and tracking data gains an id entry.
     */
    private boolean isHome = false;
    /**
     * The login branch casts this to Activity, so the view must be built with an Activity context
     * or that tap throws ClassCastException.
     */
    private Context mContext;

    public MustSleepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // initView must run after inflation because it looks up children of the inflated layout
        // and casts their layout params.
        inflate(getContext(), 2131494526, this);
        initView();
    }

    public MustSleepItemView(Context context) {
        this(context, null);
    }

    /**
     * Returns whatever bandData last stored, which is null after bandData(null).
     */
    public MustSleepItemVo getData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MustSleepItemVo) change._access$dispatch("getData.()Lcom/syvero/hotel/business/product/home/model/MustSleepItemVo;", this);
        }
        return mMustSleepItemVo;
    }

    public void setIsHome(boolean isHome) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsHome.(Z)V", this, new Boolean(isHome));
            return;
        }
        this.isHome = isHome;
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        title = (TextView) findViewById(R.id.tv_title);
        tvCollection = (TextView) findViewById(R.id.tv_collection);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
        imageView = (RoundedImageView) findViewById(R.id.image);
        // 图片高度为屏幕宽度减去两侧边距后的一半
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The image is half of the screen width minus 30dp; for a 1080px screen where dp2px(30)
        // gives 90, height is (1080 - 90) / 2 = 495px.
        imageParams.height = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 2;
        imageView.setLayoutParams(imageParams);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        // The container is the image height plus 32 raw pixels (not converted from dp) plus 53dp;
        // with the numbers above and dp2px(53) giving 159, that is 495 + 32 + 159 = 686px.
        containerParams.height = imageParams.height + 16 * 2 + DensityUtils.dp2px(53.0F);
        container.setLayoutParams(containerParams);

        // Tapping the card outside the favorite area opens navigateUrl through the router only
        // when it is non-empty, otherwise the tap does nothing.
        setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9030597121636212003L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (StringUtils.isNotEmpty((CharSequence) mMustSleepItemVo.navigateUrl)) {
                    UrlRouter.with(getContext()).open(mMustSleepItemVo.navigateUrl);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        collectionLL = (LinearLayout) findViewById(R.id.ll_collection);
        collectionLL.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2946866280126948066L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Logged-in users toggle the favorite; others are sent to login instead and
                // nothing is requested.
                if (SyveRoApplication.getInstance().isLogin()) {
                    // Only removing a favorite off the home screen asks for confirmation; adding,
                    // and removing on home, go straight to the request.
                    if (mMustSleepItemVo.isCollection && !isHome) {
                        // The cancel button has no listener, so it only closes the dialog and the
                        // state stays as it was.
                        DialogHelper.showConfirmDialog(mContext, "确定取消收藏这个榜单吗", "取消", null, "确定", new OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -2454394538682523366L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Requests the opposite of the current state; isCollection itself
                                // changes only when a success callback arrives.
                                collection(mMustSleepItemVo.cmsId, !mMustSleepItemVo.isCollection);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).show();
                    } else {
                        collection(mMustSleepItemVo.cmsId, !mMustSleepItemVo.isCollection);
                    }
                } else {
                    // Opens the login screen for a result with request code 10005; handling that
                    // result is left to the hosting Activity.
                    LoginMobileActivity.startMeFromFavorite((Activity) mContext, 10005);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sends an add request when isCollect is true and a delete request otherwise; the same flag
     * picks both the endpoint and which NetCallback field receives the reply.
     */
    private void collection(String cmsId, boolean isCollect) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("collection.(Ljava/lang/String;Z)V", this, cmsId, new Boolean(isCollect));
            return;
        }
        CMSCollectParams params = new CMSCollectParams();
        params.parameter.cmsId = cmsId;
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can parse
        // the reply as AddFavoriteResponse.
        Type type = new TypeToken<AddFavoriteResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4063256177299187907L;
        }.getType();
        // The endpoint comes from params.getEnumType(isCollect), and headers are built from the
        // view's context for each request.
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType(isCollect)))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(getContext()))
                .setResponseType(type)
                .create(getContext(), isCollect ? addNetListener : deletNetListener);
    }

    /**
     * Runs when an add request succeeds: records the id locally, marks the model as collected,
     * refreshes the label and icon, tracks the click and posts event 43.
     */
    private NetCallback addNetListener = new NetCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1010496324494295762L;

        @Override
        public void onNetSuccess(Object content, Object params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, params);
                return;
            }
            // A null list means no ids are saved yet, so a new list holding just this id is saved;
            // an id already present is not added twice.
            List<String> collectionList = FavoriteConfig.getCollectionIds();
            if (collectionList == null) {
                collectionList = new ArrayList<>();
                collectionList.add(mMustSleepItemVo.cmsId);
                FavoriteConfig.saveCollectionIds(collectionList);
            } else if (collectionList != null && !collectionList.contains(mMustSleepItemVo.cmsId)) {
                collectionList.add(mMustSleepItemVo.cmsId);
                FavoriteConfig.saveCollectionIds(collectionList);
            }
            mMustSleepItemVo.isCollection = true;
            if (!isHome) {
                // Off home the count rises by one, so a card showing 12 shows 13; on home the
                // label is rewritten with the unchanged count.
                mMustSleepItemVo.favoriteCount += 1;
            }
            tvCollection.setText(mMustSleepItemVo.favoriteCount + "");
            ivCollection.setImageResource(2131232268);

            ClickTracker.track();

            Bundle b = new Bundle();
            b.putString("unitid", mMustSleepItemVo.cmsId);
            // Listeners receive the item's cmsId under the key unitid.
            EventBusHelper.post(43, b);
        }

        @Override
        public void onNetError(TJError error, Object params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, params);
                return;
            }
            // On failure the model, icon and saved ids stay untouched; only the error message is
            // shown as a short toast, and only while the view still has a context.
            if (MustSleepItemView.this.getContext() != null) {
                ToastMaker.makeText(MustSleepItemView.this.getContext(), (CharSequence) error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Runs when a delete request succeeds and mirrors addNetListener: removes the id locally,
     * marks the model as not collected, refreshes the label and icon and posts event 44.
     */
    private NetCallback<Object> deletNetListener = new NetCallback<Object>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7811208125383025306L;

        @Override
        public void onNetSuccess(Object response, Object params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, params);
                return;
            }
            List<String> collectionList = FavoriteConfig.getCollectionIds();
            // The saved list is rewritten only when it exists and holds this id, and remove drops
            // just the first matching entry.
            if (collectionList != null && collectionList.contains(mMustSleepItemVo.cmsId)) {
                collectionList.remove(mMustSleepItemVo.cmsId);
                FavoriteConfig.saveCollectionIds(collectionList);
            }
            mMustSleepItemVo.isCollection = false;
            if (!isHome) {
                mMustSleepItemVo.favoriteCount -= 1;
            }
            // Keeps the count from going negative: off home, a count of 0 becomes -1 and is reset
            // to 0, so the label shows 0.
            if (mMustSleepItemVo.favoriteCount < 0) {
                mMustSleepItemVo.favoriteCount = 0;
            }
            tvCollection.setText(mMustSleepItemVo.favoriteCount + "");
            // No click tracking happens on removal, unlike the add path.
            ivCollection.setImageResource(2131232267);
            Bundle b = new Bundle();
            b.putString("unitid", mMustSleepItemVo.cmsId);
            EventBusHelper.post(44, b);
        }

        @Override
        public void onNetError(TJError error, Object params) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, params);
                return;
            }
            if (MustSleepItemView.this.getContext() != null) {
                ToastMaker.makeText(MustSleepItemView.this.getContext(), (CharSequence) error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Binds an item to the card, or hides the card when data is null; the model is stored before
     * the null check, so getData then returns null too.
     */
    public void bandData(MustSleepItemVo data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bandData.(Lcom/syvero/hotel/business/product/home/model/MustSleepItemVo;)V", this, data);
            return;
        }
        this.mMustSleepItemVo = data;
        if (data == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            title.setText(data.title);
            // Counts are turned into strings by concatenation; the follower line appends a fixed
            // suffix to watchCount.
            tvCollection.setText(data.favoriteCount + "");
            tvFollow.setText(data.watchCount + "人正在关注");
            // The icon follows isCollection here and is switched again by the success callbacks
            // after a toggle.
            if (data.isCollection) {
                ivCollection.setImageResource(2131232268);
            } else {
                ivCollection.setImageResource(2131232267);
            }
            // The resource id passed with the URL is shown by the loader in place of the picture.
            ImageLoader.display(data.pictureUrl, imageView, 2131231671);
            //收藏按钮点击事件---其他统计
            try {
                JSONObject trackData = new JSONObject();
                // The id entry is written only on home; elsewhere the tracking data holds just the
                // item fields.
                if (isHome) {
                    trackData.put("id", "Must_try_list");
                }
                trackData.put("billboardid", data.cmsId);
                trackData.put("position", data.modelPosition);
                // isfavor records the action a tap would perform, the inverse of the current
                // state; it is set only here, so after a toggle it changes only when bandData runs
                // again.
                trackData.put("isfavor", !data.isCollection);
                TAVOpenApi.setCustomKey(collectionLL,
                        !(trackData instanceof JSONObject) ? trackData.toString()
                        : NBSJSONObjectInstrumentation.toString(trackData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //非收藏按钮点击事件---其他统计
            try {
                JSONObject trackData = new JSONObject();
                if (isHome) {
                    trackData.put("id", "Must_try_list");
                }
                trackData.put("billboardid", data.cmsId);
                trackData.put("position", data.modelPosition);
                // The same data minus isfavor is attached to the whole card, so card taps and
                // favorite taps carry separate tags.
                TAVOpenApi.setCustomKey(MustSleepItemView.this,
                        !(trackData instanceof JSONObject) ? trackData.toString()
                        : NBSJSONObjectInstrumentation.toString(trackData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

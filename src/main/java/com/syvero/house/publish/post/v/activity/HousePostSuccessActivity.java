/*
 * Shows the success page after a house is posted, as an HyView web page loaded from the url extra
 * that start puts in the intent. finish is overridden so closing can first refresh cached data:
 * unless the page came from the house list or the flow is already finished, it loads store home
 * info and saves it to ConfigCache, then loads config and saves it, and only then ends the flow
 * and closes. Each request goes through postService with a TJResponseCallback, and the static
 * onStoreInfoLoaded and onConfigLoaded link one step to the next. A failure or empty response at
 * either step dismisses the loading dialog, shows a toast and leaves the page open.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.hy.browser.HyView;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.NetworkUtils;
import com.syvero.publishhouse.R;

import unnamed.ActivityFinisher;
import app.config.ConfigCache;
import unnamed.FlowHelper;
import unnamed.LoadingDialog;
import unnamed.PresenterFactory;
import unnamed.TJResponseCallback;
import unnamed.ToastHelper;
import com.syvero.hy.webview.HyWebViewInfo;

/**
 * 提交成功页面，采用H5
 *
 */
public class HousePostSuccessActivity extends BaseActivity implements ActivityFinisher {

    /**
     * When set, every method here forwards its call to this object and skips its own body; the
     * anonymous callbacks carry their own field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1072864316023549903L;

    /**
     * Read from the intent in onCreate and used as the web view's home URL.
     */
    private String url;
    public HousePostService postService;
    public LoadingDialog loadingDialog;
    /**
     * True makes finish close the page directly without the data refresh; it is false when the
     * extra is missing.
     */
    public boolean fromHouseList;

    /**
     * Opens the page at url; fromHouseList tells that the house was opened from the house list.
     */
    public static void start(Context context, String url, boolean fromHouseList) {
        // The extra keys here must match the ones onCreate reads: "url" and "IN_FROM_HOUSE_LIST".
        Intent intent = new Intent(context, HousePostSuccessActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("IN_FROM_HOUSE_LIST", fromHouseList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_webactivity_layout);
        // postService and loadingDialog are created here and then used by the fetch methods and
        // onDestroy.
        postService = PresenterFactory.create(this, HousePostService.class);
        loadingDialog = new LoadingDialog(this);
        // url must be read before attachWebView below, which sets it as the home URL.
        url = getIntent().getStringExtra("url");
        fromHouseList = getIntent().getBooleanExtra("IN_FROM_HOUSE_LIST", false);
        attachWebView((ViewGroup) findViewById(R.id.browser_layout), this);
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the destroyed
        // activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * attach web
     */
    private void attachWebView(ViewGroup container, Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/ViewGroup;Landroid/content/Context;)V", this, container, context);
            return;
        }
        HyView hyView = new HyView(context);
        HyWebViewInfo settings = hyView.getWebViewInfo();
        // The network headers are handed to the web view as its extras, and the home URL is the
        // one read from the intent.
        settings.setExtras(NetworkUtils.getHeaders());
        settings.setStartType(1);
        settings.setHomeUrl(url);
        hyView.parseWebViewInfo();
        container.addView(hyView);
        // Loading starts only after the view is configured, parsed and attached to the container.
        hyView.loadUrl();
    }

    /**
     * 从房屋列表进入或流程已结束时直接关闭；
     * 否则先刷新门店数据和配置，再结束流程并关闭
     */
    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }
        // For example, a page opened from the house list closes at once. A page opened from the
        // posting flow while the flow is still running starts the store-info request and closes
        // only after both requests succeed. Each finish call on that path starts a new request.
        if (fromHouseList || FlowHelper.isFinishFlow()) {
            super.finish();
        } else {
            fetchStoreHomeInfo();
        }
    }

    private void fetchStoreHomeInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The anonymous subclass keeps the full generic type, so the service receives TJResponse
        // of StoreHomeInfo rather than an erased type.
        TypeToken<TJResponse<StoreHomeInfo>> typeToken = new TypeToken<TJResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3704867240011786042L;

        };
        // The callback is built with this activity, and its handlers reach the activity's dialog
        // and methods through HousePostSuccessActivity.this.
        TJResponseCallback<TJResponse<StoreHomeInfo>> callback = new TJResponseCallback<TJResponse<StoreHomeInfo>>(this) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6945233702541793047L;

            @Override
            public void onRequestStart(IRequest request) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V", this, request);
                    return;
                }
                super.onRequestStart(request);
                // The dialog stays up while store info and config load; a failure dismisses it,
                // and after success it is dismissed in onDestroy.
                HousePostSuccessActivity.this.loadingDialog.show();
            }

            @Override
            public void onSuccess(IRequest request, TJResponse<StoreHomeInfo> response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/model/TJResponse;)V", this, request, response);
                    return;
                }
                super.onSuccess(request, response);
                StoreHomeInfo content = response.getContent();
                // Empty content is treated the same as a network error, so the page stays open.
                if (content != null) {
                    ConfigCache.saveStoreHomeInfo(content);
                    // Config is requested only after the store info is saved, so the two steps run
                    // in order.
                    onStoreInfoLoaded(HousePostSuccessActivity.this);
                } else {
                    HousePostSuccessActivity.this.onStoreDataFailed();
                }
            }

            @Override
            public void onError(IRequest request, IHttpResponse<TJResponse<StoreHomeInfo>> response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, response);
                    return;
                }
                super.onError(request, response);
                HousePostSuccessActivity.this.onStoreDataFailed();
            }

            // The super$ methods call the base callback's handlers directly, without the overrides
            // above.
            public void super$onRequestStart(IRequest request) {
                super.onRequestStart(request);
            }

            public void super$onError(IRequest request, IHttpResponse response) {
                super.onError(request, response);
            }

            @SuppressWarnings("unchecked")
            public void super$onSuccess(IRequest request, Object response) {
                super.onSuccess(request, (TJResponse<StoreHomeInfo>) response);
            }
        };
        postService.loadStoreHomeInfo(typeToken, callback);
    }

    private void fetchConfig() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // As above, the anonymous subclass carries the full TJResponse of ConfigContent type.
        TypeToken<TJResponse<ConfigContent>> typeToken = new TypeToken<TJResponse<ConfigContent>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4597881718031324911L;

        };
        TJResponseCallback<TJResponse<ConfigContent>> callback = new TJResponseCallback<TJResponse<ConfigContent>>(this) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8956258529274064080L;

            @Override
            public void onSuccess(IRequest request, TJResponse<ConfigContent> response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/model/TJResponse;)V", this, request, response);
                    return;
                }
                super.onSuccess(request, response);
                ConfigContent content = response.getContent();
                // A null content fails the chain here too, even though the store info was already
                // saved to ConfigCache.
                if (content != null) {
                    ConfigCache.saveConfig(content);
                    // Closing happens only from here, once config is saved.
                    onConfigLoaded(HousePostSuccessActivity.this);
                } else {
                    HousePostSuccessActivity.this.onStoreDataFailed();
                }
            }

            @Override
            public void onError(IRequest request, IHttpResponse<TJResponse<ConfigContent>> response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V", this, request, response);
                    return;
                }
                super.onError(request, response);
                HousePostSuccessActivity.this.onStoreDataFailed();
            }

            public void super$onError(IRequest request, IHttpResponse response) {
                super.onError(request, response);
            }

            @SuppressWarnings("unchecked")
            public void super$onSuccess(IRequest request, Object response) {
                super.onSuccess(request, (TJResponse<ConfigContent>) response);
            }
        };
        postService.getConfig(typeToken, callback);
    }

    /**
     * The store-info callback uses this static bridge to start the config request on the given
     * activity.
     */
    public static void onStoreInfoLoaded(HousePostSuccessActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/activity/HousePostSuccessActivity;)V", activity);
            return;
        }
        activity.fetchConfig();
    }


    /**
     * The config callback uses this static bridge to end the flow and close the given activity.
     */
    public static void onConfigLoaded(HousePostSuccessActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/activity/HousePostSuccessActivity;)V", activity);
            return;
        }
        activity.closeAndFinish();
    }

    /**
     * A failed store info or config request: the loading dialog goes and the screen stays open
     * with a toast.
     */
    private void onStoreDataFailed() {
        // The dialog is still up from the store-info request's start, since the config callback
        // never shows it again.
        loadingDialog.dismiss();
        ToastHelper.makeText(getContext(), "请求门店数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The flow is ended first; super.finish then skips the override above, so closing here cannot
     * start another store-info request.
     */
    private void closeAndFinish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        FlowHelper.finishFlow(this);
        super.finish();
    }

    /**
     * The super$ methods reach the base activity's finish, onCreate and onDestroy directly,
     * bypassing the overrides in this class.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }


}

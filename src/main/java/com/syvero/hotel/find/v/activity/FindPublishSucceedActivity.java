/*
 * Screen shown after a post is published that offers to sync the user's posts to an outside
 * account. onCreate loads the layout, finds the back and confirm views, starts the
 * account-existence query, then registers click handling; registerEvent needs the views that
 * initView found. The query result arrives in onNetSuccess and is stored in isExist, which onClick
 * reads to either send the sync request or show a notice dialog. The sync response comes back
 * through the same onNetSuccess and is told apart by its request tag. Each method first checks the
 * static $flashChange and, when it is set, passes the call to it and returns without running its
 * own body.
 */
package com.syvero.hotel.find.v.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.QueryUserExistResponse;
import com.syvero.hotel.find.m.model.SetSyncArticleResponse;
import com.syvero.hotel.find.m.model.request.ArticleQueryUserExistParams;
import com.syvero.hotel.find.m.model.request.ArticleSetSyncArticleParams;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.lang.reflect.Type;

public class FindPublishSucceedActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5395286530467721825L;

    private ImageView ivBack;
    private TextView tvConfirm;
    /**
     * Holds the existence query's result, where 1 means the account exists. It stays 0 until a
     * successful response arrives, and a null model or a failed request leaves it unchanged, so a
     * confirm tap before then takes the dialog branch instead of syncing.
     */
    private int isExist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_find_activity_publish_succeed);
        initView();
        initData();
        registerEvent();
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The listener's signature string goes to TASMDispatcher before the id checks run.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            // Only the exact value 1 sends the sync request. Any other value, including the
            // initial 0, shows the notice dialog, whose button closes this screen and records a
            // click.
            if (isExist == 1) {
                setSyncArticle();
            } else {
                ConfirmDialog.newInstance("当前手机号无去哪儿账号，请下载去哪儿APP并注册", "途途提示您", "我知道了", v1 -> {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("lambda$onClick$0.(Landroid/view/View;)V", this, v1);
                        return;
                    }
                    finish();
                    ArticleStatistics.trackArticleItemClick(tvConfirm, "c_bnb_inn_article_content_app", "帖子同步Q", "无Q账户", "", -1);
                }, "", null, true).show(getSupportFragmentManager());
                // The dialog's exposure is tracked right after show, apart from the click that is
                // tracked inside the button callback.
                ArticleStatistics.trackArticleExposure(tvConfirm, "o_bnb_inn_article_content_module_app", "帖子同步Q", "无Q账户", "", -1);
            }
            // This click event is recorded on every confirm tap, whichever branch ran above.
            ArticleStatistics.trackArticleItemClick(tvConfirm, "c_bnb_inn_article_content_app", "帖子同步Q", "授权入口", "", -1);
        }
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }
        // Both requests use this activity as their callback, so the tag set in queryUserExist or
        // setSyncArticle picks the branch and the cast type. A null model in either branch is
        // ignored.
        if (EnumRequestType.articleFindUserExist.equals(tag)) {
            QueryUserExistResponse.QueryUserExistModel model = (QueryUserExistResponse.QueryUserExistModel) data;
            if (model == null) {
                return;
            }
            isExist = model.data;
        } else if (EnumRequestType.setSyncArticle.equals(tag)) {
            SetSyncArticleResponse.SetSyncArticleModel model = (SetSyncArticleResponse.SetSyncArticleModel) data;
            if (model == null) {
                return;
            }

            // Only code 0 shows the success dialog, and other codes give no UI here. The dialog
            // button closes this screen, opens the app's published-posts page through
            // BrowserOpener and records a click.
            if (model.code == 0) {
                ConfirmDialog.newInstance("您的优质贴会在2日内同步到去哪儿APP", "授权成功", "我知道了", v -> {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("lambda$onNetSuccess$1.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    finish();
                    BrowserOpener.createBuilder(this).openUrl(
                            "exampleapp://app.example/mypublish");
                    ArticleStatistics.trackArticleItemClick(tvConfirm, "c_bnb_inn_article_content_app", "帖子同步Q", "授权成功", "", -1);
                }, "", null, true).show(getSupportFragmentManager());
                ArticleStatistics.trackArticleExposure(tvConfirm, "o_bnb_inn_article_content_module_app", "帖子同步Q", "授权成功", "", -1);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
    }

    /**
     * 同步用户是否存在检测
     */
    private void queryUserExist() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("queryUserExist.()V", this);
            return;
        }
        ArticleQueryUserExistParams params = new ArticleQueryUserExistParams();
        // The anonymous TypeToken subclass keeps the generic type so the response can be parsed as
        // QueryUserExistResponse. setSyncArticle does the same for its own response type.
        Type responseType = new TypeToken<QueryUserExistResponse>() {
            public static final long serialVersionUID = -5438754612610499159L;
        }.getType();
        // Headers come from RequestHeaderBuilder and the endpoint URL from the params' enum type.
        // onNetSuccess matches the articleFindUserExist tag to store isExist.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setTag(EnumRequestType.articleFindUserExist).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params).setResponseType(responseType).create(this, this);
    }

    /**
     * 同步文章到去哪儿网是否开启
     */
    private void setSyncArticle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSyncArticle.()V", this);
            return;
        }
        ArticleSetSyncArticleParams params = new ArticleSetSyncArticleParams();
        // Sets the sync flag to true, which is the only value this screen ever sends.
        params.parameter = true;
        Type responseType = new TypeToken<SetSyncArticleResponse>() {
            public static final long serialVersionUID = -5838811932778876381L;
        }.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setTag(EnumRequestType.setSyncArticle).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params).setResponseType(responseType).create(this, this);
    }


    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // The casts assume the layout holds an ImageView and a TextView under these ids.
        // registerEvent dereferences both fields, so it must run after this method.
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // The query runs once per onCreate, and its answer arrives later through the callback, so
        // isExist may still be 0 when the user taps confirm.
        queryUserExist();
    }

    private void registerEvent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("registerEvent.()V", this);
            return;
        }
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}

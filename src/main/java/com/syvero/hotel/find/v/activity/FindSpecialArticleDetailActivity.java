/*
 * Shows a special article screen. It asks ArticleDetailPresenter for the article's detail, then
 * builds a header card and one view per content template into a vertical container. Below them it
 * pages a two-column feed of related articles, fetched by the article's tag ids. The presenter
 * answers through the ArticleView methods here: handleSpecialSDetail stores the detail, starts the
 * tag feed through refresh and loadData, and renders the templates, while feed pages arrive
 * through onNetSuccess and onNetError. Title-bar favorite and share clicks go through onClick, and
 * a tapped feed item opens the article detail for a result that updateFeedData applies back to the
 * adapter. Every method first checks the static $flashChange field; when it is set, the call goes
 * to its _access$dispatch with a descriptor string and returns without running its own body.
 */
package com.syvero.hotel.find.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.NetworkUtils2;
import app.util.StringUtils2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.response.AddArticleLikeResponse;
import com.syvero.hotel.business.profile.model.response.AddFavoriteResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleDetailVo;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.FeedStreamData;
import com.syvero.hotel.find.m.model.FeedStreamDataV5;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.find.m.model.MobileSearchHouseDataBase;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.SpecialArticleContentTemplateVo;
import com.syvero.hotel.find.m.model.SpecialArticleDetailVo;
import com.syvero.hotel.find.m.model.SpecialContentTemplate_ArticleVo;
import com.syvero.hotel.find.m.model.request.ArticleCommentResponse;
import com.syvero.hotel.find.m.model.request.ArticleIllegalReportResponse;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleResponse;
import com.syvero.hotel.find.presenter.ArticleDetailPresenter;
import com.syvero.hotel.find.presenter.ArticlePopWindowHelper;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.hotel.find.v.adapter.ArticleAdapter;
import com.syvero.hotel.find.v.adapter.ViewHolder;
import com.syvero.hotel.find.v.dialog.ArticleShareDialog;
import com.syvero.hotel.find.v.view.ArticleCard;
import com.syvero.hotel.find.v.view.ArticleCardList;
import com.syvero.hotel.find.v.view.HouseListSection;
import com.syvero.hotel.find.v.view.ImageListSection;
import com.syvero.hotel.find.v.view.ArticleTitleBar;
import com.syvero.hotel.find.v.view.ImageUrlShareGenerator;
import com.syvero.hotel.find.v.view.SpecialSingleHouseView;
import com.syvero.hotel.find.v.view.SubtitleCard;
import com.syvero.hotel.find.v.view.TitleAlphaController;
import com.syvero.hotel.find.v.view.TitleCard;
import com.syvero.hotel.find.v.view.TrackableView;
import com.syvero.hotel.find.v.view.UnitImageCard;
import com.syvero.hotel.find.v.widget.ArticleNestedScrollView;
import com.syvero.hotel.find.v.widget.ArticleScrollView;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tav.R;
import com.syvero.widget.emptyview.EmptyViewController;

import analytics.UserActionTracker;
import app.toast2.ToastHelper;
import app.tracking.ExposureTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's ArticleView, as the NetCallback for feed pages and as click listener
 * for the title-bar buttons, so all three kinds of callback land on this one instance.
 */
public class FindSpecialArticleDetailActivity extends BaseActivity implements View.OnClickListener, NetCallback,
        ArticleDetailPresenter.ArticleView {

    /**
     * Each class here, the anonymous ones included, has its own static $flashChange; while it is
     * null every method runs its own body as written.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -246136718625950201L;
    /**
     * Request code used when a feed item opens an article; onActivityResult applies a result only
     * when it comes back with this code.
     */
    public static final int ARTICLE_DETAIL = 1;
    /**
     * articleId
     */
    public static final String ARTICLE_ID = "article_id";
    /**
     * Page name sent with every user-action event from log().
     */
    public static final String ACT_PAGE = "discoverytheme";//专题详情
    /**
     * Feed page size. loadData asks for skip = PAGE_INDEX * 20 and take = 20, so page index 2
     * requests items 40 through 59.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based feed page counter; refresh sets it to 0, and loadData(false) advances it before
     * sending.
     */
    private int PAGE_INDEX = 0;
    private static final int FEED_BY_TAG = 2;
    /**
     * Never reassigned in this class, so it always holds FEED_BY_TAG and loadData always targets
     * the tag feed endpoint with tagIds.
     */
    private int mFeedType = FEED_BY_TAG;
    private EmptyViewController mEmptyView;
    private ArticleTitleBar mTitleBarView;

    private RecyclerView mRecyclerView;
    private ArticleAdapter mAdapter;
    private ArticleShareDialog mShareDialog;

    /**
     * Changes the title bar's alpha as the page scrolls; it gets scroll offsets from the listener
     * set in onCreate and its anchor image from updateView.
     */
    private TitleAlphaController controller;
    private RelativeLayout contentView;
    /**
     * Vertical container that addView fills, in call order, with the header card and then the
     * template views.
     */
    private LinearLayout itemsContainer;


    /**
     * Typed as View because its class depends on the layout chosen by SDK level; onCreate casts it
     * to match.
     */
    private View scrollView;

    /**
     * Debounce for the favorite button. A click at 1300 ms after one at 1000 ms differs by 300 <
     * 500 and is dropped without moving lastClickTime, while a click at 1600 ms passes.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500; // 快速点击间隔
    private long lastClickTime = 0; // 记录上次点击的时间
    private ArticleDetailPresenter presenter;
    /**
     * Null until handleSpecialSDetail receives a detail; share() does nothing while it is null.
     */
    private SpecialArticleDetailVo detailData;
    /**
     * Read from the launch intent, with 0 when the extra is missing, and handed to the presenter,
     * the follow check, exposure tracking and the house views.
     */
    private int articleId;
    /**
     * Tag ids taken from the detail's tagIdList and sent as tagIds on every feed request;
     * handleSpecialSDetail appends to this list rather than replacing it.
     */
    private ArrayList<Integer> tags = new ArrayList<>();

    /**
     * Starts this screen with the article id under ARTICLE_ID, the same key onCreate reads back.
     */
    public static void startMe(Context context, int articleId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;I)V", context, new Integer(articleId));
            return;
        }
        Intent intent = new Intent(context, FindSpecialArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        context.startActivity(intent);
    }

    /**
     * Builds the views and wires scroll, retry and click handling, then reads the article id and
     * starts the detail request. The order matters because initView and internalInitData use
     * articleId, mTitleBarView and mEmptyView, all set above them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // On API 21 and above a different layout is used. The same SDK test below casts R.id.nsv
        // to ArticleScrollView there and to ArticleNestedScrollView otherwise, so each layout must
        // hold the matching class or the cast throws ClassCastException.
        int viewId = R.layout.activity_find_article_det_js;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewId = R.layout.activity_find_article_det_js_21;
        }
        setContentView(viewId);
        scrollView = findViewById(R.id.nsv);
        // Forwards every scroll offset to controller. controller is assigned a few lines later;
        // that works because scroll events arrive only once the view is laid out, after onCreate.
        ArticleScrollView.ScrollListener mScrollListener = new ArticleScrollView.ScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2700296642539214208L;

            @Override
            public void onScrolled(View scrollView, int newX, int newY, int oldX, int oldY) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;IIII)V", this, scrollView, new Integer(newX),
                            new Integer(newY), new Integer(oldX), new Integer(oldY));
                    return;
                }
                controller.onScrollChanged(newX, newY, oldX, oldY);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((ArticleScrollView) scrollView).setScrollViewListener(mScrollListener);
        } else {
            ((ArticleNestedScrollView) scrollView).setScrollViewListener(mScrollListener);
        }

        mRecyclerView = findViewById(R.id.rcv);
        itemsContainer = this.findViewById(R.id.header_panel);
        mTitleBarView = findViewById(R.id.header_layout);
        mTitleBarView.setSpecialArticle(true);
        mTitleBarView.hideFollowBtn();
        controller = new TitleAlphaController(this, mTitleBarView);
        // Two-column vertical staggered grid; GAP_HANDLING_NONE stops the layout manager from
        // moving items between spans to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setItemViewCacheSize(60);
        contentView = findViewById(R.id.container);
        View emptyView = findViewById(R.id.empty_view_holder);
        mEmptyView = new EmptyViewController(emptyView);
        // contentView is registered as the empty layout's content, and the showLoading,
        // showContent, showEmpty and error calls elsewhere switch the screen against it.
        mEmptyView.getEmptyLayout().addContentView(contentView);
        mEmptyView.showLoading();
        // Retry shows the loading state again and repeats only the detail request; the feed is
        // requested afterwards from handleSpecialSDetail once the detail arrives.
        mEmptyView.setOnRetryClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 758734473018509831L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes the click to TASMDispatcher with the listener method's descriptor before
                // handling it; the activity's own onClick does the same.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                mEmptyView.showLoading();
                presenter.requestSpecialArticleDetail();
            }
        });
        mTitleBarView.setBackOnClick(this);
        mTitleBarView.setFollowOnClick(this);
        mTitleBarView.setShareOnClick(this);

        // The iv_fanhui view also closes the screen through onClick, but, unlike R.id.back,
        // without logging.
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        articleId = getIntent().getIntExtra(ARTICLE_ID, 0);
        // Registers contentView with ExposureTracker under the article id written as a string.
        ExposureTracker.track(contentView, "" + articleId, 2);
        initView();

        internalInitData();


    }

    /**
     * After the super call, the intent goes only to a share dialog already created by share();
     * before any share it goes nowhere else.
     */
    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        if (mShareDialog != null) {
            mShareDialog.onNewIntent(intent);
        }
    }

    /**
     * Creates and prepares the presenter before the first request: it gets this activity as view,
     * is reset with refresh, is told the article id and that the article is special, and is then
     * asked for the special detail. The answer arrives in handleSpecialSDetail or handleNetError.
     */
    private void internalInitData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("internalInitData.()V", this);
            return;
        }
        presenter = new ArticleDetailPresenter(this);
        presenter.setView(this);
        presenter.refresh();
        presenter.setArticleId(articleId);
        presenter.setSpecial(true);
        presenter.requestSpecialArticleDetail();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
    }

    /**
     * Detaches and clears the presenter after the superclass teardown, so presenter is null from
     * here on.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        presenter.detach();
        presenter = null;
    }


    /**
     * Asks the title bar to check the follow state for this article id; it runs in onCreate before
     * the presenter exists.
     */
    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        mTitleBarView.checkFollow(articleId);
    }

    /**
     * Renders the stored detail into itemsContainer. First comes a UnitImageCard of head image,
     * title and introduction, whose image becomes the alpha controller's anchor; then comes one
     * view per content template in list order. It needs detailData to be non-null, and
     * handleSpecialSDetail calls it only after storing a non-null detail.
     */
    private void updateView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateView.()V", this);
            return;
        }
        UnitImageCard unitImageCard = new UnitImageCard(detailData.headImage, detailData.title, detailData.introduction, this);

        addView(unitImageCard.getRootView());

        controller.bindAnchor(unitImageCard.getImageView());

        if (detailData.specialContentTemplate != null) {
            // Templates with null data, or with a templateType outside 1 to 8, produce no view,
            // but i still advances. Positions therefore stay tied to the template index: the third
            // template gets position 3 even when the second was skipped.
            for (int i = 0; i < detailData.specialContentTemplate.size(); i++) {
                SpecialArticleContentTemplateVo templateVo = detailData.specialContentTemplate.get(i);
                TrackableView trackableView = null;
                if (templateVo.data != null) {
                    switch (templateVo.templateType) {
                        // Type 1: one article card, built from the data converted to
                        // SpecialContentTemplate_ArticleVo.
                        case 1: {
                            trackableView = new ArticleCard(convert2Object(templateVo.data, SpecialContentTemplate_ArticleVo.class), this);
                        }
                        break;
                        // Type 2: a single converted article wrapped in a one-element list for
                        // ArticleCardList.
                        case 2: {
                            ArrayList<SpecialContentTemplate_ArticleVo> articleVos = new ArrayList<>();
                            articleVos.add(convert2Object(templateVo.data, SpecialContentTemplate_ArticleVo.class));
                            trackableView = new ArticleCardList(articleVos, this);
                        }
                        break;
                        // Type 3: a single house converted to MobileSearchHouseItemVo and shown as
                        // a Special-source house view tagged with the article id.
                        case 3: {
                            MobileSearchHouseItemVo mobileSearchHouseItemVo = convert2Object(templateVo.data, MobileSearchHouseItemVo.class);
                            trackableView = new SpecialSingleHouseView(mobileSearchHouseItemVo, this, SpecialSingleHouseView.EnumSinggleHouseFrom.Special, String.valueOf(articleId));
                        }
                        break;
                        // Type 4: the data must be a List; each element is converted to a house
                        // item for HouseListSection, and a non-list value throws
                        // ClassCastException here.
                        case 4: {
                            List<MobileSearchHouseItemVo> mobileSearchHouseItemVos = convert2ObjectList(((List<Object>) templateVo.data), MobileSearchHouseItemVo.class);
                            trackableView = new HouseListSection(mobileSearchHouseItemVos, this, String.valueOf(articleId));
                        }
                        break;
                        // Types 5 and 6 both feed ImageListSection: type 5 wraps one converted
                        // image link in a one-element list, while type 6 converts every element of
                        // a list.
                        case 5: {
                            ArrayList<ImageLinkVo> imageLinkVo = new ArrayList<>();
                            imageLinkVo.add(convert2Object(templateVo.data, ImageLinkVo.class));
                            trackableView = new ImageListSection(imageLinkVo, this);
                        }
                        break;
                        case 6: {
                            List<ImageLinkVo> imageLinkVos = convert2ObjectList(((List<Object>) templateVo.data), ImageLinkVo.class);
                            trackableView = new ImageListSection(imageLinkVos, this);
                        }
                        break;
                        // Types 7 and 8 expect the data itself to be a String, used as subtitle or
                        // title text; any other value throws ClassCastException.
                        case 7: {
                            trackableView = new SubtitleCard(((String) templateVo.data), this);
                        }
                        break;
                        case 8: {
                            trackableView = new TitleCard(((String) templateVo.data), this);
                        }
                        break;
                    }

                    // Only a view that produced a root view is added. It then gets the 1-based
                    // position and the detail's specialId as its source.
                    if (trackableView != null && trackableView.getRootView() != null) {
                        addView(trackableView.getRootView());
                        trackableView.setPosition(i + 1);
                        trackableView.setSource(detailData.specialId);
                    }
                }
            }
        }


    }


    /**
     * Forwards to the superclass, then applies only successful results for the ARTICLE_DETAIL
     * request launched from a feed item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ARTICLE_DETAIL) {
            updateFeedData(data);
        }

    }

    /**
     * Reads article_status and ARTICLE_ID from the result. DELETED removes that article from the
     * feed adapter, and UPDATED passes the before and after like counts and the liked flag to
     * mAdapter.update. Other statuses change nothing, and ids of 0 or less, which includes a
     * missing extra, are ignored.
     */
    private void updateFeedData(Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateFeedData.(Landroid/content/Intent;)V", this, data);
            return;
        }
        // Expects the result intent to carry an article status; without one it is ignored.
        FindArticleDetailActivity.ArticleStatus status = (FindArticleDetailActivity.ArticleStatus) data.getSerializableExtra("article_status");
        int id = data.getIntExtra(ARTICLE_ID, 0);
        if (id <= 0 || status == null)
            return;
        switch (status) {
            case DELETED:
                mAdapter.remove(id);
                break;
            case UPDATED:
                String countPre = data.getStringExtra("article_like_count_pre");
                String countAft = data.getStringExtra("article_like_count_aft");
                boolean isLike = data.getBooleanExtra("is_current_user_liked", false);
                mAdapter.update(countPre, countAft, isLike, id);
                break;
            default:
        }
    }

    /**
     * Turns a loosely typed value into tClass by writing it to JSON and reading it back with the
     * same Gson, so any value whose JSON shape matches the target's fields converts.
     * enableComplexMapKeySerialization writes maps with non-string keys as arrays of key-value
     * pairs.
     */
    private <T> T convert2Object(Object data, Class<T> tClass) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (T) change._access$dispatch("convert2Object.(Ljava/lang/Object;Ljava/lang/Class;)Ljava/lang/Object;",
                    this, data, tClass);
        }
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(data);
        return gson.fromJson(json, tClass);
    }

    /**
     * Applies the same JSON round trip element by element, keeping order and size: a list of three
     * values yields three tClass objects, and an empty list yields an empty result. A new Gson is
     * built for each element.
     */
    private <T> List<T> convert2ObjectList(List<Object> data, Class<T> tClass) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<T>) change._access$dispatch("convert2ObjectList.(Ljava/util/List;Ljava/lang/Class;)Ljava/util/List;",
                    this, data, tClass);
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            String json = gson.toJson(data.get(i));
            list.add(gson.fromJson(json, tClass));
        }
        return list;
    }

    /**
     * Appends a view to itemsContainer at full width and wrap-content height, so views stack in
     * the order they are added.
     */
    private void addView(View targetView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addView.(Landroid/view/View;)V", this, targetView);
            return;
        }
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemsContainer.addView(targetView, itemParam);
    }

    /**
     * Dispatches by view id: back and iv_fanhui close the screen, follow toggles the favorite, and
     * share opens the share dialog. The back, follow and share branches log a position label
     * first.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int viewId = v.getId();
        if (viewId == R.id.back) {
            log("1", "返回");
            finish();

        } else if (viewId == R.id.follow) {
            // The label reflects the state before this click, and it is sent even when the
            // debounce, network or login checks below then drop the click.
            log(mTitleBarView.isFollowChecked() ? "2-2" : "2-1", mTitleBarView.isFollowChecked() ? "取消收藏" : "收藏");
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = curClickTime;
            // 断网拦截
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                // With no network, a toast shows and nothing else happens; lastClickTime has
                // already moved, so another click within 500 ms is also dropped.
                ToastMaker.make(this, "网络不可用", 1).show();
                return;
            }
            // 登录拦截
            if (!SyveRoApplication.getInstance().isLogin()) {
                // A logged-out user is sent to login instead, and the favorite state is left as it
                // was.
                LoginMobileActivity.startMe(this, null);
                return;
            }
            // Flips the button before the request. The presenter's answer comes back through
            // onRefreshCollectUI or onRefreshOldUI, each of which sets the button from its flag.
            // The second argument is true when ArticlePopWindowHelper reports its pop window has
            // not been shown today.
            mTitleBarView.setFollowSelected(!mTitleBarView.isFollowChecked());
            presenter.collectArticle(mTitleBarView.isFollowChecked(), !ArticlePopWindowHelper.getInstance().isShownToday());
        } else if (viewId == R.id.share) {
            log("3", "分享");
            share();

        } else if (viewId == R.id.iv_fanhui) {
            finish();

        }
    }

    /**
     * Builds and shows a share dialog from the detail's shareSetting, but only once a detail with
     * a share setting has arrived. Each call creates a new dialog and keeps it in mShareDialog for
     * onNewIntent.
     */
    private void share() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("share.()V", this);
            return;
        }
        if (detailData != null && detailData.shareSetting != null) {
            detailData.shareSetting.setEnumAppShareChannel(7);
            mShareDialog = ArticleShareDialog.newInstance(detailData.shareSetting, null, new ImageUrlShareGenerator(detailData.shareSetting.getShareImageUrl()), true, true);
            mShareDialog.setActPos(3);
            mShareDialog.show(getSupportFragmentManager(), "share");
        }
    }

    /**
     * Among the presenter callbacks, only handleSpecialSDetail, handleNetError,
     * onRefreshCollectUI, onRefreshOldUI and the two report handlers change this screen; the rest
     * run only the dispatch check.
     */
    @Override
    public void getArticleRecommendFailed(TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getArticleRecommendFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
    }


    public void searchHouse(MobileSearchHouseDataBase data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("searchHouse.(Lcom/syvero/hotel/find/m/model/MobileSearchHouseDataBase;)V", this,
                    data);
            return;
        }
    }


    @Override
    public void GetComment(SearchArticleCommentData searchArticleCommentData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GetComment.(Lcom/syvero/hotel/find/m/model/SearchArticleCommentData;)V", this,
                    searchArticleCommentData);
            return;
        }
    }

    @Override
    public void articleDelete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("articleDelete.()V", this);
            return;
        }
    }

    @Override
    public void comment(ArticleCommentResponse.CommentContent commentContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("comment.(Lcom/syvero/hotel/find/m/model/request/ArticleCommentResponse$CommentContent;)V",
                    this, commentContent);
            return;
        }
    }

    @Override
    public void commentFail() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("commentFail.()V", this);
            return;
        }
    }

    @Override
    public void dislike() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dislike.()V", this);
            return;
        }
    }


    @Override
    public void getArticleRecommendSucceed(FeedStreamDataV5 feedStreamData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getArticleRecommendSucceed.(Lcom/syvero/hotel/find/m/model/FeedStreamDataV5;)V",
                    this, feedStreamData);
            return;
        }
    }

    @Override
    public void getCommentFailed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCommentFailed.()V", this);
            return;
        }
    }

    @Override
    public void handleDetail(ArticleDetailVo detailVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleDetail.(Lcom/syvero/hotel/find/m/model/ArticleDetailVo;)V", this, detailVo);
            return;
        }
    }

    /**
     * Stores the detail and renders it. When tag ids are present, they are appended to tags, the
     * first feed page is requested and the content state is shown. With no tag ids the empty state
     * is shown, yet updateView still renders the header and templates. A null detail shows the
     * empty state only.
     */
    @Override
    public void handleSpecialSDetail(SpecialArticleDetailVo detailVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleSpecialSDetail.(Lcom/syvero/hotel/find/m/model/SpecialArticleDetailVo;)V",
                    this, detailVo);
            return;
        }
        if (detailVo != null) {
            SpecialArticleDetailVo detailData = detailVo;
            this.detailData = detailData;
            if (detailVo.tagIdList != null && detailVo.tagIdList.size() > 0) {
                tags.addAll(detailVo.tagIdList);
                refresh();
                mEmptyView.showContent();
            } else {
                mEmptyView.showEmpty();
            }

            updateView();
        } else {
            mEmptyView.showEmpty();
        }
    }

    /**
     * A non-empty error message is toasted; errorCode -1 then closes the screen, and any other
     * code shows the error state. An empty message gets a fixed timeout toast and the net-error
     * state. error itself is read without a null check.
     */
    @Override
    public void handleNetError(String tag, TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleNetError.(Ljava/lang/String;Lcom/syvero/base/net/TJError;)V", this, tag, error);
            return;
        }
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            ToastMaker.make(this, error.getMessage(), 0).show();
            if (error.errorCode == -1) {
                this.finish();
            } else mEmptyView.showError();
        } else {
            ToastMaker.make(this, "请求超时，请稍后重试", 0).show();
            mEmptyView.showNetError();
        }
    }

    @Override
    public void like(AddArticleLikeResponse.AddArticleLikeModel likeModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("like.(Lcom/syvero/hotel/business/profile/model/response/AddArticleLikeResponse$AddArticleLikeModel;)V",
                    this, likeModel);
            return;
        }
    }

    @Override
    public void onAddFollowFailed(TJError errors) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddFollowFailed.(Lcom/syvero/base/net/TJError;)V", this, errors);
            return;
        }
    }

    @Override
    public void onAddFollowSucceed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddFollowSucceed.()V", this);
            return;
        }
    }

    @Override
    public void onArticleFavoriteCountFailed(TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onArticleFavoriteCountFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
    }

    @Override
    public void onArticleFavoriteCountSucceed(HashMap<Integer, Integer> result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onArticleFavoriteCountSucceed.(Ljava/util/HashMap;)V", this, result);
            return;
        }
    }

    public void onArticleIllegalReportFailed(TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onArticleIllegalReportFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
    }

    public void onArticleIllegalReportSucceed(ArticleIllegalReportResponse.ArticleIllegalReportContent illegalReportContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onArticleIllegalReportSucceed.(Lcom/syvero/hotel/find/m/model/request/ArticleIllegalReportResponse$ArticleIllegalReportContent;)V",
                    this, illegalReportContent);
            return;
        }
    }

    @Override
    public void onCancelFollowFailed(TJError errors) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancelFollowFailed.(Lcom/syvero/base/net/TJError;)V", this, errors);
            return;
        }
    }

    @Override
    public void onCancelFollowSucceed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancelFollowSucceed.()V", this);
            return;
        }
    }


    /**
     * Sets the favorite button to the reported state. When it became a favorite and the response
     * carries an articleTip, the presenter opens that tip as a text link.
     */
    @Override
    public void onRefreshCollectUI(boolean userCollect, AddFavoriteResponse.AddFavoriteModel data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRefreshCollectUI.(ZLcom/syvero/hotel/business/profile/model/response/AddFavoriteResponse$AddFavoriteModel;)V",
                    this, new Boolean(userCollect), data);
            return;
        }
        mTitleBarView.setFollowSelected(userCollect);
        if (userCollect) {
            if (data != null && data.articleTip != null) {
                ArticleDetailPresenter.openTextLink(this, data.articleTip);
            }
        }

    }

    /**
     * Sets the button to the passed state and shows a failure toast worded by it: true gives the
     * cancel-favorite failure text, false the favorite failure text.
     */
    @Override
    public void onRefreshOldUI(boolean userCollect) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRefreshOldUI.(Z)V", this, new Boolean(userCollect));
            return;
        }
        mTitleBarView.setFollowSelected(userCollect);
        String errorStr = userCollect ? "取消收藏失败" : "收藏失败";
        ToastMaker.make(this, errorStr, 1).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode),
                    permissions, grantResults);
            return;
        }
    }

    /**
     * Shows a toast only while the activity is neither finishing nor destroyed; a non-empty
     * reportText from the server wins over the default string resource.
     */
    @Override
    public void handleReportCommentSuccess(ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleReportCommentSuccess.(Lcom/syvero/hotel/find/m/model/request/ReportDiscoveryCommentAndActicleResponse$ReportDiscoveryCommentAndActicleContent;)V",
                    this, content);
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            String tmp = getResources().getString(R.string.toast_article_illegal_report);
            ToastHelper.showToastWithGravity(this, (content != null && StringUtils2.isNotEmpty(content.reportText)) ? content.reportText : tmp, Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * Uses the same lifecycle guard; a non-empty errorMessage on the error wins over the default
     * failure string.
     */
    @Override
    public void handleReportCommentFail(TJError err) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleReportCommentFail.(Lcom/syvero/base/net/TJError;)V", this, err);
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            String tmp = getResources().getString(R.string.toast_article_illegal_report_failed);
            ToastHelper.showToastWithGravity(this, (err != null && StringUtils2.isNotEmpty(err.errorMessage)) ? err.errorMessage : tmp, Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * Restarts the feed from the first page: PAGE_INDEX becomes 0, so the request asks for skip 0
     * and take 20. handleSpecialSDetail calls it once tags are known.
     */
    public void refresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresh.()V", this);
            return;
        }
        PAGE_INDEX = 0;
        loadData();
    }

    /**
     * Called by the adapter's load-more listener. With false the page index advances before the
     * request, so index 0 becomes 1 and the request skips 20; with true the current index is
     * requested again.
     */
    private void loadData(boolean isLoadMore) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.(Z)V", this, new Boolean(isLoadMore));
            return;
        }
        if (!isLoadMore) {
            PAGE_INDEX++;
        }
        loadData();
    }

    /**
     * Without network it reports through onNetError with null arguments. Otherwise it builds the
     * skip/take params and sends through NetAgentBuilder, with this activity's hash code as tag
     * and this as callback, so the page arrives in onNetSuccess or onNetError.
     */
    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            onNetError(null, null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("skip", PAGE_INDEX * PAGE_SIZE);
        params.put("take", PAGE_SIZE);
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the response
        // is parsed into SimpleResponse<FeedStreamData> rather than a raw type.
        Type responseType = new TypeToken<SimpleResponse<FeedStreamData>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8898979590981104941L;
        }.getType();
        NetAgentBuilder agent = NetAgentBuilder.init();
        agent.setTag(this.hashCode()).setResponseType(responseType).setCallBack(this).setContext(getContext());
        if (this.mFeedType == FEED_BY_TAG) {
            agent.setFullApi(EnumRequestType.tagfeedstream.getUrl());
            // Sends the whole tag list gathered by handleSpecialSDetail.
            params.put("tagIds", tags);
        }

        agent.setParams(params);
        agent.sendW();
    }


    /**
     * Ignores any data that is not a FeedStreamData. The first page builds the adapter, wires its
     * load-more and item-click listeners, attaches it and fixes the RecyclerView height to the
     * screen height. Later pages are appended with setLoadMoreData. Finally the finished flag
     * marks the adapter as complete or still loading.
     */
    @Override
    public void onNetSuccess(Object data, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
            return;
        }
        if (data instanceof FeedStreamData) {
            FeedStreamData feedData = (FeedStreamData) data;
            if (mAdapter == null) {
                mAdapter = new ArticleAdapter(getContext(), feedData.stream, true);
                mAdapter.setOnLoadMoreListener(new AbsArticleAdapter.OnLoadMoreListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1445725968373151605L;

                    @Override
                    public void onLoadMore(boolean isLoadMore) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Z)V", this, new Boolean(isLoadMore));
                            return;
                        }
                        loadData(isLoadMore);
                    }
                });
                mAdapter.setOnItemClickListener(new AbsArticleAdapter.OnArticleItemClickListener<ArticleFeedVo>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5266440389699006408L;

                    @Override
                    public void onItemClick(ViewHolder vh, ArticleFeedVo vo, int p) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Lcom/syvero/hotel/find/v/adapter/ViewHolder;Lcom/syvero/hotel/find/m/model/ArticleFeedVo;I)V",
                                    this, vh, vo, new Integer(p));
                            return;
                        }
                        // Opens the tapped article for a result under ARTICLE_DETAIL, so deletions
                        // and like changes come back through updateFeedData. The log position is
                        // 1-based: the first item logs "5-1".
                        FindArticleDetailActivity.startMe(FindSpecialArticleDetailActivity.this, vo.articleId, ARTICLE_DETAIL);
                        log("5-" + (p + 1), vo.content);

                    }
                });
                mRecyclerView.setAdapter(mAdapter);
                ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                layoutParams.height = ScreenUtils.getScreenHeight();
                mRecyclerView.setLayoutParams(layoutParams);
            } else {
                mAdapter.setLoadMoreData(feedData.stream);
            }
            if (feedData.finished) {
                mAdapter.loadComplete();
            } else {
                mAdapter.loading();
            }
        }

    }

    /**
     * Only marks the adapter's load as failed. Before the first page there is no adapter, so a
     * failed first feed request changes nothing on screen.
     */
    @Override
    public void onNetError(TJError errors, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, errors, tag);
            return;
        }
        if (mAdapter != null) {
            mAdapter.loadFailed();
        }
    }

    /**
     * Sends one user-action event with this activity's referral info, the given item text, the
     * ACT_PAGE page and a position label such as "1" for back or "3" for share.
     */
    public void log(String pos, String itemText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("log.(Ljava/lang/String;Ljava/lang/String;)V", this, pos, itemText);
            return;
        }
        UserActionTracker.send(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).buildActItemText(itemText).buildActPage(ACT_PAGE).buildActPos(pos).build());
    }

    /**
     * Each super$ method runs only the superclass implementation, with no $flashChange check in
     * front of it.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

}

/*
 * Shows one topic label as a screen: a zoomable header image with the label's description,
 * discussion count and rule link, above a feed of articles tagged with that label, requested
 * twenty at a time. The label arrives in one of two ways. Either startMe puts in a serialized
 * content object, or a routed intent carries the id, name, city and home flag, in which case
 * getLableInfo fetches the content first. Both paths then run showTopView, setTags and refresh, in
 * that order. Feed replies return to this activity's onNetSuccess and onNetError, which share
 * PAGE_INDEX, isLoading and isFinished with the scroll and pull-release listeners that ask for the
 * next page or a reload. Apart from the super$ methods, each method first reads a static
 * $flashChange field and, when it is set, hands its signature and arguments to it instead of
 * running its own body.
 */
package com.syvero.hotel.find.v.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils2;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;
import app.imageload.DownloadListener2;
import app.tracking.ExposureTracker;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.project.utils.TextUtil;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.FeedStreamData;
import com.syvero.hotel.find.m.model.request.LableInfoParam;
import com.syvero.hotel.find.m.model.request.LableInfoResponse;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.hotel.find.v.adapter.ArticleAdapter;
import com.syvero.hotel.find.v.adapter.ViewHolder;
import com.syvero.hotel.find.v.dialog.ArticleShareDialog;
import com.syvero.hotel.find.v.view.ArticleTitleBar;
import com.syvero.hotel.find.v.view.ExStaggeredGridLayoutManager;
import com.syvero.hotel.find.v.view.ImageUrlShareGenerator;
import com.syvero.hotel.find.v.view.PullZoomViewNew;
import com.syvero.hotel.find.v.view.TitleAlphaController;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import ctrip.foundation.util.StringUtil;
import com.syvero.tav.R;
import com.syvero.widget.emptyview.EmptyViewController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the title bar's back and share buttons, the rules text and the
 * publish view, and as the network callback for feed pages; label info uses a separate anonymous
 * callback.
 */
public class FindTagListPullZoomActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * When non-null, each method passes its call to _access$dispatch with a signature string and
     * skips its own logic; every anonymous listener below has its own field of the same name that
     * works the same way.
     */
    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    private static final String CITY_ID = "city_id";
    private static final String IS_FROM_HOME = "is_from_home";
    private static final String LABLE_ID = "lable_id";
    private static final String LABLE_NAME = "lable_name";
    /**
     * Equals the page size written as the literal 20 in loadData's skip and take values.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code passed to the article detail screen; onActivityResult reacts only to results
     * that carry it.
     */
    private static int REQUEST_ARTICLE_DETAIL_CODE = 2018;
    private static final String TOP_LABLE_INFO = "top_lable_info";
    public static final long serialVersionUID = -7888062340318231160L;
    /**
     * Gets every scroll change from the pull-zoom view and has the header layout bound as its
     * anchor in initView.
     */
    private TitleAlphaController controller;
    private ImageView imgTopView;
    private ArticleAdapter mAdapter;
    private Context mContext;
    private EmptyViewController mEmptyView;
    private RecyclerView mRecyclerView;
    private ArticleShareDialog mShareDialog;
    private String mTitle;
    private ArticleTitleBar mTitleBarView;
    private PullZoomViewNew pullZoomView;
    private RelativeLayout rlContentDescript;
    private RelativeLayout rlHeaderView;
    /**
     * After setTags this holds exactly one tag id, sent as tagIds with every feed request, so
     * setTags has to run before refresh; it is null until then.
     */
    private List<Integer> tags;
    /**
     * Label data behind the header. It stays null until startMe's extra or getLableInfo supplies
     * it, and the empty view, share and rules handlers all check it first.
     */
    private LableInfoResponse.LableInfoContent topLableInfo;
    private TextView tvContentDescript;
    private TextView tvDiscussionNum;
    private TextView tvRules;
    private View vPublish;
    /**
     * Zero-based page number. A reply at 0 replaces the list and higher values append; refresh
     * resets it and loadData(false) advances it.
     */
    private int PAGE_INDEX = 0;
    /**
     * Set by the first pull-down callback and cleared on release, so a release counts only after a
     * pull was seen.
     */
    private boolean isPullDown = false;
    private int cityId = 0;
    private boolean isFromHome = false;
    /**
     * True from sending a feed request until its reply or error arrives; only load-more checks it,
     * refresh does not.
     */
    private boolean isLoading = false;
    /**
     * Copied from the last reply's finished flag; stops load-more until refresh clears it.
     */
    private boolean isFinished = false;

    /**
     * Stores the label under the top_lable_info extra, the key onCreate reads when the intent has
     * no routed raw URL.
     */
    public static void startMe(Context context, LableInfoResponse.LableInfoContent content) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Lcom/syvero/hotel/find/m/model/request/LableInfoResponse$LableInfoContent;)V", context, content);
        } else {
            Intent intent = new Intent(context, FindTagListPullZoomActivity.class);
            intent.putExtra("top_lable_info", content);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_find_tag_pullzoom);
            this.mContext = this;
            // initView must run before either branch, because showTopView and the request
            // callbacks write into the views it looks up.
            this.initView();
            // A routed intent carries the label fields separately, so the content is fetched by id
            // and the feed starts only once that reply arrives.
            if (TextUtil.isNotEmpty(this.getIntent().getStringExtra(Routers.KEY_RAW_URL))) {
                int lableId = this.getIntent().getIntExtra("lable_id", 0);
                this.mTitle = this.getIntent().getStringExtra("lable_name");
                this.cityId = this.getIntent().getIntExtra("city_id", 0);
                this.isFromHome = this.getIntent().getBooleanExtra("is_from_home", false);
                this.getLableInfo(lableId);
            } else {
                // From startMe the content is already at hand, so the header and feed start at
                // once; if the extra is absent nothing loads and mTitle stays null.
                this.topLableInfo = (LableInfoResponse.LableInfoContent)this.getIntent().getSerializableExtra("top_lable_info");
                if (this.topLableInfo != null) {
                    // An empty tag name falls back to the fixed title text.
                    this.mTitle = StringUtil.isNotEmpty(this.topLableInfo.tagName) ? this.topLableInfo.tagName : "主题";
                    this.showTopView();
                    this.setTags(this.topLableInfo.tagId);
                    this.refresh();
                }
            }

            // Reports an exposure of the title bar with mTitle. On the routed path this is the
            // lable_name extra, because the fetched label name is never copied into it. A failure
            // while building the JSON is only printed.
            try {
                JSONObject object = new JSONObject();
                object.put("key", "o_bnb_inn_content_article_label_app");
                object.put("text", this.mTitle);
                ExposureTracker.track(this.mTitleBarView, object, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up and wires every view once. The pull-zoom view zooms without parallax, with zoom
     * time 500. Its release, scroll and scroll-change listeners drive refresh, the title bar and
     * load-more.
     */
    private void initView() {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
        } else {
            this.mTitleBarView = (ArticleTitleBar)this.findViewById(R.id.iv_title_bar);
            this.mTitleBarView.setBackOnClick(this);
            this.mTitleBarView.hideFollowBtn();
            this.mTitleBarView.setShareOnClick(this);
            this.controller = new TitleAlphaController(this, this.mTitleBarView);
            this.rlHeaderView = (RelativeLayout)this.findViewById(R.id.rl_header_view);
            this.controller.bindAnchor(this.rlHeaderView);
            this.pullZoomView = (PullZoomViewNew)this.findViewById(R.id.pull_zoom_view);
            this.imgTopView = (ImageView)this.findViewById(R.id.img_top_view);
            this.pullZoomView.setIsParallax(false);
            this.pullZoomView.setIsZoomEnable(true);
            this.pullZoomView.setZoomTime(500);
            this.pullZoomView.setIsZoomBottomMarginAutoAdjust(false);
            this.pullZoomView.setOnPullZoomListener(new PullZoomViewNew.OnPullZoomListener() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = -3574303805518164846L;

                @Override
                public void onPullDown(int offset, int oldOffset) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(II)V", this, new Integer(offset), new Integer(oldOffset));
                    } else if (!FindTagListPullZoomActivity.this.isPullDown) {
                        FindTagListPullZoomActivity.this.isPullDown = true;
                    }

                }

                @Override
                public void onPullRelease(int offset) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(I)V", this, new Integer(offset));
                    } else if (FindTagListPullZoomActivity.this.isPullDown) {
                        // Clearing the flag first means one release triggers at most one refresh;
                        // for example, a release at offset 620 refreshes, while one at 400 does
                        // nothing.
                        FindTagListPullZoomActivity.this.isPullDown = false;
                        // Refresh only after a long enough pull and with a network connection
                        if (offset > 500 && NetworkUtils2.isNetworkAvailable(FindTagListPullZoomActivity.this)) {
                            FindTagListPullZoomActivity.this.refresh();
                        }
                    }

                }
            });
            this.pullZoomView.setOnScrollListener(new PullZoomViewNew.OnPullZoomScrollListener() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = 2177364959793464522L;

                @Override
                public void onPullZoomScroll(int left, int top, int oldLeft, int oldTop) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(IIII)V", this, new Integer(left), new Integer(top), new Integer(oldLeft), new Integer(oldTop));
                    } else {
                        super.onPullZoomScroll(left, top, oldLeft, oldTop);
                        // Passes each scroll position to the title controller so the title bar
                        // tracks the header's position.
                        FindTagListPullZoomActivity.this.controller.onScrollChanged(left, top, oldLeft, oldTop);
                    }

                }

                // Calls the superclass onPullZoomScroll directly, without the $flashChange check.
                public void super$a(int left, int top, int oldLeft, int oldTop) {
                    super.onPullZoomScroll(left, top, oldLeft, oldTop);
                }
            });
            this.pullZoomView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = 8473664841715026782L;

                @Override
                public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onScrollChange.(Landroidx/core/widget/NestedScrollView;IIII)V", this, scrollView, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY));
                    } else if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                        // Scrolled to the bottom: load the next page
                        FindTagListPullZoomActivity.this.loadData(false);
                    }

                }
            });
            this.tvDiscussionNum = (TextView)this.findViewById(R.id.tv_discussion_num);
            this.tvRules = (TextView)this.findViewById(R.id.tv_rules);
            this.rlContentDescript = (RelativeLayout)this.findViewById(R.id.rl_content_descript);
            this.tvContentDescript = (TextView)this.findViewById(R.id.tv_content_descript);
            View emptyHolder = this.findViewById(R.id.empty_view_holder);
            // The retry button on the empty holder restarts the feed from page 0 through refresh.
            this.mEmptyView = new EmptyViewController(emptyHolder);
            this.mEmptyView.init();
            this.mEmptyView.setRetryListener(new View.OnClickListener() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = 6903430117449946856L;

                @Override
                public void onClick(View view) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    } else {
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        FindTagListPullZoomActivity.this.refresh();
                    }

                }
            });
            this.mRecyclerView = (RecyclerView)this.findViewById(R.id.recycle_view);
            // With nested scrolling off, the outer pull-zoom view does all the scrolling, and that
            // scrolling drives the bottom check that loads more.
            this.mRecyclerView.setNestedScrollingEnabled(false);
            this.mRecyclerView.setHasFixedSize(true);
            ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, 1);
            manager.setAutoMeasureEnabled(true);
            this.mRecyclerView.setLayoutManager(manager);
            this.mRecyclerView.setItemViewCacheSize(100);
            // Starts with no data; the first reply fills it through setNewData.
            this.mAdapter = new ArticleAdapter(this.getContext(), null, true);
            this.mAdapter.setEmptyView(R.layout.empty_no_release_view);
            this.mAdapter.setLoadFailedView(R.layout.empty_no_release_view);
            this.mAdapter.setOnItemClickListener(new AbsArticleAdapter.OnArticleItemClickListener() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = -8945951791772794595L;

                @Override
                public void onItemClick(ViewHolder holder, Object item, int position) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/hotel/find/v/adapter/ViewHolder;Ljava/lang/Object;I)V", this, holder, item, new Integer(position));
                    } else {
                        // Only an ArticleFeedVo with a positive id opens the detail screen, whose
                        // result comes back to onActivityResult; anything else falls through to
                        // the error toast below.
                        if (item != null && item instanceof ArticleFeedVo) {
                            ArticleFeedVo vo = (ArticleFeedVo)item;
                            if (vo.articleId > 0) {
                                FindArticleDetailActivity.startMe(FindTagListPullZoomActivity.this, vo.articleId, FindTagListPullZoomActivity.REQUEST_ARTICLE_DETAIL_CODE);

                                // The click is tracked after the detail screen is started, with
                                // the title, id and list position; JSON errors are only printed.
                                try {
                                    ArticleFeedVo article = (ArticleFeedVo)item;
                                    JSONObject object = new JSONObject();
                                    object.put("key", "c_bnb_inn_content_article_label_app");
                                    object.put("text", article.title);
                                    object.put("module_name", "帖子");
                                    object.put("essay_id", article.articleId);
                                    object.put("position", position);
                                    object.put("module_id", "A9");
                                    object.put("event_name", "帖子");
                                    ExposureTracker.track(holder.itemView, object, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Returning here keeps valid items from reaching the error toast.
                                return;
                            }
                        }

                        ToastMaker.makeText(FindTagListPullZoomActivity.this.mContext, "数据异常", 0).show();
                    }

                }
            });
            this.mRecyclerView.setAdapter(this.mAdapter);
            this.vPublish = this.findViewById(R.id.v_to_publish);
            this.vPublish.setOnClickListener(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
        } else {
            super.onNewIntent(intent);
            // Only showShareDialog creates the dialog, so new intents reach it only after a share
            // dialog has been shown.
            if (this.mShareDialog != null) {
                this.mShareDialog.onNewIntent(intent);
            }
        }

    }

    /**
     * Replaces the tag list with the single given id, creating the list on first use and clearing
     * it afterwards; calling with 7 and then 9 leaves [9].
     */
    private void setTags(int tagId) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTags.(I)V", this, new Integer(tagId));
        } else {
            if (this.tags == null) {
                this.tags = new ArrayList();
            } else {
                this.tags.clear();
            }

            this.tags.add(tagId);
        }
    }

    /**
     * Starts again from page 0 and clears isFinished so load-more works again; it does not look at
     * isLoading.
     */
    public void refresh() {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresh.()V", this);
        } else {
            this.PAGE_INDEX = 0;
            this.isFinished = false;
            this.loadData();
        }
    }

    /**
     * false moves to the next page before loading, unless a page is in flight or the feed is
     * finished. true reloads the current page without changing it.
     */
    private void loadData(boolean isRefresh) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.(Z)V", this, new Boolean(isRefresh));
        } else {
            if (!isRefresh) {
                // Both guards matter because the scroll listener can hit the bottom several times
                // before a reply arrives.
                if (this.isLoading || this.isFinished) {
                    return;
                }
                ++this.PAGE_INDEX;
            }

            this.loadData();
        }
    }

    /**
     * Fetches the label by id, with its own callback separate from the feed's. On success it
     * follows the same order as the startMe path in onCreate: header, then tags, then refresh.
     */
    private void getLableInfo(int lableId) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getLableInfo.(I)V", this, new Integer(lableId));
        } else {
            LableInfoParam param = new LableInfoParam();
            param.parameter.lableId = lableId;
            // The anonymous TypeToken subclass keeps the generic response type available at
            // runtime for Gson.
            Type responseType = (new TypeToken<LableInfoResponse>() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = 923388685813072179L;
            }).getType();
            (new RequestConfig.Builder<>()).addHeader(RequestHeaderBuilder.build(this)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getLableInfo)).setParams(param).setResponseType(responseType).setContext(this).create(new NetCallback() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = -558180395575262227L;

                @Override
                public void onNetSuccess(Object result, Object tag) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    } else {
                        // Only a LableInfoContent result is used; any other result leaves the
                        // screen without header or feed.
                        if (result instanceof LableInfoResponse.LableInfoContent) {
                            LableInfoResponse.LableInfoContent content = (LableInfoResponse.LableInfoContent)result;
                            if (content != null) {
                                FindTagListPullZoomActivity.this.topLableInfo = content;
                                FindTagListPullZoomActivity.this.showTopView();
                                FindTagListPullZoomActivity.this.setTags(FindTagListPullZoomActivity.this.topLableInfo.tagId);
                                FindTagListPullZoomActivity.this.refresh();
                            }
                        }

                    }
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    } else if (error != null) {
                        if (StringUtils2.isNotEmpty(error.getMessage())) {
                            ToastMaker.makeText(FindTagListPullZoomActivity.this, error.getMessage(), 0).show();
                        } else {
                            ToastMaker.makeText(FindTagListPullZoomActivity.this, "请求超时，请稍后重试", 0).show();
                        }
                    }

                }
            });
        }
    }

    /**
     * Handles the feed pages that loadData sends; results of any other type are ignored and leave
     * isLoading set.
     */
    @Override
    public void onNetSuccess(Object result, Object tag) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
        } else if (result instanceof FeedStreamData) {
            FeedStreamData data = (FeedStreamData)result;
            this.isLoading = false;
            this.isFinished = data.finished;
            // Page 0 replaces the adapter's data and later pages append, so a refresh after
            // scrolling drops the pages loaded before it.
            if (this.PAGE_INDEX == 0) {
                this.mAdapter.setNewData(data.stream);
            } else {
                this.mAdapter.setLoadMoreData(data.stream);
            }

            // The empty holder shows only when there is neither a label header nor any article (0
            // and 8 are View.VISIBLE and View.GONE). With a header, an empty feed is left to the
            // adapter's own empty layout set in initView.
            if (this.topLableInfo == null && this.mAdapter.getDataSize() <= 0) {
                this.mEmptyView.getContentHolder().getView().setVisibility(0);
                this.mEmptyView.showEmpty();
            } else {
                this.mEmptyView.getContentHolder().getView().setVisibility(8);
            }

            // The adapter footer shows the end of the list once the server reports finished, and
            // keeps its loading state otherwise.
            if (data.finished) {
                this.mAdapter.loadComplete();
            } else {
                this.mAdapter.loading();
            }
        }

    }

    /**
     * Clears isLoading, marks the adapter as failed and shows the empty holder. The error text
     * appears only for page 0; for later pages the items already loaded stay in the list.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
        } else {
            this.isLoading = false;
            this.mAdapter.loadFailed();
            this.mEmptyView.getContentHolder().getView().setVisibility(0);
            this.mEmptyView.hideLoading();
            if (this.PAGE_INDEX == 0) {
                this.mEmptyView.showError(error.errorMessage);
            }
        }

    }

    /**
     * Sends one feed request for the current page. skip is the item offset, so PAGE_INDEX 2 gives
     * skip 40 and take 20, filtered by tag, city and the home flag.
     */
    private void loadData() {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
        } else {
            // Set before sending, so scroll events that arrive in the meantime cannot start
            // another page.
            this.isLoading = true;
            HashMap map = new HashMap<>();
            map.put("skip", this.PAGE_INDEX * 20);
            map.put("take", 20);
            map.put("tagIds", this.tags);
            map.put("cityId", this.cityId);
            map.put("homePage", this.isFromHome);
            Type responseType = (new TypeToken<SimpleResponse<FeedStreamData>>() {
                public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                public static final long serialVersionUID = 7693412839580611965L;
            }).getType();
            NetAgentBuilder builder = NetAgentBuilder.init();
            // The activity itself is the callback, so replies arrive in its onNetSuccess and
            // onNetError, tagged with its hash code.
            builder.setTag(this.hashCode()).setResponseType(responseType).setFullApi(EnumRequestType.tagfeedstream.getUrl()).setCallBack(this).setContext(this.getContext());
            builder.setParams(map);
            builder.sendW();
        }
    }

    @Override
    public void onClick(View view) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
        } else {
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // The back, share, rules and publish views all route here: back finishes, share opens
            // the dialog, and rules builds a browser request from the label's link.
            switch(view.getId()) {
                case R.id.iv_back:
                    this.finish();
                    break;
                case R.id.iv_share:
                    this.showShareDialog();
                    break;
                case R.id.tv_rules:
                    // The browser builder is only set up when label data and its link object both
                    // exist.
                    if (this.topLableInfo != null && this.topLableInfo.gotoLink != null) {
                        BrowserOpener.createBuilder(this.mContext).setMode(2).setTitle(this.topLableInfo.gotoLink.text).setFlags(67108864).setUrl(this.topLableInfo.gotoLink.url);
                    }
                    break;
                case R.id.v_to_publish:
                    // Logged-in users go to the publish screen with the label title; everyone else
                    // goes to the login screen.
                    if (SyveRoApplication.getInstance().isLogin()) {
                        FindPublishActivity.startMe(this, 3001, this.mTitle);
                    } else {
                        LoginMobileActivity.startMe(this.mContext, null);
                    }

                    // The publish click is tracked whether or not the user is logged in.
                    ExposureTracker.trackPublishClick(this, this.mTitle);
            }
        }
    }

    /**
     * Does nothing while the UI is driven by the Android monkey tool, or when the label has no
     * share settings. The dialog is kept in mShareDialog so onNewIntent can reach it.
     */
    private void showShareDialog() {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showShareDialog.()V", this);
        } else if (!ActivityManager.isUserAMonkey()) {
            if (this.topLableInfo != null && this.topLableInfo.shareSetting != null) {
                this.topLableInfo.shareSetting.setEnumAppShareChannel(15);
                this.mShareDialog = ArticleShareDialog.newInstance(this.topLableInfo.shareSetting, null, new ImageUrlShareGenerator(this.topLableInfo.shareSetting.getShareImageUrl()), true, true);
                this.mShareDialog.show(this.getSupportFragmentManager(), "share");
                this.mShareDialog.setActPos(3);
            }

        }
    }

    /**
     * Applies a like change made on the article detail screen to the matching list item, passing
     * the before and after counts and the liked flag. Results without data, with article id 0,
     * with no status or with any other status are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_ARTICLE_DETAIL_CODE && data != null) {
                FindArticleDetailActivity.ArticleStatus status = (FindArticleDetailActivity.ArticleStatus)data.getSerializableExtra("article_status");
                int articleId = data.getIntExtra("article_id", 0);
                if (articleId > 0 && status != null) {
                    switch(status) {
                        case LIKE_CHANGED:
                            String likeCountBefore = data.getStringExtra("article_like_count_pre");
                            String likeCountAfter = data.getStringExtra("article_like_count_aft");
                            boolean isLiked = data.getBooleanExtra("is_current_user_liked", false);
                            this.mAdapter.update(likeCountBefore, likeCountAfter, isLiked, articleId);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * Returns a copy scaled by separate x and y factors, so the aspect ratio is not kept; 1080x720
     * to 1080x1080 scales x by 1.0 and y by 1.5. The last createBitmap argument turns filtering
     * on.
     */
    private static Bitmap getNewBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap)change._access$dispatch("getNewBitmap.(Landroid/graphics/Bitmap;FF)Landroid/graphics/Bitmap;", bitmap, new Float(newWidth), new Float(newHeight));
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(newWidth / width, newHeight / height);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
    }

    /**
     * Fills the header from topLableInfo and does nothing while it is null. The share button is
     * hidden when there are no share settings, the same case in which showShareDialog declines.
     */
    private void showTopView() {
        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showTopView.()V", this);
        } else if (this.topLableInfo != null) {
            if (this.topLableInfo.shareSetting == null) {
                this.mTitleBarView.hideShareBtn();
            }

            // The image, discussion count, rules link and description are set only when homeImg is
            // present.
            if (this.topLableInfo.homeImg != null) {
                // Both targets are the screen width, so the downloaded image becomes a square as
                // wide as the screen.
                float targetWidth = ScreenUtils.getScreenWidth();
                float targetHeight = ScreenUtils.getScreenWidth();
                ImageEngine.loadWithCallback(this.getContext(), this.topLableInfo.homeImg.src, new DownloadListener2() {
                    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
                    public static final long serialVersionUID = -3274853214356038234L;

                    @Override
                    public void onDownloadStart(String url, long time) {
                        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(time));
                        }

                    }

                    @Override
                    public void onDownloadFailure(String url, long time) {
                        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(time));
                        } else {
                            // A failed download shows the default big placeholder, cropped to fill
                            // the view.
                            FindTagListPullZoomActivity.this.imgTopView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            FindTagListPullZoomActivity.this.imgTopView.setImageResource(R.drawable.default_unit_big);
                        }

                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long time) {
                        com.syvero.flash.core.runtime.FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, new Long(time));
                        } else {
                            FindTagListPullZoomActivity.this.imgTopView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Bitmap scaled = FindTagListPullZoomActivity.getNewBitmap(bitmap, targetWidth, targetHeight);
                            FindTagListPullZoomActivity.this.imgTopView.setImageBitmap(scaled);
                        }

                    }
                });
                this.tvDiscussionNum.setText(this.topLableInfo.discussNum);
                // The rules link is shown only with non-empty link text, and its listener is
                // removed when it is hidden, so a hidden link takes no clicks.
                if (this.topLableInfo.gotoLink != null && StringUtils2.isNotEmpty(this.topLableInfo.gotoLink.text)) {
                    this.tvRules.setVisibility(0);
                    this.tvRules.setText(this.topLableInfo.gotoLink.text);
                    this.tvRules.setOnClickListener(this);
                } else {
                    this.tvRules.setVisibility(8);
                    this.tvRules.setOnClickListener(null);
                }

                // The description block is hidden when the label has no description text.
                if (StringUtils2.isNotEmpty(this.topLableInfo.describe)) {
                    this.rlContentDescript.setVisibility(0);
                    this.tvContentDescript.setText(this.topLableInfo.describe);
                } else {
                    this.rlContentDescript.setVisibility(8);
                }

            }
        }
    }

    /**
     * Calls the superclass onActivityResult directly, without the $flashChange check in the
     * override.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls the superclass onCreate directly, without the $flashChange check in the override.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the superclass onNewIntent directly, without the $flashChange check in the override.
     */
    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}

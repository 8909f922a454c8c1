/*
 * Shows a two-column feed of articles for one label (tag), loaded 20 at a time, with
 * pull-to-refresh, load-more, a publish entry and an optional share button. onCreate either reads
 * a full label object from the intent or, when opened through the router, fetches the label by id
 * in getLableInfo. Both paths then set the one-tag list and call initView, which wires up the list
 * and sends the first request through refresh. refresh and loadData(boolean) set the shared
 * PAGE_INDEX before loadData() sends the request, and onNetSuccess and onNetError read the same
 * PAGE_INDEX to decide whether to replace or append data and which error view to show. Tapping an
 * article opens a detail screen, and its result updates like counts through onActivityResult.
 */
package com.syvero.hotel.find.v.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.tracking.ExposureTracker;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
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
import com.syvero.hotel.find.v.view.ImageUrlShareGenerator;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tav.R;
import com.syvero.widget.emptyview.EmptyViewController;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FindTagListActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * When this is non-null, the methods that check it pass the call to its _access$dispatch with
     * a method signature string and the arguments, and their own body does not run. Anonymous
     * classes below carry their own copy and follow the same pattern.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4070377448991068759L;
    /**
     * Intent extra keys. The first two are read in onCreate with defaults false and 0, and the
     * third carries the serializable label object from startMe.
     */
    private static final String IS_FROM_HOME = "is_from_home";// "is_from_home" : String
    private static final String CITY_ID = "city_id";// "city_id" : String
    private static final String TOP_LABLE_INFO = "top_lable_info";// "top_lable_info" : String
    /**
     * Page size used for both "take" and the "skip" step. With PAGE_INDEX 2 the request asks for
     * skip 40, take 20.
     */
    private static final int PAGE_SIZE = 20;
    private Context mContext;
    private EmptyViewController mEmptyView;
    private ArticleAdapter mAdapter;
    private TjPullToRefreshLayout mPullToRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page number shared by the load methods and the network callbacks. Page 0 means a
     * fresh load: data is replaced and errors go to the full-screen error view.
     */
    private int PAGE_INDEX = 0;
    private View vPublish;
    private List<Integer> tags;
    private TJCommonHeader mHeader;
    private String mTitle;
    private boolean isFromHome;
    private int cityId;
    private LableInfoResponse.LableInfoContent topLableInfo;
    private ArticleShareDialog mShareDialog;//  分享弹窗
    /**
     * Pull-to-refresh always starts again from page 0 through refresh().
     */
    private PullToRefreshHandler pullToRefreshListener = new PullToRefreshHandler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5943935270394508615L;

        @Override
        public void onRefresh(PullToRefreshFrameLayout layout) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", this, layout);
            } else {
                refresh();
            }
        }
    };
    /**
     * Request code used when opening an article detail, so onActivityResult can recognise results
     * that come back from it.
     */
    private static int REQUEST_ARTICLE_DETAIL_CODE = 2018;

    /**
     * Opens the screen with a full label object under TOP_LABLE_INFO. It carries no raw router
     * URL, so onCreate builds the list from that object without fetching label info.
     */
    public static void startMe(Context ctx, LableInfoResponse.LableInfoContent topLableInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Lcom/syvero/hotel/find/m/model/request/LableInfoResponse$LableInfoContent;)V",
                    ctx, topLableInfo);
        } else {
            Intent intent = new Intent(ctx, FindTagListActivity.class);
            intent.putExtra(TOP_LABLE_INFO, topLableInfo);
            ctx.startActivity(intent);
        }
    }

    /**
     * Needs mTitle set first, because the title is passed to the header when the buttons are set
     * up. onCreate assigns mTitle before every call.
     */
    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);
        } else {
            mHeader = (TJCommonHeader) findViewById(R.id.pms_order_top_header);
            mHeader.setButtons(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1426204355775626271L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        // Hands the click and the listener signature to TASMDispatcher before the
                        // handler's own work runs.
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // The back press is recorded before finish() so the tracker still sees
                        // this activity.
                        ExposureTracker.trackBack(FindTagListActivity.this);
                        FindTagListActivity.this.finish();
                    }
                }
            }, 0, null, mTitle);
        }
    }

    /**
     * Keeps tags as a list holding exactly one id. The same list object is reused and cleared, not
     * replaced, and loadData sends it as "tagIds".
     */
    private void setTags(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTags.(I)V", this, new Integer(id));
        } else {
            if (tags == null) {
                tags = new ArrayList<>();
            } else {
                tags.clear();
            }
            tags.add(id);
        }
    }

    /**
     * Precondition: topLableInfo must be non-null, since shareSetting is read from it below. Both
     * callers set it first. Also expects mHeader from initHeader, which both paths call earlier.
     */
    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
        } else {
            mPullToRefreshView = (TjPullToRefreshLayout) findViewById(R.id.pull_to_refresh_view);
            mPullToRefreshView.setHandler(pullToRefreshListener);
            View contentHolder = findViewById(R.id.empty_view_holder);
            mEmptyView = new EmptyViewController(contentHolder);
            // The pull-to-refresh layout is placed inside the empty-view holder, so the controller
            // can swap between loading, content, empty and error states around it.
            mEmptyView.getContentHolder().addContentView(mPullToRefreshView);
            // Loading stays visible until the first response makes onNetSuccess or onNetError
            // switch state.
            mEmptyView.showLoading();
            mEmptyView.setRetryListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9018724187548540256L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Retrying from the error view restarts at page 0, the only case in which
                        // onNetError shows that view.
                        refresh();
                    }
                }
            });
            mRecyclerView = (RecyclerView) findViewById(R.id.home_article_list);
            mRecyclerView.setHasFixedSize(true);
            // Two vertical columns with staggered heights. GAP_HANDLING_NONE tells the manager not
            // to shuffle items to close gaps between columns.
            StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mStaggeredGridLayoutManager.setAutoMeasureEnabled(true);
            mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
            mRecyclerView.setItemViewCacheSize(100);
            mAdapter = new ArticleAdapter(getContext(), null, true);
            mAdapter.setEmptyView(2131493677);
            mAdapter.setLoadFailedView(2131493677);
            // The adapter calls this for the next page. With isRetry true it re-requests the page
            // that failed instead of moving on.
            mAdapter.setOnLoadMoreListener(new AbsArticleAdapter.OnLoadMoreListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6405753380527854003L;

                @Override
                public void onLoadMore(boolean isRetry) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Z)V", this, new Boolean(isRetry));
                    } else {
                        loadData(isRetry);
                    }
                }
            });
            mAdapter.setOnItemClickListener(new AbsArticleAdapter.OnArticleItemClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6677501924502255584L;

                @Override
                public void onItemClick(ViewHolder holder, Object data, int position) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/hotel/find/v/adapter/ViewHolder;Ljava/lang/Object;I)V",
                                this, holder, data, new Integer(position));
                    } else {
                        // Only an ArticleFeedVo with a positive articleId opens the detail screen.
                        // Any other data, including null or an id of 0, falls through to the error
                        // toast.
                        if (data != null && data instanceof ArticleFeedVo) {
                            ArticleFeedVo articleFeedVo = (ArticleFeedVo) data;
                            if (articleFeedVo.articleId > 0) {
                                // Started with REQUEST_ARTICLE_DETAIL_CODE so the like-state
                                // result comes back to onActivityResult.
                                FindArticleDetailActivity.startMe(FindTagListActivity.this, articleFeedVo.articleId, REQUEST_ARTICLE_DETAIL_CODE);
                                // Tracking runs after navigation and catches any JSON or tracker
                                // exception, so a tracking failure cannot stop the detail screen
                                // from opening.
                                try {
                                    ArticleFeedVo article = (ArticleFeedVo) data;
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("key", "c_bnb_inn_content_article_label_app");
                                    jsonObject.put("text", article.title);
                                    jsonObject.put("module_name", "帖子");
                                    jsonObject.put("essay_id", article.articleId);
                                    jsonObject.put("position", position);
                                    jsonObject.put("module_id", "A9");
                                    jsonObject.put("event_name", "帖子");
                                    ExposureTracker.track(holder.itemView, jsonObject, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The return skips the "数据异常" toast below, which only shows for
                                // data that cannot be opened.
                                return;
                            }
                        }
                        ToastMaker.makeText(mContext, "数据异常", 0).show();
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            vPublish = findViewById(R.id.publish_zone_text);
            vPublish.setOnClickListener(this);
            // The share icon and the header's bottom shadow are shown only when the label has
            // share settings. Without them the shadow is hidden and no share button is added.
            if (topLableInfo.shareSetting != null) {
                mHeader.setBottomShadowVisible(true);
                mHeader.setRightIcon(R.drawable.tj_icon_share_black, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7826054596149230490L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        } else {
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            showShareDialog();
                        }
                    }
                });
            } else mHeader.setBottomShadowVisible(false);

            // The first request is sent only here, after mAdapter, mEmptyView and
            // mPullToRefreshView exist, because onNetSuccess and onNetError use all three.
            refresh();
        }
    }

    /**
     * Resets to the first page. onNetSuccess then replaces the adapter data instead of appending.
     */
    public void refresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresh.()V", this);
        } else {
            PAGE_INDEX = 0;
            loadData();
        }
    }

    /**
     * A normal load-more moves PAGE_INDEX on before the request, so the index already points at
     * the new page. If that request fails, a retry (isRetry true) leaves the index alone and sends
     * the same page again. For example, page 1 fails and the retry still uses skip 20.
     */
    private void loadData(boolean isRetry) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.(Z)V", this, new Boolean(isRetry));
        } else {
            if (!isRetry) {
                PAGE_INDEX++;
            }
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tj_find_user_tag_list_layout);
            mContext = this;
            // Missing extras default to city 0 and not from home, and loadData sends both values
            // as given.
            cityId = getIntent().getIntExtra(CITY_ID, 0);
            isFromHome = getIntent().getBooleanExtra(IS_FROM_HOME, false);
            // Opened by the router (a raw URL), the label is known only by id and name from the
            // extras, so its details are fetched before the list is built. Otherwise (startMe) the
            // full label object is expected as a serializable extra under TOP_LABLE_INFO.
            if (unnamed.StringUtils2.isNotEmpty((getIntent().getStringExtra(Routers.KEY_RAW_URL)))) {
                int lableId = getIntent().getIntExtra("lable_id", 0);
                mTitle = getIntent().getStringExtra("lable_name");
                initHeader();
                getLableInfo(lableId);
            } else {
                topLableInfo = (LableInfoResponse.LableInfoContent) getIntent().getSerializableExtra(TOP_LABLE_INFO);
                if (topLableInfo != null) {
                    // Falls back to "主题" as the title when the label has no name. If the extra is
                    // missing altogether, neither the header nor the list is set up.
                    mTitle = unnamed.StringUtils2.isNotEmpty(topLableInfo.tagName) ? topLableInfo.tagName : "主题";
                    initHeader();
                    setTags(topLableInfo.tagId);
                    initView();
                }
            }

            // Exposure tracking for the screen uses the header view and whatever title was
            // resolved. Exceptions are caught so tracking cannot break onCreate.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "o_bnb_inn_content_article_label_app");
                jsonObject.put("text", mTitle);
                ExposureTracker.track(mHeader, jsonObject, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches label details by id for the router path. The list is built only inside the success
     * callback, so until then only the header exists.
     */
    private void getLableInfo(int lableId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getLableInfo.(I)V", this, new Integer(lableId));
        } else {
            LableInfoParam param = new LableInfoParam();
            param.parameter.lableId = lableId;
            // The anonymous TypeToken subclass keeps the generic type so the response can be
            // parsed as LableInfoResponse.
            Type type = new TypeToken<LableInfoResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4963321213218663245L;
            }.getType();
            new RequestConfig.Builder<>()
                    .addHeader(RequestHeaderBuilder.build(this))
                    .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getLableInfo))
                    .setParams(param)
                    .setResponseType(type)
                    .setContext(this)
                    .create(new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -6332270094866714491L;

                        @Override
                        public void onNetSuccess(Object result, Object params) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                        this, result, params);
                            } else {
                                // When the result is a LableInfoContent, it becomes topLableInfo,
                                // the tag list is set from its tagId, and initView builds the list
                                // and sends the first feed request.
                                if (result instanceof LableInfoResponse.LableInfoContent) {
                                    LableInfoResponse.LableInfoContent lableInfoContent = (LableInfoResponse.LableInfoContent) result;
                                    if (lableInfoContent != null) {
                                        topLableInfo = lableInfoContent;
                                        setTags(topLableInfo.tagId);
                                        initView();
                                    }
                                }

                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object params) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                        this, error, params);
                            } else {
                                // A null error is ignored. Otherwise the server message is shown,
                                // or the timeout text when the message is empty. Nothing here sets
                                // up a retry.
                                if (error == null) {
                                    return;
                                }
                                if (StringUtils2.isNotEmpty(error.getMessage())) {
                                    ToastMaker.makeText(FindTagListActivity.this, error.getMessage(), 0).show();
                                } else
                                    ToastMaker.makeText(FindTagListActivity.this, "请求超时，请稍后重试", 0).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onNetSuccess(Object result, Object params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                    this, result, params);
        } else {
            // The refresh indicator is stopped before the type check, so it stops even when the
            // result is not a FeedStreamData.
            mPullToRefreshView.refreshComplete();
            if (result instanceof FeedStreamData) {
                FeedStreamData mFindTagList = (FeedStreamData) result;
                // Page 0 replaces the adapter contents and later pages append to them. PAGE_INDEX
                // was already moved on by loadData(boolean) before this page was requested.
                if (PAGE_INDEX == 0) {
                    mAdapter.setNewData(mFindTagList.stream);
                } else {
                    mAdapter.setLoadMoreData(mFindTagList.stream);
                }

                // The empty state depends on everything the adapter holds, not just this page. An
                // empty later page keeps the existing content on screen.
                if (mAdapter.getDataSize() > 0) {
                    mEmptyView.showContent();
                } else {
                    mEmptyView.showEmpty();
                }

                // finished from the server turns load-more off. Otherwise the adapter stays ready
                // to call onLoadMore for the next page.
                if (mFindTagList.finished) {
                    mAdapter.loadComplete();
                } else {
                    mAdapter.loading();
                }
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                    this, error, params);
        } else {
            // The adapter is marked as failed so its footer can offer a retry. The full-screen
            // error view is used only when the first page fails.
            mAdapter.loadFailed();
            mPullToRefreshView.refreshComplete();
            if (PAGE_INDEX == 0) {
                mEmptyView.showError(error.errorMessage);
            }
        }
    }

    private void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadData.()V", this);
        } else {
            // Builds the feed request from the shared state: "skip" is PAGE_INDEX times PAGE_SIZE
            // and "take" is PAGE_SIZE. For example, PAGE_INDEX 3 gives skip 60, take 20, together
            // with the single tag id, city and home flag.
            NetAgentBuilder agent = NetAgentBuilder.init();
            HashMap<String, Object> params = new HashMap<>();
            params.put("skip", PAGE_INDEX * PAGE_SIZE);
            params.put("take", PAGE_SIZE);
            params.put("tagIds", tags);
            params.put("cityId", cityId);
            params.put("homePage", isFromHome);
            Type responseType = new TypeToken<SimpleResponse<FeedStreamData>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6724496747715150465L;
            }.getType();
            // The request is tagged with this activity's hashCode and uses this activity as its
            // callback, so results arrive in onNetSuccess and onNetError above.
            agent.setTag(hashCode()).setResponseType(responseType).setFullApi(EnumRequestType.tagfeedstream.getUrl()).setCallBack(this).setContext(getContext());
            agent.setParams(params);
            agent.sendW();
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else {
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Only the publish area is handled. A logged-in user opens the publish screen with
            // request code 3001 and the label title, and anyone else is sent to mobile login. The
            // publish tap is tracked in both cases.
            if (v.equals(vPublish)) {
                if (SyveRoApplication.getInstance().isLogin()) {
                    FindPublishActivity.startMe(this, 3001, mTitle);
                } else {
                    LoginMobileActivity.startMe(mContext, null);
                }
                ExposureTracker.trackPublish(this, mTitle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this,
                    new Integer(requestCode), new Integer(resultCode), intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            // Only results from the article detail request code that carry data are looked at. A
            // missing or non-positive article_id also drops the result.
            if (requestCode == REQUEST_ARTICLE_DETAIL_CODE && intent != null) {
                FindArticleDetailActivity.ArticleStatus status = (FindArticleDetailActivity.ArticleStatus) intent.getSerializableExtra("article_status");
                int articleId = intent.getIntExtra("article_id", 0);
                if (articleId > 0 && status != null) {
                    // status comes from an optional extra; if it is absent, the result is
                    // ignored.
                    switch (status) {
                        case PARISE:
                            // The like counts before and after, plus the current user's liked
                            // flag, are handed to the adapter, which applies them to the item
                            // whose id matches articleId.
                            String praiseCount = intent.getStringExtra("article_like_count_pre");
                            String praiseCountAfter = intent.getStringExtra("article_like_count_aft");
                            boolean isLiked = intent.getBooleanExtra("is_current_user_liked", false);
                            mAdapter.update(praiseCount, praiseCountAfter, isLiked, articleId);
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * 显示分享
     */
    private void showShareDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showShareDialog.()V", this);
        } else {
            // Returns without a dialog when the app is being exercised by the monkey test tool.
            if (ActivityManager.isUserAMonkey()) {
                return;
            }

            // Same guard as the one that decides whether the share icon appears, repeated here
            // because the dialog builds on shareSetting.
            if (topLableInfo == null || topLableInfo.shareSetting == null) {
                return;
            }

            // The channel is set on the shared settings object itself before it is handed to the
            // dialog, so the change stays on topLableInfo.
            topLableInfo.shareSetting.setEnumAppShareChannel(15);
            // The share image is built from the label's share image URL. A new dialog is created
            // on every tap and stored in mShareDialog.
            mShareDialog = ArticleShareDialog.newInstance(topLableInfo.shareSetting, null, new ImageUrlShareGenerator(topLableInfo.shareSetting.getShareImageUrl()), true, true);
            mShareDialog.show(getSupportFragmentManager(), "share");
            mShareDialog.setActPos(3);
        }
    }

    /**
     * Calls BaseActivity's onActivityResult directly and skips this class's override and its
     * $flashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

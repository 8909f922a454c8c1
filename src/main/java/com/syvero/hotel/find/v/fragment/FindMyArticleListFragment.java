/*
 * Shows one member's profile together with a paged list of that member's articles, and handles
 * follow, unfollow and navigation actions from that screen. onCreate works out the member id from
 * saved state or arguments, decides whether the viewer owns the profile, and wires in a
 * UserArticlePresenter. loadPageData asks the presenter for pages of ten. requestUserDiscoveryInfo
 * separately fetches the profile info on every resume, refresh and follow change. That info is
 * kept in userInfoContent and pushed into whichever view exists, the list header holder or the
 * empty-state card, so either can be built before or after the response. Results from the draft,
 * detail and publish screens come back through onActivityResultOk, which patches or reloads the
 * list.
 */
package com.syvero.hotel.find.v.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.page.BaseStatusView;
import app.tracking.HostPublishTracker;
import unnamed.EventBusHelper;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;
import app.utils.ServiceInjector;
import app.find.callback.ArticleListCallback;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.m.model.request.FollowParams;
import com.syvero.hotel.find.m.model.request.FollowResponse;
import com.syvero.hotel.find.m.model.request.UnfollowParams;
import com.syvero.hotel.find.m.model.request.UnfollowResponse;
import com.syvero.hotel.find.m.model.request.UserDiscoveryInfoParams;
import com.syvero.hotel.find.m.model.request.UserDiscoveryInfoResponse;
import com.syvero.hotel.find.presenter.UserArticlePresenter;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.find.v.activity.FindCommentListActivity;
import com.syvero.hotel.find.v.activity.FindDraftActivity;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.find.view.holder.UserProfileHeaderHolder;
import com.syvero.hotel.find.v.view.FollowFansCardView;
import com.syvero.hotel.main.AppPageType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Uses the inherited mHolderSuccess as the list and header holder and mModelSuccess as the loaded
 * list data. It receives follow actions from the header holder and load callbacks as an
 * ArticleListLoadCallback.
 */
public class FindMyArticleListFragment extends StatusFragmentWithHeader<UserProfileHeaderHolder, FindMyArticleListResponse.ArticleListData>
        implements UserProfileHeaderHolder.FollowActionListener, ArticleListCallback.ArticleListLoadCallback {
    /**
     * Every method here, including those of the anonymous classes, first reads this static hook.
     * When it is non-null, the call goes to its _access$dispatch with a signature string and the
     * arguments, its result is returned, and the body below is skipped. When it is null, the body
     * runs as written.
     */
    public static transient volatile FlashChange $flashChange;


    public static final long serialVersionUID = -8173455611645586034L;

    /**
     * Bundle key used both for the newInstance argument and for the value written in
     * onSaveInstanceState, so onCreate reads the id from either bundle with one key.
     */
    public static final String MEMBER_ID = "member_id";//用户ID
    /**
     * Static, so all instances share it and it holds whatever the most recent onCreate set. It
     * stays unchanged when nobody is logged in or no cached UserInfo exists.
     */
    public static boolean isOwner; //是否本人
    /**
     * Zero means no member was given; onCreate replaces it with the logged-in user's id when a
     * cached UserInfo exists.
     */
    private int memberID = 0;//用户ID

    /**
     * Request codes for the started activities, matched in onActivityResultOk; they must stay
     * distinct so each result reaches its own branch.
     */
    private static final int REQ_DRAFT_LIST = 3001;
    private static final int REQ_DETAILS = 3002;
    private static final int REQ_PUBLISH = 3003;
    /**
     * Read from the fromType extra, with -1 when it is missing, and passed on to the header holder
     * and to the article detail screen.
     */
    private int fromType;
    /**
     * Card built by the status view for empty and error pages; it is null until such a page is
     * first handled, which is why the info callback checks it.
     */
    private FollowFansCardView emptyListView;
    /**
     * Latest profile info from requestUserDiscoveryInfo; it is null until the first accepted
     * response, so createSuccessView binds it only when present.
     */
    private UserDiscoveryInfoResponse.UserDiscoveryInfoContent userInfoContent;
    /**
     * Row index of the article opened in the detail screen, kept so that a DELETE result can
     * remove that same row afterwards.
     */
    private int mJumpDetailsPosition;

    /**
     * Same object as the one handed to the base class, kept with this narrower type so that
     * loadArticles and selectTab can be called.
     */
    private ArticleListCallback.ArticleListActions mPresenter;

    /**
     * Zero-based page index sent by loadPageData; onPullRefresh resets it to 0 and onLoadMore
     * advances it.
     */
    private int mPageIndex;


    /**
     * Stores memberId in the arguments under MEMBER_ID; onCreate reads it back when there is no
     * saved state, and 0 there means the logged-in user.
     */
    public static FindMyArticleListFragment newInstance(int memberId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindMyArticleListFragment) change._access$dispatch("newInstance.(I)Lcom/syvero/hotel/find/v/fragment/FindMyArticleListFragment;",
                    new Integer(memberId));
        }

        FindMyArticleListFragment fragment = new FindMyArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MEMBER_ID, memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the presenter to the base class and keeps a typed copy; onCreate calls this so
     * mPresenter is set for loadPageData and the navigation methods.
     */
    public void setPresenter(ArticleListCallback.ArticleListActions presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPresenter.(Lcp/e$a;)V", this, presenter);
            return;
        }

        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);

        FindMyArticleListFragment fragment = this;
        // This fragment is passed to the presenter together with the FindService instance from the
        // injector, and the fragment implements ArticleListLoadCallback.
        setPresenter(new UserArticlePresenter(getContext(), fragment, ServiceInjector.getService(FindService.class)));

        // Saved state wins over arguments, so a recreated fragment keeps the id resolved last
        // time, including one filled in from the logged-in user. One of the two bundles must be
        // present for getInt.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        memberID = bundle.getInt(MEMBER_ID, 0);
        fromType = getIntExtra("fromType", -1);
        //判断是不是本人
        if (AppInsntance.getInstance().isLogin()) {
            // The cached UserInfo decides ownership; when it is null, both memberID and isOwner
            // keep their previous values.
            UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);

            if (userInfo != null) {
                int tempUserId = userInfo.getUserID();
                // Example with a cached user id of 42: member id 0 becomes 42 with isOwner true,
                // member id 42 also gives true, and member id 7 gives false.
                if (memberID == 0) {
                    memberID = tempUserId;
                    isOwner = true;
                } else if (memberID == tempUserId) {
                    isOwner = true;
                } else {
                    isOwner = false;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }

        super.onSaveInstanceState(outState);
        // Saves the resolved id, which differs from the original argument when that was 0, so a
        // restored fragment shows the same member.
        outState.putInt(MEMBER_ID, memberID);
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        super.onResume();
        // Profile info is fetched again on every resume, so changes made while another screen was
        // in front show on return.
        requestUserDiscoveryInfo();
    }

    @Override
    public void onBackPressed(View backView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.(Landroid/view/View;)V", this, backView);
            return;
        }

        super.onBackPressed(backView);
        // Tracking runs only after the base back handling has run.
        HostPublishTracker.trackReturn(this);
    }

    @Override
    public void onStatusHolderCreated() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStatusHolderCreated.()V", this);
            return;
        }

        super.onStatusHolderCreated();
        // The base header is hidden; the empty and error layouts show their own profile card
        // instead.
        mHolderStatusWithHeader.showHeader(false);

        // One status view serves both the empty and the error page, so both show the same
        // follow/fans card with its back, publish, share and follow actions.
        BaseStatusView statusView = new BaseStatusView() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4931553604194907896L;

            @Override
            public int getStatusLayoutId(NetEnumPageStatus pageStatus) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Number) change._access$dispatch("a.(Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;)I",
                            this, pageStatus)).intValue();
                }

                return R.layout.td_item_find_follow_fans;
            }

            @Override
            public boolean handleStatus(View rootView, NetEnumPageStatus pageStatus) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("a.(Landroid/view/View;Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;)Z",
                            this, rootView, pageStatus);
                }

                // A new card is built and bound every time a status page is handled, replacing
                // emptyListView. It gets the current userInfoContent, and later info responses
                // rebind it through emptyListView.
                emptyListView = new FollowFansCardView(getActivity());
                emptyListView.bindViews(rootView);
                emptyListView.bindData(userInfoContent, memberID);
                emptyListView.setListener(new FollowFansCardView.FollowFansListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6240069911972761856L;

                    @Override
                    public void onBackClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(Landroid/view/View;)V", this, v);
                            return;
                        }

                        onBackPressed(v);
                    }

                    @Override
                    public void onZoomComplete() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.()V", this);
                            return;
                        }

                        // Finishing the zoom gesture reloads from page 0, the same as a pull
                        // refresh.
                        onPullRefresh();
                    }

                    @Override
                    public void onMoreClick() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }

                        // The publish screen's result comes back as REQ_PUBLISH, which reloads the
                        // list.
                        FindPublishActivity.startMe(FindMyArticleListFragment.this, REQ_PUBLISH);
                        HostPublishTracker.trackGoPublish(FindMyArticleListFragment.this);
                    }

                    @Override
                    public void onShareClick() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("c.()V", this);
                            return;
                        }

                        // Builds a route to the home screen with the discovery page index and
                        // hands it to the router with the fragment's context.
                        String url = String.format(Locale.getDefault(), "syvero://com.syvero.hotel/home?index=%d", AppPageType.pageDiscovery);
                        Uri uri = Uri.parse(url);
                        UrlRouter.route(mContext, uri);
                        HostPublishTracker.trackGoLook(FindMyArticleListFragment.this);
                    }

                    @Override
                    public void onFollowChanged() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("d.()V", this);
                            return;
                        }

                        // Only the profile info is fetched again here; the article list is not
                        // reloaded.
                        requestUserDiscoveryInfo();
                    }
                });

                return true;
            }
        };

        // Same instance for both factories, so an empty list and a failed load look alike.
        mHolderStatus.setEmptyFactory(statusView);
        mHolderStatus.setErrorFactory(statusView);
    }

    @Override
    public void loadPageData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadPageData.()V", this);
            return;
        }

        // Page size is fixed at 10, so with zero-based indexes a page index of 2 asks for items 20
        // to 29 of the member's articles.
        mPresenter.loadArticles(memberID, mPageIndex, 10);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createSuccessView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }

        // A new header holder is made per success view from the current fromType and memberID. If
        // the info already arrived it is bound now; otherwise the info callback binds it later.
        mHolderSuccess = new UserProfileHeaderHolder(this, fromType, memberID);
        mHolderSuccess.setFollowListener(this);
        if (userInfoContent != null) {
            mHolderSuccess.bindUserInfo(userInfoContent, memberID);
        }

        return mHolderSuccess.getContentView();
    }
    //---------------------------------------------------
    // ArticleListCallback.ArticleListLoadCallback
    //---------------------------------------------------

    public void onLoadMore(boolean start) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMore.(Z)V", this, new Boolean(start));
            return;
        }

        // start true reloads the current page without moving; false advances first, so index 1
        // becomes 2 before the request.
        if (!start) {
            mPageIndex++;
        }

        loadPageData();
    }

    @Override
    public void onLoadMoreError(int errorCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMoreError.(I)V", this, new Integer(errorCode));
            return;
        }

        // The null check covers a load failure that arrives before any success view exists.
        if (mHolderSuccess != null) {
            mHolderSuccess.onLoadFailed();
        }
    }

    @Override
    public void onActivityResultOk(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResultOk.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }

        // The base handling runs first, and then the request code picks the local update.
        super.onActivityResultOk(requestCode, resultCode, data);

        switch (requestCode) {
            // A return from the draft screen is treated as one draft fewer. The count is lowered
            // locally: 3 becomes 2 and row 0 is redrawn, while 1 becomes 0, row 0 is removed and
            // the empty check runs.
            case REQ_DRAFT_LIST:
                try {
                    int count = mModelSuccess.getDraftInfoVo().getDraftCount();
                    mModelSuccess.getDraftInfoVo().setDraftCount(--count);
                    if (count == 0) {
                        mHolderSuccess.removeArticle(0);
                        checkListCount();
                    } else {
                        mHolderSuccess.notifyArticleChanged(0);
                    }

                    // After 500 ms a full refresh reloads page 0 and the profile info from the
                    // server.
                    postDelay(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 1552326344537812344L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }

                            onPullRefresh();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case REQ_DETAILS:
                // The detail screen reports its outcome as a serializable article_status extra. A
                // missing intent or an extra of another type changes nothing.
                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("article_status");
                    if (serializable instanceof FindArticleDetailActivity.ArticleStatus) {
                        FindArticleDetailActivity.ArticleStatus status = (FindArticleDetailActivity.ArticleStatus) serializable;
                        // DELETE removes the row at the remembered position and EDIT reloads from
                        // page 0. Any recognised status then runs the empty check.
                        if (status == FindArticleDetailActivity.ArticleStatus.DELETE) {
                            mHolderSuccess.removeArticle(mJumpDetailsPosition);
                        } else if (status == FindArticleDetailActivity.ArticleStatus.EDIT) {
                            onPullRefresh();
                        }

                        checkListCount();
                    }
                }
                break;

            case REQ_PUBLISH:
                onPullRefresh();
                break;
        }
    }

    /**
     * Sets the success_empty status when the holder's checkContextDestroyed() returns 1 or less,
     * for example after removing the draft row or the last article.
     */
    private void checkListCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkListCount.()V", this);
            return;
        }

        //移除头布局项后,如果列表中数据空了,显示空数据
        if (mHolderSuccess != null && mHolderSuccess.checkContextDestroyed() <= 1) {
            setPageStatus(NetEnumPageStatus.success_empty);
        }
    }

    /**
     * Remembers the position for a later DELETE result, tells the presenter which article is
     * selected, clears its new-comment text and opens the detail screen for a REQ_DETAILS result.
     * The tracker gets a one-based position, so row 0 is reported as 1.
     */
    public void toArticleDetails(ArticleDraft 当前文章, int 当前文章的位置) { //文章详情页
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toArticleDetails.(Lcom/syvero/hotel/find/m/model/ArticleDraft;I)V", this, 当前文章,
                    new Integer(当前文章的位置));
            return;
        }

        mJumpDetailsPosition = 当前文章的位置;
        mPresenter.selectTab(当前文章.articleId);

        当前文章.setNewCommentText(null);
        FindArticleDetailActivity.startMe(this, 当前文章.articleId, REQ_DETAILS, fromType);
        HostPublishTracker.trackArticleCard(this, 当前文章的位置 + 1);
    }

    /**
     * The draft screen gets the member id, and its result arrives as REQ_DRAFT_LIST.
     */
    public void toDraftPage() { //草稿箱
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toDraftPage.()V", this);
            return;
        }

        FindDraftActivity.startMe(this, memberID, REQ_DRAFT_LIST);
        HostPublishTracker.trackDrafts(this);
    }


    /**
     * Resets to page 0, then starts both the profile info request and the list load, one after the
     * other.
     */
    public void onPullRefresh() { //下拉刷新
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPullRefresh.()V", this);
            return;
        }

        mPageIndex = 0;
        requestUserDiscoveryInfo();
        loadPageData();

    }

    /**
     * Unlike toArticleDetails, this redraws the row at once and starts the comment list from the
     * activity without a request code, then calls finish().
     */
    public void toCommentListPage(ArticleDraft 文章, int 当前文章的位置) {  //详情评论列表
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toCommentListPage.(Lcom/syvero/hotel/find/m/model/ArticleDraft;I)V", this, 文章,
                    new Integer(当前文章的位置));
            return;
        }

        mPresenter.selectTab(文章.articleId);
        文章.setNewCommentText(null);
        mHolderSuccess.notifyArticleChanged(当前文章的位置);

        FindCommentListActivity.startMe(getActivity(), 文章.articleId, -1, false, false);
        finish();
    }

    /**
     * Fetches profile info for memberID; success stores and binds it, and failure only shows a
     * toast.
     */
    public void requestUserDiscoveryInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestUserDiscoveryInfo.()V", this);
            return;
        }

        UserDiscoveryInfoParams param = new UserDiscoveryInfoParams();
        param.parameter.memberId = memberID;

        //生成返回对象类型
        Type type = new TypeToken<UserDiscoveryInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7206825347824749678L;
        }.getType();

        //创建网络请求
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(getActivity()))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getuserdiscoveryinfo))
                .setParams(param)
                .setResponseType(type)
                .setContext(getActivity())
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2178991755773201899L;

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                            return;
                        }

                        // Only a UserDiscoveryInfoContent is accepted; any other data object is
                        // ignored and the previous info is kept.
                        if (data instanceof UserDiscoveryInfoResponse.UserDiscoveryInfoContent) {

                            userInfoContent = (UserDiscoveryInfoResponse.UserDiscoveryInfoContent) data;
                            // Both views are updated when present, so the profile is current
                            // whether the list or the empty card is on screen.
                            if (mHolderSuccess != null) {
                                mHolderSuccess.bindUserInfo(userInfoContent, memberID);
                            }

                            if (emptyListView != null) {
                                emptyListView.bindData(userInfoContent, memberID);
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

                        // A null error returns without any message.
                        if (error == null) {
                            return;
                        }

                        // The server message is shown when it is non-empty; otherwise a fixed
                        // timeout text is used.
                        if (StringUtils2.isNotEmpty(error.getMessage())) {
                            ToastMaker.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            ToastMaker.makeText(getActivity(), "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 设置关注用户
     *
     * @param isFollowEach 是否同时关注
     */
    @Override
    public void onAddFollow(int isFollowEach) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddFollow.(I)V", this, new Integer(isFollowEach));
            return;
        }

        // The request carries only memberID. isFollowEach is not sent and only chooses the success
        // handling below.
        FollowParams param = new FollowParams();
        param.parameter.memberId = memberID;

        //生成返回对象类型
        Type type = new TypeToken<FollowResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3967707627740176680L;
        }.getType();

        //创建网络请求
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(getActivity()))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.follow))
                .setParams(param)
                .setResponseType(type)
                .setContext(getActivity())
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7806862374098572830L;

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                            return;
                        }

                        // 0 and 2 both refresh the info and show their own toast; any other value
                        // does nothing after a successful follow.
                        switch (isFollowEach) {
                            case 0: //单向关注
                                requestUserDiscoveryInfo();
                                ToastMaker.makeText(getActivity(), "已关注！", Toast.LENGTH_SHORT).show();
                                break;

                            case 2: //互相关注
                                requestUserDiscoveryInfo();
                                ToastMaker.makeText(getActivity(), "已互相关注！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }

                        // A failure goes to the header holder, and the profile info is not fetched
                        // again.
                        mHolderSuccess.showError(error);
                    }
                });
    }


    @Override
    public void onCancelFollow(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancelFollow.(I)V", this, new Integer(id));
            return;
        }

        UnfollowParams param = new UnfollowParams();
        // The request targets memberID, the member shown on this screen.
        param.parameter.memberId = memberID;
        //生成返回对象类型
        Type type = new TypeToken<UnfollowResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1703402351677104704L;
        }.getType();

        //创建网络请求
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(getActivity()))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unfollow))
                .setParams(param)
                .setResponseType(type)
                .setContext(getActivity())
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1651757817898979751L;

                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, tag);
                            return;
                        }

                        // Starts an info refresh and shows the toast at once, without waiting for
                        // the refresh to finish.
                        requestUserDiscoveryInfo();
                        ToastMaker.makeText(getActivity(), "已取消关注！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }

                        // A failure goes to the header holder, as for follow.
                        mHolderSuccess.showError(error);
                    }
                });
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$c;)V", this, event);
            return;
        }

        // Only events with code 8 refresh the profile info; every other code is ignored.
        if (event.getCode() == 8) {
            requestUserDiscoveryInfo();
        }
    }
}

/*
 * Shows a discovery screen made of a banner slider, a theme list, a vertical card list and two
 * fixed story cards. On first view creation it reads cached theme and discovery JSON on a worker
 * thread, stores the parsed objects in fields and posts message 0 or 1 to myHandler, which fills
 * the widgets from those fields. Once the card-cache task ends, successfully or not, a network
 * request for discovery content follows; onNetSuccess renders that response directly and writes it
 * back to the cache for the next load. Lifecycle overrides wrap the base calls in tracing
 * begin/end pairs.
 */
package com.syvero.hotel.business.product.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.StoryListActivity;
import com.syvero.hotel.business.product.model.DiscoveryChannelContent;
import com.syvero.hotel.business.product.model.EnumStoryType;
import com.syvero.hotel.common.net.request.GetConfigInfoRequestParams;
import com.syvero.hotel.common.net.request.HomeDiscoveryRequestParams;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.widget.cardView.BannerView;
import com.syvero.hotel.common.widget.cardView.Card23C001;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.ListContent;
import com.syvero.hotel.dal.getConfigContent;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.VersionItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.AsyncTaskRunner;
import unnamed.CardInfo;
import unnamed.CollectionUtils2;
import unnamed.DiscoveryAdapter;
import unnamed.DiscoveryCardAdapter;
import unnamed.GsonProvider;
import com.syvero.project.config.HostConfig2;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.config.FavoriteConfig;
import app.util.ScreenUtils;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class HomeDiscoverFragment extends BaseFragment implements View.OnClickListener, NetCallback {

    public NBSTraceUnit _nbs_trace;
    /**
     * Kept across onCreateView calls so the layout is inflated, wired and loaded only once per
     * fragment instance.
     */
    private View mRootView;
    /**
     * Section containers; each is made visible only when its matching data arrives non-null.
     */
    private View llyBanners;
    private View llyThemes;
    private View llyCards;
    private RecyclerView mCardListView;
    private SnapRecyclerView mListView;
    private DiscoveryAdapter mDiscoveryAdapter;
    private BannerView mBanner;
    private DiscoveryCardAdapter mCardAdapter;
    private Card23C001 mStoryCard;
    private Card23C001 mExperienceCard;

    /**
     * Passes the bundle through setArguments so it is restored along with the fragment.
     */
    public static HomeDiscoverFragment newInstance(Bundle bundle) {
        HomeDiscoverFragment f = new HomeDiscoverFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.HomeDiscoverFragment", container);
        // A second onCreateView, for example after returning from the back stack, reuses the
        // existing view and does not reload data.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_channel_discover, container, false);
            initViews();
            initData();
        }
        // A View can have only one parent, so the reused root is detached from its old container;
        // otherwise adding it to the new container would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        View localView = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.HomeDiscoverFragment");
        return localView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.HomeDiscoverFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.HomeDiscoverFragment");
    }

    private void initViews() {
        // On API 19 and above the title spacer is given the status bar height, so the content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View title = mRootView.findViewById(R.id.view_title);
            ViewGroup.LayoutParams params = title.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight(getActivity());
            title.setLayoutParams(params);
        }

        llyBanners = mRootView.findViewById(R.id.lly_banners);
        llyThemes = mRootView.findViewById(R.id.lly_themes);
        llyCards = mRootView.findViewById(R.id.lly_cards);

        mBanner = (BannerView) mRootView.findViewById(R.id.image_slider);
        mBanner.setListener(new BannerView.OnItemClickListener() {
            private static final long serialVersionUID = -4521093850184507207L;

            @Override
            public void onItemClick(int position, String title, String url) {
            }
        });

        mStoryCard = (Card23C001) mRootView.findViewById(R.id.story);
        // Both story cards share this fragment's onClick, which tells them apart by identity.
        mStoryCard.setOnClickListener(this);
        mExperienceCard = (Card23C001) mRootView.findViewById(R.id.experience);
        mExperienceCard.setOnClickListener(this);

        mListView = (SnapRecyclerView) mRootView.findViewById(R.id.list_view);
        // With a cache size of 0, rows that scroll off screen go straight to the recycled pool
        // instead of staying bound.
        mListView.setItemViewCacheSize(0);
        mDiscoveryAdapter = new DiscoveryAdapter(this);

        mListView.setAdapter(mDiscoveryAdapter);

        mCardListView = (RecyclerView) mRootView.findViewById(R.id.card_list);
        mCardListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mCardAdapter = new DiscoveryCardAdapter(mContext);
        mCardListView.setAdapter(mCardAdapter);
        mCardAdapter.setOnCardClickListener(new DiscoveryCardAdapter.OnCardClickListener() {
            private static final long serialVersionUID = -3256549813343634547L;

            @Override
            public void onCardClick(CardInfo cardInfo, int position) {
                // A card whose navigateUrl is empty does nothing when tapped.
                if (StringUtils.isNotEmpty(cardInfo.navigateUrl)) {
                    UrlRouter.open(getContext(), cardInfo.navigateUrl);
                }
            }
        });
    }

    /**
     * Starts two independent worker tasks. The theme task only renders cached themes. The card
     * task calls getCardData from both onSuccess and onError, so the network request is made
     * whether the cache was missing, present or failed to parse. Cached content therefore appears
     * first and is replaced when the response arrives.
     */
    private void initData() {
        AsyncTaskRunner.getInstance().execute(new Callable<Boolean>() {
            private static final long serialVersionUID = -6459496886163585218L;

            @Override
            public Boolean call() throws Exception {
                return getThemeCache();
            }
        }, new AsyncTaskRunner.AsyncCallback<Boolean>() {
            private static final long serialVersionUID = -3747249892786906686L;

            @Override
            public void onSuccess(Boolean aBoolean, Bundle bundle, Object carrier) {
            }

            @Override
            public void onError(Throwable ex, Bundle bundle) {
            }
        }, this);

        AsyncTaskRunner.getInstance().execute(new Callable<Boolean>() {
            private static final long serialVersionUID = -5639541457871392619L;

            @Override
            public Boolean call() throws Exception {
                return getCardCache();
            }
        }, new AsyncTaskRunner.AsyncCallback<Boolean>() {
            private static final long serialVersionUID = -3019232538008218043L;

            @Override
            public void onSuccess(Boolean aBoolean, Bundle bundle, Object carrier) {
                getCardData();
            }

            @Override
            public void onError(Throwable ex, Bundle bundle) {
                getCardData();
            }
        }, this);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * cache results parsed on the worker thread are applied to the views on that thread.
     */
    public Handler myHandler = new Handler() {
        private static final long serialVersionUID = -3128573221449441804L;

        // 0: theme list is ready, 1: discovery content is ready
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is ignored once the activity is finishing; an empty or null theme list
            // leaves the section in its layout state.
            if (msg.what == 0) {
                if (isActivityFinished()) {
                    return;
                }
                if (themeList.list != null && themeList.list.size() > 0) {
                    llyThemes.setVisibility(View.VISIBLE);
                    mDiscoveryAdapter.setData(themeList.list);
                }
            } else if (msg.what == 1) {
                // Message 1 renders mContent. Each part is checked separately, so a null
                // discoveryChannelConfig shows nothing, and a config with only cards shows just
                // the card section.
                if (mContent.discoveryChannelConfig != null && mContent.discoveryChannelConfig.banner != null && mContent.discoveryChannelConfig.banner.navigations != null) {
                    llyBanners.setVisibility(View.VISIBLE);
                    mBanner.setValue(mContent.discoveryChannelConfig.banner.navigations);
                }

                if (mContent.discoveryChannelConfig != null && mContent.discoveryChannelConfig.cards != null) {
                    llyCards.setVisibility(View.VISIBLE);
                    mCardAdapter.setData(mContent.discoveryChannelConfig.cards);
                }

                if (mContent.discoveryChannelConfig != null && mContent.discoveryChannelConfig.storyCardBanner != null) {
                    mStoryCard.setValue(mContent.discoveryChannelConfig.storyCardBanner);
                }

                if (mContent.discoveryChannelConfig != null && mContent.discoveryChannelConfig.themeCardBanner != null) {
                    mExperienceCard.setValue(mContent.discoveryChannelConfig.themeCardBanner);
                }
            }
        }
    };
    /**
     * Filled from the cache by the worker thread or from the network callback, and read by message
     * 0.
     */
    private getConfigContent<ThemeGroup> themeList;
    /**
     * Holds only cached discovery content; network responses are rendered from a local variable
     * and do not replace this field.
     */
    private DiscoveryChannelContent mContent;


    /**
     * Returns false without posting when nothing is cached under "MobileThemeFile". Otherwise the
     * field is assigned before message 0 is sent, so the handler never reads a value older than
     * this parse. A parse exception stops the task before the post.
     */
    private boolean getThemeCache() {
        String json = FavoriteConfig.get("MobileThemeFile");
        if (TextUtils.isEmpty(json))
            return false;
        themeList = (getConfigContent<ThemeGroup>) StringUtils.fromJson(json, new TypeToken<getConfigContent<ThemeGroup>>() {
        }.getType());
        myHandler.sendEmptyMessage(0);
        return true;
    }

    /**
     * Asks for one VersionItem of type ThemeNew with an empty second value. The reply returns
     * through onNetSuccess under the GetConfigInfo tag, which parses and saves it.
     */
    private void getThemeData() {
        List<VersionItem> list = new ArrayList<>();
        list.add(new VersionItem(VersionItem.EnumVersionType.ThemeNew.getValue(), ""));
        GetConfigInfoRequestParams params = new GetConfigInfoRequestParams();
        params.parameter.list = list;
        Type type = new TypeToken<SyveRoResponse<VersionItem>>() {
        }.getType();
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(type)
                .setTag(EnumRequestType.GetConfigInfo)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetConfigInfo))
                .create(mContext, this);
    }

    /**
     * Same pattern as getThemeCache, using the "MobileDiscoveryFile" key that onNetSuccess writes
     * back to. For example, on a first launch with no cache this returns false, and the network
     * response is shown and stored. On the next launch the stored copy is shown through message 1
     * and then replaced.
     */
    private boolean getCardCache() {
        String json = FavoriteConfig.get("MobileDiscoveryFile");
        if (TextUtils.isEmpty(json))
            return false;
        mContent = (DiscoveryChannelContent) StringUtils.fromJson(json, new TypeToken<DiscoveryChannelContent>() {
        }.getType());
        myHandler.sendEmptyMessage(1);
        return true;
    }

    /**
     * Sends an empty version. The URL is the "APPW" host, then "/AppDiscoveryChannel/", then the
     * string form of the request-type constant.
     */
    private void getCardData() {
        HomeDiscoveryRequestParams params = new HomeDiscoveryRequestParams();
        params.parameter.version = "";

        Type type = new TypeToken<SimpleResponse<DiscoveryChannelContent>>() {
        }.getType();
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(type)
                .setTag(EnumRequestType.GetDiscoveryChannelConfig)
                .setUrl(HostConfig2.getHost("APPW") + "/AppDiscoveryChannel/" + EnumRequestType.GetDiscoveryChannelConfig)
                .create(mContext, this);
    }


    @Override
    public void onNetSuccess(Object jsonObject, Object tag) {
        // Responses that arrive after the activity is finishing are dropped before any view is
        // touched.
        if (isActivityFinished()) {
            return;
        }
        // The two tag checks are separate ifs, but the tags differ, so at most one branch runs for
        // each response.
        if (tag.equals(EnumRequestType.GetConfigInfo)) {
            if (!(jsonObject instanceof ListContent)) {
                return;
            }
            ListContent content = (ListContent) jsonObject;
            // An empty list is ignored; only the first VersionItem is used.
            if (CollectionUtils2.isEmpty(content.list)) {
                return;
            }
            VersionItem item = (VersionItem) content.list.get(0);
            // The item's con string holds the theme JSON. It is parsed into the shared field and
            // rendered through message 0 before the item is saved.
            themeList = (getConfigContent<ThemeGroup>) StringUtils.fromJson(item.con, new TypeToken<getConfigContent<ThemeGroup>>() {
            }.getType());
            myHandler.sendEmptyMessage(0);
            FavoriteConfig.save(item);
        }

        if (tag.equals(EnumRequestType.GetDiscoveryChannelConfig)) {
            if (!(jsonObject instanceof DiscoveryChannelContent)) {
                return;
            }
            DiscoveryChannelContent content = (DiscoveryChannelContent) jsonObject;

            // The same four checks as message 1, applied directly to the fresh response.
            if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.banner != null && content.discoveryChannelConfig.banner.navigations != null) {
                llyBanners.setVisibility(View.VISIBLE);
                mBanner.setValue(content.discoveryChannelConfig.banner.navigations);
            }

            if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.cards != null) {
                llyCards.setVisibility(View.VISIBLE);
                mCardAdapter.setData(content.discoveryChannelConfig.cards);
            }

            if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.storyCardBanner != null) {
                mStoryCard.setValue(content.discoveryChannelConfig.storyCardBanner);
            }

            if (content.discoveryChannelConfig != null && content.discoveryChannelConfig.themeCardBanner != null) {
                mExperienceCard.setValue(content.discoveryChannelConfig.themeCardBanner);
            }

            // Serializes the response with the shared Gson and stores it under the cache key that
            // getCardCache reads, so the next load starts from this content.
            Gson gson = GsonProvider.getGson();
            FavoriteConfig.put(NBSGsonInstrumentation.toJson(gson, content), "MobileDiscoveryFile");
        }
    }


    @Override
    public void onNetError(TJError error, Object tag) {
        // Errors change nothing on screen, so any content already rendered from the cache stays
        // visible.
        if (isActivityFinished()) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The story card opens the LandlordStory list and the experience card opens the
        // GuestExperience list; any other view does nothing.
        if (v.equals(mStoryCard)) {
            StoryListActivity.startMe(mContext, EnumStoryType.LandlordStory);
        } else if (v.equals(mExperienceCard)) {
            StoryListActivity.startMe(mContext, EnumStoryType.GuestExperience);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void notifyDataChanged() {
        // Reruns both cache loads and the card request, so the screen renders the cache again and
        // then refreshes from the network.
        initData();
        super.notifyDataChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the base lifecycle call, so the super call has to stay between
        // the start and end calls.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.HomeDiscoverFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.HomeDiscoverFragment");
    }
}

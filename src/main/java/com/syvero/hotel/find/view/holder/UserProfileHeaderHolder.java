/*
 * Runs the header and article grid of a user's profile page inside a FindMyArticleListFragment.
 * onInit looks up the views and builds a two-column staggered article adapter. onCreate wires
 * pull-to-refresh, the title-bar switch, load-more at the bottom and the click handlers, and
 * bindData and bindUserInfo fill the grid and profile from responses. bindData sets hasMore and
 * the scroll listener reads it before asking the fragment for another page, while pullArmed links
 * the two pull-zoom callbacks. Follow changes are not made here: taps go to a
 * FollowActionListener, or to login when signed out.
 */
package com.syvero.hotel.find.view.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.header.BaseViewHolder2;
import app.util.StringUtils2;
import app.util.NetworkUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.ArticleDraftEnter;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.m.model.request.UserDiscoveryInfoResponse;
import com.syvero.hotel.find.v.activity.DiscoverConcernFansTabActivity;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.hotel.find.v.adapter.ArticleAdapter;
import com.syvero.hotel.find.v.adapter.ViewHolder;
import com.syvero.hotel.find.v.fragment.FindMyArticleListFragment;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hotel.find.v.view.ExStaggeredGridLayoutManager;
import com.syvero.hotel.find.v.view.FeedView;
import com.syvero.hotel.find.v.view.PullZoomViewNew;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tav.exposure.RecyclerViewExposure;
import com.syvero.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic arguments fix the fragment that context refers to and the page type that data holds;
 * bindData reads its articles and draft entry from data.
 */
public class UserProfileHeaderHolder extends BaseViewHolder2<FindMyArticleListFragment, FindMyArticleListResponse.ArticleListData> implements RecyclerViewExposure.RecyclerViewExposureListener {
   /**
    * When non-null, each method of this class passes its arguments to this object's
    * _access$dispatch and returns without running the body below the check; each anonymous
    * listener class carries its own copy of this field and does the same.
    */
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -7546229439755630728L;

   private ImageView backButton;
   private LinearLayout beautifulHouseLayout;
   private PullZoomViewNew pullZoomView;
   private RecyclerView recyclerView;

   private RelativeLayout titleBar;
   private ArticleAdapter articleAdapter;
   /**
    * Set by the first onPullZooming callback of a gesture and cleared in onPullZoomEnd, so a
    * refresh is only considered for a pull that actually zoomed.
    */
   private boolean pullArmed = false;
   private ImageView headerLeftButton;

   /**
    * Receives follow and unfollow requests; it stays null until setFollowListener is called, and
    * while null, follow taps by a logged-in user do nothing.
    */
   private FollowActionListener followListener;

   private CircleImageView titleAvatar;
   private TextView titleNameText;
   private LinearLayout followLayout;

   private CircleImageView avatar;
   private TextView userNameText;
   private LinearLayout followingLayout;
   private LinearLayout followersLayout;

   private TextView followeeCountText;
   private TextView followerCountText;
   private ImageView newFansDot;
   /**
    * Scroll offset at which the title bar turns opaque; offsets at or above it show the bar and
    * anything lower hides it.
    */
   private int headerScrollThreshold = 440;
   /**
    * True while the last bound page held 10 or more articles; the bottom-of-scroll listener asks
    * for another page only while this holds.
    */
   private boolean hasMore = true;

   private int fromType;
   private int fromSubType;

   /**
    * Id of the profile's user, 0 until bindUserInfo gets non-null content; sent to the follow-list
    * page as user_id.
    */
   private int targetUserId = 0;

   private ImageView followIcon;
   private TextView followText;
   private ImageView bottomFollowIcon;
   private TextView bottomFollowText;
   private LinearLayout bottomFollowLayout;

   /**
    * Display name from the last bindUserInfo with content; sent with each article exposure event.
    */
   private String userName;

   /**
    * The source types are stored and then pushed into the adapter, so the adapter must already
    * exist when this runs; onInit also calls setFromType, but with whatever the fields held at
    * that moment.
    */
   public UserProfileHeaderHolder(FindMyArticleListFragment context, int fromType, int fromSubtype) {
      super(context);
      this.fromType = fromType;
      this.fromSubType = fromSubtype;
      this.articleAdapter.setFromType(fromType, fromSubType);
   }

   /**
    * 设置关注监听器
    */
   public void setFollowListener(FollowActionListener followListener) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/find/v/holder/e$a;)V", this, followListener);
         return;
      }
      this.followListener = followListener;
   }

   @Override
   public void onInit() {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.()V", this);
         return;
      }

      // setLayout comes first so the findView lookups below have a layout to search.
      setLayout(2131493792);
      pullZoomView = (PullZoomViewNew) findView(2131300601);
      // The header zooms rather than scrolling with parallax when pulled; the pull listener set in
      // onCreate turns a long enough pull into a refresh.
      pullZoomView.setIsParallax(false);
      pullZoomView.setIsZoomEnable(true);
      pullZoomView.setZoomTime(500);
      pullZoomView.setIsZoomBottomMarginAutoAdjust(false);

      headerLeftButton = (ImageView) findView(R.id.header_btn_left);
      titleBar = (RelativeLayout) findView(2131297912);
      backButton = (ImageView) findView(2131297882);
      titleAvatar = (CircleImageView) findView(2131297909);
      titleNameText = (TextView) findView(2131297910);
      followLayout = (LinearLayout) findView(2131298949);
      followIcon = (ImageView) findView(2131297892);
      followText = (TextView) findView(2131297889);
      // The title bar starts invisible with the left header button shown; the onScroll listener
      // swaps the two once the page scrolls to headerScrollThreshold.
      titleBar.setAlpha(0);
      headerLeftButton.setVisibility(View.VISIBLE);

      avatar = (CircleImageView) findView(2131302297);
      userNameText = (TextView) findView(R.id.tv_user_name);
      followingLayout = (LinearLayout) findView(2131298919);
      followeeCountText = (TextView) findView(2131301796);
      followersLayout = (LinearLayout) findView(2131298940);
      followerCountText = (TextView) findView(2131301847);
      bottomFollowLayout = (LinearLayout) findView(2131298918);
      bottomFollowIcon = (ImageView) findView(2131298260);
      bottomFollowText = (TextView) findView(2131297044);
      newFansDot = (ImageView) findView(2131298452);

      recyclerView = (RecyclerView) findView(2131300719);
      // Nested scrolling is off for the grid, so paging is triggered from pullZoomView's
      // scroll-change listener and not from the RecyclerView.
      recyclerView.setNestedScrollingEnabled(false);
      // Two columns laid out vertically, so article tiles of different heights interleave.
      ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(manager);
      // Keeps up to 100 off-screen item views cached, so scrolling back shows them again without
      // rebinding.
      recyclerView.setItemViewCacheSize(100);
      // Registers this holder for exposure callbacks on the grid; they arrive in
      // onRecyclerViewExposure.
      RecyclerViewExposure.getInstance().recordViewShowCount(recyclerView, this);
      // The adapter starts with no list; bindData supplies every item.
      articleAdapter = new ArticleAdapter(context.getContext(), null, true);
      articleAdapter.setFromType(fromType, fromSubType);
      // The fragment's static isOwner is read once here, so a later change to that flag does not
      // reach this adapter.
      articleAdapter.isShowDeleteBtn(FindMyArticleListFragment.isOwner);
      articleAdapter.setOnItemClickListener(new AbsArticleAdapter.OnArticleItemClickListener() {
         public static final long serialVersionUID = -7935463852823893217L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onItemClick(ViewHolder holder, Object data, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("a.(Lcom/syvero/hotel/find/v/adapter/ViewHolder;Ljava/lang/Object;I)V", this, holder, data, new Integer(position));
               return;
            }

            // Items are either ArticleDraft articles or the single ArticleDraftEnter entry that
            // bindData may put first, and any other type is ignored. An article with a non-empty
            // appJumpUrl opens through UrlRouter; otherwise the fragment opens its detail page
            // with the adapter position. Either way, the click is tracked with the articleId.
            if (data instanceof ArticleDraft) {
               ArticleDraft draft = (ArticleDraft) data;
               if (!TextUtils.isEmpty(draft.appJumpUrl)) {
                  UrlRouter.open(context.getContext(), draft.appJumpUrl);
               } else {
                  context.toArticleDetails(draft, position);
               }
               ArticleStatistics.trackArticleItemClick(recyclerView,
                       "c_bnb_inn_article_userpage_app",
                       "用户主页",
                       "帖子点击",
                       "",
                       draft.articleId);
            } else if (data instanceof ArticleDraftEnter) {
               // The draft-entry tile leads to the fragment's draft page, and this click is not
               // tracked.
               context.toDraftPage();
            }
         }
      });

      recyclerView.setAdapter(articleAdapter);

      beautifulHouseLayout = (LinearLayout) findView(2131298883);
   }

   @Override
   public void onCreate() {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("b.()V", this);
         return;
      }
      super.onCreate();
      // Turns a sufficiently long pull on the zooming header into a fragment refresh.
      pullZoomView.setOnPullZoomListener(new PullZoomViewNew.OnPullZoomListener() {
         public static final long serialVersionUID = 5716091576606577932L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onPullZooming(int maxDistance, int currentMove) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("a.(II)V", this, new Integer(maxDistance), new Integer(currentMove));
               return;
            }

            // Arms the end-of-pull check; the flag is set only here, so a pull end with no zooming
            // step does nothing.
            if (!pullArmed) {
               pullArmed = true;
            }
         }

         @Override
         public void onPullZoomEnd(int moveDistance) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("a.(I)V", this, new Integer(moveDistance));
               return;
            }

            // Refreshes only when the pull ended more than 500 past its start and the network is
            // available: moveDistance 600 with network calls onPullRefresh, while 500 or an
            // offline device does not. The flag is cleared either way, so the next gesture starts
            // disarmed.
            if (pullArmed) {
               pullArmed = false;
               if (moveDistance > 500) {
                  if (NetworkUtils2.isNetworkAvailable(context.getContext())) {
                     context.onPullRefresh();
                  }
               }
            }
         }
      });

      /* 标题栏渐变 */
      pullZoomView.setOnScrollListener(new PullZoomViewNew.OnPullZoomScrollListener() {
         public static final long serialVersionUID = 2524491675881552909L;

         public static transient volatile FlashChange $flashChange;

         @Override
         public void onScroll(int l, int t, int oldl, int oldt) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("a.(IIII)V", this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt));
               return;
            }

            super.onScroll(l, t, oldl, oldt);
            // Offsets of 144 or less count as 0, and offsets above the threshold are capped at it,
            // so percent runs from 0 to 1. With the threshold at 440: t=100 gives 0, t=300 gives
            // 300/440, about 0.68, and t=600 gives exactly 1.
            float realDistance = t > headerScrollThreshold ? headerScrollThreshold : ((t <= 144) ? 0 : t);
            float percent = realDistance / (float) headerScrollThreshold;
            // Only an exact 1, reached once t is 440 or more, shows the title bar with the dark
            // back arrow and hides the left header button. Any lower percent restores the
            // transparent bar with the white arrow, so the bar switches on and off and never fades
            // partway.
            if (percent == 1f) {
               titleBar.setAlpha(1);
               backButton.setImageResource(R.drawable.arrow_back);
               headerLeftButton.setVisibility(View.GONE);
            } else {
               titleBar.setAlpha(0);
               backButton.setImageResource(R.drawable.project_arrow_back_white);
               headerLeftButton.setVisibility(View.VISIBLE);
            }
         }
      });
      // Paging is driven by this scroll view's position, because the grid's own nested scrolling
      // is off.
      pullZoomView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
         public static final long serialVersionUID = 741894115184608834L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("onScrollChange.(Landroidx/core/widget/NestedScrollView;IIII)V", this, v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY));
               return;
            }

            // Load-more fires only when scrollY equals the maximum scroll, which is the first
            // child's height minus the view's height: a 3000-tall child in a 1200-tall view
            // reaches it at scrollY 1800. It is skipped once bindData has cleared hasMore.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
               if (hasMore) {
                  context.onLoadMore(false);
               }
            }
         }
      });
      backButton.setOnClickListener(new View.OnClickListener() {
         public static final long serialVersionUID = -3283383773141619907L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
               return;
            }
            // Hands the listener, the view and the onClick signature to TASMDispatcher before the
            // click's own work; every click handler in this class opens with the same call.
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            // Passes the back button itself to the fragment's onBackPressed.
            context.onBackPressed(backButton);
         }
      });

      followingLayout.setOnClickListener(new View.OnClickListener() {
         public static final long serialVersionUID = 7436016948674030012L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
               return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            // Opens the follow-list page with is_followers false; the followers layout below
            // passes true.
            openFansPage(false);
         }
      });
      followersLayout.setOnClickListener(new View.OnClickListener() {
         public static final long serialVersionUID = -2197310997692844032L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
               return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            openFansPage(true);
         }
      });

      // Comment taps go to the fragment's comment list together with the adapter position.
      articleAdapter.setOnCommentClickListener(new FeedView.OnCommentClickListener() {
         public static final long serialVersionUID = 1966221078937169279L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onCommentClick(ArticleFeedVo item, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/ArticleFeedVo;I)V", this, item, new Integer(position));
               return;
            }

            // The item is cast to ArticleDraft, so this callback expects only ArticleDraft items.
            context.toCommentListPage((ArticleDraft) item, position);
         }
      });

      articleAdapter.setOnArticleDeleteListener(new FeedView.OnArticleDeleteListener() {
         public static final long serialVersionUID = 2721250652147524550L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onArticleDelete(ArticleFeedVo item, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/ArticleFeedVo;I)V", this, item, new Integer(position));
               return;
            }

            // Removes the item locally first. Then, if exactly one item is left in the adapter
            // (checkContextDestroyed returns the item count), the fragment reloads. Deleting from
            // 2 items leaves 1 and calls onPullRefresh; deleting from 5 leaves 4 and does not.
            removeArticle(position);
            if (context != null) {
               if (checkContextDestroyed() == 1) {
                  context.onPullRefresh();
               }
            }
         }

      });

      bottomFollowLayout.setOnClickListener(new View.OnClickListener() {
         public static final long serialVersionUID = 1806717984536991784L;
         public static transient volatile FlashChange $flashChange;

         @Override
         public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
               change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
               return;
            }
            // Only reports the click; updateFollowButtons replaces this listener for follow states
            // 0 to 3 when bindUserInfo shows follow info.
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
         }
      });
   }

   @Override
   public void bindData() {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("c.()V", this);
         return;
      }

      // dataExtra 0 marks a first page: the list is rebuilt from scratch, with the draft entry
      // first (only when its count is above 0) and the articles after it. Any other value appends
      // the page's articles, and an empty page appends nothing.
      List<ArticleDraft> articles = data.getArticles();
      if (dataExtra == 0) {
         // A raw List, because it mixes one ArticleDraftEnter with ArticleDraft items.
         List list = new ArrayList();
         ArticleDraftEnter articleDraftEnter = data.getDraftInfoVo();
         if (articleDraftEnter != null && articleDraftEnter.getDraftCount() > 0) {
            list.add(articleDraftEnter);
         }
         if (CollectionUtils.isNotEmpty(articles)) {
            list.addAll(articles);
         }
         articleAdapter.setNewData(list);
      } else {
         if (CollectionUtils.isNotEmpty(articles)) {
            articleAdapter.setLoadMoreData(articles);
         }
      }
      // A page with no articles or fewer than 10 ends paging: hasMore turns false and the adapter
      // shows its finished state. For example, 7 articles stop paging, while 10 keep the loading
      // state and let the bottom scroll ask for the next page. A first page holding only the draft
      // entry also ends paging.
      if (CollectionUtils.isEmpty(articles) || articles.size() < 10) {
         hasMore = false;
         articleAdapter.loadComplete();
      } else {
         articleAdapter.loading();
         hasMore = true;
      }
   }

   /**
    * Asks the fragment for a pull-refresh and then puts the adapter into its failed state; each
    * step is skipped if its target is null.
    */
   public void onLoadFailed() {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("d.()V", this);
         return;
      }

      if (context != null) {
         context.onPullRefresh();
      }
      if (articleAdapter != null) {
         articleAdapter.loadFailed();
      }
   }

   /**
    * Redraws one adapter item; position is the adapter position, which counts the draft entry when
    * bindData placed it first.
    */
   public void notifyArticleChanged(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(I)V", this, new Integer(position));
         return;
      }

      articleAdapter.notifyItemChanged(position);
   }

   /**
    * Scrolls to the top before removing and ignores any exception from that scroll. It then drops
    * the item and redraws the whole list, printing and swallowing any exception from the removal
    * or the redraw.
    */
   public void removeArticle(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("b.(I)V", this, new Integer(position));
         return;
      }

      try {
         recyclerView.scrollToPosition(0);
      } catch (Exception e) {
      }
      try {
         articleAdapter.removeItemData(position);
         articleAdapter.notifyDataSetChanged();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns the adapter's current item count, including the draft entry if present;
    * onArticleDelete compares it with 1.
    */
   public int checkContextDestroyed() {
      FlashChange change = $flashChange;
      if (change != null) {
         return ((Number) change._access$dispatch("e.()I", this)).intValue();
      }

      return articleAdapter.getItemCount();
   }

   /**
    * fansPage chooses the list through is_followers. user_id is targetUserId, which is 0 before
    * any bindUserInfo with content, and have_new_fans mirrors whether the new-fans dot is showing,
    * so both carry real values only after bindUserInfo.
    */
   private void openFansPage(boolean fansPage) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(Z)V", this, new Boolean(fansPage));
         return;
      }

      Intent intent = new Intent(context.getActivity(), DiscoverConcernFansTabActivity.class);
      intent.putExtra("user_id", targetUserId);
      intent.putExtra("is_followers", fansPage);
      intent.putExtra("have_new_fans", newFansDot.getVisibility() == View.VISIBLE);
      context.getActivity().startActivity(intent);
   }

   /**
    * Null content leaves every view and field unchanged. Otherwise userId becomes targetUserId,
    * and the avatar and name fill both the title bar and the main header, each avatar falling back
    * to the profile icon while loading or on error.
    */
   public void bindUserInfo(final UserDiscoveryInfoResponse.UserDiscoveryInfoContent content, int userId) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/request/UserDiscoveryInfoResponse$UserDiscoveryInfoContent;I)V", this, content, new Integer(userId));
         return;
      }

      if (content != null) {
         targetUserId = userId;
         userName = content.displayName;
         ImageEngine.load(content.userAvatar).placeholder(ProfileDataRequests.getIconResId()).error(ProfileDataRequests.getIconResId()).into(titleAvatar);
         titleNameText.setText(content.displayName);
         // displayFollowInfo controls both follow buttons together; when it is false they are
         // hidden, and their styling and listeners stay as they were.
         if (content.displayFollowInfo) {
            followLayout.setVisibility(View.VISIBLE);
            bottomFollowLayout.setVisibility(View.VISIBLE);
            updateFollowButtons(content.followStatus);
         } else {
            followLayout.setVisibility(View.GONE);
            bottomFollowLayout.setVisibility(View.GONE);
         }
         ImageEngine.load(content.userAvatar).placeholder(ProfileDataRequests.getIconResId()).error(ProfileDataRequests.getIconResId()).into(avatar);
         userNameText.setText(content.displayName);
         followeeCountText.setText(content.followeeCount + "");
         followerCountText.setText(content.followerCount + "");
         // openFansPage also reads this dot's visibility to fill have_new_fans.
         if (content.haveNewFans) {
            newFansDot.setVisibility(View.VISIBLE);
         } else {
            newFansDot.setVisibility(View.GONE);
         }
         // A non-empty URL shows the layout and attaches a new listener that opens this content's
         // URL in the browser. An empty URL hides the layout and leaves any earlier listener in
         // place.
         if (StringUtils2.isNotEmpty((CharSequence) content.beautifulHouseUrl)) {
            beautifulHouseLayout.setVisibility(View.VISIBLE);
            beautifulHouseLayout.setOnClickListener(new View.OnClickListener() {
               public static final long serialVersionUID = -8238383408658696722L;

               public static transient volatile FlashChange $flashChange;

               @Override
               public void onClick(View view) {
                  FlashChange change = $flashChange;
                  if (change != null) {
                     change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                     return;
                  }
                  TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                  BrowserOpener.createBuilder(context.getContext()).open(content.beautifulHouseUrl);
               }
            });
         } else {
            beautifulHouseLayout.setVisibility(View.GONE);
         }
      }
   }

   /**
    * A null error shows nothing. A non-empty message is toasted as it is; otherwise a fixed
    * retry-later text is toasted.
    */
   public void showError(TJError error) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(Lcom/syvero/base/net/TJError;)V", this, error);
         return;
      }

      if (error == null) {
         return;
      }
      if (StringUtils2.isNotEmpty((CharSequence) error.getMessage())) {
         ToastMaker.makeText(context.getContext(), (CharSequence) error.getMessage(), 0).show();
      } else {
         ToastMaker.makeText(context.getContext(), (CharSequence) "请求超时，请稍后重试", 0).show();
      }
   }

   /**
    * Styles the title-bar and bottom follow buttons identically for one state and installs click
    * listeners that capture that state. States 0 and 2 show the follow style and request
    * onAddFollow, while 1 and 3 show the followed and mutual styles and open the unfollow
    * confirmation. Any other value changes nothing and keeps the previous look and listeners. Each
    * listener sends a signed-out user to LoginMobileActivity instead.
    */
   private void updateFollowButtons(final int _followState) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("i.(I)V", this, new Integer(_followState));
         return;
      }

      if (_followState == 0 || _followState == 2) {
         followLayout.setBackgroundResource(2131232211);
         followIcon.setImageResource(2131232573);
         followText.setTextColor(Color.parseColor("#FF9645"));
         followText.setText("关注");
         followLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -1051712137395968474L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View view) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               // With no FollowActionListener, a logged-in tap does nothing. The state passed on
               // is the one captured when these buttons were styled, not any newer value.
               if (AppInsntance.getInstance().isLogin()) {
                  if (followListener != null) {
                     followListener.onAddFollow(_followState);
                  }
               } else {
                  LoginMobileActivity.startMe(context.getContext(), null);
               }
            }
         });
         bottomFollowLayout.setBackgroundResource(2131232211);
         bottomFollowIcon.setImageResource(2131232573);
         bottomFollowText.setTextColor(Color.parseColor("#FF9645"));
         bottomFollowText.setText("关注");
         bottomFollowLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 6035841050850660836L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View view) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               if (AppInsntance.getInstance().isLogin()) {
                  if (followListener != null) {
                     followListener.onAddFollow(_followState);
                  }
               } else {
                  LoginMobileActivity.startMe(context.getContext(), null);
               }
            }
         });
      } else if (_followState == 1) {
         // State 1 uses the grey followed style; a tap asks for confirmation before unfollowing
         // instead of switching straight away.
         followLayout.setBackgroundResource(2131232213);
         followIcon.setImageResource(2131232578);
         followText.setTextColor(Color.parseColor("#999999"));
         followText.setText("已关注");
         followLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 5613226321593896128L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View view) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               if (AppInsntance.getInstance().isLogin()) {
                  // Unfollowing goes through the confirmation dialog, which passes on the same
                  // captured state.
                  showCancelFollowDialog(_followState);
               } else {
                  LoginMobileActivity.startMe(context.getContext(), null);
               }

            }
         });

         bottomFollowLayout.setBackgroundResource(2131232213);
         bottomFollowIcon.setImageResource(2131232578);
         bottomFollowText.setTextColor(Color.parseColor("#999999"));
         bottomFollowText.setText("已关注");
         bottomFollowLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 1771031344113287249L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View view) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               if (AppInsntance.getInstance().isLogin()) {
                  showCancelFollowDialog(_followState);
               } else {
                  LoginMobileActivity.startMe(context.getContext(), null);
               }
            }
         });
      } else if (_followState == 3) {
         // State 3 matches state 1 except for its icon and text, and unfollows the same way.
         followLayout.setBackgroundResource(2131232213);
         followIcon.setImageResource(2131232659);
         followText.setTextColor(Color.parseColor("#999999"));
         followText.setText("互相关注");
         followLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -6302193181754246231L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View view) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               if (AppInsntance.getInstance().isLogin()) {
                  showCancelFollowDialog(_followState);
               } else {
                  LoginMobileActivity.startMe(context.getContext(), null);
               }
            }
         });

         bottomFollowLayout.setBackgroundResource(2131232213);
         bottomFollowIcon.setImageResource(2131232659);
         bottomFollowText.setTextColor(Color.parseColor("#999999"));
         bottomFollowText.setText("互相关注");
         bottomFollowLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -1598551012784566447L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View view) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               if (AppInsntance.getInstance().isLogin()) {
                  showCancelFollowDialog(_followState);
               } else {
                  LoginMobileActivity.startMe(context.getContext(), null);
               }
            }
         });
      }
   }

   //取消关注弹窗
   private void showCancelFollowDialog(final int state) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("j.(I)V", this, new Integer(state));
         return;
      }

      // No dialog is shown once the activity is finishing, so a tap during teardown is dropped.
      if (!context.getActivity().isFinishing()) {
         // The first button only reports its click. The second (确定) calls onCancelFollow with the
         // state captured when the buttons were styled, and does nothing without a listener.
         DialogUtils.showTwoButtonDialog(context.getActivity(), "确定取消这个关注吗?", "取消", new View.OnClickListener() {
            public static final long serialVersionUID = -407026494398747185L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
         }, "确定", new View.OnClickListener() {
            public static final long serialVersionUID = -6223473649733817666L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
               FlashChange change = $flashChange;
               if (change != null) {
                  change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                  return;
               }
               TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

               if (followListener != null) {
                  followListener.onCancelFollow(state);
               }
            }
         });
      }
   }

   /**
    * Carries out follow changes for the holder. onAddFollow receives 0 or 2 and onCancelFollow
    * receives 1 or 3, each being the state shown when the tap happened. The holder never restyles
    * the buttons itself; a new state reaches them only through bindUserInfo.
    */
   public interface FollowActionListener {
      void onAddFollow(int followState);

      void onCancelFollow(int followState);
   }

   @Override
   public void onRecyclerViewExposure(View view, int position) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("onRecyclerViewExposure.(Landroid/view/View;I)V", this, view, new Integer(position));
         return;
      }

      // Ignores positions outside the article list, including when data or its article list is
      // null or empty. In range, the position is used directly as an index into
      // data.getArticles(), and that article's id is tracked together with userName.
      if (data == null || data.getArticles() == null || (data.getArticles().size() == 0 || data.getArticles().size() <= position)) {
         return;
      }
      ArticleStatistics.trackArticleExposure(recyclerView, "o_bnb_inn_article_userpage_module_app",
              "用户主页",
              "帖子曝光",
              userName,
              data.getArticles().get(position).articleId
      );
   }
}

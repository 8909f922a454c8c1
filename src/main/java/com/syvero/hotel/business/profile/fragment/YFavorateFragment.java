/*
 * Shows the signed-in user's favourite units in a pull-to-refresh list, or an empty view whose
 * text and button depend on login state. render checks login, then refreshes from page 0. loadData
 * sends one paged request tagged with this fragment's hash code, and onNetSuccess or onNetError
 * fills the adapter, adjusts pageIndex and ends the list's refresh or load-more state. Event bus
 * messages and showing the fragment again run the same checks, so logins, logouts and favourite
 * removals made elsewhere are reflected here.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.common.net.response.YFavoriteResponse;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.CenteredImageSpan;
import unnamed.EmptyLayoutHelper;
import unnamed.EventBusHelper;
import unnamed.ClickTracker;
import unnamed.ScreenUtil;
import unnamed.StringUtil;
import unnamed.UnitListAdapter;

public class YFavorateFragment extends BaseFragment implements NetCallback, XListView.XListViewListener {
   private View mRootLayout;
   private UnitListAdapter mUnitAdapter;
   private XListView mFavoriteList;
   private EmptyLayoutHelper mEmptyLayout;
   private int pageIndex = 0;
   private int pageSize = 10;
   private int mDelayed = 0;
   private Handler mHandler = new Handler();

   public YFavorateFragment() {
   }

   /**
    * The bundle is only stored as the fragment's arguments; nothing in this class reads it.
    */
   public static YFavorateFragment newInstance(Bundle bundle) {
      YFavorateFragment fragment = new YFavorateFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.mRootLayout = inflater.inflate(2130968987, container, false);
      // initHeader and initView must run before render, because checkLogin reads the empty layout
      // and adapter that initView creates.
      this.initHeader();
      this.initView();
      Content mContent = (Content)FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
      this.mDelayed = mContent != null ? mContent.favoriteLazyLoadSec : 0;
      // Registered here and unregistered in onDestroyView, so events reach the fragment only while
      // its view exists.
      EventBusHelper.register(this);
      this.render();
      return this.mRootLayout;
   }

   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Becoming visible again re-reads login state and reloads, since the user may have logged in
      // or out while hidden.
      if(!this.isHidden()) {
         this.render();
      }

   }

   private void initHeader() {
      TJCommonHeaderWithMenu mHeader = (TJCommonHeaderWithMenu)this.mRootLayout.findViewById(2131689917);
      mHeader.setHeader(0, null, "收藏");
      mHeader.hideLeftButton();
   }

   private void initView() {
      // on KitKat and above the placeholder view takes the status bar height
      if(Build.VERSION.SDK_INT >= 19) {
         View listener = this.mRootLayout.findViewById(2131690021);
         ViewGroup.LayoutParams pLayoutParams = listener.getLayoutParams();
         pLayoutParams.height = ScreenUtil.getStatusBarHeight((Context)this.getActivity());
         listener.setLayoutParams(pLayoutParams);
      }

      this.mFavoriteList = (XListView)this.mRootLayout.findViewById(2131691333);
      this.mFavoriteList.setFooterStyle(1);
      // Load-more starts off; onNetSuccess turns it on only after a full page arrives.
      this.mFavoriteList.setPullLoadEnable(false);
      this.mFavoriteList.setPullRefreshEnable(true);
      this.mFavoriteList.setXListViewListener(this);
      this.mEmptyLayout = new EmptyLayoutHelper(this.mContext, this.mFavoriteList);
      View.OnClickListener listener1 = new View.OnClickListener() {
         // The same button serves both empty states, so this branch mirrors the labels that
         // checkLogin sets.
         public void onClick(View v) {
            if(SyveRoApplication.getInstance().isLogin()) {
               ClickTracker.track(YFavorateFragment.this, "favorite_empty_browse");
               EventBusHelper.post(24);
            } else {
               ClickTracker.track(YFavorateFragment.this, "favorite_empty_login");
               LoginMobileActivity.startMeFromFavorite(YFavorateFragment.this.getActivity(), 10005);
            }

         }
      };
      this.mEmptyLayout.setEmptyView(2130968988, 2131691337, listener1);
      this.mEmptyLayout.showContent();
      this.mUnitAdapter = new UnitListAdapter(this.mContext);
      this.mUnitAdapter.setFavoriteMode(true);
      this.mUnitAdapter.setSource(this, "2");
      this.mFavoriteList.setAdapter(this.mUnitAdapter);
   }

   /**
    * Updates the empty view's text for the current login state and reports that state; when logged
    * out it also empties the adapter, so units from an earlier session are not left on screen.
    */
   private boolean checkLogin() {
      TextView description = (TextView)this.mEmptyLayout.getEmptyView().findViewById(2131691336);
      Button button = (Button)this.mEmptyLayout.getEmptyView().findViewById(2131691337);
      boolean isLogin;
      if(SyveRoApplication.getInstance().isLogin()) {
         isLogin = true;
         SpannableStringBuilder descText = new SpannableStringBuilder(this.descString());
         // The span replaces the character at index 27 of descString with an icon, so editing that
         // text means moving these offsets too.
         descText.setSpan(new CenteredImageSpan(this.getContext(), 2130838690, 1), 27, 28, 17);
         description.setText(descText);
         button.setText("随便去逛逛");
      } else {
         isLogin = false;
         this.mUnitAdapter.clear();
         this.mUnitAdapter.notifyDataSetChanged();
         description.setText("登录后可查看管理您收藏的精美房屋");
         button.setText("登录/注册");
      }

      return isLogin;
   }

   private void render() {
      boolean islogin = this.checkLogin();
      if(islogin) {
         this.onRefresh();
      }

   }

   private void loadData() {
      // The login check is repeated here because onLoadMore reaches loadData without going through
      // checkLogin.
      if(SyveRoApplication.getInstance().isLogin()) {
         this.mEmptyLayout.showLoading();
         HashMap params = new HashMap();
         params.put("pageIndex", this.pageIndex + "");
         params.put("pageSize", this.pageSize + "");
         Type type = (new TypeToken<YFavoriteResponse>() {
         }).getType();
         // The tag is this fragment's hash code, which both callbacks compare against so that
         // results of other requests are ignored.
         NetAgentBuilder.init().setParams(params).setFullApi(EnumRequestType.getSearchHouseByHouseIdList.getUrl()).setTag(this.hashCode()).setResponseType(type).setCallBack(this).setContext(this.getContext()).sendW();
      }

   }

   public void onNetSuccess(Object data, Object params) {
      if(params.equals(this.hashCode())) {
         this.mFavoriteList.stopRefresh();
         this.mFavoriteList.stopLoadMore();
         if(data instanceof YFavoriteResponse.YFavoriteUnitsContent) {
            YFavoriteResponse.YFavoriteUnitsContent content = (YFavoriteResponse.YFavoriteUnitsContent)data;
            List<unitBrief> mList = content.getList();
            // The full id list is saved even when this page's list is null.
            FavoriteConfig.saveFavourites(content.getTotalUnitIdList());
            if(mList != null) {
               // Page 0 replaces the adapter contents; later pages are appended.
               if(this.pageIndex == 0) {
                  this.mUnitAdapter.clear();
               }

               this.mUnitAdapter.addAll(mList);
               this.mUnitAdapter.notifyDataSetChanged();
               this.mEmptyLayout.showContent();
               // With pageSize 10, a page of 7 units disables load-more; a page of exactly 10
               // keeps it on, and the next request may return an empty list, which then turns it
               // off.
               boolean isLoadAll = mList.size() < this.pageSize;
               this.mFavoriteList.setPullLoadEnable(!isLoadAll);
            }

         }
      }
   }

   public void onNetError(TJError tjError, Object params) {
      // Comparing from the Integer side keeps a null params from throwing; the rollback is skipped
      // at page 0, so the index never goes negative.
      if(Integer.valueOf(this.hashCode()).equals(params) && this.pageIndex > 0) {
         --this.pageIndex;
      }
      this.mEmptyLayout.showContent();
      this.mFavoriteList.stopRefresh();
      this.mFavoriteList.stopLoadMore();
      // A short toast shows the server's message, or a fixed timeout text when that message is
      // empty.
      if(StringUtil.isNotEmpty(tjError.getMessage())) {
         Toast.makeText(this.mContext, tjError.getMessage(), 0).show();
      } else {
         Toast.makeText(this.mContext, "请求超时，请稍后重试", 0).show();
      }

   }

   public void onRefresh() {
      // Every refresh restarts at page 0, which makes onNetSuccess clear the adapter.
      this.pageIndex = 0;
      this.loadData();
   }

   public void onLoadMore() {
      // The index advances before the request and is rolled back in onNetError, so a retry asks
      // for the same page.
      ++this.pageIndex;
      this.loadData();
   }

   public void onEvent(EventBusHelper.BusEvent message) {
      switch(message.getType()) {
      case 1:
      case 2:
         // Types 1 and 2 refresh the empty view; type 2 also removes the unit whose id is in the
         // bundle's unitid entry, defaulting to 0, but only while logged in.
         boolean unitid = this.checkLogin();
         if(unitid && message.getType() == 2) {
            long unitId = message.getBundle().getLong("unitid", 0L);
            this.mUnitAdapter.removeUnit(unitId);
            this.mUnitAdapter.notifyDataSetChanged();
         }
         break;
      case 3:
      case 34:
         this.render();
      }

   }

   public void onEvent(EventBusHelper.AccountChangeEvent message) {
      // Only account change type 11 re-renders; other types are ignored.
      if(message.getType() == 11) {
         this.render();
      }

   }

   public void onDestroyView() {
      super.onDestroyView();
      EventBusHelper.unregister(this);
   }

   private String descString() {
      return "您暂时还没有收藏任何房屋：浏览过程中点击房屋右上角的   形收藏按钮即可将喜欢的房屋收藏";
   }
}

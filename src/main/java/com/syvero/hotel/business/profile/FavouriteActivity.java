/*
 * Shows the user's favourite houses in a list that is fetched in one request when the screen is
 * created. It fetches again on resume after bus event 1 sets isRefresh. The success listener fills
 * the adapter, switches between the list and the empty layout, and copies the unit IDs to
 * FavoriteConfig on a background thread. A delete result comes back through either the adapter
 * listener or the flag 22 thread callback. Both paths end in onFavoriteDeleted, which removes the
 * local entry and posts bus event 2.
 */
package com.syvero.hotel.business.profile;

import com.android.volley.VolleyError;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.request.FavoriteRequestParams;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.main.HomeMenuActivity;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.base.net.TJError;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteAdapter;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.NetworkUtils;
import unnamed.ListResponseListener;

public class FavouriteActivity extends BaseActivity {

  private TJCommonHeaderWithMenu mTopHeader;
  public static final int       REQ_CODE_UNIT_DETAIL    = 10003;
  public static final int       REQ_CODE_UNIT_DETAIL_WW = 10004;
  private ListView              collectListView;
  private FavoriteAdapter       adapter;
  private String                from; // 入口来源
  private Button                toLookHouseBtn;   // 去看房
  private View                  myFavoriteNoResultLayout;
  private LinearLayout          progress;
  private boolean               isRefresh;             // 收到刷新事件后在 onResume 中重新请求
  private TextView txtGuide;

  /**
   * onSuccess clears the adapter before adding, so each response replaces the list instead of
   * appending to it. It also clears isRefresh, so onResume won't fetch again until another type 1
   * event arrives.
   */
  private ListResponseListener<unitBrief> syveRoListener = new ListResponseListener<unitBrief>(true) {

    @Override
    protected void onSuccess(List<unitBrief> data) {
      progress.setVisibility(View.GONE);

      adapter.clear();
      isRefresh = false;
      // Only a non-empty response overwrites the local favourite IDs; an empty list leaves
      // FavoriteConfig unchanged.
      if (ListUtils.isNotEmpty(data)) {
        collectListView.setVisibility(View.VISIBLE);
        myFavoriteNoResultLayout.setVisibility(View.GONE);
        adapter.addData(data);
        adapter.notifyDataSetChanged();

        // 服务器同步到本地
        updateLocalFav(data);
      } else {
        myFavoriteNoResultLayout.setVisibility(View.VISIBLE);
        collectListView.setVisibility(View.GONE);
      }
    }
  };

  /**
   * On any failure the screen falls back to the empty layout; a toast appears only when there is
   * no network, and other errors stay silent.
   */
  private Response.ErrorListener errorListener = new Response.ErrorListener() {

    @Override
    public void onErrorResponse(VolleyError error) {
      progress.setVisibility(View.GONE);
      isRefresh = false;
      adapter.clear();
      myFavoriteNoResultLayout.setVisibility(View.VISIBLE);
      collectListView.setVisibility(View.GONE);
      if (!NetworkUtils.isNetworkAvailable(FavouriteActivity.this)) {
        showToast("网络不可用");
      }
    }
  };

  /**
   * getIntentData must run before init because the adapter is built with from. init must run
   * before initTopHeader because init assigns mTopHeader. The request goes out last, once the
   * views the listeners touch exist.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBusHelper.register(this);
    setContentView(R.layout.collect_activity);
    getIntentData();
    init();
    initTopHeader();
    sendToServer();
  }

  private void getIntentData() {
    Intent intent = getIntent();
    if (intent != null) {
      from = intent.getStringExtra("from");
    }
  }

  private void initTopHeader() {
    mTopHeader.setHeader(R.drawable.arrow_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    }, "我的收藏");
    mTopHeader.getMenuPop().addHomeItem().addNoticeItem().withFeedback();
  }

  private void init() {
    mTopHeader = (TJCommonHeaderWithMenu) findViewById(R.id.topHeader);
    collectListView = (ListView) findViewById(R.id.collect_list);
    adapter = new FavoriteAdapter(this, from);
    collectListView.setAdapter(adapter);
    // The adapter removes a house itself (long press); its result comes back here.
    adapter.setListener(new FavoriteAdapter.FavoriteAdapterListener() {
      @Override
      public void onDeleteStart() {
      }

      @Override
      public void onDeleteSuccess() {
        // Removes the first item whose unitID matches the current selection, then stops so the
        // loop never runs over a shrunken list. The selection is left in place for
        // onFavoriteDeleted to read.
        List<unitBrief> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
          if (items.get(i).unitID == adapter.getCurrentUnitId()) {
            items.remove(i);
            break;
          }
        }
        onFavoriteDeleted();
      }

      @Override
      public void onDeleteError(int code, Object data) {
        // A failed delete leaves the list as it is and clears the selection; a message is shown
        // only for a TJError payload.
        adapter.resetSelection();
        if (data instanceof TJError) {
          showToast(((TJError) data).errorMessage);
        }
      }
    });

    //进度条部分
    progress = (LinearLayout) findViewById(R.id.progress);

    myFavoriteNoResultLayout = findViewById(R.id.myFavoriteNoResultLayout);
    myFavoriteNoResultLayout.setVisibility(View.GONE);
    toLookHouseBtn = (Button) findViewById(R.id.toLookHouseBtn);
    toLookHouseBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        toLookHouse();
      }
    });

    txtGuide = (TextView) findViewById(R.id.txt_guide);
    // 图片 src 为 drawable 资源 id，由 ImageGetter 解析
    Spanned spanned = Html.fromHtml(getResources().getString(R.string.history_favorite_guide_half1) + " <img src='2130838263'/> "
        + getResources().getString(R.string.history_favorite_guide_half2), new Html.ImageGetter() {

          @Override
          public Drawable getDrawable(String source) {
            // The img source must be a numeric resource id, or parseInt throws. setBounds to the
            // intrinsic size is needed because Html draws the image within its bounds, which start
            // empty.
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
          }
        }, null);
    txtGuide.setText(spanned);
  }

  private void toLookHouse() {
    Intent intent = new Intent(FavouriteActivity.this, HomeMenuActivity.class);
    intent.putExtra("toFlag", "toHome");
    startActivity(intent);
  }

  @Override
  public void onCallbackFromThread(String result, int flag) {
    super.onCallbackFromThread(result, flag);
    // Only flag 22, a delete result, is acted on here; any other flag, 23 included, does nothing.
    switch (flag) {
    case 23:
      break;
    case 22:
      handleDeleteFavoriteCallback(result);
      break;
    }
  }

  private void handleDeleteFavoriteCallback(String result) {
    responseModel model = response.Get(result, EnumRequestType.GetFavorite);
    // A non-zero errorCode shows the server message and leaves the list unchanged; zero runs the
    // same onFavoriteDeleted follow-up as the adapter path.
    if (model.errorCode != 0) {
      showToast(model.errorMessage);
    } else {
      onFavoriteDeleted();
    }
  }

  private void onFavoriteDeleted() {
      // A positive id means a house was selected. It is removed from the local favourites and
      // announced as bus event 2 before the selection is reset. With one item deleted, size 0
      // shows the no-result layout.
      if (adapter.getCurrentUnitId() > 0) {
        FavoriteConfig.removeFavorite(adapter.getCurrentUnitId());
        EventBusHelper.post(2);
      }
      adapter.resetSelection();
      List<unitBrief> data = adapter.getData();
      if (data != null && data.size() > 0) {
        myFavoriteNoResultLayout.setVisibility(View.GONE);
        collectListView.setVisibility(View.VISIBLE);
      } else {
        myFavoriteNoResultLayout.setVisibility(View.VISIBLE);
        collectListView.setVisibility(View.GONE);
      }
      adapter.notifyDataSetChanged();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 需要刷新时重新请求收藏列表
    if (isRefresh) {
      collectListView.setVisibility(View.GONE);
      progress.setVisibility(View.VISIBLE);
      myFavoriteNoResultLayout.setVisibility(View.GONE);
      sendToServer();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register in onCreate so the bus stops delivering to a destroyed activity.
    EventBusHelper.unregister(this);
  }

  private void sendToServer() {
    FavoriteRequestParams param = new FavoriteRequestParams();
    // Page 0 with pageSize Integer.MAX_VALUE asks for the whole list in one page, so nothing here
    // loads further pages.
    param.parameter.pageIndex = 0;
    param.parameter.pageSize = Integer.MAX_VALUE;
    if (!SyveRoApplication.getInstance().isLogin()) {
    }
    NetRequestCanceller.addRequest(DALManager.getFavoriteNew(param, syveRoListener, errorListener), TAG);
  }

  private void updateLocalFav(final List<unitBrief> items) {
    // Runs off the main thread and reads only the unitIDs, saving them in one call.
    new Thread(new Runnable() {
      @Override
      public void run() {
        List<Long> ids = new ArrayList<>();
        for (unitBrief item : items) {
          ids.add(item.unitID);
        }
        FavoriteConfig.saveFavoriteHouseIds(ids);
      }
    }).start();
  }

  /**
   * Type 1 only marks the list stale, and the reload waits for onResume. Type 2 removes the item
   * whose unitID equals the bundle's unitid. Type 2 is ignored without a bundle or before init has
   * built the adapter.
   */
  public void onEvent(EventBusHelper.BusEvent event) {
    switch (event.getType()) {
    case 1:
      isRefresh = true;
      break;
    case 2:
      if (event.getBundle() == null || adapter == null) return;

      int unitId = event.getBundle().getInt("unitid");
      List<unitBrief> items = adapter.getData();

      for (int i = 0; i < items.size(); i++) {
        unitBrief item = items.get(i);
        if (item.unitID == unitId) {
          items.remove(item);
          break;
        }
      }
      if (ListUtils.isNotEmpty(items)) {
        adapter.notifyDataSetChanged();
        collectListView.setVisibility(View.VISIBLE);
        myFavoriteNoResultLayout.setVisibility(View.GONE);
      } else {
        myFavoriteNoResultLayout.setVisibility(View.VISIBLE);
        collectListView.setVisibility(View.GONE);
      }
      break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}

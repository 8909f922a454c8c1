/*
 * Shows the user's system notices as a paged list fetched from the server, and lets the user open,
 * mark as read, mark all as read, or delete them. onResume triggers the first load for a logged-in
 * user, and the adapter's load-more callback fetches further pages of 20 into the same resultList.
 * That list is shared by the adapter and by every click, read and delete handler. Read and delete
 * requests go to the server, and local read flags and removals are applied only in their success
 * callbacks, while the click handlers adjust the MessageCounter extra count at click time. Apart
 * from the super$ methods, each method first checks the static $flashChange field; when it is set,
 * the method forwards the call there and skips its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.state.MessageCounter;
import app.util.ListUtils;
import app.util.ScreenUtils;
import app.util.StatisticsReporter;

import com.google.common.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.adapter.NoticeAdapter;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.request.DeleteNoticeParams;
import com.syvero.hotel.business.profile.model.request.GetNoticeParam;
import com.syvero.hotel.business.profile.model.request.ReadNoticeParam;
import com.syvero.hotel.business.profile.model.response.GetNoticeResponse;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.NoticeNew;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's load-more callback, so reaching the end of the list requests the next
 * page through onLoadMore.
 */
public class NoticeActivity extends BaseLoginRequiredActivity implements LoadMoreAdapter2.LoadMoreListener {
  /**
   * When non-null, each method of this class passes its arguments and a signature string to this
   * object and returns that result instead of running its own body. Each nested class has its own
   * field of the same kind.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -2662280239803326281L;
  /**
   * Sent as the page size of every request and also used as the no-more threshold: a page shorter
   * than 20 items means the server has nothing further.
   */
  public static final int pageSize = 20;
  private ListView noticeListView;
  private View mEmpty;
  private TextView mRegisterBtn;
  /**
   * Index of the next page to request. It starts at 0 and is incremented only after a successful
   * load that did not return an empty load-more page.
   */
  private int pageIndex = 0;
  private NoticeAdapter noticeAdapter;
  /**
   * This is the same list object handed to the adapter, so additions and removals here appear
   * after notifyDataSetChanged. It stays null until the first load succeeds.
   */
  private List<NoticeNew> resultList;
  /**
   * Set by onLoadMore and cleared at the start of the success callback. It tells that callback
   * whether to append to resultList or to replace it and rebuild the adapter.
   */
  private boolean isAutoLoad = false;
  /**
   * Popup offering deletion of a long-pressed row. The touch listener drops this reference once it
   * sees the popup has been dismissed.
   */
  private PopupWindow mPopupWindow;
  /**
   * Position of the last long-pressed row, kept so its highlight can be cleared; it is -1 before
   * any long press.
   */
  private int mLongClickPos = -1;

  /**
   * Lets readNotice's success callback refresh the list by posting message 0. The message is
   * handled on the looper of the thread that constructed the activity.
   */
  private Handler noticeReadedHandler = new Handler() {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7330301003179539672L;

    @Override
    public void handleMessage(Message msg) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
        return;
      }

      // Only message 0 is handled; any other value is ignored.
      switch (msg.what) {
        case 0: {
          if (noticeAdapter != null) {
            noticeAdapter.notifyDataSetChanged();
          }
        }
        break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(2131493859);
    // Must run after setContentView, because init looks up views in that layout.
    init();
  }

  @Override
  public void onResume() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onResume.()V", this);
      return;
    }

    // When a list already exists, for example on returning from a detail page, it is only redrawn
    // so changed read flags show, and pageIndex is kept. Otherwise the first page is requested,
    // but only for a logged-in user.
    if (noticeAdapter != null && resultList != null) {
      noticeAdapter.notifyDataSetChanged();
    } else {
      if (SyveRoApplication.getInstance().isLogin()) {
        loadNotices();
      }
    }
    super.onResume();
  }

  private void init() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("init.()V", this);
      return;
    }

    TJCommonHeader header = (TJCommonHeader) findViewById(com.syvero.tav.R.id.top_header);
    header.setButtons(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -1751776307450704052L;

      @Override
      public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        onBackPressed();
      }
    }, 0, null, getString(com.syvero.messagemodule.R.string.systemNotice));
    // The header's right-hand title view is reused as the mark-all-read button.
    mRegisterBtn = (TextView) header.findViewById(com.syvero.tav.R.id.head_right_title);
    mRegisterBtn.setTextAppearance(this, com.syvero.tav.R.style.txt_msg_14);
    mRegisterBtn.setText("一键已读");
    mRegisterBtn.setTextColor(Color.parseColor("#333333"));
    mRegisterBtn.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -2157016329980445730L;

      @Override
      public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Passing -1 makes postNoticeRead send a read-all request. The extra count is zeroed and
        // the button greyed and disabled at once, without waiting for the server reply.
        postNoticeRead(-1);
        MessageCounter.getInstance().setExtraCount(0);
        mRegisterBtn.setTextColor(Color.parseColor("#999999"));
        mRegisterBtn.setEnabled(false);
      }
    });
    mRegisterBtn.setVisibility(View.VISIBLE);
    noticeListView = (ListView) this.findViewById(R.id.lv_notice_list);

    mEmpty = findViewById(R.id.id_empty);
    TextView emptyTv = (TextView) findViewById(com.syvero.tav.R.id.tv_empty_title);
    emptyTv.setText(getResources().getString(com.syvero.merchantcenter.R.string.noNoticeData));
    mEmpty.setVisibility(View.GONE);

    // Coordinates the item click listener with the delete popup. It always returns false, so the
    // list still processes every touch itself.
    noticeListView.setOnTouchListener(new View.OnTouchListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -5642837238536821234L;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
          return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event)).booleanValue();
        }

        // Before the first load there is no adapter, so there are no rows to manage.
        if (noticeAdapter == null) {
          return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
          // The popup exists but is no longer showing, so this tap closed it. The item click
          // listener is removed for this release so the same tap does not also open a notice, the
          // highlight is cleared and the popup reference is dropped. In every other case the item
          // click listener is put back.
          if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            noticeListView.setOnItemClickListener(null);
            noticeAdapter.clearItemHighlight(noticeListView, mLongClickPos);

            mPopupWindow = null;
          } else {
            noticeListView.setOnItemClickListener(onItemClickListener);
          }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
          // Each press clears the highlight of the last long-pressed row, using whatever
          // mLongClickPos holds at that moment.
          noticeAdapter.clearItemHighlight(noticeListView, mLongClickPos);
        }
        return false;
      }
    });
  }

  private void goDetailActivity(NoticeNew notice) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("goDetailActivity.(Lcom/syvero/hotel/model/NoticeNew;)V", this, notice);
      return;
    }

    // The notice travels to the detail page as a Serializable extra under the key "notice".
    Intent intent = new Intent(this, NoticeDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("notice", notice);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private void postNoticeRead(int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("postNoticeRead.(I)V", this, new Integer(position));
      return;
    }

    // A negative position requests read-all. A position inside the list sends that row's id alone.
    // A position at or beyond the list size sends no request.
    int noticeId = 0;
    if (position < 0) {
      readNotice(null, position);
    } else if (resultList.size() > position) {
      noticeId = resultList.get(position).getId();
      List<Integer> idList = new ArrayList<Integer>();
      idList.add(noticeId);
      readNotice(idList, position);
    }
  }

  private void readNotice(List<Integer> idList, final int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("readNotice.(Ljava/util/List;I)V", this, idList, new Integer(position));
      return;
    }

    // The anonymous TypeToken subclass captures NoDataResponse as the reply type the network layer
    // parses into.
    Type type = new TypeToken<NoDataResponse>() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 7010113846217040367L;
    }.getType();

    ReadNoticeParam param = new ReadNoticeParam();
    // A null id list means read-all: readAll is true and an empty id list is still sent.
    if (idList != null) {
      param.noticeIdList = idList;
      param.readAll = false;
    } else {
      param.noticeIdList = new ArrayList<Integer>();
      param.readAll = true;
    }
    ParamRequest params = RequestParams.getRequestParams(param);
    RequestConfig.Builder<Object> builder = new RequestConfig.Builder<Object>();
    // The activity is passed as the request's context, and the callback below receives the
    // outcome.
    builder.setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.ReadNotice)).create(NoticeActivity.this, new NetCallback(){
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 1005140290636457326L;
      @Override
      public void onNetSuccess(Object results, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, results, tag);
          return;
        }

        // Local read flags change only after the server confirms. With a negative position every
        // row is flagged; otherwise only that row is, and only if it is still in range, because
        // the list may have changed since the tap.
        if(resultList!=null&&resultList.size()>0){
          if(position<0){
            for(int i=0;i<resultList.size();i++){
              resultList.get(i).setRead(true);
            }
          }else if(position<resultList.size()){
            resultList.get(position).setRead(true);
          }
        }
        // The adapter redraw is posted through the handler instead of being called directly.
        noticeReadedHandler.sendEmptyMessage(0);
        // The new unread count starts from MessageCounter's extra count: a single read keeps it,
        // since the click handler has already subtracted one, and a mark-all read sets it to 0.
        int count = MessageCounter.getInstance().getExtraCount();
        if (position < 0) {
          count = 0;
        }
        SyveRoApplication.getInstance().setNoticeUnReadCount(count);
      }

      @Override
      public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
          return;
        }

        // On failure only a toast appears. The click handler has already changed the counter, and
        // the local read flags stay as they were.
        showToast(error.errorMessage);
      }
    });

  }

  @Override
  public void onLoadMore() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onLoadMore.()V", this);
      return;
    }

    // Set before loadNotices so its success callback appends the page instead of replacing the
    // list.
    isAutoLoad = true;
    loadNotices();
  }

  private void loadNotices() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("loadNotices.()V", this);
      return;
    }
    final Type type = new TypeToken<GetNoticeResponse>() {
      public static transient volatile FlashChange $flashChange;

      public static final long serialVersionUID = 4985018659315282529L;
    }.getType();
    GetNoticeParam param = new GetNoticeParam();
    param.pageIndex = pageIndex;
    param.pageSize = pageSize;
    // No single notice id is requested; only the page is specified.
    param.id = null;
    ParamRequest params = RequestParams.getRequestParams(param);

    RequestConfig.Builder<Object> builder = new RequestConfig.Builder<Object>();
    builder.setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchnotice)).create(this, new NetCallback() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -6973395712024017875L;

      @Override
      public void onNetSuccess(Object results, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, results, tag);
          return;
        }

        List<NoticeNew> noticeList = null;
        GetNoticeResponse.ListContent result = (GetNoticeResponse.ListContent)results;
        if (result != null && result.items != null) {
          noticeList = result.items;
        }

        // The application's unread count is updated only when the server reports a positive value.
        // A missing result or a zero count greys and disables the mark-all button; this also
        // happens for load-more pages.
        if (result != null && result.waitReadCount > 0) {
          SyveRoApplication.getInstance().setNoticeUnReadCount(result.waitReadCount);
        } else {
          mRegisterBtn.setTextColor(Color.parseColor("#999999"));
          mRegisterBtn.setEnabled(false);
        }

        if (isAutoLoad) {
          isAutoLoad = false;
          // An empty load-more page returns before pageIndex += 1, so the next load-more asks for
          // the same page again.
          if (ListUtils.isNullOrEmpty(noticeList)) {
            showToast("没有更多数据了");
            noticeAdapter.setNoMore(true);
            noticeAdapter.notifyDataSetChanged();
            return;
          } else {
            resultList.addAll(noticeList);
            // Example: a page of 20 items sets noMore to false; a page of 7 sets it to true.
            noticeAdapter.setNoMore((noticeList != null ? noticeList.size() : 0) >= pageSize ? false : true);
            noticeAdapter.notifyDataSetChanged();
          }
        } else {
          // The first load replaces the list and builds a new adapter bound to it, then attaches
          // the click, long-click and row listeners. A null item list becomes an empty list, so
          // later size, add and remove calls work.
          resultList = noticeList;
          if (resultList == null)
            resultList = new ArrayList<NoticeNew>();
          noticeAdapter = new NoticeAdapter(NoticeActivity.this, resultList);
          noticeAdapter.setLoadMoreListener(NoticeActivity.this);
          noticeListView.setAdapter(noticeAdapter);
          noticeAdapter.setNoMore(resultList.size() >= pageSize ? false : true);

          noticeListView.setOnItemClickListener(onItemClickListener);
          noticeListView.setOnItemLongClickListener(onLongClickListener);
          // Hands onPayOrDetailClickListener to the adapter.
          noticeAdapter.getClickListener(onPayOrDetailClickListener);
        }

        // Reached after a first load or a non-empty load-more page, so the next request asks for
        // the following page.
        pageIndex += 1;
        // The empty view appears when the list is still empty after this load, for example when
        // the first page returned no items.
        if (ListUtils.isNullOrEmpty(resultList)) {
          mEmpty.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
          return;
        }

        showToast(error.errorMessage);
      }
    });

  }

  @Override
  public void onBackPressed() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onBackPressed.()V", this);
      return;
    }

    // With exactly one fragment back-stack entry, the default back handling runs and then the
    // activity is finished. Otherwise only the default back handling runs.
    if (getFragmentManager().getBackStackEntryCount() == 1) {
      super.onBackPressed();
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
    }

    // A back key press is routed to onBackPressed on key down. The method returns false for every
    // key, so it never reports the key as handled.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      onBackPressed();
    }
    return false;
  }

  /**
   * Listener given to the adapter and called with a row position. Without a button link it opens
   * the detail page; with a link that has a navigate URL it opens that URL through UrlRouter; a
   * link without a URL opens nothing.
   */
  private NoticeAdapter.NoticeClickListener onPayOrDetailClickListener = new NoticeAdapter.NoticeClickListener() {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8019236526198310284L;

    @Override
    public void onNoticeClick(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("a.(I)V", this, new Integer(position));
        return;
      }
      NoticeNew notice = resultList.get(position);
      if (notice.getButtonLink() == null) {
        goDetailActivity(notice);
      }
      if (notice.getButtonLink() != null && notice.getButtonLink().getNavigateUrl() != null) {
        UrlRouter.open(NoticeActivity.this, notice.getButtonLink().getNavigateUrl());
      }

      // An unread notice gets a server read request, and the extra count drops by one immediately.
      if (!notice.isRead()) {
        postNoticeRead(position);
        MessageCounter.getInstance().addExtraCount(-1);
      }
    }
  };

  /**
   * Handles a row tap: it marks the notice read if needed, opens the card link or the detail page,
   * then reports a statistics event. The touch listener removes and restores this listener around
   * popup dismissal.
   */
  private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3854814913441857955L;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
        return;
      }
      TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
          "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

      NoticeNew notice = resultList.get(position);
      final String cardLink;
      // The read request and the counter decrement happen before navigation. The local read flag
      // is set only when the server confirms.
      if (!notice.isRead()) {
        postNoticeRead(position);
        MessageCounter.getInstance().addExtraCount(-1);
      }
      // A card link is opened through UrlRouter; otherwise the detail page opens and an empty
      // string is reported as the link.
      if (notice.getCardLink() != null) {
        UrlRouter.open(NoticeActivity.this, notice.getCardLink());
        cardLink = notice.getCardLink();
      } else {
        goDetailActivity(notice);
        cardLink = "";
      }
      // The event carries the title, content, button text (or a fixed label when there is no
      // button link), the card link or an empty string, and the creation time.
      StatisticsReporter.reportStatistic(parent.getRootView(), "c_bnb_message_systemnoti_app", "E1",
                                         102,
                                         notice.getTitle(),
                                         notice.getContent(),
                                         notice.getButtonLink() == null ? "查看详情" : notice.getButtonLink().getText(),
                                         cardLink, notice.getCreateTime(), true);
    }
  };

  /**
   * A long press highlights the row and shows a small popup near it. Tapping the popup deletes the
   * notice on the server, then removes it locally.
   */
  private AdapterView.OnItemLongClickListener onLongClickListener = new AdapterView.OnItemLongClickListener() {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8976285846229063559L;

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
      FlashChange change = $flashChange;
      if (change != null) {
        return ((Boolean) change._access$dispatch("onItemLongClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z", this, parent, view, new Integer(position), new Long(id))).booleanValue();
      }
      TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
          "android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");

      // Stored so the touch listener can later clear this row's highlight.
      mLongClickPos = position;

      view.findViewById(com.syvero.tav.R.id.lly_content).setBackgroundResource(2131231325);

      TextView contentView = new TextView(getContext());
      contentView.setText("删除该消息");
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
      contentView.setTextColor(Color.parseColor("#333333"));
      contentView.setGravity(Gravity.CENTER);
      // 创建一个PopupWindow
      // 参数1：contentView 指定PopupWindow的内容
      // 参数2：width 指定PopupWindow的width
      // 参数3：height 指定PopupWindow的height
      mPopupWindow = new PopupWindow(contentView, ScreenUtils.dpToPx(getContext(), 120.0F), ScreenUtils.dpToPx(getContext(), 45.0F));

      // Touches outside dismiss the popup; the touch listener detects that on the following
      // ACTION_UP.
      mPopupWindow.setOutsideTouchable(true);
      mPopupWindow.setBackgroundDrawable(getResources().getDrawable(2131231324));

      // Placed relative to the pressed row: 138 dp left of its right edge and 60 dp below its
      // bottom edge, measured in parent coordinates.
      mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, view.getRight() - ScreenUtils.dpToPx(getContext(), 138.0F), view.getBottom() + ScreenUtils.dpToPx(getContext(), 60.0F));
      contentView.setOnClickListener(new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8321453724163176101L;

        @Override
        public void onClick(View v) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
          }
          TASMDispatcher.dispatchVirtualMethod(this, v,
              "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

          if (mPopupWindow != null) {
            mPopupWindow.dismiss();
          }

          // The id comes from the position captured at long-press time.
          List<Integer> noticeIdList = new ArrayList<Integer>();
          noticeIdList.add(resultList.get(position).getId());
          Type type = new TypeToken<NoDataResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4686739568660103326L;
          }.getType();

          DeleteNoticeParams param = new DeleteNoticeParams();
          param.messageType = 0;
          param.noticeIdList = noticeIdList;

          ParamRequest params = RequestParams.getRequestParams(param);
          RequestConfig.Builder<Object> builder = new RequestConfig.Builder<Object>();
          builder.setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.DeleteNotice)).create(NoticeActivity.this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2647321114488552902L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
              FlashChange change = $flashChange;
              if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                return;
              }

              // The list may have shrunk since the long press, so an empty list or an out-of-range
              // position ends here with nothing changed.
              if (resultList.isEmpty()) {
                return;
              }
              if (position > resultList.size() - 1) {
                return;
              }

              // Only an unread notice lowers the extra count by one.
              if (!resultList.get(position).isRead()) {
                MessageCounter.getInstance().addExtraCount(-1);
              }
              // Removes by index, so the rows below shift up one position.
              resultList.remove(position);
              noticeAdapter.notifyDataSetChanged();
              // Dropping the reference keeps the touch listener from treating a later release as a
              // popup dismissal.
              mPopupWindow = null;
            }

            @Override
            public void onNetError(TJError error, Object tag) {
              // On failure the list, the counter and the popup reference are left unchanged, and
              // nothing is shown to the user.
              FlashChange change = $flashChange;
              if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                return;
              }
            }

          });
        }
      });
      // Returning true consumes the long press, so no item click is delivered for it.
      return true;
    }
  };

  // Entry points that let a hot patch reach the superclass implementations.
  public void super$onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Calls BaseLoginRequiredActivity's onCreate directly, skipping this class's setContentView and
   * init.
   */
  @Override
  public void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Runs only the superclass onResume, without this class's refresh-or-load step.
   */
  @Override
  public void super$onResume() {
    super.onResume();
  }

}

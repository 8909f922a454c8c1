/*
 * Shows a bottom sheet dialog that lists either promotion links or red packets. Callers set the
 * display flags, promotion links, condition and refresh listener before the view is created,
 * because onCreateView reads the flags once to choose which section to show. The red packet path
 * fetches a list, flattens it into header and child rows for RedPacketAdapter, and handles each
 * row's receive action. That action either sends a logged-out user to login, or posts a receive
 * request whose result grays out the row and calls the refresh listener. Most methods first
 * forward to $flashChange when that static field is set and then skip their own body.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.RedPacketModel;
import com.syvero.hotel.business.product.model.RedPacketResponse;
import com.syvero.hotel.common.net.request.GetRedPacketRequestParams;
import com.syvero.hotel.common.net.request.ReceiveRedPacketSyncRequestParams;
import com.syvero.hotel.common.net.response.ReceiveSyncRedPacketResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogs;
import unnamed.GravityToast;
import unnamed.HeaderBuilder;
import unnamed.LoginManager;
import unnamed.RedPacketAdapter;
import unnamed.RedPacketItem;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class FavorableDialog extends BaseDialogFragment {
  /**
   * When non-null, every method that checks this field passes its arguments to it and returns its
   * result instead of running its own body.
   */
  public static transient volatile FlashChange $flashChange;

  /**
   * Called after a red packet is received successfully, so the caller can reload whatever depends
   * on it.
   */
  public interface RefreshListener {
    void refresh();
  }

  public static final long serialVersionUID = 8505708944379165613L;

  private LinearLayout promotionContainer;
  private ImageView closeView;
  /**
   * Entries turned into rows by addPromotionViews; null means no rows are added.
   */
  private List<HouseDetailModel.PromotionLinksEntity> promotionLinks;
  private boolean showPromotion;

  private TextView titleView;
  private RecyclerView recyclerView;
  private boolean showRedPacket;
  /**
   * Copied into the request parameters each time loadRedPacket runs; it is sent as is, even when
   * null.
   */
  private String condition;
  /**
   * Stays null until renderRedPacket gets a model with a non-null list; both receive callbacks
   * check for null before touching it.
   */
  private RedPacketAdapter adapter;

  private RefreshListener listener;

  private ProgressBar loadingBar;

  /**
   * Both flags are read only in onCreateView, so they must be set before the dialog builds its
   * view. When both are true, the red packet section wins, because its branch runs second,
   * retitles the dialog and hides the promotion container.
   */
  public void setDisplayFlags(boolean showPromotion, boolean showRedPacket) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(ZZ)V", this, new Boolean(showPromotion), new Boolean(showRedPacket));
      return;
    }
    this.showPromotion = showPromotion;
    this.showRedPacket = showRedPacket;
  }

  /**
   * The list is kept by reference and only read when addPromotionViews runs during view creation.
   */
  public void setPromotionLinks(List<HouseDetailModel.PromotionLinksEntity> promotionLinks) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/util/List;)V", this, promotionLinks);
      return;
    }
    this.promotionLinks = promotionLinks;
  }

  public void setCondition(String condition) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/lang/String;)V", this, condition);
      return;
    }
    this.condition = condition;
  }

  public void setListener(RefreshListener listener) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/FavorableDialog$a;)V", this, listener);
      return;
    }
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
      return;
    }
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
    }

    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.newUnitDetail.view.FavorableDialog", container);
    // Screen metrics give the sheet height: for example, 1920 px * 3 / 4 = 1440 px. The
    // multiplication comes first so integer division truncates only once.
    final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    // Removing the title is done before the inflated content is attached to the dialog window.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getDialog().getWindow();
    View decorView = window.getDecorView();
    decorView.setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = dm.heightPixels * 3 / 4;
    lp.gravity = Gravity.BOTTOM;
    lp.windowAnimations = 2131755322;
    window.setAttributes(lp);
    // An empty ColorDrawable is transparent, so only the inflated content's own background is
    // visible around the sheet.
    window.setBackgroundDrawable(new ColorDrawable());

    // The content is inflated directly into the container passed to onCreateView, and the views
    // below are looked up on that result.
    View contentView = inflater.inflate(2131493290, container);
    titleView = (TextView) contentView.findViewById(R.id.title_text);
    promotionContainer = (LinearLayout) contentView.findViewById(R.id.promotion_container);
    closeView = (ImageView) contentView.findViewById(R.id.close_icon);
    recyclerView = (RecyclerView) contentView.findViewById(R.id.rp_list);
    loadingBar = (ProgressBar) contentView.findViewById(R.id.loadingBar);
    // The close icon dismisses the dialog; the click is also reported to the two instrumentation
    // hooks around the call.
    closeView.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 2485020508525419012L;

      @Override
      public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Promotion mode hides the red packet list and the loading bar, then appends one row per
    // promotion link.
    if (showPromotion) {
      titleView.setText("优惠");
      promotionContainer.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      loadingBar.setVisibility(View.GONE);
      addPromotionViews();
    } else {
      promotionContainer.setVisibility(View.GONE);
    }
    // Red packet mode shows the list with the loading bar and starts the request; the bar stays
    // visible until a callback hides it.
    if (showRedPacket) {
      titleView.setText("红包");
      recyclerView.setVisibility(View.VISIBLE);
      loadingBar.setVisibility(View.VISIBLE);
      promotionContainer.setVisibility(View.GONE);
      loadRedPacket();
    } else {
      recyclerView.setVisibility(View.GONE);
      loadingBar.setVisibility(View.GONE);
    }
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.newUnitDetail.view.FavorableDialog");
    return contentView;
  }

  /**
   * Posts a request carrying the current condition and parses the reply as RedPacketResponse. On
   * success, the loading bar is hidden and the list is rendered only if the delivered content is a
   * RedPacketModel. On error, the bar is hidden and the list stays empty, with no message shown.
   */
  public void loadRedPacket() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }
    loadingBar.setVisibility(View.VISIBLE);
    GetRedPacketRequestParams param = new GetRedPacketRequestParams();
    param.parameter.condition = condition;
    Type type = new TypeToken<RedPacketResponse>() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 5067407187735636393L;
    }.getType();
    new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(param.getEnumType()))
                                 .setParams(param)
                                 .addHeader(HeaderBuilder.build(getContext()))
                                 .setResponseType(type)
                                 .create(
                                     getContext(),
                                     new NetCallback() {

                                       public static transient volatile FlashChange $flashChange;
                                       public static final long serialVersionUID = 700528638362673763L;

                                       @Override
                                       public void onNetSuccess(Object content, Object tag) {
                                         FlashChange change = $flashChange;
                                         if (change != null) {
                                           change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                                           return;
                                         }

                                         // The bar is hidden before the type check, so it also
                                         // disappears when the content is not a RedPacketModel and
                                         // nothing is rendered.
                                         FavorableDialog.getLoadingBar(FavorableDialog.this).setVisibility(View.GONE);
                                         if (content instanceof RedPacketModel) {
                                           RedPacketModel list = (RedPacketModel) content;
                                           FavorableDialog.bindRedPacket(FavorableDialog.this, list);
                                         }
                                       }

                                       @Override
                                       public void onNetError(TJError error, Object tag) {
                                         FlashChange change = $flashChange;
                                         if (change != null) {
                                           change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                                           return;
                                         }

                                         FavorableDialog.getLoadingBar(FavorableDialog.this).setVisibility(View.GONE);
                                       }
                                     });
  }

  /**
   * Flattens the model into one list: each group becomes a header row with title and desc,
   * followed by one row per sub item. For example, groups with 2 and 1 sub items give [header,
   * child, child, header, child]. Positions reported by the adapter index this flattened list.
   */
  private void renderRedPacket(RedPacketModel list) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/RedPacketModel;)V", this, list);
      return;
    }
    List<RedPacketItem> items = new ArrayList<>();
    // With a null model or null list, nothing changes, not even the title, and the RecyclerView
    // keeps whatever adapter it had.
    if (list != null && list.list != null) {
      titleView.setText(list.title);
      for (RedPacketModel.RedPacketItemBean item : list.list) {
        RedPacketItem parent = new RedPacketItem();
        parent.title = item.title;
        parent.desc = item.desc;
        items.add(parent);
        for (RedPacketModel.RedPacketSubItemBean subBean : item.items) {
          RedPacketItem child = new RedPacketItem();
          child.item = subBean;
          items.add(child);
        }
      }
      // Each call builds a fresh adapter, which replaces the field that the receive callbacks
      // later read.
      adapter = new RedPacketAdapter(getContext(), items);
      adapter.setActionListener(new RedPacketAdapter.ActionListener() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 534259927568393159L;

        // The context is cast to BaseActivity, so the adapter must pass an activity of that type.
        @Override
        public void onReceive(Context context, String activityCode, int position) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, activityCode, new Integer(position));
            return;
          }

          BaseActivity activity = (BaseActivity) context;
          if (!SyveRoApplication.getInstance().isLoggedIn()) {
            // 需要判断一键登录
            if (!SyveRoApplication.getInstance().isQuickLoginEnabled() || !LoginManager.getInstance().isQuickLoginReady()) {
              QuickLoginRegDialog dialog = new QuickLoginRegDialog();
              dialog.setIQuickLoginSuccessInterface(activity, 115);
              if (!dialog.isAdded()) {
                dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
              }
              dismiss();
            } else {
              Bundle bundle = new Bundle();
              bundle.putBoolean("isQuickLoginDialog", true);
              LoginManager.getInstance().setLoginRequest(activity, 115);
              LoginMobileActivity.startMe(activity, bundle);
            }
          } else {
            // Only a logged-in user reaches the actual receive request.
            receiveRedPacket(context, activityCode, position);
          }
        }

        @Override
        public void onClose() {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
          }
          // The adapter's own close action dismisses the sheet the same way as the close icon.
          dismiss();
        }
      });
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Posts a receive request for one activity code. Position identifies the row to update in the
   * adapter's flattened list once the server answers. Context is used for headers, the toast and
   * the alert, so it must stay valid until a callback runs.
   */
  public void receiveRedPacket(final Context context, String activityCode, final int position) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, activityCode, new Integer(position));
      return;
    }
    loadingBar.setVisibility(View.VISIBLE);
    ReceiveRedPacketSyncRequestParams params = new ReceiveRedPacketSyncRequestParams();
    params.parameter.activityCode = activityCode;
    Type type = new TypeToken<ReceiveSyncRedPacketResponse>() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -2276025177345937007L;
    }.getType();
    new RequestConfig.Builder<>()
     .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
     .setParams(params)
     .addHeader(HeaderBuilder.build(context))
     .setResponseType(type)
     .create(context, new NetCallback() {

       public static transient volatile FlashChange $flashChange;
       public static final long serialVersionUID = -7973207125278766249L;

       @Override
       public void onNetSuccess(Object content, Object tag) {
         FlashChange change1 = $flashChange;
         if (change1 != null) {
           change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
           return;
         }

         FavorableDialog.getLoadingBar(FavorableDialog.this).setVisibility(View.GONE);
         // The receive status text is toasted only when the content has the expected model type;
         // the row is updated in either case.
         if (content instanceof ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel) {
           ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel item = (ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel) content;
           GravityToast.show(context, item.receiveStatus);
         }
         if (FavorableDialog.getAdapter(FavorableDialog.this) != null) {
           List<RedPacketItem> items = FavorableDialog.getAdapter(FavorableDialog.this).getData();
           if (items != null && items.size() > 0) {
             // A position outside the list, or a header row with no sub item, is skipped, but the
             // adapter is still told to redraw.
             if (position < items.size()) {
               RedPacketItem item = items.get(position);
               if (item.item != null) {
                 item.item.gray = true;
                 if (item.item.link != null) {
                   // Marks the row as received ("已领取") and grays it so it no longer looks
                   // claimable.
                   item.item.link.text = "已领取";
                 }
               }
             }
           }
           // The same list is handed back and every row is redrawn, since only one item was
           // changed in place.
           FavorableDialog.getAdapter(FavorableDialog.this).setData(items);
           FavorableDialog.getAdapter(FavorableDialog.this).notifyDataSetChanged();
         }
         // The refresh listener runs after each successful receive, whether or not a row was
         // updated.
         if (FavorableDialog.getListener(FavorableDialog.this) != null) {
           FavorableDialog.getListener(FavorableDialog.this).refresh();
         }
       }

       @Override
       public void onNetError(TJError error, Object tag) {
         FlashChange change1 = $flashChange;
         if (change1 != null) {
           change1._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
           return;
         }

         FavorableDialog.getLoadingBar(FavorableDialog.this).setVisibility(View.GONE);
         // Out of stock and ended activity are the only error codes that change a row. The row is
         // grayed, keeps the error code, and its link reads "已抢光" (sold out) or "已结束" (ended)
         // respectively.
         if (error.errorCode == EnumAPIErrorCode.RedNoStock.getValue() ||
             error.errorCode == EnumAPIErrorCode.RedEndActivity.getValue()) {// sold out or ended: gray out the item
           if (FavorableDialog.getAdapter(FavorableDialog.this) != null) {
             List<RedPacketItem> items = FavorableDialog.getAdapter(FavorableDialog.this).getData();
             if (items != null && items.size() > 0) {
               if (position < items.size()) {
                 RedPacketItem item = items.get(position);
                 if (item.item != null) {
                   item.item.gray = true;
                   item.item.errorCode = error.errorCode;
                   if (item.item.link != null) {
                     if (error.errorCode == EnumAPIErrorCode.RedNoStock.getValue()) {
                       item.item.link.text = "已抢光";
                     } else {
                       item.item.link.text = "已结束";
                     }
                   }
                 }
               }
             }
             FavorableDialog.getAdapter(FavorableDialog.this).setData(items);
             FavorableDialog.getAdapter(FavorableDialog.this).notifyDataSetChanged();
           }
         } else {
           // Any other error leaves the rows untouched and shows the server message in a centered
           // alert with a "知道了" (got it) button.
           int flag = Gravity.CENTER;
           AlertDialogs.showMessage(context, error.errorMessage, flag, "知道了", null);
         }
       }
     });
  }

  /**
   * Each call appends one inflated row per link to promotionContainer, so calling it again adds
   * duplicate rows. A null list adds nothing.
   */
  public void addPromotionViews() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.()V", this);
      return;
    }
    if (promotionLinks == null) {
      return;
    }
    for (final HouseDetailModel.PromotionLinksEntity link : promotionLinks) {
      View view = LayoutInflater.from(getContext()).inflate(2131493748, null);
      TextView title = (TextView) view.findViewById(R.id.title);
      TextView text = (TextView) view.findViewById(R.id.text);
      // Empty title or text leaves the row's inflated default in place rather than clearing it.
      if (!TextUtils.isEmpty(link.title)) {
        title.setText(link.title);
      }
      if (!TextUtils.isEmpty(link.text)) {
        text.setText(link.text);
        if (StringUtils2.isNotEmpty((CharSequence) link.navigateUrlText)) {
          // The link label follows the text after a space, and the span colors everything after
          // the original text. For example, text "Save 10%" (8 chars) plus "Details" gives 16
          // chars, so " Details" at 8 to 16 is colored.
          String tipText = link.text + " " + link.navigateUrlText;
          SpannableString builder = new SpannableString(tipText);
          // The color string goes to Color.parseColor as is, so it must be a format that method
          // accepts.
          builder.setSpan(new ForegroundColorSpan(Color.parseColor(link.navigateUrlTextColor)), link.text.length(), tipText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          text.setText(builder);
          if (StringUtils2.isNotEmpty((CharSequence) link.navigateUrl)) {
            // A row becomes clickable only when both the label and the target URL are non-empty. A
            // click opens the URL through UrlRouter and then dismisses the sheet.
            text.setOnClickListener(new View.OnClickListener() {

              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = 3326137857051724703L;

              @Override
              public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                  change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                  return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UrlRouter.with(getContext()).open(link.navigateUrl);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
              }
            });
          }
        }
      }
      // The row is added even when its title or text was empty.
      promotionContainer.addView(view);
    }
  }

  @Override
  public void onPause() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onPause.()V", this);
      return;
    }
    // The pause is reported to the fragment session along with the current visibility, before the
    // framework pause runs.
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
    super.onPause();
  }

  @Override
  public void onResume() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onResume.()V", this);
      return;
    }
    // The begin and end calls bracket super.onResume so the session hooks measure the resume
    // itself.
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.newUnitDetail.view.FavorableDialog");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.newUnitDetail.view.FavorableDialog");
  }

  @Override
  public void onStart() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onStart.()V", this);
      return;
    }
    // The start is recorded before and after super.onStart so the session sees the whole framework
    // start step.
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.syvero.hotel.business.product.newUnitDetail.view.FavorableDialog");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.newUnitDetail.view.FavorableDialog");
  }

  /**
   * These call the framework lifecycle methods directly, skipping both the $flashChange check and
   * the tracing calls in the overrides above.
   */
  public void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public void super$onPause() {
    super.onPause();
  }

  public void super$onResume() {
    super.onResume();
  }

  public void super$onStart() {
    super.onStart();
  }

  /**
   * Static accessors that let the anonymous network callbacks read the loading bar, adapter and
   * listener, and trigger rendering. Each one goes through $flashChange first, like the instance
   * methods.
   */
  public static ProgressBar getLoadingBar(FavorableDialog dialog) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (ProgressBar) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/FavorableDialog;)Landroid/widget/ProgressBar;", dialog);
    }
    return dialog.loadingBar;
  }

  public static void bindRedPacket(FavorableDialog dialog, RedPacketModel list) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/FavorableDialog;Lcom/syvero/hotel/business/product/model/RedPacketModel;)V",
          dialog, list);
      return;
    }
    dialog.renderRedPacket(list);
  }

  public static RedPacketAdapter getAdapter(FavorableDialog dialog) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (RedPacketAdapter) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/newUnitDetail/view/FavorableDialog;)Lbmz;", dialog);
    }
    return dialog.adapter;
  }

  public static RefreshListener getListener(FavorableDialog dialog) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (RefreshListener) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/newUnitDetail/view/FavorableDialog;)Lcom/syvero/hotel/business/product/newUnitDetail/view/FavorableDialog$a;", dialog);
    }
    return dialog.listener;
  }
}

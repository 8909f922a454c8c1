/*
 * Shows a bottom-anchored dialog that fetches a list of red packets for a condition string,
 * displays them, and lets a logged-in user receive one. onCreateView sizes the window, binds the
 * views and immediately calls loadRedPackets, so setCondition must run before the dialog's view is
 * created. bindRedPackets flattens the list response into adapter rows, and row taps come back
 * through the adapter's listener into either a login flow or receiveRedPacket. The receive result
 * grays the tapped row in place and asks the callback to reload. Each method except the super$
 * helpers first checks $flashChange and, when it is set, hands the call over and returns without
 * running its own body.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DialogHelper;
import unnamed.LoginManager;
import unnamed.RedPacketAdapter;
import unnamed.RedPacketCallback;
import unnamed.RedPacketItem;
import unnamed.GravityToast;
import app.util.RequestHeaderBuilder;

@NBSInstrumented
public class RedPacketListDialog extends BaseDialogFragment {
    // Hotfix hook: when set, a patched implementation handles each call.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3686756176733822753L;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;
    private TextView titleView;
    /**
     * Sent as the request's condition by loadRedPackets; a null value is passed through unchanged.
     */
    private String condition;
    /**
     * Stays null until bindRedPackets receives a non-empty list, and the receive callbacks skip
     * their row updates while it is null.
     */
    private RedPacketAdapter adapter;
    /**
     * Optional; after a successful receive its loadRedPackets is called, and a null callback is
     * skipped.
     */
    private RedPacketCallback callback;

    /**
     * Static accessor that the anonymous network callbacks use to reach the loading bar of their
     * enclosing dialog.
     */
    public static ProgressBar getLoadingBar(RedPacketListDialog redPacketListDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ProgressBar) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/RedPacketListDialog;)Landroid/widget/ProgressBar;",
                    redPacketListDialog);
        }
        return redPacketListDialog.loadingBar;
    }

    /**
     * Static bridge that lets the list request's callback reach the private bindRedPackets.
     */
    public static void bindRedPackets(RedPacketListDialog redPacketListDialog, RedPacketModel redPacketModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/RedPacketListDialog;Lcom/syvero/hotel/business/product/model/RedPacketModel;)V",
                    redPacketListDialog, redPacketModel);
            return;
        }
        redPacketListDialog.bindRedPackets(redPacketModel);
    }

    /**
     * Returns the current adapter, which is null before a non-empty list has been bound.
     */
    public static RedPacketAdapter getAdapter(RedPacketListDialog redPacketListDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RedPacketAdapter) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/RedPacketListDialog;)Lbob;",
                    redPacketListDialog);
        }
        return redPacketListDialog.adapter;
    }

    public static RedPacketCallback getCallback(RedPacketListDialog redPacketListDialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RedPacketCallback) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/RedPacketListDialog;)Lbof;",
                    redPacketListDialog);
        }
        return redPacketListDialog.callback;
    }

    /**
     * onCreateView reads this through loadRedPackets, so a value set after the view exists only
     * applies to a later loadRedPackets call.
     */
    public void setCondition(String condition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, condition);
            return;
        }
        this.condition = condition;
    }

    public void setCallback(RedPacketCallback redPacketCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbof;)V", this, redPacketCallback);
            return;
        }
        this.callback = redPacketCallback;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // The tracing begin and end calls bracket super.onCreate, so the base class work falls
        // inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.search_b.searchResult.view.RedPacketListDialog", viewGroup);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the title bar and has to be
        // requested before the content is inflated.
        getDialog().requestWindowFeature(1);
        Window window = getDialog().getWindow();
        // With the decor padding removed, the MATCH_PARENT width reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the full width.
        attributes.width = -1;
        // The height is three quarters of the screen height; for example, heightPixels 1920 gives
        // 1920 * 3 / 4 = 1440 pixels.
        attributes.height = (displayMetrics.heightPixels * 3) / 4;
        // 80 is Gravity.BOTTOM, which anchors the dialog to the bottom of the screen.
        attributes.gravity = 80;
        attributes.windowAnimations = 2131755322;
        window.setAttributes(attributes);
        // A ColorDrawable built with no color is transparent, so only the inflated layout's own
        // background is visible.
        window.setBackgroundDrawable(new ColorDrawable());
        // The layout must contain the four views looked up below; a missing one leaves its field
        // null and later calls on it would throw.
        View inflate = layoutInflater.inflate(2131493307, viewGroup);
        this.closeButton = (ImageView) inflate.findViewById(2131298538);
        this.recyclerView = (RecyclerView) inflate.findViewById(2131301676);
        this.loadingBar = (ProgressBar) inflate.findViewById(R.id.loadingBar);
        this.titleView = (TextView) inflate.findViewById(2131301370);
        // The close icon only dismisses the dialog and sends no request.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5672285710248279383L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RedPacketListDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The request starts as soon as the views exist, which is why the condition must already
        // be set at this point.
        loadRedPackets();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.search_b.searchResult.view.RedPacketListDialog");
        return inflate;
    }

    /**
     * Shows the spinner and posts the list request; the response reaches bindRedPackets through
     * the static bridge, and the spinner is hidden on both success and error.
     */
    public void loadRedPackets() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Visibility 0 is VISIBLE; both callbacks set it back to 8, which is GONE.
        this.loadingBar.setVisibility(0);
        GetRedPacketRequestParams getRedPacketRequestParams = new GetRedPacketRequestParams();
        getRedPacketRequestParams.parameter.condition = this.condition;
        // The anonymous TypeToken subclass keeps the generic response type available at runtime,
        // so the network layer can parse the body into it.
        Type responseType = new TypeToken<RedPacketResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7164001072071193697L;
        }.getType();
        // The endpoint URL comes from the request's enum type, and the headers are built from the
        // dialog's context.
        new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(getRedPacketRequestParams.getEnumType())).setParams(getRedPacketRequestParams)
                .addHeader(RequestHeaderBuilder.build(getContext())).setResponseType(responseType).create(getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4309690786048610503L;

            @Override
            public void onNetSuccess(Object response, Object extra) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, extra);
                    return;
                }
                // The spinner is hidden first, so it also goes away when the response is not a
                // RedPacketModel and nothing is bound.
                RedPacketListDialog.getLoadingBar(RedPacketListDialog.this).setVisibility(8);
                if (response instanceof RedPacketModel) {
                    RedPacketListDialog.bindRedPackets(RedPacketListDialog.this, (RedPacketModel) response);
                }
            }

            @Override
            public void onNetError(TJError error, Object extra) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extra);
                    return;
                }
                // On error the spinner is hidden and nothing else happens: no message is shown and
                // the list keeps its current content.
                RedPacketListDialog.getLoadingBar(RedPacketListDialog.this).setVisibility(8);
            }
        });
    }

    /**
     * Builds the adapter rows: one header row holding only desc, followed by one row per sub-item
     * across all groups in order.
     */
    private void bindRedPackets(RedPacketModel redPacketModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/RedPacketModel;)V", this, redPacketModel);
            return;
        }
        List<RedPacketItem> arrayList = new ArrayList<>();
        // A null model or an empty list leaves the title, the RecyclerView and the adapter field
        // unchanged.
        if (redPacketModel != null && !CollectionUtils.isEmpty(redPacketModel.list)) {
            // The header row's item stays null, so the receive callbacks never gray position 0.
            RedPacketItem redPacketListItem = new RedPacketItem();
            redPacketListItem.desc = redPacketModel.desc;
            arrayList.add(redPacketListItem);
            this.titleView.setText(redPacketModel.title);
            // For example, two groups with 2 and 3 sub-items give 1 + 2 + 3 = 6 rows, and the
            // sub-items sit at positions 1 to 5.
            Iterator<RedPacketModel.RedPacketItemBean> it = redPacketModel.list.iterator();
            while (it.hasNext()) {
                for (RedPacketModel.RedPacketSubItemBean redPacketSubItemBean : it.next().items) {
                    RedPacketItem redPacketListItem2 = new RedPacketItem();
                    redPacketListItem2.item = redPacketSubItemBean;
                    arrayList.add(redPacketListItem2);
                }
            }
            // Each successful bind creates a new adapter and replaces the previous one, along with
            // its listener.
            this.adapter = new RedPacketAdapter(getContext(), arrayList);
            this.adapter.setActionListener(new RedPacketAdapter.ActionListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3879129621416179313L;

                @Override
                public void onReceive(Context context, String activityCode, int position) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, activityCode,
                                new Integer(position));
                        return;
                    }
                    // Precondition: the adapter's context must be a BaseActivity, otherwise this
                    // cast throws ClassCastException.
                    BaseActivity baseActivity = (BaseActivity) context;
                    if (!SyveRoApplication.getInstance().isLoggedIn()) {
                        // When quick login is enabled and available, the login request is
                        // registered and the mobile login screen opens with the isQuickLoginDialog
                        // flag, and this dialog stays open.
                        if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().hasQuickLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isQuickLoginDialog", true);
                            LoginManager.getInstance().requestLogin(baseActivity, 115);
                            LoginMobileActivity.startMe(baseActivity, bundle);
                            return;
                        }
                        // Otherwise a fresh login dialog is shown with the same request code, and
                        // this dialog is then dismissed.
                        QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
                        quickLoginRegDialog.setIQuickLoginSuccessInterface(baseActivity, 115);
                        // A newly constructed fragment is not yet added, so show always runs on
                        // this path.
                        if (!quickLoginRegDialog.isAdded()) {
                            quickLoginRegDialog.show(baseActivity.getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                        }
                        RedPacketListDialog.this.dismiss();
                        return;
                    }
                    RedPacketListDialog.this.receiveRedPacket(context, activityCode, position);
                }

                @Override
                public void onClose() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.()V", this);
                        return;
                    }
                    // Lets a row inside the list close the dialog.
                    RedPacketListDialog.this.dismiss();
                }
            });
            // Rows are laid out in a single vertical column in the order they were built above.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
    }

    /**
     * Posts the receive request for one activity code and then updates the row at position in
     * place, on both success and the two out-of-stock or ended error codes.
     */
    public void receiveRedPacket(Context context, String activityCode, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, activityCode,
                    new Integer(position));
            return;
        }
        this.loadingBar.setVisibility(0);
        ReceiveRedPacketSyncRequestParams receiveRedPacketSyncRequestParams = new ReceiveRedPacketSyncRequestParams();
        // Only the activity code is sent; position stays captured in the callback so the right row
        // can be updated afterwards.
        receiveRedPacketSyncRequestParams.parameter.activityCode = activityCode;
        Type responseType = new TypeToken<ReceiveSyncRedPacketResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8836361763192815674L;
        }.getType();
        new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(receiveRedPacketSyncRequestParams.getEnumType())).setParams(receiveRedPacketSyncRequestParams)
                .addHeader(RequestHeaderBuilder.build(context)).setResponseType(responseType).create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3566041387484194852L;

            @Override
            public void onNetSuccess(Object response, Object extra) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, extra);
                    return;
                }
                RedPacketListDialog.getLoadingBar(RedPacketListDialog.this).setVisibility(8);
                if (response instanceof ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel) {
                    ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel receiveSyncRedPacketModel = (ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel) response;
                    Context context2 = context;
                    // The server's receiveStatus is shown as a toast, but only when the response
                    // has the expected model type.
                    GravityToast.show(context2, receiveSyncRedPacketModel.receiveStatus);
                }
                // The row update runs even when the response was not that model, as long as an
                // adapter exists.
                if (RedPacketListDialog.getAdapter(RedPacketListDialog.this) != null) {
                    List<RedPacketItem> items = RedPacketListDialog.getAdapter(RedPacketListDialog.this).getData();
                    // The upper bound is checked against the adapter's data; position 0 is the
                    // header, whose item is null, so it is skipped.
                    if (items != null && items.size() > 0 && position < items.size()) {
                        RedPacketItem redPacketListItem = items.get(position);
                        if (redPacketListItem.item != null) {
                            // The row is marked gray, and the link label is replaced only when a
                            // link exists.
                            redPacketListItem.item.gray = true;
                            if (redPacketListItem.item.link != null) {
                                redPacketListItem.item.link.text = "\u5df2\u9886\u53d6";
                            }
                        }
                    }
                    // The same list is set back, and a full refresh redraws every row with the new
                    // state.
                    RedPacketListDialog.getAdapter(RedPacketListDialog.this).setData(items);
                    RedPacketListDialog.getAdapter(RedPacketListDialog.this).notifyDataSetChanged();
                }
                if (RedPacketListDialog.getCallback(RedPacketListDialog.this) != null) {
                    // This calls the callback's loadRedPackets, not this dialog's own, so any
                    // reload of this list depends on the callback.
                    RedPacketListDialog.getCallback(RedPacketListDialog.this).loadRedPackets();
                }
            }

            @Override
            public void onNetError(TJError error, Object extra) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error,
                            extra);
                    return;
                }
                RedPacketListDialog.getLoadingBar(RedPacketListDialog.this).setVisibility(8);
                // Any error other than the out-of-stock and ended codes shows the server's message
                // in a dialog and leaves the rows untouched.
                if (error.errorCode != EnumAPIErrorCode.RedNoStock.getValue()
                        && error.errorCode != EnumAPIErrorCode.RedEndActivity.getValue()) {
                    DialogHelper.showMessageDialog(context, error.errorMessage, 17, "\u77e5\u9053\u4e86", null);
                } else if (RedPacketListDialog.getAdapter(RedPacketListDialog.this) != null) {
                    List<RedPacketItem> items = RedPacketListDialog.getAdapter(RedPacketListDialog.this).getData();
                    if (items != null && items.size() > 0 && position < items.size()) {
                        RedPacketItem redPacketListItem = items.get(position);
                        if (redPacketListItem.item != null) {
                            redPacketListItem.item.gray = true;
                            // The row keeps the error code, and the label below is picked by which
                            // of the two codes arrived.
                            redPacketListItem.item.errorCode = error.errorCode;
                            if (redPacketListItem.item.link != null) {
                                if (error.errorCode == EnumAPIErrorCode.RedNoStock.getValue()) {
                                    redPacketListItem.item.link.text = "\u5df2\u62a2\u5149";
                                } else {
                                    redPacketListItem.item.link.text = "\u5df2\u7ed3\u675f";
                                }
                            }
                        }
                    }
                    // As on success, the list is set back and refreshed in full, so the grayed row
                    // redraws.
                    RedPacketListDialog.getAdapter(RedPacketListDialog.this).setData(items);
                    RedPacketListDialog.getAdapter(RedPacketListDialog.this).notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Pause tracing is recorded with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // The resume tracing calls bracket super.onResume, in the same way as onCreate.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.search_b.searchResult.view.RedPacketListDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.search_b.searchResult.view.RedPacketListDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start tracing calls bracket super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.product.search_b.searchResult.view.RedPacketListDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.search_b.searchResult.view.RedPacketListDialog");
    }

    /**
     * These helpers call the superclass lifecycle methods directly, without the hook check or the
     * tracing done in the overrides above.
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
}

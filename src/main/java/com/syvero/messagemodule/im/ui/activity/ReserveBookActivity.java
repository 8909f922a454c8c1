/*
 * Shows a paged list of bookable houses for one unit and returns the chosen house's title, text,
 * picture URL and detail URL to the caller as an activity result. onCreate reads the unit id,
 * builds the list with a load-more wrapper and a state view, shows a one-time guide dialog, then
 * requests page 0. Each response updates pageIndex and the footer state, and the load-more
 * listener asks for pageIndex + 1 while the footer is neither Loading nor End. Most methods first
 * check the static $flashChange field and, when it is set, hand the call to it and skip their own
 * body.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.messagemodule.im.model.ReserveBookHouseItemModel;
import com.syvero.messagemodule.im.model.ReserveBookHousesModel;
import com.syvero.messagemodule.im.net.req.ReserveBookHousesParams;
import com.syvero.messagemodule.im.net.resp.GetReserveBookHouseResp;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import android.app.Dialog;
import com.syvero.project.config.HostConfig2;
import unnamed.IMPresenter;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreListener;
import unnamed.LoadingFooterHelper;
import unnamed.R;
import unnamed.ReserveBookHouseAdapter;
import unnamed.ClickTracker;
import unnamed.ViewState;
import unnamed.EmptyViewConfig;

/**
 * 预约单
 */
@NBSInstrumented
public class ReserveBookActivity extends BaseActivity implements View.OnClickListener, ReserveBookHouseAdapter.OnHouseSelectListener {

    /**
     * When non-null, every method that reads it forwards its call and arguments through
     * _access$dispatch and returns without running its own code; each anonymous class below
     * carries its own field of the same kind.
     */
    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

    public static final long serialVersionUID = 9018970163489464036L;

    /**
     * Wraps houseAdapter to add a loading footer and report load-more events; the footer state is
     * set through LoadingFooterHelper on houseRecyclerView rather than on this object.
     */
    private LoadMoreAdapter loadMoreAdapter;

    private ReserveBookHouseAdapter houseAdapter;

    private RecyclerView houseRecyclerView;

    /**
     * Holds the IMPresenter that switches the list area between loading, empty and error views,
     * despite the field name.
     */
    private IMPresenter emptyViewHolder;

    private ImageView closeButton;

    /**
     * Stays 0 until readIntentExtras runs, and becomes -1 when the launching intent has no
     * "key_unitId" extra; it is sent with every page request.
     */
    private long unitId;

    /**
     * Holds the page index the server reported in its last non-empty response, not the index that
     * was requested; load-more asks for this value plus one.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_reserve_book);

        // Order matters: unitId must be read before loadHouses builds its params, and initViews
        // must run before bindListeners and loadHouses, which use closeButton, loadMoreAdapter and
        // emptyViewHolder.
        readIntentExtras();

        initViews();
        bindListeners();

        showFirstGuide();

        // The first request always asks for page 0, since pageIndex has not yet been changed by
        // any response.
        loadHouses(pageIndex);

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showFirstGuide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // A missing key reads as true, so the very first open shows the dialog; the flag is then
        // written as false so later opens skip it, with apply() saving in the background.
        SharedPreferences preferences = getSharedPreferences("reserve_pop_guide", Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("reserve_pop_is_first_guide", true);

        if (isFirst) {
            showGuideDialog(this);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("reserve_pop_is_first_guide", false);
            editor.apply();
        }
    }

    private void readIntentExtras() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent unitId keeps its default of 0; with an intent but no extra it
            // becomes -1.
            unitId = intent.getLongExtra("key_unitId", -1L);
        }
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        houseRecyclerView = (RecyclerView) findViewById(R.id.ll_house_items);
        houseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        closeButton = (ImageView) findViewById(R.id.close);

        houseAdapter = new ReserveBookHouseAdapter(this);
        loadMoreAdapter = new LoadMoreAdapter(this, houseRecyclerView, houseAdapter, true);

        houseRecyclerView.setAdapter(loadMoreAdapter);

        View emptyViewContainer = findViewById(R.id.empty_view_holder);

        emptyViewHolder = new IMPresenter(emptyViewContainer);
        // Configures the Empty state with an empty first string and the "no reserve house" text
        // from resources.
        EmptyViewConfig emptyConfig = new EmptyViewConfig(getContext(), "",
                getResources().getString(R.string.im_no_reserve_house));
        emptyViewHolder.getStateManager().setConfig(ViewState.Empty, emptyConfig);

        // show() is called right away so the state view covers the list until the first response
        // arrives and onHousesLoaded calls hideLoading.
        emptyViewHolder.getStateManager().attach(houseRecyclerView);
        emptyViewHolder.show();
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        closeButton.setOnClickListener(this);

        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 2146343960226726301L;

            @Override
            public void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState currentState) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Lcom/syvero/messagemodule/business/ui/adapter/RecyclerViewLoadingFooterView$a;)V", this, recyclerView, currentState);
                    return;
                }
                // A request fires only when the footer is idle and the list already has rows; for
                // example, after a full page of 10 the footer is Normal, so scrolling to the end
                // loads pageIndex + 1, while after a short page it is End and nothing is sent.
                if (currentState != RecyclerViewLoadingFooterView.FooterState.Loading
                        && currentState != RecyclerViewLoadingFooterView.FooterState.End && houseAdapter.getItemCount() != 0) {
                    loadHouses(pageIndex + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the close button is handled here; other views passing this listener do nothing
        // beyond the tracking calls.
        if (v == closeButton) {
            finish();
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onHouseSelected(String title, String text, ReserveBookHouseItemModel house, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/syvero/messagemodule/im/model/ReserveBookHouseItemModel;I)V", this, title, text, house, new Integer(position));
            return;
        }
        // The click is tracked before the null check, so a position is recorded even when no house
        // model is passed.
        ClickTracker.trackItemClick(this, position);
        if (house == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_RESERVE_BOOK_TITLE", title);
        intent.putExtra("EXTRA_RESERVE_BOOK_TEXT", text);
        intent.putExtra("EXTRA_RESERVE_BOOK_IMAGEURL", house.getHousePictureUrl());
        // The suffix is appended as is, so an attention URL such as "a?id=5" becomes
        // "a?id=5&navbar=0".
        intent.putExtra("EXTRA_RESERVE_BOOK_DETAILURL", house.getAttentionUrl() + "&navbar=0");
        // The caller receives RESULT_OK with the four EXTRA_RESERVE_BOOK_* keys, and the activity
        // closes at once.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageRequested(int page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(page));
            return;
        }
        // Only records the requested page number through ClickTracker and starts no loading.
        ClickTracker.trackEvent(this, "page", page);
    }

    /**
     * 加载房源数据
     *
     * @param pageIndex 当前页码
     */
    private void loadHouses(int pageIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(pageIndex));
            return;
        }
        // Page size is 10, which matches the size check in onHousesLoaded that decides whether
        // more pages may exist.
        ReserveBookHousesParams params = new ReserveBookHousesParams(unitId, pageIndex, 10);
        // Builds the request from the params' controller name and request type against the host
        // HostConfig2 returns for "PMS", parses the reply as GetReserveBookHouseResp via the
        // TypeToken subclass, and sends it with sendW().
        NetAgentBuilder.init().setParams(params.parameter).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName)
                .setApiEnum(params.requestType).setResponseType(new TypeToken<GetReserveBookHouseResp>() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4390508074656185284L;
        }.getType()).setContext(this).setCallBack(new NetCallback() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8687275881298593041L;

            @SuppressWarnings("unchecked")
            @Override
            public void onNetSuccess(Object resultObj, Object msg) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, resultObj, msg);
                    return;
                }
                // The cast relies on the network layer delivering a ReserveBookHousesModel as the
                // success result for this response type.
                onHousesLoaded((ReserveBookHousesModel) resultObj, msg);
            }

            @SuppressWarnings("unchecked")
            public void onHousesLoaded(ReserveBookHousesModel data, Object msg) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/ReserveBookHousesModel;Ljava/lang/Object;)V", this, data, msg);
                    return;
                }
                // The loading view is hidden on every success, whether or not any rows came back.
                emptyViewHolder.hideLoading();
                if (data != null && CollectionUtils.isNotEmpty(data.getList())) {
                    // pageIndex is taken from the response, so the next load-more asks for the
                    // server's index plus one.
                    ReserveBookActivity.this.pageIndex = data.getPageIndex();
                    houseAdapter.setData(data.getTitle(), data.getText(), data.getList());
                    // A full page of 10 or more leaves the footer Normal so another page can be
                    // requested; for example, 4 rows set it to End and stop further loading.
                    if (data.getList().size() >= 10) {
                        LoadingFooterHelper.setFooterState(houseRecyclerView, RecyclerViewLoadingFooterView.FooterState.Normal);
                    } else {
                        LoadingFooterHelper.setFooterState(houseRecyclerView, RecyclerViewLoadingFooterView.FooterState.End);
                    }
                } else if (houseAdapter != null && CollectionUtils.isEmpty(houseAdapter.getItems())) {
                    emptyViewHolder.showEmpty();
                } else {
                    // An empty later page keeps the rows already shown and just marks the footer
                    // End.
                    LoadingFooterHelper.setFooterState(houseRecyclerView, RecyclerViewLoadingFooterView.FooterState.End);
                }
            }

            @Override
            public void onNetError(TJError error, Object msg) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, msg);
                    return;
                }
                // Resetting the footer to Normal lets onLoadMoreData fire again, so scrolling to
                // the end retries the failed page.
                LoadingFooterHelper.setFooterState(houseRecyclerView, RecyclerViewLoadingFooterView.FooterState.Normal);
                // Shows a fixed busy-line message rather than any text from the error.
                showError("线路忙，请稍后重试");
            }
        }).sendW();
    }

    private void showError(String errorMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, errorMsg);
            return;
        }
        // Delegates to the state presenter, which puts the message into its error view.
        emptyViewHolder.showError(errorMsg);
    }

    public void showGuideDialog(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // The dialog is built from the passed context, which onCreate gives as this activity.
        final Dialog dialog = new Dialog(context);
        View guideContent = LayoutInflater.from(context).inflate(R.layout.im_dialog_reserve_notice_guide, null);

        dialog.setCanceledOnTouchOutside(false);
        // Content view and width are applied after show(), on the window the dialog returns;
        // touching outside does not close it, so the confirm button is the way out besides the
        // back key.
        dialog.show();

        dialog.setContentView(guideContent);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Only the width is set, to 271 dp converted to pixels; the height keeps the window's
        // existing value.
        p.width = DensityUtils.dp2px(271.0F);
        dialogWindow.setAttributes(p);

        Button btnConfirm = (Button) guideContent.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1054268614158262644L;

            @Override
            public void onClick(View v) {
                FlashChange listenerChange = $flashChange;
                if (listenerChange != null) {
                    listenerChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closing the dialog is the button's only effect apart from the tracking calls
                // around it.
                dialog.dismiss();
                com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched call returns a boxed Boolean, which is unboxed as this method's
            // result.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        // The key press is recorded with the class name before the base class decides whether it
        // is consumed.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the state monitor before super.onStart runs.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // The stop is reported before super.onStop, and no end call follows, unlike onStart.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        // The super$ methods call the BaseActivity versions directly, with no dispatch check and
        // no tracing, giving access to the base behavior without going through this class's
        // overrides.
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}

/*
 * Bottom-anchored picker dialog that shows a list of strings on a wheel and reports the chosen row
 * index to a listener. Callers must call initData before the dialog is shown, because onCreateView
 * reads the stored texts, items and context to inflate the layout, fill the three labels and build
 * the wheel adapter. If the dialog is recreated without that data, onCreate dismisses it. The
 * wheel's change listener keeps selectedIndex current, and the affirm button dismisses the dialog
 * and passes that index on. Every method first checks the static $flashChange field and, when it
 * is set, hands the call to it and returns without running its own body.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;
import com.syvero.widget.OneWheelDialog;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.wheel.WheelView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import com.syvero.widget.wheel.OnWheelChangedListener;
import com.syvero.publishhouse.adapter.StringWheelAdapter;

@NBSInstrumented
public class SelectNumberDialog extends BaseDialogFragment implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    private String cancelText; // 取消文字
    private String titleText; // 标题
    private String affirmText; // 确定文字
    /**
     * Only used to build the JSON custom key that applyCustomKey attaches to the affirm button.
     */
    private String type;
    /**
     * Null until initData runs; onCreate treats null here as a sign that the dialog was recreated
     * without data.
     */
    private List<String> items = null;
    private Context context;

    // 监听确定按钮
    private OneWheelDialog.OnSureClickListener listener;
    // 滚轮控件
    private WheelView wheelView;
    // 取消等按钮
    private TextView cancelView, titleView, affirmView;
    // 滚轮adapter
    private StringWheelAdapter adapter;

    /**
     * Starts from the initData value and is overwritten on every wheel change, so it always holds
     * the row the affirm button reports.
     */
    private int selectedIndex = 0;
    /**
     * Applied in bindListeners, which runs from onCreateView.
     */
    private boolean cancelOnTouchOutside;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.neworder.view.SelectNumberDialog", container);
        // attachToRoot is false because the fragment attaches the returned view itself.
        View ret = inflater.inflate(R.layout.alert_wheel_dialog, container, false);
        // initViews has to run before bindListeners, which sets listeners on the views that
        // initViews looks up.
        initViews(ret);
        bindListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.SelectNumberDialog");
        return ret;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        Window w = getDialog().getWindow();
        // 将Dialog标题去掉
        w.requestFeature(Window.FEATURE_NO_TITLE);
        // requestFeature has to come before super.onActivityCreated, which puts the inflated view
        // into the dialog; Android rejects feature requests once content has been added.
        super.onActivityCreated(savedInstanceState);
        // 将containerView铺满
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is whatever DensityUtils.dp returns for 245 with the stored context, so
        // initData must already have set context.
        lp.height = DensityUtils.dp(context, 245.0F); // 设置高度
        // 底部显示
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.SyveroSlideDialogStyle;
        w.setAttributes(lp);
        // A ColorDrawable built with no arguments is transparent, so only the inflated layout's
        // own background shows.
        w.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 初始化数据.
     */
    public void initData(
            Context context,
            String cancelText,
            String titleText,
            String affirmText,
            String type,
            List<String> items,
            int selectedIndex,
            boolean cancelOnTouchOutside, OneWheelDialog.OnSureClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;IZLcom/syvero/widget/OneWheelDialog$a;)V",
                    this, context, cancelText, titleText, affirmText, type, items, new Integer(selectedIndex),
                    new Boolean(cancelOnTouchOutside), listener);
            return;
        }

        // Only stores references and draws nothing, so calling this after the view has been
        // created does not change the labels or the wheel.
        this.context = context;
        this.cancelText = cancelText;
        this.titleText = titleText;
        this.affirmText = affirmText;
        this.type = type;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.listener = listener;
    }

    private void initViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }

        wheelView = (WheelView) view.findViewById(R.id.wheelView);
        cancelView = (TextView) view.findViewById(R.id.wheel_cancel);
        titleView = (TextView) view.findViewById(R.id.wheel_title);
        affirmView = (TextView) view.findViewById(R.id.wheel_affirm);
        // The labels come straight from initData; a null text leaves its TextView empty.
        cancelView.setText(cancelText);
        titleView.setText(titleText);
        affirmView.setText(affirmText);

        // The rows shown on the wheel are the items list passed to initData, used as given.
        adapter = new StringWheelAdapter(context, items, wheelView);
        // 设置滚轮文字大小
        adapter.setTextSize(16);
        // 设置滚轮内容颜色
        adapter.setTextColor(R.color.tj_widget_black);
        // 设置滚动选择时的滚轮内容颜色
        adapter.setSelectedTextColor(R.color.tj_widget_btn_grey);
        // 设置文字居中显示
        adapter.setGravity(Gravity.CENTER);
        // 设置item高度
        adapter.setItemHeight(DensityUtils.dp(context, 15.0F));
        wheelView.setCenterDrawableShow(true);
        wheelView.setViewAdapter(adapter);
        // The wheel is set to the initData index before bindListeners adds the change listener, so
        // this initial setting is not reported through it.
        wheelView.setCurrentItem(selectedIndex);

        // Tags the affirm button with the JSON built from type.
        applyCustomKey(affirmView);
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        cancelView.setOnClickListener(this);
        affirmView.setOnClickListener(this);
        // onChanged receives the new row index, for example scrolling from row 0 to row 2 leaves
        // selectedIndex at 2.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            public static final long serialVersionUID = -418338840153163255L;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedIndex = newValue;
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
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The two buttons are told apart by identity, by comparing against the views found in
        // initViews.
        if (v == cancelView) {
            dismiss();
        } else if (v == affirmView) {
            // With no listener, the affirm button does nothing and does not even dismiss the
            // dialog.
            if (listener != null) {
                // The dialog is dismissed first and the result reported afterwards, so the
                // listener runs while the dialog is already closing.
                dismiss();
                listener.onWheelSelected(selectedIndex);
            }
        }
        // Reached on every path, so it always pairs with onClickEventEnter above.
        NBSActionInstrumentation.onClickEventExit();
    }

    private void applyCustomKey(View affirmView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;)V", this, affirmView);
            return;
        }

        try {
            // For example, type "child" gives {"type":"child"}; under org.json a null type removes
            // the key and gives {}.
            JSONObject diyJson = new JSONObject();
            diyJson.put("type", type);
            // diyJson is declared as a JSONObject, so the instrumented toString branch is the one
            // taken.
            String diyStr = diyJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(diyJson) : diyJson.toString();
            TAVOpenApi.setCustomKey(affirmView, diyStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) initData has not run again, so
        // there are no rows to show: the picker closes.
        if (items == null)
            dismissAllowingStateLoss();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        // Reports the pause together with whether the fragment is visible, before the superclass
        // pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

        super.onPause();
    }

    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        // The begin and end calls bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.neworder.view.SelectNumberDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.SelectNumberDialog");
    }

    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.neworder.view.SelectNumberDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.SelectNumberDialog");
    }

    /**
     * Each super$ method calls only the superclass version, skipping this class's override and its
     * $flashChange check.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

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

    public static final long serialVersionUID = -2147090232355701117L;
}

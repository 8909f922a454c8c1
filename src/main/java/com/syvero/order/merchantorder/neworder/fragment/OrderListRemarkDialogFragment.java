/*
 * Shows a dialog for entering an order's remark and sends the text to the server. The order number
 * and any existing remark come in through the arguments Bundle built by newInstance and are read
 * back in onCreate. onCreateView wires up the views, fills in the existing text and attaches
 * listeners. The text watcher keeps the counter and the save button's color in step with the
 * input. Saving calls saveRemark, which shows a loading dialog, posts the remark and, on success,
 * tells the OnRemarkSaveListener and closes the dialog. Each method and listener body first checks
 * its class's static $flashChange and, if it is set, hands the call to it instead.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import com.syvero.project.config.HostConfig2;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * 描述 : 订单备注弹窗
 */
public class OrderListRemarkDialogFragment extends BaseDialogFragment {
    /**
     * Static hook read at the top of every method: when non-null, the method passes its signature
     * string and arguments to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2909491871915184222L;
    /**
     * Created lazily on the first save and reused after that, so repeated saves share one loading
     * dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stored in onAttach and used later for toasts and the input method service, so it is null
     * until the fragment is attached.
     */
    private Context context;
    private View rootView;
    private TextView titleView;
    private TextView closeView;
    private TextView saveView;
    private TextView amountIndicator;
    private View greyBgView;
    private EditText remarkEditText;
    private LinearLayout rootLayout;
    /**
     * Told about a successful save; set through setListener and cleared in onDestroy so no caller
     * is held after the fragment is destroyed.
     */
    private OnRemarkSaveListener listener;
    /**
     * Existing remark text; when it is non-empty it pre-fills the edit box.
     */
    private String content;
    private String orderNum;

    /**
     * The static access* helpers let the anonymous listeners below reach this fragment's private
     * fields and methods; each one routes through $flashChange in the same way.
     */
    public static Context accessContext(OrderListRemarkDialogFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;)Landroid/content/Context;",
                    fragment);
        }
        return fragment.context;
    }

    public static void accessUpdateAmountIndicator(OrderListRemarkDialogFragment fragment, int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;I)V",
                    fragment, new Integer(count));
            return;
        }
        fragment.updateAmountIndicator(count);
    }

    public static void accessSaveRemark(OrderListRemarkDialogFragment fragment, String remark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;Ljava/lang/String;)V",
                    fragment, remark);
            return;
        }
        fragment.saveRemark(remark);
    }

    public static void accessSetSaveEnabled(OrderListRemarkDialogFragment fragment, boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;Z)V",
                    fragment, new Boolean(enable));
            return;
        }
        fragment.setSaveEnabled(enable);
    }

    public static EditText accessRemarkEditText(OrderListRemarkDialogFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EditText) change._access$dispatch("b.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;)Landroid/widget/EditText;",
                    fragment);
        }
        return fragment.remarkEditText;
    }

    public static void accessDismissLoading(OrderListRemarkDialogFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;)V",
                    fragment);
            return;
        }
        fragment.dismissLoading();
    }

    public static OnRemarkSaveListener accessListener(OrderListRemarkDialogFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnRemarkSaveListener) change._access$dispatch("d.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;)Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment$a;",
                    fragment);
        }
        return fragment.listener;
    }

    public static String accessOrderNum(OrderListRemarkDialogFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("e.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.orderNum;
    }

    public static LinearLayout accessRootLayout(OrderListRemarkDialogFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LinearLayout) change._access$dispatch("f.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;)Landroid/widget/LinearLayout;",
                    fragment);
        }
        return fragment.rootLayout;
    }

    /**
     * Puts both values into the arguments Bundle under the same two keys that onCreate reads back,
     * so they can be restored when the fragment is re-created.
     */
    public static OrderListRemarkDialogFragment newInstance(String orderNum, String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderListRemarkDialogFragment) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment;",
                    orderNum, content);
        }
        OrderListRemarkDialogFragment fragment = new OrderListRemarkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("transmit_in_content_order_num", orderNum);
        bundle.putString("transmit_in_content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        // Kept for the delayed keyboard task, toasts and network callbacks, which all reach it
        // through accessContext.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments, the getString calls
        // would run on a null Bundle.
        Bundle bundle = getArguments();
        this.orderNum = bundle.getString("transmit_in_content_order_num");
        this.content = bundle.getString("transmit_in_content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // Every view field is assigned before initContent and initListeners run, because both of
        // them use these views.
        this.rootView = inflater.inflate(R.layout.mc_order_list_remark_dlg, container, false);
        this.rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
        this.remarkEditText = (EditText) rootView.findViewById(R.id.et_remark);
        this.closeView = (TextView) rootView.findViewById(R.id.tv_close);
        this.saveView = (TextView) rootView.findViewById(R.id.tv_save);
        this.amountIndicator = (TextView) rootView.findViewById(R.id.tv_amount_indicator);
        this.greyBgView = rootView.findViewById(R.id.view_grey_bg);
        // initContent runs before initListeners, so the setText inside it does not reach the text
        // watcher; that is why initContent updates the counter and save color itself.
        initContent();
        initListeners();

        return this.rootView;
    }

    private void initContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Only a non-empty existing remark is put into the box; otherwise the counter and save
        // color keep whatever the layout gives them.
        if (StringUtils.isNotEmpty(this.content)) {
            this.remarkEditText.setText(this.content);
            EditText editText = this.remarkEditText;
            // Puts the cursor after the last character so that typing continues the existing text.
            editText.setSelection(editText.getText().length());
            // This count uses the untrimmed length: an existing remark of "ab " shows as 3/30.
            updateAmountIndicator(this.remarkEditText.getText().length());
            setSaveEnabled(true);
        }
        // Focus is requested here so that the keyboard shown later from onResume goes to this box.
        this.remarkEditText.setFocusable(true);
        this.remarkEditText.setFocusableInTouchMode(true);
        this.remarkEditText.requestFocus();
        // Turning off horizontal scrolling together with a high line limit makes long remarks wrap
        // onto new lines instead of scrolling sideways.
        this.remarkEditText.setHorizontallyScrolling(false);
        this.remarkEditText.setMaxLines(100);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // 可以实现自定义的主题弹窗
        Window window = (getDialog() == null || getDialog().getWindow() == null) ? null : getDialog().getWindow();
        if (window != null) {
            window.requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);

        // Background and size can only be set once the window exists; a transparent background
        // with full-screen layout lets the layout draw its own grey backdrop.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout( LinearLayout.LayoutParams.MATCH_PARENT ,  LinearLayout.LayoutParams.MATCH_PARENT );
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        // Waits 200 ms before acting on the keyboard so that the dialog window is on screen and
        // the edit box has focus.
        new Handler().postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 943864833482611271L;

            @Override
            public void run() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("run.()V", this);
                    return;
                }
                // 延迟弹出软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) OrderListRemarkDialogFragment.accessContext(OrderListRemarkDialogFragment.this)
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // toggleSoftInput flips the keyboard's state, so the call shows it when it is
                    // hidden; the HIDE_NOT_ALWAYS flag applies when the toggle hides it.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200);
    }

    /**
     * Must be set before a save completes for the caller to hear about it; a listener set after
     * onDestroy is never called back.
     */
    public void setListener(OnRemarkSaveListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/neworder/fragment/OrderListRemarkDialogFragment$a;)V",
                    this, listener);
            return;
        }
        this.listener = listener;
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Each edit recomputes the counter and the save color from the whole text; only
        // afterTextChanged does work.
        this.remarkEditText.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3462421107830424946L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
                    return;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }
                // The count ignores leading and trailing spaces: "  ab " gives 2, shown as "2/30".
                int count = s.toString().trim().length();
                accessUpdateAmountIndicator(OrderListRemarkDialogFragment.this, count);
                // The save label takes the enabled color only when the trimmed text is non-empty,
                // so whitespace-only input looks disabled.
                accessSetSaveEnabled(
                        OrderListRemarkDialogFragment.this,
                        StringUtils.isNotEmpty(accessRemarkEditText(OrderListRemarkDialogFragment.this).getText().toString().trim()));
            }
        });

        // Tapping the grey area outside the card closes the dialog without saving.
        this.greyBgView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8306872698548811062L;

            @Override
            public void onClick(View v) {

                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes the listener, the clicked view and a method signature string to
                // TASMDispatcher before the dialog is dismissed.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OrderListRemarkDialogFragment.this.dismiss();
            }
        });

        // The close label also dismisses without saving; typed text is not kept anywhere.
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4945916228062049091L;

            @Override
            public void onClick(View v) {

                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OrderListRemarkDialogFragment.this.dismiss();

            }
        });

        this.saveView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6340583850029002331L;

            @Override
            public void onClick(View v) {

                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The save label stays clickable even when it looks disabled, so empty or
                // whitespace-only input is rejected here with a toast.
                if (StringUtils.isEmpty(accessRemarkEditText(OrderListRemarkDialogFragment.this).getText().toString().trim())) {
                    ToastHelper.makeText(OrderListRemarkDialogFragment.accessContext(OrderListRemarkDialogFragment.this), "请输入备注内容", 0).show();
                    return;
                }
                // The text is trimmed before sending, so "  note " is saved as "note".
                accessSaveRemark(
                        OrderListRemarkDialogFragment.this,
                        accessRemarkEditText(OrderListRemarkDialogFragment.this).getText().toString().trim());
            }
        });
        // Registered once per view creation and removed in onDestroy; it adds padding to lift the
        // layout above the keyboard.
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    /**
     * Runs only after the click handler has rejected empty input; the loading dialog opens first
     * and both network callbacks close it.
     */
    private void saveRemark(String remark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, remark);
            return;
        }
        showLoading();
        // The request body has two keys, the order number taken from the arguments and the trimmed
        // remark.
        HashMap params = new HashMap<>(2);
        params.put("orderNo", this.orderNum);
        params.put("remarks", remark);
        // The anonymous subclass keeps the generic type SimpleResponse<Object> at runtime so the
        // network layer can parse the reply into it.
        Type type = new TypeToken<SimpleResponse<Object>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5527780776888782263L;
        }.getType();
        NetAgentBuilder
                .init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/saveorderremark")
                .setResponseType(type)
                .setTag(this.hashCode())
                .setCallBack(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6232456744105358608L;

                    @Override
                    public void onNetSuccess(Object content, Object tag) {

                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                            return;
                        }

                        // The listener gets the same trimmed remark that was sent, along with the
                        // order number.
                        accessDismissLoading(OrderListRemarkDialogFragment.this);
                        if (accessListener(OrderListRemarkDialogFragment.this) != null) {
                            accessListener(OrderListRemarkDialogFragment.this).onRemarkSaved(remark, accessOrderNum(OrderListRemarkDialogFragment.this));
                        }
                        ToastHelper.makeText(OrderListRemarkDialogFragment.accessContext(OrderListRemarkDialogFragment.this), "保存成功", 0).show();
                        // The dialog is closed only while it is still added;
                        // dismissAllowingStateLoss avoids a failure when state has already been
                        // saved.
                        if (OrderListRemarkDialogFragment.this.isAdded()) {
                            OrderListRemarkDialogFragment.this.dismissAllowingStateLoss();
                        }

                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {

                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }

                        // On failure the dialog stays open with the typed text, and a toast
                        // appears only when the error carries a non-empty message.
                        accessDismissLoading(OrderListRemarkDialogFragment.this);
                        if (StringUtils.isNotEmpty(error.errorMessage)) {
                            ToastHelper.makeText(
                                    OrderListRemarkDialogFragment.accessContext(OrderListRemarkDialogFragment.this),
                                    error.errorMessage,
                                    0).show();
                        }

                    }
                })
                .setContext(getContext())
                .sendW();
    }

    /**
     * Changes only the text color of the save label, one color when enable is true and another
     * when it is false; clicks are still handled in every case.
     */
    private void setSaveEnabled(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(enable));
            return;
        }
        if (enable) {
            this.saveView.setTextColor(Color.parseColor("#FF9645"));
        } else {
            this.saveView.setTextColor(Color.parseColor("#FF666666"));
        }
    }

    private void updateAmountIndicator(int count) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(count));
            return;
        }
        // Formats the count over a fixed 30 using the default locale, so a count of 7 shows as
        // "7/30".
        this.amountIndicator.setText(String.format(Locale.getDefault(), "%d/%d", count, 30));
    }

    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Reuses the same LoadingDialog across saves instead of creating a new one for each
        // request.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog();
        }
        // Shown through the host activity's support fragment manager, so this needs the fragment
        // to be attached to an activity.
        this.loadingDialog.show(getActivity().getSupportFragmentManager());
    }

    private void dismissLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // Does nothing if no save has been started, because the loading dialog is only created in
        // showLoading.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Dropping the listener here means a network reply that arrives later cannot call back to
        // the caller.
        this.listener = null;
        if (this.rootLayout != null) {
            // Removes the layout listener added in initListeners; rootLayout is null only if no
            // view was ever created.
            this.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        super.onDestroy();
    }

    /**
     * The super$ methods call the base class lifecycle methods directly and skip this class's
     * overrides and their $flashChange checks.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onResume() {
        super.onResume();
    }

    /**
     * Called on every layout pass of rootLayout; it compares the visible window frame with the
     * root view height to guess whether the keyboard is open.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7193659596815126348L;

        @Override
        public void onGlobalLayout() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onGlobalLayout.()V", this);
                return;
            }
            //获取当前页面可视区域大小
            Rect r = new Rect();
            OrderListRemarkDialogFragment.accessRootLayout(OrderListRemarkDialogFragment.this).getWindowVisibleDisplayFrame(r);

            int screenHeight = accessRootLayout(OrderListRemarkDialogFragment.this).getRootView().getHeight();

            //计算键盘高度
            int keyboardHeight = accessRootLayout(OrderListRemarkDialogFragment.this).getRootView().getHeight() - r.bottom;

            //键盘显示才设置，不然关闭键盘的时候布局也会受影响
            if (keyboardHeight > screenHeight / 4) {
                accessRootLayout(OrderListRemarkDialogFragment.this).setPadding(0, 0, 0, keyboardHeight);
            } else {
                accessRootLayout(OrderListRemarkDialogFragment.this).setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * Gets the saved trimmed remark and its order number once the server call succeeds.
     */
    public interface OnRemarkSaveListener {
        void onRemarkSaved(String remark, String orderNum);
    }
}

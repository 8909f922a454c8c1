/*
 * Shows a full-screen order dialog built from an ElasticLayerVo passed in the fragment arguments.
 * newInstance stores the model in a Bundle, and onCreateView reads it back. It then fills a title,
 * a promotional text with one highlighted part and a button label, and wires two buttons. Both
 * buttons dismiss the dialog and then notify the optional BargainActionListener; the bargain
 * button may first open a URL through UrlRouter. Each lifecycle method first checks $flashChange
 * and, when it is set, hands the whole call to it and skips its own body.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.response.ElasticLayerVo;
import com.syvero.tutui.R;

import unnamed.StringUtil;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class OrderBargainDialogFragment extends FullScreenDialogFragment {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2353761930093397239L;

    /**
     * Model read from the arguments in onCreateView; when it is null the views keep their default
     * texts and the bargain button opens no URL.
     */
    private ElasticLayerVo layerVo;
    /**
     * Set in onAttach and set again in onCreate from getActivity(), which runs later, so the
     * activity value is the one kept; it is used only to open the bargain URL.
     */
    private Context context;
    private TextView activityTextView;
    private TextView titleView;
    private TextView bargainButtonView;
    private ImageView closeButton;
    /**
     * Held only in this field and not in the arguments, so a new instance has no listener until
     * setListener is called on it; both click handlers accept null.
     */
    private BargainActionListener listener;
    /**
     * Stays null unless the model supplies it; null is shown as "--", but an empty string is shown
     * as it is.
     */
    private String statusDesc;
    /**
     * Set only when the model's button text is non-empty; otherwise the fixed default label is
     * shown.
     */
    private String bargainButtonText;

    /**
     * Can be called before or after the view exists, because the click handlers read the field
     * only at click time.
     */
    public void setListener(BargainActionListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/OrderBargainDialogFragment$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * The model is stored under the key "ElasticLayerVo", the same key onCreateView reads; a null
     * model is stored too and leads to the default texts.
     */
    public static OrderBargainDialogFragment newInstance(ElasticLayerVo layerVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderBargainDialogFragment) change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/response/ElasticLayerVo;)Lcom/syvero/hotel/business/order/OrderBargainDialogFragment;",
                    layerVo);
        }
        OrderBargainDialogFragment fragment = new OrderBargainDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ElasticLayerVo", layerVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate, and the create-end mark comes after the context is
        // set, so the traced span covers the whole method.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        context = getActivity();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.OrderBargainDialogFragment", container);
        View view = inflater.inflate(2131493281, container, false);
        // This reads the arguments without a null check, so the fragment must be created through
        // newInstance(ElasticLayerVo); a fragment built any other way fails here.
        layerVo = (ElasticLayerVo) getArguments().getSerializable("ElasticLayerVo");
        activityTextView = view.findViewById(R.id.activity_text);
        titleView = view.findViewById(R.id.tv_title);
        bargainButtonView = view.findViewById(R.id.bargain_button);
        closeButton = view.findViewById(R.id.iv_close);

        // Without a model, every view keeps the defaults set below and only the listener callbacks
        // remain active.
        if (layerVo != null) {
            if (StringUtil.isNotEmpty(layerVo.activityText)) {
                String activityText = layerVo.activityText;
                SpannableStringBuilder sb = new SpannableStringBuilder(activityText);
                if (StringUtil.isNotEmpty(layerVo.boldText)) {
                    // Only the first occurrence of boldText gets the spans. For example, text "Get
                    // 50 cash" with boldText "50" gives start 4 and end 6. The contains check
                    // keeps indexOf from returning -1, and a boldText that is not found leaves the
                    // text plain.
                    if (activityText.contains(layerVo.boldText)) {
                        int start = activityText.indexOf(layerVo.boldText);
                        int end = start + layerVo.boldText.length();
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The true flag makes 24 a density-independent size, not raw pixels.
                        sb.setSpan(new AbsoluteSizeSpan(24, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                activityTextView.setText(sb);
            }
            statusDesc = layerVo.orderStatusDesc;
            // Both checks are needed: a missing button object and an empty button text each fall
            // back to the default label.
            if (layerVo.bargainButton != null && StringUtil.isNotEmpty(layerVo.bargainButton.text)) {
                bargainButtonText = layerVo.bargainButton.text;
            }
        }

        titleView.setText(statusDesc != null ? statusDesc : "--");
        bargainButtonView.setText(bargainButtonText != null ? bargainButtonText : "我要领现金");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // dismiss() runs first, so onClose is called after the dialog has been asked to
                // close.
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bargainButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A URL is opened only when the model carries a non-empty navigateUrl; it passes
                // through UrlRouter.prepareUri and then opens with the saved context. onBargain is
                // called afterwards whether or not a URL was opened.
                dismiss();
                if (layerVo != null && layerVo.bargainButton != null
                        && StringUtil.isNotEmpty(layerVo.bargainButton.navigateUrl)) {
                    Uri data = UrlRouter.prepareUri(Uri.parse(layerVo.bargainButton.navigateUrl));
                    UrlRouter.openUri(context, data);
                }
                if (listener != null) {
                    listener.onBargain();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Closes the view-creation trace begun at the top of this method, just before the view is
        // returned.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.OrderBargainDialogFragment");
        return view;
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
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
        // The begin and end marks bracket super.onResume so the trace covers the superclass work;
        // onStart brackets its super call in the same way.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.OrderBargainDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.OrderBargainDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.OrderBargainDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.OrderBargainDialogFragment");
    }

    /**
     * The super$ methods call the superclass versions directly, with no $flashChange check, and
     * expose them under separate names.
     */
    @Override
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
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
     * This class calls onBargain only from the bargain button's handler and onClose only from the
     * close button's handler, each after dismiss().
     */
    public interface BargainActionListener {
        void onBargain();

        void onClose();
    }

}

/*
 * Shows a full-window action dialog for one unit instance, titled with the unit name above the
 * instance name. It offers a lock-management entry and a cleaning-reservation entry. newInstance
 * packs six values into the arguments, and onCreateView reads them back and decides which entries
 * are visible. Each entry opens a web page through the pmsweb route, dismisses the dialog and
 * records a tracking action, while close and cancel only dismiss.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.R;
import unnamed.TrackAction;
import unnamed.Tracker;
import com.syvero.libs.base.config.HostConfig;
import unnamed.RouteRequest;
import unnamed.Router;

@NBSInstrumented
public class ReservationCleanDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public final static long serialVersionUID = 8106899457305980848L;
    /**
     * When this is non-null, each method below forwards its call with a key string and its
     * arguments and skips its own body. When it is null, the normal body runs.
     */
    public static transient volatile FlashChange $flashChange;
    private View closeButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView lockManagementView;
    private TextView reservationView;

    /**
     * These fields are filled from the arguments in onCreateView. If no arguments were set, the
     * strings stay null and the flags stay false.
     */
    private String unitName;
    private String unitInstanceName;
    private String unitInstanceId;
    private String cleanUrl;
    private boolean showClean;
    private boolean hasLock;
    /**
     * Kept from onAttach. Routing uses it before the dialog is dismissed, and tracking uses it
     * after.
     */
    private Context context;

    /**
     * The keys here must match those read in onCreateView. A boolean whose key is absent reads
     * back as false there.
     */
    public static ReservationCleanDialogFragment newInstance(String unitName, String unitInstanceName, String unitInstanceId, String cleanUrl, boolean showClean, boolean hasLock) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ReservationCleanDialogFragment) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZ)Lcom/syvero/pms/dialogfragment/ReservationCleanDialogFragment;", unitName, unitInstanceName, unitInstanceId, cleanUrl, new Boolean(showClean), new Boolean(hasLock));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("unit_name", unitName);
            bundle.putString("unit_instance_name", unitInstanceName);
            bundle.putString("unit_instance_id", unitInstanceId);
            bundle.putString("clean_url", cleanUrl);
            bundle.putBoolean("is_show_clean", showClean);
            bundle.putBoolean("has_lock", hasLock);
            ReservationCleanDialogFragment dialogFragment = new ReservationCleanDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
        } else {
            super.onAttach(context);
            this.context = context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        // The feature is requested before super.onActivityCreated because a window feature cannot
        // be requested after the dialog's content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background and match-parent size leave the inflated layout to decide
        // what is visible across the whole window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.pms.dialogfragment.ReservationCleanDialogFragment", container);
        // The view is inflated against the container without attaching it, so the root's layout
        // parameters are resolved while the framework adds the view itself.
        View view = inflater.inflate(R.layout.pms_dialog_fragment_reservation_clean, container, false);
        closeButton = view.findViewById(R.id.closeBtn);
        cancelButton = view.findViewById(R.id.cancelBtn);
        titleView = view.findViewById(R.id.tv_title);
        lockManagementView = view.findViewById(R.id.tv_lock_management);
        reservationView = view.findViewById(R.id.tv_reservation);
        Bundle bundle = getArguments();
        if (bundle != null) {
            unitName = bundle.getString("unit_name");
            unitInstanceName = bundle.getString("unit_instance_name");
            unitInstanceId = bundle.getString("unit_instance_id");
            cleanUrl = bundle.getString("clean_url");
            showClean = bundle.getBoolean("is_show_clean");
            hasLock = bundle.getBoolean("has_lock");
        }
        // The two names go on separate lines, for example unitName A and unitInstanceName B give
        // A, a newline, then B. A null part is printed as the text null by string concatenation.
        titleView.setText(unitName + "\n" + unitInstanceName);
        // The lock entry is shown only when the lock flag is set. Otherwise it is GONE and takes
        // up no space.
        lockManagementView.setVisibility(hasLock ? View.VISIBLE : View.GONE);
        // Both conditions must hold. For example, showClean true with a null or empty cleanUrl
        // still hides the entry, so a visible entry always has a non-empty URL to open.
        reservationView.setVisibility(showClean && !TextUtils.isEmpty(cleanUrl) ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        lockManagementView.setOnClickListener(this);
        reservationView.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.pms.dialogfragment.ReservationCleanDialogFragment");
        return view;
    }

    @Override
    public void onClick(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (v == closeButton || v == cancelButton) {
                dismiss();

            } else if (v == reservationView) {
                // The cleaning page is cleanUrl as passed in, opened with mNeedLogin true.
                RouteRequest request = new RouteRequest.Builder()
                        .setPath("pmsweb")
                        .addParam("url", cleanUrl)
                        .addParam("mNeedLogin", true)
                        .build();
                Router.open(context, request);
                // The dialog is dismissed only after Router.open has used the context.
                dismiss();
                Tracker.track(context, TrackAction.Clean);

            } else if (v == lockManagementView) {
                // The two %s placeholders are filled in order with the instance name and the
                // instance id. For example, name R1 and id 7 give roomName=R1&roomId=7 after the
                // host prefix. This page opens with mNeedLogin false, unlike the cleaning page.
                String url = HostConfig.getHost("M") + "/pwa/app/gateLock_managePassword?isbcclient=true&roomName=%s&roomId=%s";
                RouteRequest request = new RouteRequest.Builder()
                        .setPath("pmsweb")
                        .addParam("url", String.format(url, unitInstanceName, unitInstanceId))
                        .addParam("mNeedLogin", false)
                        .build();
                Router.open(context, request);
                dismiss();
                Tracker.track(context, TrackAction.LockManagement);
            }
            // This runs on every click path, keeping it paired with the enter call above.
            NBSActionInstrumentation.onClickEventExit();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate and ends after it, so the measured span includes
        // the base class's creation. onResume and onStart bracket their super calls the same way.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported before super.onPause, together with whether the fragment is still
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.pms.dialogfragment.ReservationCleanDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.pms.dialogfragment.ReservationCleanDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.pms.dialogfragment.ReservationCleanDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.pms.dialogfragment.ReservationCleanDialogFragment");
    }

    /**
     * These methods call the BaseDialogFragment lifecycle implementations directly, skipping this
     * class's overrides with their dispatch checks and tracing.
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

/*
 * Shows a single image loaded from a URL in a full-size dialog that closes when its root view is
 * tapped. newInstance stores the URL under "img" in the arguments. onCreate copies it into
 * imageUrl and makes the dialog cancelable. onActivityCreated configures the window, and
 * onCreateView inflates the layout, wires the dismiss click and starts the image load. The URL is
 * read in onCreate, which the fragment lifecycle runs before onCreateView needs it. Each method
 * with a $flashChange check hands its call to that object when it is set, and skips its own body.
 */
package com.syvero.hotel.business.product.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.ImageLoader;

@NBSInstrumented
public class ImageShowDialog extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8593686330648309249L;
    private String className = ImageShowDialog.class.getName();
    private ImageView imageView;
    private String imageUrl;

    /**
     * This is where the "img" argument is set. loadArguments dereferences getArguments(), so
     * instances should be created through this method rather than the plain constructor.
     */
    public static ImageShowDialog newInstance(String string) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageShowDialog) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/fragment/ImageShowDialog;", string);
        }
        ImageShowDialog imageShowDialog = new ImageShowDialog();
        Bundle bundle = new Bundle();
        bundle.putString("img", string);
        imageShowDialog.setArguments(bundle);
        return imageShowDialog;
    }

    /**
     * A missing "img" key leaves imageUrl null, and that null is then passed on to ImageLoader.
     */
    private void loadArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            this.imageUrl = this.getArguments().getString("img");
        }
    }

    /**
     * requestFeature has to come before super.onActivityCreated, because DialogFragment installs
     * its content view there and window features cannot be requested after that. The remaining
     * calls give a transparent background (color 0), MATCH_PARENT width and height (-1), and a
     * window animation style resource.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, bundle);
        } else {
            Window window = this.getDialog().getWindow();
            window.requestFeature(1);
            super.onActivityCreated(bundle);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setWindowAnimations(2131755678);
        }
    }

    /**
     * loadArguments runs after super.onCreate so that imageUrl is ready for onCreateView.
     * setCancelable(true) lets the dialog be cancelled, for example with the back key.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
        } else {
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(bundle);
            this.loadArguments();
            this.setCancelable(true);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    /**
     * The pause, resume, start and visibility overrides wrap their super call in NBS session calls
     * keyed by this class name.
     */
    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.ImageShowDialog");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.ImageShowDialog");
        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.ImageShowDialog");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.ImageShowDialog");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
        } else {
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * The super$ methods call the BaseDialogFragment implementation directly, skipping the tracing
     * and the $flashChange check.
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

    public void super$setUserVisibleHint(boolean bl) {
        super.setUserVisibleHint(bl);
    }

    /**
     * The root view is inflated without a parent. Its click listener dismisses the dialog, so any
     * tap that no child view consumes closes it.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.ImageShowDialog", viewGroup);
        View view = layoutInflater.inflate(2131493282, null);
        view.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8497027200890235792L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                } else {
                    // The NBS and TASMDispatcher calls bracket the actual work, which is only
                    // dismiss().
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    ImageShowDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        this.imageView = view.findViewById(2131298049);
        // Uses the imageUrl read in onCreate and hands ImageLoader a drawable resource along with
        // it.
        ImageLoader.load(this.imageUrl, this.imageView, R.drawable.default_unit_small);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.product.fragment.ImageShowDialog");
        return view;
    }
}

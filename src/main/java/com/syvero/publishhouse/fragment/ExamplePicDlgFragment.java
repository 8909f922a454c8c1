/*
 * Shows a non-cancelable dialog with one example picture, loaded from a URL passed in the
 * arguments, and a close icon that dismisses it. Android drives it through onCreate, which turns
 * off cancelling, then onCreateView, which sizes the image from the screen width, reads the URL
 * and starts the load, then onActivityCreated, which strips the title and the window background.
 * Every method except the super$ bridges first checks the static $flashChange. When it is set, the
 * method hands the call to it with a descriptor string and runs none of its own body. The start,
 * resume and pause overrides only report fragment session events around the superclass calls.
 */
package com.syvero.publishhouse.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.R;
import unnamed.DensityUtils;
import unnamed.ImageLoader;

@NBSInstrumented
public class ExamplePicDlgFragment extends BaseDialogFragment {
    /**
     * While non-null, every method here except the super$ bridges forwards its call to this object
     * instead of running its own code. Because the field is static, that switch applies to all
     * instances at once.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Null until readExampleUrl runs, which onCreateView does just before starting the image load.
     */
    private String exampleUrl;
    public static final long serialVersionUID = 3909484093334062089L;

    /**
     * Copies the "example_url" string from the arguments bundle into exampleUrl. Arguments must be
     * set before the view is built, and a missing key leaves the field null.
     */
    public void readExampleUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            Bundle bundle = getArguments();
            exampleUrl = bundle.getString("example_url");
        }
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
        } else {
            super.onAttach(context);
        }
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
        // With cancelling off, the back key and touches outside do not close the dialog, so the
        // close icon's dismiss is the only way out here.
        setCancelable(false);
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        /*****agent_fragment_or_activity_annotation***END_Flag****/
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // The no-title feature must be requested before super.onActivityCreated, where the
            // dialog gets its content view, because requesting a window feature after that throws.
            // The background is replaced only after super: colour 0 is fully transparent, so no
            // dialog frame shows around the layout.
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            super.onActivityCreated(savedInstanceState);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.publishhouse.fragment.ExamplePicDlgFragment", container);
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        View root = inflater.inflate(R.layout.upload_example_picture, container, false);
        RoundedImageView ivExample = (RoundedImageView) root.findViewById(R.id.iv_example);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);

        // Example picture takes 74% of the screen width with a 3:4 aspect ratio
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ivExample.getLayoutParams();
        // Multiplying before dividing keeps integer precision. On a 1080-pixel-wide screen the
        // width is 1080*74/100 = 799 and the height is 799*4/3 = 1065. The cast above assumes the
        // image's parent in the layout is a LinearLayout.
        llp.width = DensityUtils.getScreenWidth() * 74 / 100;
        llp.height = llp.width * 4 / 3;
        ivExample.setLayoutParams(llp);
        ivExample.setCornerRadius(12.0F);

        // The URL must be in the field before loadImage receives it; default_unit_big is the
        // drawable resource handed to the loader with it.
        readExampleUrl();
        ImageLoader.loadImage(exampleUrl, ivExample, R.drawable.default_unit_big);

        // This listener has its own static $flashChange, separate from the fragment's, so its
        // click can be forwarded on its own.
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3929679184048393803L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // dismiss runs between the enter and exit tracking calls, so the recorded click
                // spans the close.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.publishhouse.fragment.ExamplePicDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        return root;
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.publishhouse.fragment.ExamplePicDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        super.onResume();

        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.publishhouse.fragment.ExamplePicDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.publishhouse.fragment.ExamplePicDlgFragment");
        super.onStart();
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.publishhouse.fragment.ExamplePicDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
    }

    /**
     * These bridges let outside code reach the BaseDialogFragment versions directly. Calling the
     * normal names on this instance would reach the overrides above, with their forwarding check,
     * instead.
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

/*
 * Shows a title and message in a full-width dialog at the bottom of the screen, two fifths of the
 * screen tall, with an optional row of two buttons. The caller must store text through one of the
 * setContent overloads before the view is built, because onCreateView reads those fields only
 * once, when it inflates the layout. The button row appears only when the stored url is non-empty.
 * In that case the left button runs the stored listener, routes to url through UrlRouter and
 * dismisses. The right button and the close icon only dismiss.
 */
package com.syvero.house.publish.post.v.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.router.UrlRouter;
import com.syvero.publishhouse.R;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * 提示信息弹窗
 */

public class HouseNoInfoDialog extends BaseDialogFragment {

    /**
     * Methods that read this field hand their call to the object it holds when it is non-null,
     * passing a string naming the method and its JVM signature. They return that object's result
     * in place of running their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3088564959886792461L;

    private ImageView close;
    private String content;

    private String title;
    private String url;
    /**
     * Looked up on each onCreateView. Click listeners are attached to the two buttons only when
     * url is non-empty.
     */
    private View bottomBtnView;
    private View leftBtn;
    private View rightBtn;

    /**
     * Run by the left button before navigation; the right button never calls it. It may be null.
     */
    private View.OnClickListener rightListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Stores all four values. A null listener is allowed, and a null or empty url hides the button
     * row. Calling this after the view is created does not change the text already shown.
     */
    public void setContent(final String title, String content, String url, View.OnClickListener rightListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;)V",
                    this, title, content, url, rightListener);
            return;
        }

        this.content = content;
        this.title = title;
        this.url = url;
        this.rightListener = rightListener;
    }

    /**
     * Leaves url and rightListener as they were, so the button row still shows if an earlier
     * four-argument call stored a non-empty url.
     */
    public void setContent(final String title, String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/lang/String;Ljava/lang/String;)V", this, title, content);
            return;
        }

        this.content = content;
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // Android needs window features requested before the dialog's content is set, so this
        // precedes the inflate below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        // Integer math on the screen height in pixels. A 2000px screen gives 2000*2/5 = 800px, and
        // a 2001px screen gives 4002/5 = 800px, because the remainder is dropped.
        lp.height = dm.heightPixels * 2 / 5;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.SlideBottomDialogAnimation;
        window.setAttributes(lp);
        // A ColorDrawable made with no color is transparent, so the default dialog background does
        // not show around the layout.
        window.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.house_dialog_houseno_info, container);
        TextView titleTv = view.findViewById(R.id.tv_dialog_title);
        TextView contentTv = view.findViewById(R.id.content);
        close = view.findViewById(R.id.iv_favorable_close);
        close.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6115003894623471733L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                dismiss();
            }
        });

        bottomBtnView = view.findViewById(R.id.dialog_bottom_layout);
        leftBtn = view.findViewById(R.id.left_button);
        rightBtn = view.findViewById(R.id.right_button);

        // A null url counts as empty here, so the row stays hidden.
        if (!TextUtils.isEmpty(url)) {
            bottomBtnView.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5100985150798368264L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // The stored listener runs first with the clicked view. Navigation to url
                    // follows, and dismiss() comes last.
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    UrlRouter.navigate(getContext(), url);
                    dismiss();
                }
            });

            rightBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3654246451392315564L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // Closes the dialog without navigating or calling rightListener.
                    dismiss();
                }
            });
        } else {
            // GONE removes the row from layout entirely, and the buttons keep no click listeners.
            bottomBtnView.setVisibility(View.GONE);
        }

        // Values come from the last setContent call. A null title or content shows as empty text.
        titleTv.setText(title);
        contentTv.setText(content);
        return view;
    }

    /**
     * Runs BaseDialogFragment's onCreate directly, skipping this class's override and its
     * $flashChange check.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

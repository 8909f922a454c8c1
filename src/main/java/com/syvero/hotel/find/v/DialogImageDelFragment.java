/*
 * Builds a three-row menu dialog for one image, with rows labelled set cover (设置封面), delete (删除)
 * and cancel (取消), stacked in a vertical layout that becomes the content of a
 * ContentDialogBuilder. The caller first stores an ImageActionListener and the image's position
 * through setOnMenuItemClickListener. The first two rows hand that stored position back to the
 * listener, and cancel only dismisses. Each method with a body first checks the static
 * $flashChange field; when it is set, the call and its arguments go to it and the body is skipped.
 */
package com.syvero.hotel.find.v;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.AndroidUtils2;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.DialogFragmentZhao;
import com.syvero.tav.R;
import com.syvero.widget.treepicker.ContentDialogBuilder;

public class DialogImageDelFragment extends DialogFragmentZhao {
    /**
     * When non-null, each method of this class passes its call to this object and returns its
     * result. Being volatile, a value set on another thread is seen at the next call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5282683342836840916L;
    /**
     * The listener and mPosition are set together by setOnMenuItemClickListener and read only when
     * a row is clicked, so a later call changes what an already-open dialog reports. While the
     * listener is null, the cover and delete rows do nothing.
     */
    private ImageActionListener mOnMenuItemClickListener;
    private int mPosition;

    /**
     * Returns this so the call can be chained onto construction before the dialog is shown.
     */
    public DialogImageDelFragment setOnMenuItemClickListener(ImageActionListener mOnMenuItemClickListener, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DialogImageDelFragment) change._access$dispatch("setOnMenuItemClickListener.(Lcom/syvero/hotel/find/v/DialogImageDelFragment$a;I)Lcom/syvero/hotel/find/v/DialogImageDelFragment;", this, mOnMenuItemClickListener, new Integer(position));
        }
        this.mOnMenuItemClickListener = mOnMenuItemClickListener;
        this.mPosition = position;
        return this;
    }

    @Override
    public Dialog createDialogInner(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("createDialogInner.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        }
        // Every view is built in code with the host activity as context, so getActivity() must be
        // non-null when this runs.
        ContentDialogBuilder dialog = new ContentDialogBuilder(getActivity());
        LinearLayout contentView = new LinearLayout(getActivity());
        // 0 is a fully transparent color int, so the 10dp gap above the cancel row shows whatever
        // lies behind this layout.
        contentView.setBackgroundColor(0);
        contentView.setOrientation(LinearLayout.VERTICAL);
        TextView setCover = new TextView(getActivity());
        // -1 is the color int 0xFFFFFFFF, opaque white; each of the three rows uses it.
        setCover.setBackgroundColor(-1);
        setCover.setText("设置封面");
        setCover.setGravity(Gravity.CENTER);
        setCover.setTextColor(getResources().getColor(R.color.grey_3));
        setCover.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2516122285100960510L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The listener and the clicked view are passed to TASMDispatcher before the click
                // is handled.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The dialog stays open after this; nothing here dismisses it, so any closing is
                // left to the listener.
                if (DialogImageDelFragment.this.mOnMenuItemClickListener != null) {
                    DialogImageDelFragment.this.mOnMenuItemClickListener.onClickCoverSet(DialogImageDelFragment.this.mPosition);
                }
            }
        });
        TextView delete = new TextView(getActivity());
        delete.setBackgroundColor(-1);
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(getResources().getColor(R.color.grey_3));
        delete.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2525646222408545864L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (DialogImageDelFragment.this.mOnMenuItemClickListener != null) {
                    DialogImageDelFragment.this.mOnMenuItemClickListener.onClickDelete(DialogImageDelFragment.this.mPosition);
                }
            }
        });
        TextView cancle = new TextView(getActivity());
        cancle.setBackgroundColor(-1);
        cancle.setText("取消");
        cancle.setGravity(Gravity.CENTER);
        cancle.setTextColor(getResources().getColor(R.color.grey_3));
        cancle.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3643862498869088877L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Cancel closes the dialog without calling the listener at all.
                DialogImageDelFragment.this.dismiss();
            }
        });
        View lineHorizontal = new View(getActivity());
        lineHorizontal.setBackgroundColor(getResources().getColor(R.color.divider_color_e9));
        // -1 is MATCH_PARENT, so each row spans the full width at 48dp tall. The 1px view added
        // next is the only divider, between set cover and delete.
        contentView.addView(setCover, -1, AndroidUtils2.dpToPx(48.0f));
        contentView.addView(lineHorizontal, -1, 1);
        contentView.addView(delete, -1, AndroidUtils2.dpToPx(48.0f));
        // Cancel gets its own params so that a 10dp top margin separates it from the two action
        // rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, AndroidUtils2.dpToPx(48.0f));
        params.topMargin = AndroidUtils2.dpToPx(10.0f);
        contentView.addView(cancle, params);
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * Callback for the two action rows; each receives the position given to
     * setOnMenuItemClickListener, unchanged.
     */
    public interface ImageActionListener {

        void onClickCoverSet(int position);

        void onClickDelete(int position);
    }
}

/*
 * Shows a non-cancellable, full-width pop-up that presents a HouseConsistencyCommentVo for one
 * order: points and room-rate text, a title, a unit name and cover image, the stay dates, and an
 * optional link button. newInstance stores the value object in the arguments. onCreate reads it
 * back, and onCreateView styles the dialog window, inflates the layout and then runs initView
 * followed by initData. initData fills the views and logs an exposure event. The link button logs
 * a click event and opens the link's URL through UrlRouter, using the context saved in onAttach.
 * Each method first checks the static $flashChange hook and forwards the call to it when the hook
 * is set.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvero.hotel.business.profile.model.HouseConsistencyCommentVo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.UrlRouter;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.dialog.BaseDialogFragment;

import org.json.JSONObject;

public class ConsistencyCommentDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * When non-null, each method hands its call and arguments to this object and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3930369146233791499L;

    private TextView topText1_1;
    private TextView topText1_2;
    private TextView topText1_3;
    private TextView topText1_4;
    private TextView topText2_1;
    private TextView topText2_2;
    private TextView topText2_3;
    private TextView title;
    private ImageView unitImage;
    private TextView orderTime;
    private TextView unitName;
    /**
     * Set in onAttach and used later by the link button to open its URL.
     */
    private Context mContext;
    private TextView button;
    /**
     * Read from the arguments in onCreate; stays null if no arguments were set, and initData then
     * leaves the views empty.
     */
    private HouseConsistencyCommentVo houseConsistencyCommentVo;

    /**
     * The value object goes into the argument bundle as a Serializable rather than into a field,
     * so it is restored when the system re-creates the fragment.
     */
    public static ConsistencyCommentDialogFragment newInstance(HouseConsistencyCommentVo vo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ConsistencyCommentDialogFragment) change._access$dispatch("newInstance.(Lcom/syvero/hotel/business/profile/model/HouseConsistencyCommentVo;)Lcom/syvero/hotel/business/profile/fragment/ConsistencyCommentDialogFragment;", vo);
        }
        ConsistencyCommentDialogFragment consistencyCommentDialogFragment = new ConsistencyCommentDialogFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putSerializable("HouseConsistencyCommentVo", vo);
        consistencyCommentDialogFragment.setArguments(bundle);
        return consistencyCommentDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        // The button handler later uses this context to navigate, so it must still be valid when
        // the user taps the button.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment built with the no-argument constructor instead of newInstance has no bundle
        // and keeps a null value object.
        if (bundle != null) {
            houseConsistencyCommentVo = (HouseConsistencyCommentVo) bundle.getSerializable("HouseConsistencyCommentVo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // requestWindowFeature must run before any content is added to the dialog, which is why it
        // comes before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        // Removing the decor padding and setting width to MATCH_PARENT lets the pop-up span the
        // whole screen width, while WRAP_CONTENT keeps its height to its content; the transparent
        // background lets the layout's own shape show.
        if (dialogWindow != null && dialogWindow.getDecorView() != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // With this set, the back key and outside taps do not close the pop-up; only the close
        // view or a successful link tap calls dismiss.
        this.setCancelable(false);

        View contentView = inflater.inflate(R.layout.fragment_consistency_comment_dialog, container);
        // initView must come before initData, because initData writes into the view fields that
        // initView assigns.
        initView(contentView);
        initData();
        return contentView;
    }

    /**
     * Assigns every view field from the inflated layout; a missing id would leave a field null and
     * make the later setText call fail.
     */
    private void initView(View contentView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.(Landroid/view/View;)V", this, contentView);
            return;
        }
        topText1_1 = (TextView) contentView.findViewById(R.id.tv_top_text1_1);
        topText1_2 = (TextView) contentView.findViewById(R.id.tv_top_text1_2);
        topText1_3 = (TextView) contentView.findViewById(R.id.tv_top_text1_3);
        topText1_4 = (TextView) contentView.findViewById(R.id.tv_top_text1_4);
        topText2_1 = (TextView) contentView.findViewById(R.id.tv_top_text2_1);
        topText2_2 = (TextView) contentView.findViewById(R.id.tv_top_text2_2);
        topText2_3 = (TextView) contentView.findViewById(R.id.tv_top_text2_3);
        title = (TextView) contentView.findViewById(R.id.tv_title);
        unitImage = (ImageView) contentView.findViewById(R.id.img_unit);
        orderTime = (TextView) contentView.findViewById(R.id.tv_order_time);
        unitName = (TextView) contentView.findViewById(R.id.tv_unit_name);
        button = (TextView) contentView.findViewById(R.id.tv_consistency_btn);
        View close = contentView.findViewById(R.id.tv_close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -275694664973218351L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closes the pop-up without logging anything and without navigating.
                dismiss();
            }
        });
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // With no value object the pop-up keeps the layout's defaults, and neither the stay dates
        // nor the exposure event is written.
        if (houseConsistencyCommentVo == null) {
            return;
        }
        // The points line is built from four views (front text, value, rear text, extra text) and
        // the room-rate line from three, so each part can be styled on its own in the layout.
        topText1_1.setText(houseConsistencyCommentVo.integralCopywritingFrontPart);
        topText1_2.setText(houseConsistencyCommentVo.integral);
        topText1_3.setText(houseConsistencyCommentVo.integralCopywritingRearPart);
        topText1_4.setText(houseConsistencyCommentVo.integralExtendCopywriting);
        topText2_1.setText(houseConsistencyCommentVo.roomRateCopywritingFrontPart);
        topText2_2.setText(houseConsistencyCommentVo.roomRate);
        topText2_3.setText(houseConsistencyCommentVo.roomRateCopywritingRearPart);
        title.setText(houseConsistencyCommentVo.title);
        unitName.setText(houseConsistencyCommentVo.houseName);
        // The placeholder shows while the cover loads, and stays when the URL yields no image.
        ImageEngine.load(houseConsistencyCommentVo.coverPictureURL)
                .applyDefaultOptions()
                .placeholder(R.drawable.default_unit_big)
                .into(unitImage);

        // Without a textLinkVo the button keeps its layout text and gets no handler, so it does
        // nothing when tapped.
        if (houseConsistencyCommentVo.textLinkVo != null) {
            button.setText(houseConsistencyCommentVo.textLinkVo.text);
            button.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 402032210489157771L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A null or empty navigateUrl makes the tap do nothing at all: no dismiss, no
                    // log, no navigation.
                    if (!TextUtils.isEmpty(houseConsistencyCommentVo.textLinkVo.navigateUrl)) {
                        dismiss();
                        // The click is logged against the unit name view with the order number,
                        // before navigating away.
                        tavLog4(unitName, "c_bnb_myorder_module_app", houseConsistencyCommentVo.orderNum, true);
                        UrlRouter.openUrl(mContext, houseConsistencyCommentVo.textLinkVo.navigateUrl);
                    }
                }
            });
        }
        // A fixed label followed by the two dates joined by a hyphen; e.g. checkInDate "A" and
        // checkOutDate "B" give the label, a space, then "A-B". A null date appears as the text
        // "null".
        orderTime.setText("入住日期 " + houseConsistencyCommentVo.checkInDate + "-" + houseConsistencyCommentVo.checkOutDate);
        // The exposure event is logged once per view creation, after the views are filled.
        tavLog4(unitName, "o_bnb_myorder_module_app", houseConsistencyCommentVo.orderNum, false);
    }

    /**
     * Sends one statistics event for the given view; isClick picks the event type "click", and
     * false picks "exposure".
     */
    public void tavLog4(View view, String key, String value, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tavLog4.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Z)V", this, view, key, value, new Boolean(isClick));
            return;
        }

        try {
            JSONObject loagBody = new JSONObject();
            loagBody.put("key", key);
            loagBody.put("module_name", "弹层");
            loagBody.put("moduleid", "A3");
            // String.valueOf turns a null order number into the text "null" rather than failing.
            loagBody.put("order_no", String.valueOf(value));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", loagBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
            return;
        }
        super.onDismiss(dialog);
    }

    /**
     * Only the dispatcher call runs here; the close view and the link button use their own
     * anonymous listeners.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    }

    /**
     * Calls the parent's onAttach directly, without this class's override and its hook check; the
     * two methods below do the same for onCreate and onDismiss.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

/*
 * Shows the check-in section of an order detail. It holds a list of plain text lines built from
 * check-in info and face-verification records, a tip, a contact number and a register button. The
 * constructor inflates the layout and finds its children. setData rebuilds the line list on every
 * call and sets each optional part's visibility from the model. setOrderId and setStatus only
 * store values in fields; like initViews, they first hand the call to the static $flashChange hook
 * when it is set.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.OrderCheckInInModel;
import com.syvero.order.merchantorder.model.FaceAuthModel;
import unnamed.OrderButtonHelper;

public class MCOrderDetailCheckInView extends LinearLayout {


    public static transient volatile FlashChange $flashChange;
    public final static long serialVersionUID = 121723100997775364L;

    private Context context;

    private LinearLayout rootLayout;
    private TextView tipsView;
    private View dividerView;
    private LinearLayout containerLayout;
    private TextView titleView;

    private MCOrderButtonStyleView registerView;

    private LinearLayout mobileTitleLayout;
    private TextView mobileValueView;

    private String orderId;

    private String status;

    public MCOrderDetailCheckInView(Context context) {
        this(context, null);
    }

    public MCOrderDetailCheckInView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs here, so the child fields used by setData are already found.
     */
    public MCOrderDetailCheckInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }


    public void setOrderId(String orderId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOrderId.(Ljava/lang/String;)V", this, orderId);
            return;
        }
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStatus.(Ljava/lang/String;)V", this, status);
            return;
        }
        this.status = status;
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        final View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_check_in, this, true);
        rootLayout = view.findViewById(R.id.ll_check_in_container_root);
        tipsView = view.findViewById(R.id.order_detail_tips);
        mobileTitleLayout = view.findViewById(R.id.mc_order_detail_check_in_ll_mobile_title);
        mobileValueView = view.findViewById(R.id.mc_order_detail_check_in_tv_mobile_value);
        containerLayout = view.findViewById(R.id.ll_check_in_container);
        titleView = view.findViewById(R.id.tv_check_in_title);
        dividerView = view.findViewById(R.id.view_divider);
        registerView = view.findViewById(R.id.view_check_in_register);


    }

    /**
     * Shows the check-in block: title, one line per info and per face verification (name and time,
     * then its remark), the tip, the store's contact number and the register button, which opens its
     * link.
     */
    public void setData(final OrderCheckInInModel checkIn) {
        // checkIn must be non-null; its fields are read without a check.
        titleView.setText(checkIn.title);
        // The orientation is forced vertical so each added line stacks below the last. The
        // container is cleared so repeated calls do not append duplicates.
        containerLayout.setOrientation(VERTICAL);
        containerLayout.removeAllViews();
        // Null lists are skipped. The order is info lines first, then one line per face
        // verification, then the remark.
        if (checkIn.infos != null) {
            for (String info : checkIn.infos) {
                addLine(info);
            }
        }
        if (checkIn.faceAuths != null) {
            for (FaceAuthModel faceAuth : checkIn.faceAuths) {
                // Name X and time T give the line "X T". A null field appears as "null" through
                // string concatenation.
                addLine(faceAuth.name + " " + faceAuth.authTime);
            }
            // The remark is added only when the face verification list is non-null, even if that
            // list is empty.
            if (!TextUtils.isEmpty(checkIn.faceAuthRemark)) {
                addLine(checkIn.faceAuthRemark);
            }
        }
        tipsView.setText(checkIn.tip);
        tipsView.setVisibility(TextUtils.isEmpty(checkIn.tip) ? View.GONE : View.VISIBLE);
        // One visibility value drives both the label and the number, so they always show or hide
        // together.
        int mobileVisibility = TextUtils.isEmpty(checkIn.linkMobile) ? View.GONE : View.VISIBLE;
        mobileTitleLayout.setVisibility(mobileVisibility);
        mobileValueView.setVisibility(mobileVisibility);
        mobileValueView.setText(checkIn.linkMobile);
        // The button is bound even when null, then hidden. The divider follows the button's
        // visibility.
        registerView.bindButtons(checkIn.button);
        registerView.setVisibility(checkIn.button == null ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(checkIn.button == null ? View.GONE : View.VISIBLE);
        // The listener is attached whether or not there is a button. It reads checkIn.button from
        // the captured model at tap time.
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderButtonHelper.openButtonLink(context, checkIn.button);
            }
        });
    }

    /**
     * Appends a default-styled TextView to containerLayout; setData clears the container before
     * the first call.
     */
    private void addLine(String text) {
        TextView line = new TextView(context);
        line.setText(text);
        containerLayout.addView(line);
    }
}

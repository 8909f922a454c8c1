/*
 * Shows a centered popup with one coupon picture and sends the user on when it is tapped.
 * onCreateView sizes the dialog window to three quarters of the screen width and binds the views.
 * setData then fills the picture and stores the popup and order that the click handler reads
 * later. A tap on the container opens an in-app chat for the order's unit when navigateUrl is
 * "im", or otherwise routes to navigateUrl, and then dismisses. The lifecycle overrides only wrap
 * the super calls with NBS session callbacks.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.business.product.model.PopupsContent;
import com.syvero.hotel.model.orderInfo;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.WebRouter;
import unnamed.ImageLoader;

/**
 * Popup that shows one coupon image. setData must run after onCreateView has bound the views,
 * because it writes straight into couponImage. A tap on the container does nothing while popupInfo
 * is null, whether before setData or after a null popup was given.
 */
@NBSInstrumented
public class ShoppingCouponDialog extends BaseDialogFragment {

    /**
     * Tap target for navigation. The close button is handled separately and only dismisses.
     */
    private RelativeLayout container;
    private RoundedImageView couponImage;
    private ImageView closeButton;
    /**
     * Read at click time, not at setData time, so a later setData call changes where the next tap
     * leads.
     */
    private PopupsContent.PopupMainVo popupInfo;
    /**
     * May be null. A null order makes an "im" tap fall through to the web router instead of
     * opening the chat.
     */
    private orderInfo order;
    /**
     * The context passed to setData, not the fragment's own. Both startChat and WebRouter launch
     * from it.
     */
    private Context context;

    public ShoppingCouponDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.syvero.hotel.business.profile.ShoppingCouponDialog" ,container);
        // Window width is derived from pixel width. For example, 1080 px gives 1080 * 3 / 4 = 810
        // px.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Requested before the view is returned and installed, while the dialog can still drop its
        // title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding keeps the default window insets from shrinking the 3/4 width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = displayMetrics.widthPixels * 3 / 4;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.popwin_anim_style;
            window.setAttributes(layoutParams);
            // A ColorDrawable with no color is transparent, so it replaces the default dialog
            // frame.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        View rootView = inflater.inflate(R.layout.tj_profile_dialog_shoppingcoupon, container);
        initViews(rootView);
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.syvero.hotel.business.profile.ShoppingCouponDialog");
        return rootView;
    }

    /**
     * All three fields are assigned before the null check, so passing a null popup also clears any
     * earlier target.
     */
    public void setData(Context context, PopupsContent.PopupMainVo popupInfo, orderInfo order) {
        this.context = context;
        this.order = order;
        this.popupInfo = popupInfo;
        if (popupInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(popupInfo.pictureUrl)) {
            couponImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) couponImage.getLayoutParams();
            // the image keeps a 590:650 aspect ratio
            int width = DensityUtil.getScreenWidth() * 3 / 4;
            // Integer math keeps 590:650. For example, width 810 gives 810 * 650 / 590 = 526500 /
            // 590 = 892 (truncated from 892.37).
            int height = width * 650 / 590;
            params.width = width;
            params.height = height;
            couponImage.setLayoutParams(params);
            ImageLoader.load(popupInfo.pictureUrl).build().into(couponImage);
        } else {
            // With no picture URL the image is removed from the layout rather than left blank.
            couponImage.setVisibility(View.GONE);
        }

    }

    private void initViews(View rootView) {

        container = (RelativeLayout) rootView.findViewById(R.id.two_button_container);
        couponImage = (RoundedImageView) rootView.findViewById(R.id.write_comment_content_coupon_tv);
        closeButton = (ImageView) rootView.findViewById(R.id.cancel_circle_button);

    }

    /**
     * Precondition: order is non-null. The only caller checks this before calling.
     */
    private void startChat() {
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_UNIT_ID", order.unitID);
        bundle.putLong("EXTRA_HOTEL_ID", order.hotelID);
        bundle.putString("EXTRA_UNIT_NAME", order.unitName);
        bundle.putString("EXTRA_UNIT_LINK", order.UnitShareUrl);
        bundle.putString("EXTRA_UNIT_PIC", order.defaultImageUrl);
        // Description is the house type plus a space, then "宜住N人" when the count is positive. For
        // example, "Loft" with 2 gives "Loft 宜住2人". "Loft" with 0 gives "Loft " with a trailing
        // space. An empty name with 0 gives "".
        String unitInfo = (StringUtils2.isNotEmpty((CharSequence) order.houseTypeName) ? order.houseTypeName + " " : "") + (order.adjustBookingCount > 0 ? "宜住" + order.adjustBookingCount + "人" : "");
        bundle.putString("EXTRA_UNIT_DESC", unitInfo);
        // The numeric customer ID travels as a string extra.
        bundle.putString("EXTRA_ACCOUNT", String.valueOf(order.HotelCustomerID));
        bundle.putString("EXTRA_SYVERO_ACCOUNT", order.newChatId);
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void bindClickListeners() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // With no popup or no navigateUrl the tap does nothing and the dialog stays open.
                if (popupInfo == null || TextUtils.isEmpty(popupInfo.navigateUrl)) {
                    // Exit is called on this early return too, so each Enter stays paired with an
                    // Exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // "im" is matched exactly. With a null order, "im" itself is handed to WebRouter.
                if ("im".equals(popupInfo.navigateUrl) && order != null) {
                    startChat();
                } else {
                    WebRouter.with(context).navigate(popupInfo.navigateUrl);
                }
                // Dismissed after either navigation path, but never on the early-return path
                // above.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Each lifecycle override keeps the super call and brackets it with NBS session begin/end or
     * pause calls.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.syvero.hotel.business.profile.ShoppingCouponDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.syvero.hotel.business.profile.ShoppingCouponDialog");

    }



    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.syvero.hotel.business.profile.ShoppingCouponDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.syvero.hotel.business.profile.ShoppingCouponDialog");

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }



}

/*
 * Shows a non-cancelable popup built from a serialized CustomBdialogReponse.PopupDetailVo that
 * newInstance stores in the arguments. onCreateView makes the window transparent and untitled,
 * inflates the layout and wires the close and OK listeners. It then fills the views through
 * initData, which reads the data back from the arguments. The three image slots load pictures
 * through ImageEngine with bundled placeholders. Each view creation and each close or OK click
 * sends an analytics event through logExposure.
 */
package com.syvero.project.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.R;
import com.syvero.project.modle.response.CustomBdialogReponse;
import com.syvero.project.router.UrlRouter;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.dialog.BaseDialogFragment;
import app.state.StoreCache;

import org.json.JSONObject;

/**
 * 商户中心弹窗
 */
public class MerchantCenterPopDlg extends BaseDialogFragment {
    private ImageView topImage;
    private ImageView bottomLeftImage;
    private ImageView bottomRightImage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView okBtn;
    private ImageView ivClose;
    /**
     * Set by initData and read by the click listeners; this works because clicks can only arrive
     * after initData has run in the same onCreateView.
     */
    private CustomBdialogReponse.PopupDetailVo data;
    private View rootView;
    /**
     * Argument key under which newInstance stores the popup data.
     */
    private static final String DIALOG_DATA = "dialog_data";

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the data
     * then comes back from the arguments.
     */
    public MerchantCenterPopDlg() {
    }
    public static MerchantCenterPopDlg newInstance(CustomBdialogReponse.PopupDetailVo data) {
        MerchantCenterPopDlg dialog = new MerchantCenterPopDlg();
        Bundle args = new Bundle();
        args.putSerializable(DIALOG_DATA, data);
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Either can be null, for example when the fragment is shown embedded rather than as a
        // dialog, and then the window styling is skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflated against the container without attaching to it, so the root's layout params are
        // applied.
        rootView = inflater.inflate(R.layout.merchant_center_pop_dlg, container, false);
        ivClose = rootView.findViewById(R.id.iv_pop_close);
        okBtn = (TextView) rootView.findViewById(R.id.tv_pop_dlg_ok_btn);
        topImage = (ImageView) rootView.findViewById(R.id.image_dialog_business_pop);
        bottomLeftImage = (ImageView) rootView.findViewById(R.id.dlg_bottom_left_image);
        bottomRightImage = (ImageView) rootView.findViewById(R.id.dlg_bottom_right_image);
        tvTitle = (TextView) rootView.findViewById(R.id.dlg_tv_title);
        tvContent = (TextView) rootView.findViewById(R.id.dlg_tv_content);
        // Closing is left to the close icon and the OK button; back and outside touches do not
        // dismiss the popup.
        setCancelable(false);
        initListener();
        initData();
        return rootView;
    }

    private void initData() {
        // Logged as an exposure with no source, before the data is read.
        logExposure(rootView, "o_bb_house_my_popup_beginner_app", "", false);
        data = (CustomBdialogReponse.PopupDetailVo) getArguments().getSerializable(DIALOG_DATA);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        okBtn.setBackground(getButtonBg(data.button));
        okBtn.setTextColor(Color.parseColor(data.button.textColor));
        okBtn.setText(data.button.text);
        tvTitle.setText(data.title);
        tvContent.setText(data.content);
        ImageEngine.load(data.headPic).placeholder(R.drawable.merchant_center_pop_top_image).into(topImage);
        ImageEngine.load(data.leftPic).placeholder(R.drawable.merchant_center_logo_icon).into(bottomLeftImage);
        ImageEngine.load(data.rightPic).placeholder(R.drawable.default_unit_big).into(bottomRightImage);
    }

    /**
     * Builds a rounded rectangle with 6 dp corners filled with bgColor. A stroke is added only
     * when border is present, its width is above zero and its colour is non-empty, and the width
     * is converted from dp. For example, width 1 and "#FF0000" draw a 1 dp red outline, while
     * width 0 draws none.
     */
    private Drawable getButtonBg(CustomBdialogReponse.ButtonModel data) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dpToPx(6.0F));
        if (data.border != null) {
            if (data.border.width > 0) {
                if (!TextUtils.isEmpty(data.border.color)) {
                    drawable.setStroke(ScreenUtils.dpToPx(data.border.width), Color.parseColor(data.border.color));
                }
            }
        }
        drawable.setColor(Color.parseColor(data.bgColor));
        return drawable;
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Close clicks report source "100" and OK clicks report "101" under the same click
                // key.
                logExposure(v, "c_bb_house_my_popup_beginner_app", "100", true);
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty URL the button only closes the popup; otherwise UrlRouter opens
                // the URL before the dismiss.
                if (!TextUtils.isEmpty(data.button.url)) {
                    UrlRouter.openUrl(getContext(), data.button.url);
                }
                dismiss();
                logExposure(v, "c_bb_house_my_popup_beginner_app", "101", true);
            }
        });
    }

    /**
     * Builds a JSON payload with the key, the source when it is non-empty and hotel_id from the
     * cached store, then sends it as a "click" or "exposure" event depending on isClick. Any
     * exception while building or sending is printed and swallowed, so a failed event does not
     * interrupt the dialog.
     */
    private void logExposure(View v, String key, String source, boolean isClick) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("source", source);
            }
            // hotel_id is left out when no store is cached.
            if (StoreCache.getStore() != null) {
                jsonObject.put("hotel_id", StoreCache.getStore().storeCode);
            }
            TAVOpenApi.manualStatistics(v, isClick ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

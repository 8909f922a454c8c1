/*
 * Builds a bottom sheet from the ButtonVo given to setData, which has to be called before the view
 * is created. The title comes from getText, and one row is inflated for each non-null
 * MakeMoneyBean in getExtendVO().getMakeMoney(). Tapping a row dismisses the dialog, opens the
 * bean's url through BrowserOpener when there is one, and then passes the row view to the
 * listener. onStart stretches the window to full width at the bottom of the screen.
 */
package com.syvero.house.publish.post.v.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.List;

/**
 * The bottom "earn more" menu of a calendar button: the button's text as title and one row per
 * make-money item. A row opens its url; the click listener gets the row view tagged with the
 * item's title.
 */
public class EarningDialog extends BaseDialogFragment {

    private ButtonVo buttonVo;
    private View.OnClickListener itemClickListener;

    public void setData(ButtonVo buttonVo, View.OnClickListener itemClickListener) {
        this.buttonVo = buttonVo;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before any content exists, as the window requires; getDialog()
        // is taken as non-null here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_bottom_earing_layout, container, false);
        // Without data, the plain layout is returned with no title, rows or close handler.
        if (buttonVo == null) {
            return view;
        }
        if (!TextUtils.isEmpty(buttonVo.getText())) {
            ((TextView) view.findViewById(R.id.dialog_earning_title)).setText(buttonVo.getText());
        }
        view.findViewById(R.id.dialog_earning_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        LinearLayout earningList = (LinearLayout) view.findViewById(R.id.dialog_earning_menu_list);
        // A missing extendVO is treated like a missing list, so the sheet shows only its title and
        // close button.
        List<ButtonVo.ExtendVOBean.MakeMoneyBean> makeMoneyBeans = buttonVo.getExtendVO() != null ? buttonVo.getExtendVO().getMakeMoney() : null;
        if (makeMoneyBeans == null) {
            return view;
        }
        for (final ButtonVo.ExtendVOBean.MakeMoneyBean makeMoneyBean : makeMoneyBeans) {
            if (makeMoneyBean == null) {
                continue;
            }
            // Inflated with the list as parent to get its layout params but not attached; addView
            // at the end of the loop adds it.
            View itemView = inflater.inflate(R.layout.dialog_bottom_earing_item_layout, earningList, false);
            ((TextView) itemView.findViewById(R.id.dialog_earning_item_title)).setText(makeMoneyBean.getTitle());
            ((TextView) itemView.findViewById(R.id.dialog_earning_item_subtitle)).setText(makeMoneyBean.getSubtitle());
            ImageView imageFlag = (ImageView) itemView.findViewById(R.id.dialog_earning_flag);
            // Rows without imgUrl hide the flag; otherwise the image is loaded into it, with
            // R.drawable.icon_earning_new_tag passed alongside.
            if (TextUtils.isEmpty(makeMoneyBean.getImgUrl())) {
                imageFlag.setVisibility(View.GONE);
            } else {
                imageFlag.setVisibility(View.VISIBLE);
                ImageEngine.loadInto(makeMoneyBean.getImgUrl(), imageFlag, R.drawable.icon_earning_new_tag);
            }
            View menuItem = itemView.findViewById(R.id.dialog_earning_menu_item);
            // The title is kept as the tag so the listener, which receives only the view, can tell
            // the rows apart.
            menuItem.setTag(makeMoneyBean.getTitle());
            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, and the listener is called even when the url is
                    // empty and nothing was opened.
                    dismissAllowingStateLoss();
                    if (!TextUtils.isEmpty(makeMoneyBean.getUrl())) {
                        BrowserOpener.createBuilder(v.getContext()).open(makeMoneyBean.getUrl());
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
            earningList.addView(itemView);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}

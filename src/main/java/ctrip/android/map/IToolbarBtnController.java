package ctrip.android.map;

import android.graphics.Bitmap;
import android.view.View;

/** The switchable buttons of the map toolbar: change, review and one custom button. */
public interface IToolbarBtnController {

    void enableChangeBtn(View.OnClickListener clickListener);

    void disableChangeBtn();

    void enableReviewBtn(View.OnClickListener onClickListener);

    void disableReviewBtn();

    void enableCustomBtn(CustomBtnConfigProvider provider, OnCustomBtnClickListener clickListener);

    /** Icon and description of the custom button; either may be null. */
    interface CustomBtnConfigProvider {
        Bitmap getBtnIcon();

        String getBtnDes();
    }

    interface OnCustomBtnClickListener {
        void onClick();
    }
}

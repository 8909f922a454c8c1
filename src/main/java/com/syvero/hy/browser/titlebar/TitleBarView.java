package com.syvero.hy.browser.titlebar;

import android.view.View;

import com.syvero.hy.browser.titlebar.rightView.TitleBarRightActions;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;

/**
 * The title bar a HyView shows above its web view.
 */
public interface TitleBarView {
    View getTitleBar();

    void setTitle(String title);

    void setLeftButtonText(String text);

    void setRightButtonText(String text);

    void setLeftButtonIcon(int resId);

    /** The left button's icon from an image URL the page gives. */
    void setLeftButtonIcon(String iconUrl);

    void showLeftButton();

    void hideLeftButton();

    void showRightButton();

    void hideRightButton();

    void showLeftTextBtn();

    void hideLeftTextBtn();

    void showBottomLine();

    void hideBottomLine();

    void setLeftClickListener(View.OnClickListener listener);

    void setLeftButtonClickListener(View.OnClickListener listener);

    void setRightButtonClickListener(View.OnClickListener listener);

    void setRightViewInflater(TitleRightViewFactory factory);

    TitleBarRightActions getRightFunction();
}

package unnamed;

import android.view.View;

/**
 * The title bar of a web page as the page's bridge drives it: the title, the back button's action,
 * a right button and a close button the page can set up, and showing or hiding the whole bar.
 */
public interface TitleHeader {

    void setTitle(String title);

    void setLeftBtnClickListener(View.OnClickListener listener);

    void setRightBtn(String name, View.OnClickListener listener);

    void clearRightBtn();

    void hideRightBtnView();

    void setCloseBtn(String title, View.OnClickListener listener);

    void showCloseBtn();

    void hideCloseBtn();

    void setVisibility(int visibility);
}

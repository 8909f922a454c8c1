package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

import unnamed.TitleHeader;

/**
 * The screens' title bar: a left (back) button, a centred title and a right button that drops the
 * app menu ({@link MenuPopup}) down from the bar. The set-up methods under their several names all
 * take the left button's icon and listener and the title; an icon of 0 hides the left button.
 */
public class TJCommonHeaderWithMenu extends RelativeLayout implements MenuHost, TitleHeader {

    private ImageButton leftButton;
    private ImageButton menuButton;
    private TextView titleView;
    /** A web page's own right button and close button, made when the page first asks for them. */
    private TextView rightTextButton;
    private TextView closeButton;
    private MenuPopup menuPop;
    private boolean menuEnabled = true;

    public TJCommonHeaderWithMenu(Context context) {
        super(context);
        initView(context);
    }

    public TJCommonHeaderWithMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TJCommonHeaderWithMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftButton = new ImageButton(context);
        leftButton.setId(R.id.header_btn_left);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleView = new TextView(context);
        titleView.setId(R.id.header_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        menuButton = new ImageButton(context);
        menuButton.setId(R.id.header_btn_right);
        menuButton.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(menuButton, rightParams);
        menuButton.setOnClickListener(v -> {
            if (menuEnabled) {
                getMenuPop().toggle(menuButton);
            }
        });
    }

    public MenuPopup getMenuPop() {
        if (menuPop == null) {
            menuPop = new MenuPopup(getContext(), this);
        }
        return menuPop;
    }

    /** Left button and title, with the menu. */
    public void setup(int leftIconRes, OnClickListener leftListener, String title) {
        setLeftButton(leftIconRes, leftListener, title);
        setupMenu();
    }

    public void init(int leftIconRes, OnClickListener leftListener, String title) {
        setup(leftIconRes, leftListener, title);
    }

    public void setHeader(int leftIconRes, OnClickListener leftListener, String title) {
        setup(leftIconRes, leftListener, title);
    }

    public void setupMenuHeader(int leftIconRes, OnClickListener leftListener, String title) {
        setup(leftIconRes, leftListener, title);
    }

    public void a(int leftIconRes, OnClickListener leftListener, String title) {
        setup(leftIconRes, leftListener, title);
    }

    /** Left button and title only. */
    public void setLeftButton(int leftIconRes, OnClickListener leftListener, String title) {
        if (leftIconRes == 0) {
            setLeftBtnGone();
        } else {
            setLeftBtnVisible(leftIconRes, leftListener);
        }
        setTitle(title);
    }

    public void setBackAndTitle(int leftIconRes, OnClickListener leftListener, String title) {
        setLeftButton(leftIconRes, leftListener, title);
    }

    public void setBackButtonAndTitle(int leftIconRes, OnClickListener leftListener, String title) {
        setLeftButton(leftIconRes, leftListener, title);
    }

    /** The right button shows {@code iconRes} and runs {@code listener} instead of the menu. */
    public void setMenuItem(int iconRes, OnClickListener listener, String title) {
        menuButton.setVisibility(VISIBLE);
        if (iconRes != 0) {
            menuButton.setImageResource(iconRes);
        }
        menuButton.setOnClickListener(listener);
        setTitle(title);
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public void setLeftBtnVisible(int leftIconRes, OnClickListener leftListener) {
        leftButton.setVisibility(VISIBLE);
        if (leftIconRes != 0) {
            leftButton.setImageResource(leftIconRes);
        }
        leftButton.setOnClickListener(leftListener);
    }

    public void setLeftBtnGone() {
        leftButton.setVisibility(GONE);
    }

    public void hideLeftButton() {
        setLeftBtnGone();
    }

    public boolean isLeftBtnVisible() {
        return leftButton.getVisibility() == VISIBLE;
    }

    /** Builds the menu's items and shows its button. */
    public void setupMenu() {
        menuButton.setVisibility(VISIBLE);
        MenuPopup pop = getMenuPop();
        pop.clearItems();
        pop.populateItems();
    }

    public void resetMenu() {
        setupMenu();
    }

    public void initMenu() {
        setupMenu();
    }

    public void setup() {
        setupMenu();
    }

    public void a() {
        setupMenu();
    }

    /** Rebuilds the menu (after a login-state change). */
    public void refresh() {
        setupMenu();
    }

    public void b(boolean isLogined) {
        refresh();
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    public void a(boolean enabled) {
        setMenuEnabled(enabled);
    }

    public void hideMenu() {
        menuButton.setVisibility(GONE);
    }

    public void hideMenuButton() {
        hideMenu();
    }

    public void f() {
        hideMenu();
    }

    @Override
    public void setLeftBtnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /** A text button of the page in place of the menu button. */
    @Override
    public void setRightBtn(String name, OnClickListener listener) {
        if (rightTextButton == null) {
            rightTextButton = addTextButton(ALIGN_PARENT_RIGHT);
        }
        menuButton.setVisibility(GONE);
        rightTextButton.setText(name);
        rightTextButton.setOnClickListener(listener);
        rightTextButton.setVisibility(VISIBLE);
    }

    @Override
    public void clearRightBtn() {
        if (rightTextButton != null) {
            rightTextButton.setText("");
            rightTextButton.setOnClickListener(null);
        }
    }

    @Override
    public void hideRightBtnView() {
        if (rightTextButton != null) {
            rightTextButton.setVisibility(GONE);
        }
    }

    /** A text button next to the back button that closes the page; hidden until shown. */
    @Override
    public void setCloseBtn(String title, OnClickListener listener) {
        if (closeButton == null) {
            closeButton = addTextButton(0);
            LayoutParams params = (LayoutParams) closeButton.getLayoutParams();
            params.addRule(RIGHT_OF, leftButton.getId());
            closeButton.setLayoutParams(params);
            closeButton.setVisibility(GONE);
        }
        closeButton.setText(title);
        closeButton.setOnClickListener(listener);
    }

    @Override
    public void showCloseBtn() {
        if (closeButton != null) {
            closeButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideCloseBtn() {
        if (closeButton != null) {
            closeButton.setVisibility(GONE);
        }
    }

    private TextView addTextButton(int alignRule) {
        TextView button = new TextView(getContext());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        button.setPadding(pad, 0, pad, 0);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (alignRule != 0) {
            params.addRule(alignRule);
        }
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }
}

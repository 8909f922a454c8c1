package com.syvero.hotel.common.widget.swipemenulistView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeMenuCreator;

/**
 * A list whose rows open a menu of buttons at their right end when swiped to the left; the menu
 * creator fills the menu, and a button tap reaches the listener with the row's adapter position
 * (header rows not counted) and the button's index. Swiping back or tapping elsewhere closes it.
 */
public class SwipeMenuListView extends ListView {

    /** The buttons of one row's menu. */
    public static class SwipeMenu {
        private final Context context;
        private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

        public SwipeMenu(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public void addMenuItem(SwipeMenuItem item) {
            items.add(item);
        }

        public List<SwipeMenuItem> getMenuItems() {
            return items;
        }
    }

    /** One button: its title (size in sp, colour), background colour and width in pixels. */
    public static class SwipeMenuItem {
        public String title;
        public int titleSize = 16;
        public int titleColor = 0xFFFFFFFF;
        public int background = 0xFFFF3B30;
        public int width;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private PopupWindow openMenu;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy) * 2) {
                    closeMenu();
                    if (dx < 0) {
                        openMenu(downPosition);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void closeMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    private void openMenu(int position) {
        final int adapterPosition = position - getHeaderViewsCount();
        if (menuCreator == null || position == INVALID_POSITION || adapterPosition < 0
                || adapterPosition >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int menuWidth = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            button.setBackgroundColor(item.background);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(adapterPosition, menu, index);
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.width;
        }
        openMenu = new PopupWindow(layout, menuWidth, row.getHeight(), false);
        openMenu.setOutsideTouchable(true);
        openMenu.setBackgroundDrawable(new ColorDrawable(0));
        openMenu.showAsDropDown(row, row.getWidth() - menuWidth, -row.getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMenu();
        super.onDetachedFromWindow();
    }
}

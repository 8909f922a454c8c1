/*
 * Builds and shows a drop-down menu of icon rows, each tagged with an integer code, and routes
 * taps on them to screens or listeners. Callers chain the add methods, which only queue MenuItem2
 * entries in menuItems. They then call populateItems to inflate one row per entry into
 * contentLayout, and toggle to show the popup under an anchor view. Every row's tap goes through
 * itemListener, which acts on the code and then closes the popup. The notice row's holder is kept
 * after populateItems so its unread badge can be switched later; the badge's starting state comes
 * from checkUnreadNotice, read once at construction.
 */
package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;

import app.nav.MessageCenter;
import unnamed.EventBusHelper;
import app.util.ScreenUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.FeedbackActivity;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.UserSummaryInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuPopup extends PopupWindow {
    /**
     * When this static hook is non-null, the methods that read it hand their call and arguments to
     * it and return its result, skipping their own body; when it is null the normal body runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8053004039384093063L;
    private Context context;
    /**
     * Must be non-null; the constructor throws IllegalArgumentException otherwise.
     */
    private MenuHost actionBar;
    private Resources resources;
    private LayoutInflater inflater;
    private ScreenUtils screenHelper;
    /**
     * Horizontal offset passed to showAsDropDown; it stays zero until populateItems measures a
     * first row.
     */
    private int xOffset;
    /**
     * Fixed vertical gap below the anchor, set once in the constructor.
     */
    private int yOffset;
    private LinearLayout contentLayout;

    /**
     * Entries queued by the add methods, in display order; they are only data until populateItems
     * turns them into views.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();
    /**
     * One holder per row inflated by populateItems, appended in the same order as the rows.
     */
    private List<MenuItemHolder> itemHolders = new ArrayList<>();
    /**
     * Routes clicks by item code: 1001 opens the order list, 1002 notifies the notice listener and
     * then opens the notice center, 1003 only notifies the extra listener, 1004 opens the home
     * screen, 1005 notifies the share listener, 1006 opens feedback. Any other code does nothing
     * beyond closing the popup.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5752787196228229943L;

        @Override
        public void onItemClick(int code) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(I)V", this, new Integer(code));
                return;
            }

            switch (code) {
                case 1001:
                    handleOrderClick();
                    break;
                case 1002:
                    if (MenuPopup.this.getNoticeListener() != null) {
                        MenuPopup.this.getNoticeListener().onNoticeClick();
                    }
                    handleNoticeClick();
                    break;
                case 1003:
                    if (MenuPopup.this.getExtraListener() != null) {
                        MenuPopup.this.getExtraListener().onExtraClick();
                    }
                    break;
                case 1004:
                    context.startActivity(new Intent(context, NewHomeMenuActivity.class));
                    break;
                case 1005:
                    if (shareListener != null) {
                        shareListener.onShareClick();
                    }
                    break;
                case 1006:
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                    break;
            }

            // Runs after every code, unknown ones included, so a tap always closes an open popup;
            // the isShowing check skips dismissing one that is already closed.
            if (MenuPopup.this.isShowing()) {
                MenuPopup.this.dismiss();
            }
        }
    };

    private NoticeClickListener noticeListener;
    private ExtraClickListener extraListener;
    private OnShareClickListener shareListener;

    /**
     * Holder of the row with code 1002, set during populateItems; it stays null until then or when
     * no such row was added, and setNoticeBadge then does nothing.
     */
    private MenuItemHolder noticeItem;
    /**
     * Unread state captured in the constructor and used as the notice row's badge flag; a change
     * after construction reaches the row only through setNoticeBadge.
     */
    private boolean hasUnreadNotice;

    public MenuPopup(Context context, MenuHost actionBar) {
        super(context);

        this.context = context;
        this.actionBar = actionBar;

        if (this.actionBar == null) {
            throw new IllegalArgumentException("Can not create a MenuPopup without its underlying actionbar.");
        }

        // This will allow the popup window to be dismissed when clicking
        // outside of it
        setBackgroundDrawable(new ColorDrawable());

        setOutsideTouchable(true);
        // A focusable popup takes key input, so the back key closes it as well.
        setFocusable(true);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        resources = this.context.getResources();
        inflater = LayoutInflater.from(this.context);
        screenHelper = new ScreenUtils(this.context);
        // A 5dp gap below the anchor; at density 3.0, for example, this is 15 pixels.
        yOffset = ScreenUtils.dpToPx(this.context, 5.0F);
        // Inflated without a parent because the popup window owns it; rows are added to it later
        // by populateItems.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.menu_pop_layout, null);
        setContentView(contentLayout);
        hasUnreadNotice = checkUnreadNotice();
    }

    public com.syvero.hotel.common.widget.menu.MenuPopup addNoticeItem() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("b.()Lcom/syvero/hotel/common/widget/menu/e;", this);
        }


        // Code 1002 sends taps to the notice listener and then to the message center; the badge
        // shows only if unread notices were found at construction.
        addItem(R.drawable.drawable_menu_item_notice, resources.getString(R.string.menu_pop_item_notice), 1002, hasUnreadNotice);
        return self();
    }

    /** The row that opens the home screen (code 1004). */
    public com.syvero.hotel.common.widget.menu.MenuPopup addHomeItem() {
        addItem(R.drawable.drawable_menu_item_home, resources.getString(R.string.menu_pop_item_home), 1004, false);
        return self();
    }

    /** The row that hands the click to the share listener (code 1005). */
    public com.syvero.hotel.common.widget.menu.MenuPopup addShareItem() {
        addItem(R.drawable.drawable_menu_item_share, resources.getString(R.string.menu_pop_item_share), 1005, false);
        return self();
    }

    public com.syvero.hotel.common.widget.menu.MenuPopup addExtraItem() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("c.()Lcom/syvero/hotel/common/widget/menu/e;", this);
        }


        // Code 1003 only reaches the extra listener, so with none set a tap just closes the popup.
        addItem(R.drawable.drawable_menu_item_extra, resources.getString(R.string.menu_pop_item_extra), 1003, false);
        return self();
    }

    /**
     * Wraps the raw values in a MenuItem2 and queues it. Repeated codes are allowed: each becomes
     * its own row and all are routed the same way, but for code 1002 only the last such row's
     * badge can be switched by setNoticeBadge.
     */
    public com.syvero.hotel.common.widget.menu.MenuPopup addItem(@DrawableRes int iconId, String title, int code, boolean showBadge) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("a.(ILjava/lang/String;IZ)Lcom/syvero/hotel/common/widget/menu/e;", this, new Integer(iconId), title, new Integer(code), new Boolean(showBadge));
        }


        MenuItem2 item = new MenuItem2();
        item.setIconId(iconId);
        item.setTitle(title);
        item.setCode(code);
        item.setShowBadge(showBadge);

        addItem(item);
        return self();
    }

    public com.syvero.hotel.common.widget.menu.MenuPopup addItem(MenuItem2 item) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/menu/c;)Lcom/syvero/hotel/common/widget/menu/e;", this, item);
        }


        // Only queues the entry; nothing appears until populateItems runs.
        menuItems.add(item);
        return self();
    }

    /**
     * Builds the visible rows from menuItems; call it after adding items and before toggle, or the
     * popup shows an empty layout.
     */
    public void populateItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }


        // Removes rows from an earlier call before inflating the current list.
        contentLayout.removeAllViews();

        for (int i = 0; i < menuItems.size(); i++) {
            View itemView;
            // The last row uses its own layout; with a single item, that one row is both first and
            // last, so it gets this layout and also sets the offset.
            if (i == menuItems.size() - 1) {
                itemView = inflater.inflate(R.layout.item_menu_pop_act, contentLayout, false);
            } else {
                itemView = inflater.inflate(R.layout.item_menu_pop, contentLayout, false);
            }

            // Only the first row is measured, so the popup's x offset is based on that row's width
            // alone.
            if (i == 0) {
                xOffset = computeXOffset(itemView);
            }

            final MenuItemHolder holder = new MenuItemHolder(itemView, menuItems.get(i));

            itemHolders.add(holder);

            // The holder is captured so the code is read from its item at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2425693217239038426L;

                @Override
                public void onClick(View v) {

                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }

                    // Called on every tap, before the item listener.
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (getItemListener() != null) {
                        getItemListener().onItemClick(holder.getItem().getCode());
                    }
                }
            });

            // Remember the notice row so setNoticeBadge can reach it after the popup is built.
            if (holder.getItem().getCode() == 1002) {
                this.noticeItem = holder;
            }

            contentLayout.addView(itemView);
        }
    }

    /**
     * Empties both lists and the layout; a later populateItems builds nothing until new items are
     * added.
     */
    public void clearItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }


        this.menuItems.clear();
        this.itemHolders.clear();
        this.contentLayout.removeAllViews();
    }

    /**
     * Measures the row under a very large AT_MOST bound to get its natural width, then returns
     * screen width minus that width minus 5dp. Example: a 1080px screen, a 400px row and density
     * 3.0 give 1080 - 400 - 15 = 665; a row wider than the screen gives a negative offset.
     */
    private int computeXOffset(View anchor) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Landroid/view/View;)I", this, anchor)).intValue();
        }


        int spec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        anchor.measure(spec, spec);
        int measuredWidth = anchor.getMeasuredWidth();
        return screenHelper.getScreenWidth() - measuredWidth - ScreenUtils.dpToPx(context, 5.0F);
    }

    public int getXOffset() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("f.()I", this)).intValue();
        }

        return xOffset;
    }

    public int getYOffset() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("g.()I", this)).intValue();
        }

        return yOffset;
    }

    /**
     * Closes an open popup, or else shows it under the anchor shifted by the stored offsets; the x
     * offset is 0 unless populateItems has run with at least one item.
     */
    public void toggle(View anchor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, anchor);
            return;
        }

        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, getXOffset(), getYOffset());
        }
    }

    private ItemClickListener getItemListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ItemClickListener) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/menu/e;)Lcom/syvero/hotel/common/widget/menu/e$a;", this);
        }

        return itemListener;
    }

    private NoticeClickListener getNoticeListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (NoticeClickListener) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/menu/e;)Lcom/syvero/hotel/common/widget/menu/e$b;", this);
        }

        return noticeListener;
    }

    private ExtraClickListener getExtraListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ExtraClickListener) change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/menu/e;)Lcom/syvero/hotel/common/widget/menu/e$c;", this);
        }

        return extraListener;
    }

    private void handleOrderClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/menu/e;)V", this);
            return;
        }

        openOrderList();
    }

    private void handleNoticeClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/menu/e;)V", this);
            return;
        }

        onNoticeClicked();
    }


    /**
     * Reached for code 1002 after the notice listener has been called: it posts message 14 through
     * EventBusHelper and then opens the message center.
     */
    private void onNoticeClicked() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }

        EventBusHelper.postMessage(14);
        openNoticeCenter();
    }

    private void openOrderList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }

        // Code 1001 starts the same activity that code 1004 opens, but this intent carries the two
        // extras below.
        Intent intent = new Intent(context, NewHomeMenuActivity.class);
        intent.putExtra("extra_hide_third_part_login", true);
        intent.putExtra("toFlag", "toOrderList");
        context.startActivity(intent);
    }

    /** Told when the notice row (code 1002) is tapped, before the notice center opens. */
    public void setNoticeListener(NoticeClickListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    public void setExtraListener(ExtraClickListener extraListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/menu/e$c;)V", this, extraListener);
            return;
        }

        this.extraListener = extraListener;
    }

    /**
     * Decides the notice badge in order. Once the app records notices as checked, the result is
     * false even if a new notice arrived; otherwise the received-new flag gives true; otherwise
     * the cached user summary gives true only when it exists and its unread count is above zero.
     * Example: both flags false and a count of 3 give true; a null summary gives false.
     */
    public boolean checkUnreadNotice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("h.()Z", this);
        }


        if (SyveRoApplication.getInstance().haveCheckedUnreadNotice) {
            return false;
        }
        if (SyveRoApplication.getInstance().receiveNewUnreadNotice) {
            return true;
        }

        UserSummaryInfo userSummaryInfo = ProfileSummaryStore.getInstance().getUserSummary();
        if (userSummaryInfo != null && userSummaryInfo.noticeNotReadCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Shows or hides the notice row's badge; it has no effect before populateItems or when no row
     * with code 1002 exists.
     */
    public void setNoticeBadge(boolean visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(visibility));
            return;
        }

        if (this.noticeItem != null) {
            this.noticeItem.setBadgeVisible(visibility);
        }
    }

    private void openNoticeCenter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }

        MessageCenter.openMessageCenter(context);
    }

    /**
     * Returns this instance so the add methods can be chained.
     */
    public MenuPopup self() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MenuPopup) change._access$dispatch("a.()Lcom/syvero/hotel/common/widget/menu/e;", this);
        }


        return this;
    }

    /**
     * Receives the code of a tapped row; each row's click handler calls the instance held in
     * itemListener.
     */
    public interface ItemClickListener {
        void onItemClick(int code);
    }

    public interface NoticeClickListener {
        void onNoticeClick();
    }

    public interface ExtraClickListener {
        void onExtraClick();
    }

    /** Told when the share row (code 1005) is tapped. */
    public interface OnShareClickListener {
        void onShareClick();
    }

    /** Home row (code 1004): opens the home screen. */
    public MenuPopup withHome() {
        return addItem(R.drawable.drawable_menu_item_home, resources.getString(R.string.menu_pop_item_home), 1004, false);
    }

    /** Message row: the notice row with its unread badge. */
    public MenuPopup withMessage() {
        // Same as addNoticeItem, so the badge follows the unread state read at construction.
        return addNoticeItem();
    }

    /** Share row (code 1005): tells the share listener. */
    public MenuPopup withShare() {
        return addItem(R.drawable.drawable_menu_item_share, resources.getString(R.string.menu_pop_item_share), 1005, false);
    }

    /** Feedback row (code 1006): opens the feedback screen. */
    public MenuPopup withFeedback() {
        return addItem(R.drawable.drawable_menu_item_feedback, resources.getString(R.string.menu_pop_item_feedback), 1006, false);
    }

    /**
     * With a null listener, a tap on the share row only closes the popup.
     */
    public void setOnShareClickListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
}

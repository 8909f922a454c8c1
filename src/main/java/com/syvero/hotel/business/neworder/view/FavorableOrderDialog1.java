/*
 * A slide-in view lists the sub-items of one OrderVirtualPayResponseNew so the user can pick one,
 * then reports the choice to an OnVirtualPayListener. setVirtualPay copies the sub-items into
 * items. It calls reorderItems to put enabled ones first with an optional toggle row for disabled
 * ones, and refreshHeader to install a list header; the adapter then renders items. Item taps and
 * onClick change the select flags on those shared objects, pass the parent virtualPay to the
 * listener, and hide the view. show and hide slide the content and fade the mask; setVirtualPay
 * must run before taps or OK, which use the adapter and virtualPay.
 */
package com.syvero.hotel.business.neworder.view;

import android.animation.Animator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.neworder.model.OrderVirtualPayResponseNew;
import com.syvero.tutui.R;

import java.util.ArrayList;

import unnamed.FavorableOrderAdapter;
import unnamed.CollectionUtils2;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class FavorableOrderDialog1 extends RelativeLayout implements View.OnClickListener {

    /**
     * When non-null, every method in this class except the constructors passes its arguments to
     * this object's _access$dispatch and returns at once, with the result if it has one, instead
     * of running its own body; the anonymous listeners below hold their own field of the same
     * name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2706673496242814881L;

    /**
     * Static accessors used by the item-click listener to reach this view's fields; each defers to
     * $flashChange when set and otherwise reads or writes the field directly.
     */
    public static ArrayList<OrderVirtualPayResponseNew> getItems(FavorableOrderDialog1 dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList<OrderVirtualPayResponseNew>) change._access$dispatch("a.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;)Ljava/util/ArrayList;", dialog);
        }
        return dialog.items;
    }

    /**
     * Stores the flag and returns the same value, so a caller can set and read in one step.
     */
    public static boolean setDisabledChecked(FavorableOrderDialog1 dialog, boolean checked) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;Z)Z", dialog, new Boolean(checked));
        }
        dialog.disabledChecked = checked;
        return checked;
    }

    public static boolean isDisabledChecked(FavorableOrderDialog1 dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;)Z", dialog);
        }
        return dialog.disabledChecked;
    }

    public static ArrayList<OrderVirtualPayResponseNew> getDisabledItems(FavorableOrderDialog1 dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList<OrderVirtualPayResponseNew>) change._access$dispatch("c.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;)Ljava/util/ArrayList;", dialog);
        }
        return dialog.disabledItems;
    }

    public static FavorableOrderAdapter getAdapter(FavorableOrderDialog1 dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FavorableOrderAdapter) change._access$dispatch("d.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;)Lbio;", dialog);
        }
        return dialog.adapter;
    }

    public static OnVirtualPayListener getClickListener(FavorableOrderDialog1 dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnVirtualPayListener) change._access$dispatch("e.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;)Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1$a;", dialog);
        }
        return dialog.clickListener;
    }

    public static OrderVirtualPayResponseNew getVirtualPay(FavorableOrderDialog1 dialog) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderVirtualPayResponseNew) change._access$dispatch("f.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1;)Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;", dialog);
        }
        return dialog.virtualPay;
    }

    private FavorableOrderAdapter adapter;
    /**
     * Milliseconds for both the slide and the mask fade in show and hide; fixed at 400 by the
     * constructor.
     */
    private final long animationDuration;
    private LinearLayout bottomLayout;
    private ImageView closeImage;
    private OnVirtualPayListener clickListener;
    private RelativeLayout contentLayout;
    /**
     * True while the disabled items sit after the toggle row; reorderItems resets it to false
     * whenever it builds a new toggle row.
     */
    private boolean disabledChecked;
    /**
     * Sub-items whose enabled flag is false, rebuilt by each reorderItems call; the toggle row
     * adds and removes exactly these objects from items.
     */
    private ArrayList<OrderVirtualPayResponseNew> disabledItems;
    /**
     * List position, header counted, of the first enabled item already marked selected, or 0 when
     * there is none; setVirtualPay scrolls there.
     */
    private int firstSelectedPosition;
    private View headerView;
    /**
     * Rows the adapter shows; holds the same objects as virtualPay.subItems plus an optional
     * toggle row, so select flags set here are visible through virtualPay.
     */
    private ArrayList<OrderVirtualPayResponseNew> items;
    private ListView listView;
    private View maskView;
    /**
     * Set at the start of show and hide, not when their animations end.
     */
    private boolean shown;
    private TextView titleView;
    private OrderVirtualPayResponseNew virtualPay;

    public FavorableOrderDialog1(Context context) {
        this(context, null);
    }

    public FavorableOrderDialog1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; fields get their defaults before initView inflates the layout and
     * binds the views.
     */
    public FavorableOrderDialog1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationDuration = 400;
        shown = false;
        firstSelectedPosition = 0;
        items = new ArrayList();
        disabledItems = new ArrayList();
        disabledChecked = false;

        initView();
    }

    public void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Inflates into this view itself, so the layout's children become children of this
        // RelativeLayout and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_favorable_order_v2, this);
        titleView = (TextView) findViewById(R.id.title);
        contentLayout = (RelativeLayout) findViewById(R.id.mainRelative);
        maskView = findViewById(R.id.mask);
        closeImage = (ImageView) findViewById(R.id.closeImage);
        listView = (ListView) findViewById(R.id.listView);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        // The OK button, close icon and mask all route to onClick, which tells them apart by id or
        // by reference.
        findViewById(R.id.iv_ok).setOnClickListener(this);
        closeImage.setOnClickListener(this);
        maskView.setOnClickListener(this);
    }

    /**
     * Requires a non-null virtualPay, since subItems and subTopIntroduction are read without a
     * check.
     */
    public void setVirtualPay(OrderVirtualPayResponseNew virtualPay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVirtualPay.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, virtualPay);
            return;
        }
        // Reset so reorderItems records the first selected item of this new set rather than
        // keeping the previous one.
        firstSelectedPosition = 0;
        this.virtualPay = virtualPay;
        // addAll copies references, not objects, so later select changes on items affect the
        // elements of virtualPay.subItems.
        if (CollectionUtils2.isNotEmpty(this.virtualPay.subItems)) {
            items.clear();
            items.addAll(this.virtualPay.subItems);
            reorderItems();
        }

        // Runs on every call; refreshHeader removes any previous header first, so exactly one
        // header stays at list position 0.
        refreshHeader();

        // The click listener and adapter are created once, on the first call; later calls hand the
        // same items list to the adapter and refresh it.
        if (adapter == null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6649693857596547068L;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
                        return;
                    }
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                            "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                    // position 0 is the list header
                    if (position == 0) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    // Subtract the header row: with items [A, C, toggle], a tap on position 3
                    // gives itemIndex 2, the toggle row.
                    int itemIndex = position - 1;
                    OrderVirtualPayResponseNew ovprn = getItems(FavorableOrderDialog1.this).get(itemIndex);
                    // itemType 0 is the toggle row built by reorderItems; it shows or hides the
                    // disabled items without closing the view or calling the listener.
                    if (ovprn.itemType == 0) {
                        if (isDisabledChecked(FavorableOrderDialog1.this)) {
                            getItems(FavorableOrderDialog1.this).removeAll(getDisabledItems(FavorableOrderDialog1.this));
                        } else {
                            // Disabled items go after the toggle row: [A, C, toggle] becomes [A,
                            // C, toggle, B], and the next tap removes them again.
                            getItems(FavorableOrderDialog1.this).addAll(getDisabledItems(FavorableOrderDialog1.this));

                        }
                        setDisabledChecked(FavorableOrderDialog1.this, !isDisabledChecked(FavorableOrderDialog1.this));
                        getAdapter(FavorableOrderDialog1.this).notifyDataSetChanged();
                    } else if (ovprn.itemType == 1) {
                        // Only the tapped row ends up selected. The listener gets the parent
                        // virtualPay, not the row, and the choice is carried by the select flags.
                        for (int index = 0; index < getItems(FavorableOrderDialog1.this).size(); index++) {
                            OrderVirtualPayResponseNew item = getItems(FavorableOrderDialog1.this).get(index);
                            if (itemIndex == index) {
                                item.select = true;
                            } else {
                                item.select = false;
                            }
                        }
                        getAdapter(FavorableOrderDialog1.this).notifyDataSetChanged();
                        if (getClickListener(FavorableOrderDialog1.this) != null) {
                            getClickListener(FavorableOrderDialog1.this).onVirtualPaySelected(getVirtualPay(FavorableOrderDialog1.this));
                        }
                        hide();
                    } else if (ovprn.itemType == 3) {
                        // Same handling as itemType 1; rows of itemType 2, the disabled items,
                        // match no branch and ignore taps.
                        for (int index = 0; index < getItems(FavorableOrderDialog1.this).size(); index++) {
                            OrderVirtualPayResponseNew item = getItems(FavorableOrderDialog1.this).get(index);
                            if (itemIndex == index) {
                                item.select = true;
                            } else {
                                item.select = false;
                            }
                        }
                        getAdapter(FavorableOrderDialog1.this).notifyDataSetChanged();
                        if (getClickListener(FavorableOrderDialog1.this) != null) {
                            getClickListener(FavorableOrderDialog1.this).onVirtualPaySelected(getVirtualPay(FavorableOrderDialog1.this));
                        }
                        hide();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }

            });

            adapter = new FavorableOrderAdapter(getContext(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        // getChildCount counts only the rows currently laid out, so the scroll happens only when
        // the target position is below that count.
        if (firstSelectedPosition < listView.getChildCount()) {
            listView.smoothScrollToPosition(firstSelectedPosition);
        }

        // The title depends on subType; for any other value it keeps its layout or previous text.
        if (this.virtualPay != null) {
            if (this.virtualPay.subType == 1) {
                titleView.setText("平台优惠");
            } else if (this.virtualPay.subType == 3) {
                titleView.setText("房东红包");
            }
        }
    }


    // Enabled items come first; when disabled ones also exist, a toggle row (itemType 0) is appended to show them.
    private void reorderItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // Example: items [A enabled, B disabled, C enabled and selected] gives list [A, C] with
        // itemType 1, disabledItems [B] with itemType 2, and firstSelectedPosition 3, which is C's
        // index 2 plus 1 for the header. Both groups are non-empty, so items becomes [A, C,
        // toggle].
        ArrayList<OrderVirtualPayResponseNew> list = new ArrayList<>();
        disabledItems.clear();
        for (int index = 0; index < items.size(); index++) {
            OrderVirtualPayResponseNew ovprn = items.get(index);
            if (ovprn.enabled) {
                list.add(ovprn);
                ovprn.itemType = 1;

                // Only the first selected enabled item is recorded; index walks the unsorted
                // items, so disabled items before it are counted too.
                if (ovprn.select && firstSelectedPosition == 0) {
                    firstSelectedPosition = index + 1;
                }
            } else {
                disabledItems.add(ovprn);
                ovprn.itemType = 2;
            }
        }

        if (disabledItems.size() > 0 && list.size() > 0) {
            OrderVirtualPayResponseNew ovprn = new OrderVirtualPayResponseNew();
            ovprn.itemType = 0;
            list.add(ovprn);

            disabledChecked = false;
            items.clear();
            items.addAll(list);
        } else if (disabledItems.size() > 0) {
            // With no enabled items there is no toggle row; the disabled items are shown directly.
            items.clear();
            items.addAll(disabledItems);
        } else if (list.size() > 0) {
            // With no disabled items, items keeps only the enabled ones, in their original order.
            items.clear();
            items.addAll(list);
        }

    }

    private void refreshHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // Remove the old header so repeated setVirtualPay calls do not stack headers.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        // Either branch adds one header, so the first item always sits at list position 1, as the
        // item-click listener assumes.
        if (virtualPay.subTopIntroduction != null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.simple_header_item, null);
            TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);

            // Built as HTML: title, colon, text, then an underlined coloured suffix; with empty
            // text the header keeps its layout text.
            if (!TextUtils.isEmpty(virtualPay.subTopIntroduction.text)) {
                tvTitle.setText(Html.fromHtml(virtualPay.subTopIntroduction.title + ": " +
                        virtualPay.subTopIntroduction.text + "<u><font color='#ff9645'> 详情</font></u>"));
            }

            // Taps on this header go to onClick.
            headerView.setOnClickListener(this);
            listView.addHeaderView(headerView);
        } else {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.title_header_item, null);
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int i = v.getId();
        // OK clears every row's selection before reporting virtualPay, so the listener sees no
        // sub-item chosen.
        if (i == R.id.iv_ok) {
            for (int index = 0; index < items.size(); index++) {
                OrderVirtualPayResponseNew item = items.get(index);
                item.select = false;
            }

            adapter.notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onVirtualPaySelected(virtualPay);
            }
            firstSelectedPosition = 0;
            hide();
        } else if (v == closeImage || v == maskView) {
            // Close icon and mask only hide; nothing is reported and selections stay as they are.
            hide();
        } else if (i == R.id.detailText) {
            // Opens navigateUrl through UrlRouter only when it is non-empty; this branch reads
            // subTopIntroduction, so it relies on a header built from it.
            if (!TextUtils.isEmpty(virtualPay.subTopIntroduction.navigateUrl)) {
                UrlRouter.from(getContext()).withFlag(true).withCode(2).open(virtualPay.subTopIntroduction.navigateUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void hide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Y moves from 0 to 1.0 of the content's own height, sliding it down out of view.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(animationDuration);
        contentLayout.startAnimation(animation);
        shown = false;
        // The view is set GONE only when the mask fade ends, so the slide-out stays visible until
        // then.
        maskView.animate().alpha(0.0f).setDuration(animationDuration).setListener(new Animator.AnimatorListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3477514580019592607L;

            @Override
            public void onAnimationStart(Animator animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", this, animation);
                    return;
                }
            }
        });
    }

    public void show() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Reverse of hide: the content slides up from one full height below its place.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(animationDuration);
        shown = true;
        contentLayout.startAnimation(animation);
        maskView.setAlpha(0.0f);
        // Replacing the listener with null removes the one set by hide; otherwise it would set
        // this view GONE when this fade-in ends.
        maskView.animate().alpha(1.0f).setDuration(animationDuration).setListener(null);
        // Visibility is set at once, so both animations play on a visible view.
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("d.()Z", this);
        }
        return shown;
    }

    /**
     * null is allowed; every call site checks clickListener before using it.
     */
    public void setClickListener(OnVirtualPayListener clickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setClickListener.(Lcom/syvero/hotel/business/neworder/view/FavorableOrderDialog1$a;)V", this, clickListener);
            return;
        }
        this.clickListener = clickListener;
    }

    /**
     * Callback for a confirmed choice; it receives the whole virtualPay, whose subItems carry the
     * select flags.
     */
    public interface OnVirtualPayListener {
        void onVirtualPaySelected(OrderVirtualPayResponseNew orderVirtualPay);
    }

}

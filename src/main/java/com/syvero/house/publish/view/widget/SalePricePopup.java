/*
 * Shows a sale-price hint in a PopupWindow below an anchor view, using one shared instance held
 * through a soft reference. Callers get the instance from getInstance, call init with a Context to
 * inflate the layout and build the window, then call setContent and showAt. setContent before init
 * has no contentText to write to. Each method other than the constructor first hands the call to
 * $flashChange when it is set, and returns its result.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import java.lang.ref.SoftReference;

/**
 * 售价提示弹窗
 */
public class SalePricePopup {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5262098731166715607L;

    private PopupWindow popupWindow;
    private TextView contentText;
    private ImageView indicatorView;

    private SalePricePopup(){}

    /**
     * Reuses the held instance until the garbage collector clears the soft reference. After that,
     * a fresh instance with no window is made and stored, so init must run again before showing.
     */
    public static SalePricePopup getInstance(){
        FlashChange change = $flashChange;
        if (change != null) {
            return (SalePricePopup) change._access$dispatch("a.()Lcom/syvero/house/publish/view/widget/d;");
        }
        SalePricePopup popup = InstanceHolder.instance.get();
        if (popup == null) {
            popup = new SalePricePopup();
            InstanceHolder.instance = new SoftReference<>(popup);
        }
        return popup;
    }

    public static class InstanceHolder{
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2775327577582597708L;
        /**
         * Created when InstanceHolder is first loaded; being soft, it can be cleared under memory
         * pressure, which getInstance checks for.
         */
        public static SoftReference<SalePricePopup> instance = new SoftReference<>(new SalePricePopup());
    }

    public SalePricePopup init(Context context){
        FlashChange change = $flashChange;
        if (change != null) {
            return (SalePricePopup) change._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/house/publish/view/widget/d;", this, context);
        }
        // Each init call builds a new window and views, replacing any earlier ones on the shared
        // instance.
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.publish_house_layout_sale_price_popup_window,null);
        indicatorView = (ImageView) contentView.findViewById(
                R.id.publish_house_layout_sale_price_popup_window_iv_indicator);
        contentText = (TextView) contentView.findViewById(
                R.id.publish_house_layout_sale_price_popup_window_tv_content);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return this;
    }

    public SalePricePopup setContent(String content){
        FlashChange change = $flashChange;
        if (change != null) {
            return (SalePricePopup) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/house/publish/view/widget/d;", this, content);
        }
        contentText.setText(content);
        return this;
    }

    public void showAt(View view, int x,int y,int topMarginPx){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;III)V", this, view, new Integer(x), new Integer(y), new Integer(topMarginPx));
            return;
        }
        // Does nothing before init or while the popup is already showing. A positive topMarginPx
        // moves the indicator down; zero or a negative value keeps the margin set last time on the
        // shared instance. The cast needs the indicator to sit in a RelativeLayout.
        if (popupWindow != null && !popupWindow.isShowing()){
            if (topMarginPx > 0){
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
                params.topMargin = topMarginPx;
                indicatorView.setLayoutParams(params);
            }
            // x and y are offsets from the anchor's bottom-left corner, as showAsDropDown defines
            // them.
            popupWindow.showAsDropDown(view, x, y);
        }
    }

    /**
     * Returns null before init, including after getInstance has made a fresh instance.
     */
    public PopupWindow getPopupWindow(){
        FlashChange change = $flashChange;
        if (change != null) {
            return (PopupWindow) change._access$dispatch("b.()Landroid/widget/PopupWindow;", this);
        }
        return popupWindow;
    }
}

/*
 * Shows a small tip bubble, with a text and an up or down arrow, in a PopupWindow next to an
 * anchor view. The constructor inflates the layout into this RelativeLayout and wraps it in a
 * wrap-content PopupWindow. setAnchor, setText and setArrowDirection configure the tip and return
 * it for chaining, and all are meant to run before show. show measures the content, works out
 * offsets from the anchor's position in its window and posts the real showAsDropDown to the
 * anchor's queue. show(long) also schedules dismiss after the delay; the showed flag turns true
 * only once the popup is displayed, and only resetIsShowed turns it back to false.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchDateTipPopupWindowView extends RelativeLayout {

    // Hot-patch hook: when set, calls are routed to the patch instead of the code below.
    public static transient volatile FlashChange $flashChange = null;

    public static final long serialVersionUID =  -5362979304104325257L;

    /**
     * Value for setArrowDirection: shows specialImageUp and places the popup anchorY pixels below
     * the anchor.
     */
    public static final int ARROW_DIRECTION_UP = 0;

    /**
     * Value for setArrowDirection: shows specialImageDown and places the popup so its bottom is
     * anchorY pixels above the anchor's top.
     */
    public static final int ARROW_DIRECTION_DOWN = 1;

    /**
     * Value for setAnchor's transverse: anchorX is the distance from the screen's left edge to the
     * popup's left edge.
     */
    public static final int TRANSVERSE_LEFT = 0;

    /**
     * Value for setAnchor's transverse: anchorX is the distance from the screen's right edge to
     * the popup's right edge.
     */
    public static final int TRANSVERSE_RIGHT = 1;

    private LayoutInflater inflater;

    private Context context;

    private View contentView;

    private PopupWindow popupWindow;

    private TextView textView;

    private ImageView imageViewUp;

    private ImageView imageViewDown;

    private View anchor;

    private String  text;

    /**
     * Stays -1 until setArrowDirection is called; show treats any value other than
     * ARROW_DIRECTION_UP as the above-the-anchor case.
     */
    private int arrowDirection = -1;

    /**
     * Horizontal distance in pixels from the screen edge that transverse picks.
     */
    private int anchorX;

    /**
     * Vertical gap in pixels between anchor and popup, used in both arrow directions.
     */
    private int anchorY;

    /**
     * Becomes true when the posted runnable displays the popup; dismiss leaves it true.
     */
    private boolean showed;

    /**
     * Stays -1 until setAnchor is called; any value other than TRANSVERSE_LEFT is laid out as
     * right-aligned.
     */
    private int transverse = -1;


    /**
     * Static accessors through which the runnable posted in show reads and writes this instance's
     * private fields; each one goes to the patch when one is installed.
     */
    public static Context access$getContext(SearchDateTipPopupWindowView searchDateTipPopupWindowView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;)Landroid/content/Context;", searchDateTipPopupWindowView);
        }
        return searchDateTipPopupWindowView.context;
    }

    public static boolean access$setShowed(SearchDateTipPopupWindowView searchDateTipPopupWindowView, boolean showed){
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;Z)Z", searchDateTipPopupWindowView, new Boolean(showed));
        }
        searchDateTipPopupWindowView.showed = showed;
        return showed;
    }

    public static View access$getAnchor(SearchDateTipPopupWindowView searchDateTipPopupWindowView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("b.(Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;)Landroid/view/View;", searchDateTipPopupWindowView);
        }
        return searchDateTipPopupWindowView.anchor;
    }

    public static PopupWindow access$getPopupWindow(SearchDateTipPopupWindowView searchDateTipPopupWindowView){
        FlashChange change = $flashChange;
        if (change != null) {
            return (PopupWindow) change._access$dispatch("c.(Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;)Landroid/widget/PopupWindow;", searchDateTipPopupWindowView);
        }
        return searchDateTipPopupWindowView.popupWindow;
    }

    /**
     * Builds the tip with no anchor and null text, so setAnchor must supply an anchor before show,
     * which reads its location.
     */
    public SearchDateTipPopupWindowView(Context context) {
        this(context, null, null);
    }

    /**
     * The order matters: initViews creates textView and popupWindow, and setupPopup touches them
     * only when they are non-null.
     */
    public SearchDateTipPopupWindowView(Context context, View anchor, String text) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.text = text;
        this.showed = false;
        initViews();
        setupPopup();
    }


    /**
     * Only stores the position; nothing is laid out until show.
     */
    public SearchDateTipPopupWindowView setAnchor(View anchor, int transverse, int anchorX, int anchorY){
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchDateTipPopupWindowView) change._access$dispatch("setAnchor.(Landroid/view/View;III)Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;", this, anchor, new Integer(transverse), new Integer(anchorX), new Integer(anchorY));
        }
        this.anchor = anchor;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.transverse = transverse;
        return this;
    }

    public TextView getTextView(){
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("getTextView.()Landroid/widget/TextView;", this);
        }
        return this.textView;
    }

    public ImageView getImageViewDown(){
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("getImageViewDown.()Landroid/widget/ImageView;", this);
        }
        return imageViewDown;
    }

    /**
     * Stores the text, which setupPopup applies again on every show, and also updates the visible
     * label right away.
     */
    public SearchDateTipPopupWindowView setText(String text){
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchDateTipPopupWindowView) change._access$dispatch("setText.(Ljava/lang/String;)Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;", this, text);
        }
        this.text = text;
        textView.setText(this.text);
        return this;
    }

    /**
     * A value that is neither constant leaves both arrows as the layout set them, but it is still
     * stored, so show then takes the down-arrow branch.
     */
    public SearchDateTipPopupWindowView setArrowDirection(int arrowDirection){
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchDateTipPopupWindowView) change._access$dispatch("setArrowDirection.(I)Lcom/syvero/hotel/find/v/view/SearchDateTipPopupWindowView;", this, new Integer(arrowDirection));
        }
        this.arrowDirection = arrowDirection;
        switch (arrowDirection) {

            case ARROW_DIRECTION_UP :
                imageViewUp.setVisibility(View.VISIBLE);
                imageViewDown.setVisibility(View.GONE);
                break;
            case ARROW_DIRECTION_DOWN :
                imageViewUp.setVisibility(View.GONE);
                imageViewDown.setVisibility(View.VISIBLE);
                break;
        }
        return this;
    }

    public void show(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.()V", this);
            return;
        }
        // Measures contentView again so the popup width and heights read below match the current
        // text.
        setupPopup();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int width = getResources().getDisplayMetrics().widthPixels;
        int popWidth = popupWindow.getContentView().getMeasuredWidth();
        // Example: with a 1080 px screen, a 400 px popup and anchorX 20, LEFT puts the popup's
        // left edge at 20 and RIGHT at 1080 - 20 - 400 = 660.
        int anchorLeft = transverse == TRANSVERSE_LEFT ? anchorX : width - anchorX - popWidth;
        // showAsDropDown offsets count from the anchor's left edge, so the wanted x minus the
        // anchor's window x gives the offset; a popup left of 660 with the anchor at 500 gives
        // 160.
        int xOffset = anchorLeft - location[0];
        // Shift the arrow so that it points at the horizontal center of the anchor.
        int specailImgMargin = anchor.getWidth() / 2 - ScreenUtils.dpToPx(6.0F) - xOffset;
        int yOffset = 0;
        // Example margin: with a 200 px wide anchor, dpToPx(6) equal to 18 and xOffset 160, the
        // arrow's left margin is 100 - 18 - 160 = -78.
        RelativeLayout.LayoutParams params = (LayoutParams) imageViewUp.getLayoutParams();
        if (arrowDirection == ARROW_DIRECTION_UP) {
            params.setMargins(specailImgMargin, 0, 0, 0);
            imageViewUp.setLayoutParams(params);
            yOffset = anchorY;
        } else {
            // The down arrow sits under the text, so its top margin is the text's measured height.
            params.setMargins(specailImgMargin, textView.getMeasuredHeight(), 0, 0);
            imageViewDown.setLayoutParams(params);
            // showAsDropDown puts the popup below the anchor, so lifting it by the gap plus anchor
            // height plus popup height leaves its bottom anchorY above the anchor's top; 20 + 60 +
            // 120 gives yOffset -200.
            int upOffset = anchorY + anchor.getHeight() + popupWindow.getContentView().getMeasuredHeight();
            yOffset = upOffset;
            yOffset = - yOffset;
        }
        // Copied into finals so the posted runnable can capture them.
        final int finalX = xOffset;
        final int finalY = yOffset;
        if (anchor == null) {
            return;
        }
        // Posting waits until the anchor's queue runs, so the runnable checks the Activity again
        // in case it finished in between.
        anchor.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID =  8059010628701835813L;

            public void run(){
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // The context is cast to Activity, so this view has to be built with an Activity
                // context.
                Activity activity = (Activity) access$getContext(SearchDateTipPopupWindowView.this);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                access$getPopupWindow(SearchDateTipPopupWindowView.this).showAsDropDown(access$getAnchor(SearchDateTipPopupWindowView.this), finalX, finalY);
                access$setShowed(SearchDateTipPopupWindowView.this, true);
            }
        });
    }

    /**
     * Dismisses only while the owning Activity is not finishing, and leaves the showed flag as it
     * is.
     */
    public void dismiss(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismiss.()V", this);
            return;
        }
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The delay is in milliseconds and the timer starts now, while show itself is still posted;
     * new Handler() binds to the calling thread's Looper.
     */
    public void show(long delay){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(J)V", this, new Long(delay));
            return;
        }
        show();
        new Handler().postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID =  -2242903754011584705L;

            public void run(){
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                dismiss();
            }
        }, delay);
    }

    /**
     * Tells whether the popup has been displayed since construction or the last resetIsShowed, not
     * whether it is visible now.
     */
    public boolean isShowed(){
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isShowed.()Z", this);
        }
        return showed;
    }

    public void resetIsShowed(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("resetIsShowed.()V", this);
            return;
        }
        this.showed = false;
    }

    /**
     * Formats today's date as yyyy-MM-dd in the default locale and time zone.
     */
    private String getCurrentTime(){
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCurrentTime.()Ljava/lang/String;", this);
        }
        Date nowDate = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(nowDate);
    }

    /**
     * Runs from the constructor and again on each show; it measures contentView with unspecified
     * specs so show can read its measured width and height.
     */
    private void setupPopup(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (popupWindow != null) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A non-null background together with setOutsideTouchable lets a tap outside the
            // bubble dismiss it; the colour is fully transparent.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
        }
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Inflates with this view as the parent, so inflate returns this view itself and the
     * PopupWindow displays this view.
     */
    private void initViews(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(2131494280, this);
        textView = contentView.findViewById(R.id.text);
        imageViewUp = contentView.findViewById(R.id.specialImageUp);
        imageViewDown = contentView.findViewById(R.id.specialImageDown);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Runs a form screen where the user builds a room-hunting intention and posts it to the server.
 * The form covers location, stay dates, room and guest counts, nightly price, optional tags and a
 * free-text remark. Location comes back from a city-select or map screen through onActivityResult.
 * Dates and room counts come from pickers hosted by a singleton fragment controller that calls
 * back into this activity, while price and remark use inline input panels. Each change to
 * location, dates, rooms or price re-runs refreshBtnState, so release is enabled only when all
 * four are filled. Releasing sends a tagged POST, and the reply either opens the new order's
 * detail, offers to open an existing duplicate on error code 2, or shows a toast.
 */
package com.syvero.hotel.business.intention;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.intention.model.GeoPosition;
import com.syvero.hotel.business.intention.model.IntentionOrder;
import com.syvero.hotel.business.intention.model.UserIntention;
import com.syvero.hotel.common.net.request.CreatIntentionParams;
import com.syvero.hotel.common.net.response.CreatIntentionResponse;
import com.syvero.hotel.common.view.TJScrollView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.TJPostRequest;
import com.syvero.hotel.model.EnumConditionType;

import java.lang.reflect.Type;
import java.util.Date;

import unnamed.DialogHelper;
import unnamed.ClickTracker;
import unnamed.IntentionFragmentListener;
import unnamed.IntentionCreatFragmentController;
import unnamed.IntentionLabelPresenter;
import unnamed.ScrollSizeChangeListener;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.NetworkUtils;
import app.util.MsDateAdapter;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 创建需求
 * 
 */

public class IntentionOrderCreatActivity extends BaseLoginRequiredActivity implements IntentionFragmentListener, View.OnClickListener{
    /**
     * Extra key under which the city-select and map screens hand back a GeoPosition;
     * onActivityResult reads it.
     */
    public static final String KEY_LOCATION= "key_location";
    /**
     * Length caps enforced by the text watchers: the price field keeps at most 10 characters and
     * the remark field at most 25. The numeric price range is checked separately in
     * doPriceConfirm.
     */
    private final int TEXT_PRICE_MAX_SIZE = 10;
    private final int TEXT_USERHOPES_MAX_SIZE = 25;
    /**
     * One request code serves both the city-select and the area-map launch, so onActivityResult
     * handles either result the same way.
     */
    private final int GEO_REQUEST_CODE=199;
    /**
     * Tag put on the create request; the loading dialog's cancel listener and onDestroy both use
     * it to drop that request.
     */
    private final String CREAT_INTENTION_ORDER_TAG = "creat_intention_order_tag";

    /**
     * Display pattern for the date row; dateFormateServer is the pattern sent in the request body.
     */
    private String dateFormate="MM月dd日";
    private String dateFormateServer="yyyy-MM-dd";
    /**
     * Single progress or no-network dialog, replaced in showProgressDialog and closed by
     * dismisProgressDialog.
     */
    Dialog dialog;

    /**
     * Id of the existing order taken from an errorCode 2 reply; the duplicate dialog's positive
     * button opens it.
     */
    private long sameIntentionOrderId;
    IntentionCreatFragmentController intentionCreatFragmentControler;
    IntentionLabelPresenter intentionLablePresenter;
    /**
     * Chosen nightly price, where 0 means unset. doPriceConfirm only stores values from 99 to
     * 9999.
     */
    private int currentPrice;
    /**
     * Created once in initColorSpan and reused by every row builder in this screen.
     */
    private ForegroundColorSpan grayColorSpan;
    private ForegroundColorSpan blackColorSpan;
    /**
     * Set when a create request is sent and cleared by both response listeners. doRelease ignores
     * taps while it is set.
     */
    private boolean isRequestRunning;
    GeoPosition geoPosition; //百度地图城市信息
    /**
     * Stay range. Both stay null until onDateConfirm supplies them, and while either is null the
     * date row is blank and release stays disabled.
     */
    Date minDate;
    Date maxDate;
    /**
     * Built once in initDialog and shown again for each duplicate reply.
     */
    AlertDialog alertDialogForSameIntention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are set up before presenters because refreshBtnState needs btnRelease. At that
        // first call the controller is still null, so release starts disabled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention_order_create);
        initColorSpan();
        initViews();
        initPresenters();
        initDialog();
    }

    private void initColorSpan(){
        grayColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.unit_title_divider_line_1));
        blackColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
    }

    private void initDialog() {
        // The positive button opens the duplicate order, which also finishes this screen. The
        // negative button only closes the dialog.
        alertDialogForSameIntention = new AlertDialog.Builder(this)
                                                     .setTitle("提示")
                                                     .setMessage("您已经发布了一条相同的选房意向单，是否前往查看？")
                                                     .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                         @Override
                                                         public void onClick(DialogInterface dialog, int which) {
                                                             toIntentionOrderDetail(sameIntentionOrderId);
                                                         }
                                                     })
                                                     .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                         @Override
                                                         public void onClick(DialogInterface dialog, int which) {
                                                             alertDialogForSameIntention.dismiss();
                                                         }
                                                     })
                                                     .create();
    }

    private void initViews(){
        header = (TJCommonHeader) findViewById(R.id.topHeader);
        initHeaderView();
        scrollView = (TJScrollView) findViewById(R.id.intention_scrollview);
        // Registered here and removed in onDestroy; the observer closes whichever input panel is
        // open when the scroll view reports a size change.
        scrollView.listeners.add(viewSizeChangedObserver);
        btnRelease = (Button) findViewById(R.id.btn_release);
        // The fragment controller is not attached yet at this point, so this refresh always leaves
        // the button disabled.
        initBtnReleaseActions();
        locationText = (TextView) findViewById(R.id.txt_location);
        dateText = (TextView)findViewById(R.id.txt_date);
        guestRoomText = (TextView)findViewById(R.id.txt_room_and_guest);
        priceText = (TextView)findViewById(R.id.txt_price);
        intentionIntroductionBtn = findViewById(R.id.txt_intention_order_introduce);
        intentionIntroductionBtn.setOnClickListener(this);
        priceContent = (LinearLayout)findViewById(R.id.priceContent);
        // Tapping the price row opens the price panel, prefilled with the stored price if one is
        // set.
        priceContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputForPrice();
            }
        });
        textUserOtherHope = (TextView)findViewById(R.id.text_input);
        editUserOtherHope = (EditText)findViewById(R.id.edittext_other_hope);
        initUserOhterHopeActions();


        priceInputLayout = (RelativeLayout)findViewById(R.id.price_input_layout);
        priceInputContainer = (LinearLayout)findViewById(R.id.priceInputContainer);
        textPriceCancel = (TextView)findViewById(R.id.txt_price_cancel);
        textPriceConfirm = (TextView)findViewById(R.id.txt_price_confirm);
        editPrice = (EditText)findViewById(R.id.edit_price);
        initPriceActions();

        roomGuestContent = (LinearLayout)findViewById(R.id.room_and_guestContent);
        initRoomGuestActions();

        dateContent = (LinearLayout)findViewById(R.id.dateContent);
        initdateActions();

        locationContent = (LinearLayout)findViewById(R.id.locationContent);
        initLocationActions();
    }

    private void initBtnReleaseActions(){
        btnRelease.setOnClickListener(this);
       refreshBtnState();
    }

    private void initLocationActions() {
        locationContent.setOnClickListener(this);
    }

    private void initdateActions(){
        dateContent.setOnClickListener(this);
    }

    private void initRoomGuestActions(){
        roomGuestContent.setOnClickListener(this);
    }

    private void initUserOhterHopeActions() {
        textUserOtherHope.setOnClickListener(this);
        // The Done key closes the remark editor and shows the summary text instead. Other actions
        // return false so the default handling still runs.
        editUserOtherHope.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeSoftInputForUserHope();
                    handled = true;
                }
                return handled;
            }
        });
        editUserOtherHope.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText inside the watcher fires it again, but the text then equals the
                // cap, so the branch does not repeat. For example, pasting 30 characters keeps the
                // first 25, puts the cursor at the end and shows a toast.
                if(s.length()>TEXT_USERHOPES_MAX_SIZE) {
                    CharSequence textToSet= s.subSequence(0, TEXT_USERHOPES_MAX_SIZE);
                    editUserOtherHope.setText(textToSet);
                    editUserOtherHope.setSelection(TEXT_USERHOPES_MAX_SIZE);
                    showToast("最多输入" + TEXT_USERHOPES_MAX_SIZE + "个字数");
                }
            }
        });
    }

    private void initPriceActions(){
        priceInputLayout.setOnClickListener(this);
        priceInputContainer.setOnClickListener(this);
        textPriceCancel.setOnClickListener(this);
        textPriceConfirm.setEnabled(false);
        textPriceConfirm.setOnClickListener(this);

        editPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doPriceConfirm();
                    handled = true;
                }
                return handled;
            }
        });

        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: confirm is disabled with the grey style
                // and a 12sp font. Any other content enables confirm with the highlight style and
                // a 16sp font.
                if(s.toString().trim().length()==0) {
                    textPriceConfirm.setEnabled(false);
                    textPriceConfirm.setTextAppearance(IntentionOrderCreatActivity.this,R.style.txt_dadada_14);
                    editPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else {
                    textPriceConfirm.setEnabled(true);
                    textPriceConfirm.setTextAppearance(IntentionOrderCreatActivity.this,R.style.txt_fd8238_14);
                    editPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }

                // Same truncation as the remark field; an 11-character entry is cut to its first
                // 10.
                if(s.length()>TEXT_PRICE_MAX_SIZE) {
                    CharSequence textToSet= s.subSequence(0, TEXT_PRICE_MAX_SIZE);
                    editPrice.setText(textToSet);
                    editPrice.setSelection(TEXT_PRICE_MAX_SIZE);
                    showToast("最多输入" + TEXT_PRICE_MAX_SIZE + "个数字");
                }
            }
        });


    }

    /**
     * Returns null for an empty name; otherwise the whole name is colored black.
     */
    private SpannableStringBuilder getLocationSpannableString(String placeName) {
        SpannableStringBuilder stringBuilder = null;
        if(StringUtils.isNotEmpty(placeName)){
            stringBuilder=new SpannableStringBuilder(placeName);
            stringBuilder.setSpan(blackColorSpan,0,placeName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    private void refreshLocationText() {
        // Only a position with a non-empty placeName fills the row. For any non-landmark type the
        // city name is written into geoPosition.placeName itself, for example city A and place B
        // become "A · B". Because generateIntentionParams sends this same object, the request
        // carries the combined name.
        if(geoPosition!=null&&StringUtils.isNotEmpty(geoPosition.placeName)){
            if(geoPosition.conditionType!= EnumConditionType.BaiduLandmark.getValue()) {
                geoPosition.placeName= geoPosition.cityName +" · "+ geoPosition.placeName;
            }
            locationText.setText(getLocationSpannableString(geoPosition.placeName));
        }else{
            locationText.setText("");
        }
    }

    /**
     * Builds the date row as start-end, four spaces, then the night count in brackets. Black
     * covers the date range and grey covers the rest. Returns null when either date is missing.
     */
    private SpannableStringBuilder getDateSpannableString(){
        SpannableStringBuilder stringBuilder = null;
        if(minDate!=null&&maxDate!=null){
            StringBuilder stringBuilderOutter= new StringBuilder();
            stringBuilderOutter.append(DateUtil.format(minDate, dateFormate));
            stringBuilderOutter.append("-");
            stringBuilderOutter.append(DateUtil.format(maxDate, dateFormate));
            // pos is where the black span ends and the grey span begins.
            int pos=stringBuilderOutter.length();
            stringBuilderOutter.append("    ");
            stringBuilderOutter.append("(共");
            // The night count comes from DateUtil.daysBetween on the two stored dates.
            stringBuilderOutter.append(DateUtil.daysBetween(minDate,maxDate)+"");
            stringBuilderOutter.append("晚)");
            stringBuilder=new SpannableStringBuilder(stringBuilderOutter.toString());
            stringBuilder.setSpan(blackColorSpan,0,pos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(grayColorSpan,pos,stringBuilderOutter.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    private void refreshDateText(){
        if(minDate==null||maxDate==null){
            dateText.setText("");
        }else{
            dateText.setText(getDateSpannableString());
        }
    }

    /**
     * Builds the room row as room text, a grey joining word, then guest and unit text. It is null
     * unless the controller reports a selection.
     */
    private SpannableStringBuilder getGuestRoomSpannableString(){
        SpannableStringBuilder stringBuilder = null;
        if(intentionCreatFragmentControler!=null&&intentionCreatFragmentControler.isGuestRoomSelected()){
            StringBuilder stringBuilderOutter= new StringBuilder();
            stringBuilderOutter.append(intentionCreatFragmentControler.getRoomText());
            // pos1 and pos2 bracket the joining word so only that part is grey.
            int pos1=stringBuilderOutter.length();
            stringBuilderOutter.append("  入住  ");
            int pos2=stringBuilderOutter.length();
            stringBuilderOutter.append(intentionCreatFragmentControler.getGuestText());
            stringBuilderOutter.append("  ");
            stringBuilderOutter.append(intentionCreatFragmentControler.getUnitText());
            int pos5=stringBuilderOutter.length();
            stringBuilder=new SpannableStringBuilder(stringBuilderOutter.toString());
            stringBuilder.setSpan(blackColorSpan,0,pos1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(grayColorSpan,pos1,pos2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A fresh span is needed here. Setting an already attached span object on the same
            // Spannable moves it instead of adding a second range, so reusing blackColorSpan would
            // strip the color from the room text.
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),pos2,pos5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    private void refreshGuestRoomText(){
        if(intentionCreatFragmentControler==null||!intentionCreatFragmentControler.isGuestRoomSelected()){
            guestRoomText.setText("");
        }else{
            guestRoomText.setText(getGuestRoomSpannableString());
        }
    }

    private SpannableStringBuilder getPriceSpannableString(){
        SpannableStringBuilder stringBuilder=null;
        // For example, a price of 288 gives "288  元/晚", all in black. Returns null while the price
        // is unset.
        if(currentPrice>0){
            StringBuilder stringBuilderOutter= new StringBuilder();
            stringBuilderOutter.append(currentPrice+"");
            stringBuilderOutter.append("  元/晚");
            stringBuilder=new SpannableStringBuilder(stringBuilderOutter.toString());
            stringBuilder.setSpan(blackColorSpan,0,stringBuilderOutter.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    private void refreshPriceText(){
        if(currentPrice<=0){
            priceText.setText("");
        }else{
            priceText.setText(getPriceSpannableString());
        }
    }

    /**
     * Swaps the summary text for the editor and sets the flag that dispatchTouchEvent and the size
     * observer check.
     */
    private void showSoftInputForUserHope(){
        isShowingUserHopeSoft =true;
        editUserOtherHope.setVisibility(View.VISIBLE);
        editUserOtherHope.requestFocus();
        textUserOtherHope.setVisibility(View.GONE);
        ScreenUtil.showSoftInput(this, editUserOtherHope);
    }


    /**
     * Mirrors the open step. It clears the flag, hides the keyboard and the editor, and shows the
     * summary. With text, the summary is 60dp tall, up to three lines, start-aligned; without text
     * it shows the placeholder at 35dp, one centered line. The editor keeps its text, so
     * generateIntentionParams still sends it.
     */
    private void closeSoftInputForUserHope(){
        isShowingUserHopeSoft =false;
        ScreenUtil.hideSoftInput(this, editUserOtherHope);
        String textOtherHope=editUserOtherHope.getText().toString();
        editUserOtherHope.setVisibility(View.GONE);
        textUserOtherHope.setVisibility(View.VISIBLE);
        final ViewGroup.LayoutParams layoutParams = textUserOtherHope.getLayoutParams();
        if(StringUtils.isNotEmpty(textOtherHope)) {
            layoutParams.height =  DensityUtils.dp2px(this,60);
            textUserOtherHope.setText(textOtherHope);
            textUserOtherHope.setMaxLines(3);
            textUserOtherHope.setGravity(Gravity.START);
            textUserOtherHope.setBackgroundResource(R.drawable.bg_rounded_nosolid_dadada_2);

        }else {
            layoutParams.height = DensityUtils.dp2px(this,35);
            textUserOtherHope.setText(getString(R.string.intention_other_hope));
            textUserOtherHope.setMaxLines(1);
            textUserOtherHope.setGravity(Gravity.CENTER);
            textUserOtherHope.setBackgroundResource(R.drawable.bg_rounded_f9f9f9_2);
        }
        // The new layout params are posted to the view's message queue, so they are applied after
        // the current visibility changes rather than inside them.
        textUserOtherHope.post(new Runnable() {
            @Override
            public void run() {
                textUserOtherHope.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Prefills before showing the panel. When no price is stored, the field stays empty because
     * closing the panel always clears it.
     */
    private void showSoftInputForPrice(){
        isShowingPriceSoft=true;
        resetPriceEditText();
        priceInputLayout.setVisibility(View.VISIBLE);
        editPrice.requestFocus();
        ScreenUtil.showSoftInput(this, editPrice);
    }

    /**
     * Clearing on close means cancel throws away typed text and leaves currentPrice as it was.
     */
    private void closeSoftInputForPrice(){
        isShowingPriceSoft=false;
        clearPriceEdit();
        priceInputLayout.setVisibility(View.GONE);
        ScreenUtil.hideSoftInput(this, editPrice);
    }
    private void clearPriceEdit(){
        editPrice.setText("");
    }
    private void resetPriceEditText(){
        if(currentPrice>0){
            editPrice.setText(currentPrice+"");
        }
    }

    /**
     * Empty, non-numeric or overflowing text fails to parse and stays 0, which counts as too low.
     * "98" is rejected as too low and "10000" as too high, while "99" and "9999" are accepted. A
     * rejection clears the field but leaves the panel open.
     */
    private void doPriceConfirm(){
        String priceText=editPrice.getText().toString();
        int priceValue=0;
        try{
            priceValue=Integer.valueOf(priceText);
        }catch (Exception e){}
        if(priceValue<99) {
            showToast("价格太低请重新输入");
            editPrice.setText("");
        }else if(priceValue>9999) {
            showToast("价格太高请重新输入");
            editPrice.setText("");
        }else {
            // On acceptance the price is stored, the panel closes, and the row and button are
            // refreshed.
            currentPrice=priceValue;
            closeSoftInputForPrice();
            refreshPriceText();
            refreshBtnState();
            return ;
        }
    }

    /**
     * Both helpers come from getInstance and are bound to views in this layout. The controller's
     * picker results arrive through the IntentionFragmentListener methods further down.
     */
    private void initPresenters() {
        intentionLablePresenter = IntentionLabelPresenter.getInstance();
        intentionLablePresenter.attachView(findViewById(R.id.lable_container));

        intentionCreatFragmentControler=IntentionCreatFragmentController.getInstance();
        intentionCreatFragmentControler.attach(this,R.id.intentionFragmentContainer);
        intentionCreatFragmentControler.setCallback(this);
    }
    private void initHeaderView(){
        // The back icon finishes this screen; the right title opens the order list through
        // headerRightClickListener.
        header.setButtons(R.drawable.arrow_back_white_transparent, backListener, 0, null, getString(R.string.create_intention_order));
        header.setTitleStyle(R.style.txt_white_17);
        header.setOnRightTitleClick(headerRightClickListener);
        header.setRightTitleStyle(R.style.txt_white_14);
        header.setRightTitle(getString(R.string.my_intention_order));
        header.setBackgroupLayoutRes(R.color.gray_3f4954);
        header.setBottomShadowVisible(true);
        header.invalidate();
    }

    /**
     * While the remark editor is open, a press outside it closes the editor and is consumed, so it
     * reaches no view underneath. Presses inside the editor, and all touches while it is closed,
     * are dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean disptached;
        if(event.getAction() == MotionEvent.ACTION_DOWN && isShowingUserHopeSoft ){
            if (!isTouchView(editUserOtherHope,event)){
                closeSoftInputForUserHope();
                disptached = true;
            }else{
                disptached = super.dispatchTouchEvent(event);
            }
        }else{
            disptached = super.dispatchTouchEvent(event);
        }
        return disptached;
    }

    /**
     * Compares the event's raw coordinates with the rectangle from getLocationInWindow. The strict
     * comparisons leave the edges outside, and a null view or event gives false.
     */
    public boolean isTouchView(View touchView, MotionEvent event) {
        boolean isTouchDown = false;
        if (touchView != null && event != null) {
            int[] loc = new int[]{0, 0};
            touchView.getLocationInWindow(loc);
            int left = loc[0];
            int top = loc[1];
            int bottom = top + touchView.getHeight();
            int right = left + touchView.getWidth();
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
                isTouchDown = true;
            }
        }
        return isTouchDown;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in initViews and cancels any create request still tagged
        // to this screen.
        scrollView.listeners.remove(viewSizeChangedObserver);
        NetRequestCanceller.cancelAll(CREAT_INTENTION_ORDER_TAG);
    }

    @Override
    public void onClick(View v) {
        // Tapping the price panel's background or cancel closes it without saving.
        // priceInputContainer has a listener but no case here, so taps on the panel body are taken
        // by the container and do not reach the background's close handler.
        switch (v.getId()){
            case R.id.txt_intention_order_introduce:
               ClickTracker.trackEvent(this,"select-hope-click","什么是选房助手",1);
               toIntentionIntroductionActivity();
                break;
            case R.id.locationContent:
                doLocationClick();
                break;
            case R.id.dateContent:
                // The controller opens its date picker seeded with the current range; the result
                // comes back through onDateConfirm or onDateCancel.
                intentionCreatFragmentControler.showDatePicker(minDate, maxDate);
                break;
            case R.id.room_and_guestContent:
                intentionCreatFragmentControler.showGuestRoomPicker();
                break;
            case R.id.text_input:
                showSoftInputForUserHope();
                break;
            case R.id.btn_release:
                doRelease();
                break;
            case R.id.price_input_layout:
                closeSoftInputForPrice();
                break;
            case R.id.txt_price_cancel:
                closeSoftInputForPrice();
                break;
            case R.id.txt_price_confirm:
                doPriceConfirm();
                break;
            default:
                break;
        }
    }

    private void doRelease(){
        // Stops on a request still in flight, or when showProgressDialog refuses (screen finishing
        // or no network); in that case the flag is never set.
        if (isRequestRunning) {
            return;
        }
        if (!showProgressDialog(CREAT_INTENTION_ORDER_TAG)) {
            return;
        }
        isRequestRunning = true;
        CreatIntentionParams oldParams=new CreatIntentionParams();
        oldParams.parameter=   generateIntentionParams();
        // The body is a CreatIntentionParams wrapping the UserIntention built from the form. The
        // reply is delivered as a raw String and parsed in the success listener.
        Type type = new TypeToken<CreatIntentionParams>() {}.getType();
        TJPostRequest createIntentionRequest=new TJPostRequest<>(EnumRequestType.Create,String.class,
                oldParams,
                type,
                onSuccessListener,
                onErrorListener);

        createIntentionRequest.setTag(CREAT_INTENTION_ORDER_TAG);
        TJNetworkManager.getInstence().add(createIntentionRequest);

    }

    Response.Listener<String> onSuccessListener = new Response.Listener<String>()  {
        @Override
        public void onResponse(String response) {
            handleCreateResponse(response);
        }

        // The flag and dialog are reset first, so every outcome allows another release. Dates in
        // the reply are read with MsDateAdapter.
        public void handleCreateResponse(String response) {
            isRequestRunning=false;
            dismisProgressDialog();
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();
            if(StringUtils.isNotEmpty(response)){
                CreatIntentionResponse intentionResponse=gson.fromJson(response,new TypeToken<CreatIntentionResponse>(){}.getType());
                // errorCode 0 opens the created order when content is present. Code 2 stores the
                // existing order's id and shows the duplicate dialog. Anything else shows the
                // server's message, or a generic failure toast when there is none.
                if(intentionResponse!=null&&intentionResponse.errorCode==0){
                    if(intentionResponse.content!=null) {
                        toIntentionOrderDetail(intentionResponse.content);
                    }
                }else if(intentionResponse!=null&&intentionResponse.errorCode==2){
                    if(intentionResponse.content!=null) {
                        sameIntentionOrderId =intentionResponse.content.getId();
                        alertDialogForSameIntention.show();
                    }
                }else {
                    if(intentionResponse!=null&&StringUtils.isNotEmpty(intentionResponse.errorMessage)) {
                        showToast(intentionResponse.errorMessage);
                    }else{
                        showToast("创建订单失败,请重试");
                    }

                }
            }else {
                // An empty body is treated like a failed fetch.
                showToast("获取数据失败,请重试");
            }
        }


    };

    Response.ErrorListener onErrorListener = new Response.ErrorListener () {
       @Override
        public void onErrorResponse(VolleyError error) {
            // A Volley error resets the same state as a reply and shows the generic fetch-failure
            // toast.
            isRequestRunning=false;
            dismisProgressDialog();
            showToast("获取数据失败,请重试");
        }
    };


    private void toIntentionOrderDetail(IntentionOrder intentionOrder) {
        toIntentionOrderDetail(intentionOrder.getId());
    }
    /**
     * Passes the id under "id" and finishes this screen, so going back from the detail screen
     * skips the form.
     */
    private void toIntentionOrderDetail(long orderId){
        Intent intent=new Intent(this,IntentionOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        startActivity(intent);
        doActivityFinish();
    }

    private void  toIntentionOrderList(){
        startActivity(new Intent(this,IntentionOrderListActivity.class));
    }

    /**
     * Called after each change to location, dates, rooms or price; tags and remark do not affect
     * the button.
     */
    private void refreshBtnState(){
        if (isReleaseBtnEnabled()) {
            enableReleaseBtn();
        }else{
            disableReleaseBtn();
        }
    }
    private boolean isReleaseBtnEnabled(){
        // Tags and remark are optional. Every other part of the form is required, and a price of 0
        // counts as missing.
        return geoPosition!=null&&minDate!=null&&maxDate!=null&&intentionCreatFragmentControler!=null&&intentionCreatFragmentControler.isGuestRoomSelected() && currentPrice>0;
    }

    private void enableReleaseBtn(){
        btnRelease.setEnabled(true);
    }

    private void disableReleaseBtn(){
        btnRelease.setEnabled(false);
    }

    /**
     * With no location yet, the first tap opens the city list. After that the map screen opens
     * with the current position so it can be refined.
     */
    private void doLocationClick(){
        if(geoPosition!=null){
            toAreaSelectMapActivity();
        }else{
            toCitySelectActivity();
        }
    }
    private void toIntentionIntroductionActivity(){
        startActivity(new Intent(this, IntentionIntroductionActivity.class));
    }

    private void toAreaSelectMapActivity(){
        Intent intent=new Intent(this,IntentionAreaSelectMapActivity.class);
        intent.putExtra("key_geo_position", geoPosition);
        startActivityForResult(intent,GEO_REQUEST_CODE);
        overridePendingTransition(R.anim.bottom_in,R.anim.fade_out);
    }

    private void toCitySelectActivity(){
        Intent intent=new Intent(this,CitySelectActivity.class);
        intent.putExtra("activity_from",1);
        startActivityForResult(intent,GEO_REQUEST_CODE);
        overridePendingTransition(R.anim.bottom_in,R.anim.fade_out);
    }

    @Override
    public void onGuestRoomCancel() {
        intentionCreatFragmentControler.dismissPicker();
    }

    @Override
    public void onGuestRoomConfirm(String guestText,String roomText,String unitText) {
        intentionCreatFragmentControler.dismissPicker();
        refreshGuestRoomText();
        refreshBtnState();
    }

    @Override
    public void onDateConfirm(Date min, Date max) {
        // The dates are stored as given; no ordering check happens here.
        minDate=min;
        maxDate=max;
        intentionCreatFragmentControler.dismissPicker();
        refreshDateText();
        refreshBtnState();
    }

    @Override
    public void onDateCancel() {
        intentionCreatFragmentControler.dismissPicker();
    }

    /**
     * A back press first lets the controller close an open picker, and finishes the screen only if
     * the controller did not handle it. The press is always consumed, so with no controller it
     * does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean superReturn = false;
        if(keyCode == KeyEvent.KEYCODE_BACK  &&event.getAction() == KeyEvent.ACTION_DOWN){
            if (intentionCreatFragmentControler != null && !intentionCreatFragmentControler.handleBackKey(keyCode, event)) {
                doActivityFinish();
            }
            superReturn = true;
        }else{
            superReturn = super.onKeyDown(keyCode, event);
        }
        return superReturn;
    }

    private void doActivityFinish(){
        finish();
    }

 /**
  * Builds the request body from the current state. Dates use the server pattern, counts are read
  * only when the controller exists, and the remark is read from the editor even while the editor
  * is hidden.
  */
 private UserIntention generateIntentionParams(){
        UserIntention params=new UserIntention();
        params.position=geoPosition;
        params.startDate= DateUtil.format(minDate, dateFormateServer);
        params.endDate= DateUtil.format(maxDate, dateFormateServer);
        params.nightPrice= currentPrice;
        if(intentionCreatFragmentControler!=null) {
            params.guestCount=intentionCreatFragmentControler.getGuestCount();
            params.roomCount=intentionCreatFragmentControler.getRoomCount();
            params.unitCount=intentionCreatFragmentControler.getUnitCount();
        }
        if(intentionLablePresenter!=null){
            params.tags=intentionLablePresenter.getSelectedTags();
        }
        if(editUserOtherHope!=null&& editUserOtherHope.getText()!=null){
            params.userRemark= editUserOtherHope.getText().toString();
        }
        return params;
    }

    ScrollSizeChangeListener viewSizeChangedObserver = new ScrollSizeChangeListener() {
        @Override
        public void onSizeChanged(int left, int top, int oldWidth, int oldHeight) {
            // When the second size argument is at least the fourth, it closes whichever panel is
            // open, with the remark editor taking precedence; if neither flag is set, nothing
            // happens.
            if(top>=oldHeight){
                if(isShowingUserHopeSoft){
                    closeSoftInputForUserHope();
                }else if(isShowingPriceSoft){
                    closeSoftInputForPrice();
                }
                return;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces the location; any other result keeps the previous one.
        if (requestCode == GEO_REQUEST_CODE && resultCode == RESULT_OK) {
            geoPosition = (GeoPosition) data.getSerializableExtra(KEY_LOCATION);
            refreshLocationText();
            refreshBtnState();
        }
    }

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doActivityFinish();
        }
    };
    View.OnClickListener headerRightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 toIntentionOrderList();
            }
    };

    /**
     * Returns whether the caller may send a request. It returns false if the screen is finishing,
     * and shows the no-network dialog and returns false when offline. Otherwise it returns true
     * after either reusing a visible dialog or creating a loading dialog whose cancel drops
     * requests with this tag.
     */
    public boolean showProgressDialog(final Object tag) {
        if (isFinishing()) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            dialog = com.syvero.hotel.base.DialogUtils.createNoNetworkDialog(this, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
            return false;
        } else if (dialog != null && dialog.isShowing()) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    TJNetworkManager.getInstence().cancelAll(tag);
                }
            });
            return true;
        } else {
            dialog = DialogHelper.createLoadingDialog(this, true, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    TJNetworkManager.getInstence().cancelAll(tag);
                }
            });
        }

        return true;
    }

    public void dismisProgressDialog() {
        // Does nothing when the dialog is null or already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * View references assigned in initViews.
     */
    TJScrollView scrollView;
    TJCommonHeader header;
    Button btnRelease;
    TextView locationText;
    TextView dateText;
    TextView guestRoomText;
    TextView priceText;
    View intentionIntroductionBtn;
    LinearLayout priceContent;

    TextView textUserOtherHope;
    EditText editUserOtherHope;

    RelativeLayout priceInputLayout;
    LinearLayout priceInputContainer;
    TextView textPriceCancel;
    TextView textPriceConfirm;
    EditText editPrice;
    LinearLayout roomGuestContent;
    LinearLayout dateContent;
    LinearLayout locationContent;
    /**
     * Track which inline input panel is open; dispatchTouchEvent and the size observer read them.
     */
    boolean isShowingPriceSoft;
    boolean isShowingUserHopeSoft;
}

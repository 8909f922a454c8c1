package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.product.model.ProductFilterModel;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.project.view.houseStatusCalendar.DayPickerView;
import java.util.ArrayList;
import java.util.Date;
import unnamed.AddInsuranceAdapter;
import unnamed.AlertDialogs;
import unnamed.AnalyticsTracker;
import unnamed.CollectionUtils2;
import unnamed.ContactListRequester;
import unnamed.CreateOrderPresenter;
import unnamed.CustomToast;
import unnamed.EventDispatcher;
import unnamed.StringUtils2;
import unnamed.UrlRouter2;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.OnAreaSelectedListener {
    public static transient volatile FlashChange $flashChange;
    private LinearLayout addInsLL;
    private String bottomContent;
    private String cityId;
    private ToggleClickableSpan customClickableSpan;
    private LinearLayout insLlCount;
    private TextView insTvCount;
    private View invoiceDivider;
    private LinearLayout invoiceLlTitle;
    private int leftMargin;
    private AddInsuranceAdapter mAddInsuranceAdapter;
    private ArrayList<InsurancesParams> mAddInsuranceList;
    private PopupWindow mCalendarPop;
    private int mCityTerritoryType;
    private Activity mContext;
    private CreateOrderPresenter mCreateOrderPresenter;
    private DayPickerView mDayPickerView;
    private DeliveryAddress mDeliveryAddress;
    private String mInsuranceDesc;
    private InvoiceTitleModel mInvoiceTitleModel;
    private OrderInvoiceInfoParams mOrderInvoiceInfoParams;
    private ProgressBar mUnderCaelendarProcess;
    private unitDetail mUnit;
    private NestedScrollView nsvContent;
    private int peopleCountBigHeight;
    private int peopleCountMaxHeight;
    private int peopleCountMiddleHeight;
    private int peopleCountMinHeight;
    private RelativeLayout rlCheckInPeopleContainer;
    private RelativeLayout rlNoticeDescription;
    private String topContent;
    private TextView tvBubbleDescription;
    private TextView tvCheckInDescription;
    private TextView tvCheckInLimit;
    private boolean whiteListSwitch;
    private int mPersonCount = 1;
    private int mStock = 1;

    private void selectCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectCalendar.()V", this);
            return;
        }
        // The progress bar shows and the picker stays hidden until calendar data arrives from the
        // presenter.
        mUnderCaelendarProcess.setVisibility(0);
        mDayPickerView.setVisibility(8);
        // Anchored to the scroll content at the bottom with no offset, so the popup slides over
        // the page from below.
        mCalendarPop.showAtLocation(nsvContent, Gravity.BOTTOM, 0, 0);
        loadCalendar();
    }

    private void loadCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadCalendar.()V", this);
        } else {
            mCreateOrderPresenter.loadCalendarData(mUnit.unitID);
        }
    }

    private void selectCountryCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectCountryCode.()V", this);
            return;
        }
        AreaSelectDialog dialog = new AreaSelectDialog();
        dialog.setOnAreaSelectedListener(this);
        dialog.show(getSupportFragmentManager(), "CountryCode");
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
        } else {
            TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                    "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
            int id = buttonView.getId();
            switch (id) {
                case R.id.rb_create_order_insurance:
                    if (isChecked) {
                        insLlCount.setVisibility(View.VISIBLE);
                        addInsLL.setVisibility(View.VISIBLE);
                        AnalyticsTracker.track(this, "住宿意外险选择", "11-1", "" + mUnit.unitID);
                    } else {
                        insLlCount.setVisibility(View.GONE);
                        // Restores the default description once the insured count no longer
                        // applies.
                        insTvCount.setText(mInsuranceDesc);
                        // Unchecking insurance drops every added insured person so none of them
                        // remains in the order; the adapter is refilled from the now empty list so
                        // the visible rows match.
                        if (CollectionUtils2.isNotEmpty(mAddInsuranceList)) {
                            mAddInsuranceList.clear();
                            if (mAddInsuranceAdapter != null) {
                                mAddInsuranceAdapter.clearItems();
                                mAddInsuranceAdapter.setItems(mAddInsuranceList);
                                mAddInsuranceAdapter.notifyDataSetChanged();
                            }
                        }
                        AnalyticsTracker.track(this, "住宿意外险取消选择", "11-2", "" + mUnit.unitID);
                    }
                    break;
                case R.id.rb_create_order_invoice:
                    // The request flag follows the switch before any UI change, so a later price
                    // calculation sees the current choice.
                    mOrderInvoiceInfoParams.setNeed(isChecked);
                    if (isChecked) {
                        invoiceDivider.setVisibility(View.VISIBLE);
                        refreshInvoiceTitle(mInvoiceTitleModel, mDeliveryAddress);
                        AnalyticsTracker.track(this, "发票打开", "12-1", "" + mUnit.unitID);
                    } else {
                        invoiceDivider.setVisibility(View.GONE);
                        // The cancel toast appears only when both a title and an address were
                        // filled in, that is when there was an actual invoice to cancel.
                        if (mDeliveryAddress != null && mInvoiceTitleModel != null) {
                            CustomToast.makeText((Context) mContext, (CharSequence) "已取消发票", Toast.LENGTH_SHORT).show();
                        }
                        invoiceLlTitle.setVisibility(View.GONE);
                        // Turning the invoice off can change the price, so it is recalculated.
                        refreshCalculateOrderPrice(true);
                        AnalyticsTracker.track(this, "发票关闭", "12-2", "" + mUnit.unitID);
                    }
                    break;
            }
        }
    }

    private void toWebByUrl(Context context, String url, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toWebByUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, context, url, title);
        } else {
            // Empty or null URLs are ignored, so nothing opens.
            if (StringUtils2.isEmpty((CharSequence) url))
                return;
            // CLEAR_TOP makes an existing instance of the target screen in the task come to the
            // front instead of stacking a new copy.
            UrlRouter2.from(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
        }
    }

    private void toTyingGoods(Date checkInDate, Date checkOutDate, int stock, unitDetail unit,
                              OrderTyingGoodsFormsResponse orderTyingGoodsFormsResponse,
                              ExtraPackage4CreateOrderActivity.ExtraPackageTempData tempData,
                              BaseTyingGoodsFormVo baseTyingGoodsFormVo, boolean isSelected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toTyingGoods.(Ljava/util/Date;Ljava/util/Date;ILcom/syvero/hotel/model/unitDetail;Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;Lcom/syvero/hotel/business/order/ExtraPackage4CreateOrderActivity$b;Lcom/syvero/hotel/business/order/model/BaseTyingGoodsFormVo;Z)V", this, checkInDate, checkOutDate, new Integer(stock), unit, orderTyingGoodsFormsResponse, tempData, baseTyingGoodsFormVo, new Boolean(isSelected));
        } else {
            Intent intent = new Intent(this, ExtraPackage4CreateOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("checkInDate", checkInDate);
            bundle.putSerializable("checkOutDate", checkOutDate);
            // The booked stock, not the person count, travels under the "personCount" key.
            bundle.putInt("personCount", stock);
            bundle.putSerializable("unit", unit);
            bundle.putSerializable("extra_package_data", orderTyingGoodsFormsResponse);
            bundle.putSerializable("ExtraPackageTempData", tempData);
            bundle.putSerializable("extra_package_current_item", baseTyingGoodsFormVo);
            bundle.putBoolean("extra_package_is_selected", isSelected);
            bundle.putBoolean("extra_package_is_overseas", isOverSeas(mCityTerritoryType));
            intent.putExtras(bundle);
            // Request code 6 identifies the extra package result when this activity receives it
            // back.
            startActivityForResult(intent, 6);
        }
    }


    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        AnalyticsTracker.track(this, "返回", "14", "" + mUnit.unitID);
        // Back first closes an open calendar popup; only when none is showing does it ask whether
        // to leave the booking.
        if (mCalendarPop != null && mCalendarPop.isShowing()) {
            mCalendarPop.dismiss();
        } else {
            AlertDialogs.showConfirmDialog(mContext, "旅程近在眼前，确定现在要离开吗？",
                    "确认离开", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 817597651838397183L;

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
                            AnalyticsTracker.track(CreateOrderActivity.this, "离开", "13-1", "" + mUnit.unitID);
                            // Leaving is the only choice that finishes the activity; the continue
                            // button just records the event and closes the dialog.
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, "继续预订", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7129102704491159443L;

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
                            AnalyticsTracker.track(CreateOrderActivity.this, "继续预订", "13-2", "" + mUnit.unitID);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // The presenter is released and nulled here, so no presenter call may run after destroy.
        mCreateOrderPresenter.release();
        mCreateOrderPresenter = null;
        // Unregistering stops event delivery to a destroyed activity.
        EventDispatcher.unregister(this);
    }

    private void setCheckInNumber(ProductFilterModel productFilterModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckInNumber.(Lcom/syvero/hotel/business/product/model/ProductFilterModel;)V", this, productFilterModel);
        } else {
            // Hidden when the introduction is empty or null, so an absent limit leaves no blank
            // line.
            tvCheckInLimit.setVisibility(TextUtils.isEmpty(productFilterModel.introduction) ? View.GONE : View.VISIBLE);
            tvCheckInLimit.setText(productFilterModel.introduction);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The notice bubble is shown only when an accept rule exists, and the container height
            // is chosen from four sizes by two conditions: whether a rule exists and whether more
            // than one unit can be booked.
            if (productFilterModel.acceptRule == null) {//无接受规则，取消气泡提示，调整rlCheckInPeopleContainer高度
                rlNoticeDescription.setVisibility(View.GONE);
                // A stock above 1 makes room for the extra row, so the middle height is used
                // instead of the minimum.
                if (mStock > 1) {
                    layoutParams.height = peopleCountMiddleHeight;
                } else {
                    layoutParams.height = peopleCountMinHeight;
                }

                rlCheckInPeopleContainer.setLayoutParams(layoutParams);
            } else {
                rlNoticeDescription.setVisibility(View.VISIBLE);
                if (mStock > 1) {
                    layoutParams.height = peopleCountMaxHeight;
                } else {
                    layoutParams.height = peopleCountBigHeight;
                }
                rlCheckInPeopleContainer.setLayoutParams(layoutParams);
                // With no text link only the plain introduction is shown; with a link that has no
                // title the introduction is also shown unspanned.
                if (productFilterModel.acceptRule.textLink != null) {
                    if (TextUtils.isEmpty(productFilterModel.acceptRule.textLink.title)) {
                        tvCheckInDescription.setText(productFilterModel.acceptRule.introduction);
                    } else {
                        tvBubbleDescription.setText(productFilterModel.acceptRule.textLink.text);
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                        int titleLength = productFilterModel.acceptRule.textLink.title.length();
                        spanBuilder.append(productFilterModel.acceptRule.introduction + " " + productFilterModel.acceptRule.textLink.title);
                        // The span covers exactly the title appended after the space, e.g.
                        // introduction "Up to 4 guests" and title "Details" give a 22-char string
                        // with the span on 15..22, so only the title is clickable.
                        spanBuilder.setSpan(customClickableSpan, spanBuilder.length() - titleLength, spanBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvCheckInDescription.setText(spanBuilder);
                        // Without LinkMovementMethod the TextView does not route taps to the
                        // ClickableSpan, so the title would not toggle the details panel.
                        tvCheckInDescription.setMovementMethod(LinkMovementMethod.getInstance());
                        // Positioning the bubble indicator depends on the final text layout, so it
                        // runs after the spanned text is set.
                        setBubbleIndicatorLayoutParams(tvCheckInDescription);
                    }
                } else {
                    tvCheckInDescription.setText(productFilterModel.acceptRule.introduction);
                }
            }
        }
    }

    private void setBubbleIndicatorLayoutParams(final TextView target) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBubbleIndicatorLayoutParams.(Landroid/widget/TextView;)V", this, target);
        } else {
            // Posting defers the measurement until the TextView has been laid out; before that
            // getLayout() can return null and no line width is available.
            target.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8958789309862842780L;

                @Override
                public void run() {
                    FlashChange runChange = $flashChange;
                    if (runChange != null) {
                        runChange._access$dispatch("run.()V", this);
                        return;
                    }
                    Layout layout = target.getLayout();
                    // With no layout or no lines there is nothing to align to, so the indicator
                    // keeps its previous position.
                    if (layout != null && layout.getLineCount() > 0) {
                        // Place the indicator under the end of the last line of text
                        int lineWidth = (int) layout.getLineWidth(layout.getLineCount() - 1);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.ll_create_order_preferential_info);
                        // The margin puts the indicator's centre at the end of the last line: the
                        // line width plus the text's left margin, minus half the gap between
                        // bubble container and content, minus half the indicator width.
                        params.leftMargin = lineWidth + leftMargin - (bubbleContainerWidth - bubbleContentWidth) / 2 - bubbleIndicatorWidth / 2;
                        ivBubbleIndicator.setLayoutParams(params);
                    }
                }
            });
        }
    }

    public void onEvent(EventDispatcher.Event event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbuw$a;)V", this, event);
        } else {
            // Only event 60 is handled, and only when its bundle reports realNameCheckFrom 1 with
            // authenticate_result 0; then the contact list is reloaded and the check-in person is
            // changed.
            if (event.getCode() == 60) {
                final Bundle bundle = event.getData();
                if (bundle != null) {
                    int realNameCheckFrom = bundle.getInt("realNameCheckFrom");
                    int result = bundle.getInt("authenticate_result");
                    if (realNameCheckFrom == 1 && result == 0) {
                        refreshQueryContactList();
                        //改变入住人
                        changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1);
                    }
                }
            }
        }
    }

    private void refreshQueryContactList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshQueryContactList.()V", this);
        } else {
            // Requests contacts from offset 0 with a page size of 1000, scoped to the current
            // city.
            ContactListRequester.request(this, false, CreateOrderActivity.class.getSimpleName(), 0, 1000, new ContactListRequester.RequestCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4499209277199568930L;

                @Override
                public void beforeRequest(Object request) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, request);
                        return;
                    }
                }

                @Override
                public void afterRequest(boolean success, Object response, TJError error) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), response, error);
                    } else {
                        // A failed request leaves the previous contact data and the selected
                        // person unchanged.
                        if (success) {
                            mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) response;
                            if (mQueryContactListContent != null) {
                                whiteListSwitch = mQueryContactListContent.whiteListSwitch;
                                topContent = mQueryContactListContent.topContent;
                                bottomContent = mQueryContactListContent.bottomContent;
                            }
                            // After a successful load the first contact becomes the selected
                            // check-in person; an empty list keeps the previous selection.
                            if (mQueryContactListContent != null && CollectionUtils2.isNotEmpty(mQueryContactListContent.data)) {

                                mSelectedCheckInMan = mQueryContactListContent.data.get(0);
                            }

                        }
                    }
                }
            }, cityId);
        }
    }

    private boolean isOverSeas(int cityTerritoryType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isOverSeas.(I)Z", this, new Integer(cityTerritoryType));
        } else {
            // Only type 1 counts as domestic, so any other value, including 0 or an unknown type,
            // is treated as overseas.
            return cityTerritoryType != 1;//cityTerritoryType不等于1（国内）计为海外
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

    @NBSInstrumented
    public class ToggleClickableSpan extends ClickableSpan {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4920082942578191173L;

        private ToggleClickableSpan() {}

        @Override
        public void onClick(View widget) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
            } else {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                TASMDispatcher.dispatchVirtualMethod(this, widget,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Each tap flips the preferential info panel: visible becomes gone, anything else
                // becomes visible.
                boolean isVisible = mNsvPreferentialInfo.getVisibility() == View.VISIBLE ? false : true;
                mNsvPreferentialInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
            } else {
                super.updateDrawState(ds);
                // Keeps the link colour from the base draw state while removing the underline.
                ds.setUnderlineText(false);

            }
        }

        public void super$updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }

    public class RefreshAndRemoveTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6970634347810403746L;

        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
            } else {
                // Refreshes every section with false passed as the flag.
                refreshAllInterface(false);
                // The task removes itself from the map by its index once it has run, so the same
                // index can be scheduled again.
                taskMap.remove(index); // 执行完任务，移除当前任务
            }
        }
    }

    public class OrderFlags {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7978826312795211992L;
        public boolean checked;
        public boolean enabled;
        public boolean selected;
        public boolean visible;
    }

}

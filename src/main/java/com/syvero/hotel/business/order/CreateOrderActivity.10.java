package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.ShowTyingGoods;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.response.OrderInsuranceResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsResponse;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.model.KVEntity;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import unnamed.CollectionUtils;
import unnamed.TyingGoodsAdapter;
import unnamed.CreateOrderPresenter;
import unnamed.CollectionUtils2;
import unnamed.AnalyticsTracker;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.Callback {

    private CheckBox insCb;

    private LinearLayout insLlParent;

    private TextView insTvCount;

    private LinearLayout invoicellAll;

    private LinearLayout llFormPreferential;

    private LinearLayout llFormService;

    private OrderInsuranceResponse mInsuranceResponse;

    private String mInvoiceNote;

    private OrderPromotionResponse mPromotionResponse;

    private unitDetail mUnit;

    private LinearLayout unitFooter;

    private NumberPicker personCountPicker;

    private FrameLayout topLoadingPanel;

    private TextView topLoadingErrorInfo;


    private LinearLayout llFormPerson;

    private TyingGoodsAdapter mTyingGoodsAdapter;

    private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;

    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;

    private TextView insTvName;


    private int mAccurateInvoiceType = 0;


    private List<ShowTyingGoods> mTyingGoodsLocalShowList;


    private void resetInsuranceValues() {
        insCb.setChecked(false);
        if (CollectionUtils2.isNotEmpty(mSelectedCheckInMan4Insurances)) {
            mSelectedCheckInMan4Insurances.clear();
        }
    }

    private void setInsuranceValues(String desc, String buttonText) {


        if (mInsuranceResponse == null) {
            insLlParent.setVisibility(View.GONE);
            return;
        } else {
            insLlParent.setVisibility(View.VISIBLE);
            insTvName.setText(desc);
            insTvCount.setText(buttonText);
        }
    }

    /**
     * 套餐服务值处理
     */
    private void setTyingGoodsValues(List<BaseTyingGoodsFormVo> dataList, ExtraPackage4CreateOrderActivity.ExtraPackageTempData extraPackage) {

        if (mTyingGoodsLocalShowList == null) {
            mTyingGoodsLocalShowList = new ArrayList<ShowTyingGoods>();
        }

        // The list is built from dataList only on the first pass, when nothing is shown yet and no
        // selection has come back. Later calls with a null extraPackage fall through and just
        // re-push the existing list to the adapter.
        if (CollectionUtils2.isEmpty(mTyingGoodsLocalShowList) && extraPackage == null) {

            if (CollectionUtils2.isNotEmpty(dataList)) {
                for (BaseTyingGoodsFormVo vo : dataList) {
                    ShowTyingGoods goods = new ShowTyingGoods();
                    goods.dailyPrice = vo.dailyPrice;
                    goods.maxCount = vo.maxCount;
                    goods.minCount = vo.minCount;
                    goods.name = vo.name;
                    goods.navigationUrl = vo.navigationUrl;
                    goods.picUrl = vo.picUrl;
                    goods.productDes = vo.productDes;
                    goods.type = vo.type;
                    goods.productId = vo.productId;
                    goods.required = vo.required;
                    goods.order = vo.order;
                    goods.isSelected = false;
                    // Prices come from the first dailyPrice entry; a product with no daily prices
                    // shows 0 for both current and original price.
                    goods.price = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).amount : 0;
                    goods.origianlPrice = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).originalAmount : 0;
                    mTyingGoodsLocalShowList.add(goods);
                }
                mTyingGoodsAdapter.clearData();
                mTyingGoodsAdapter.addData(mTyingGoodsLocalShowList);
                mTyingGoodsAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (extraPackage != null) {
            // A returned selection rebuilds the list from scratch: selected items first, then the
            // unselected ones from dataList that are not already present.
            mTyingGoodsLocalShowList.clear();
            if (extraPackage.checkedSet.size() > 0) {
                for (Object vo : extraPackage.checkedSet) {

                    ShowTyingGoods goods = new ShowTyingGoods();
                    if (vo instanceof GiftDetailVo) {

                        GiftDetailVo giftDetailVo = (GiftDetailVo) vo;
                        convertShowTyingGoodsPublic(goods, giftDetailVo, extraPackage, giftDetailVo);
                        // Gifts with no daily price use -1 for both prices, unlike the 0 used for
                        // unselected items.
                        goods.price = CollectionUtils.isNotEmpty(giftDetailVo.dailyPrice) ? giftDetailVo.dailyPrice.get(0).amount : -1;

                        goods.origianlPrice = CollectionUtils.isNotEmpty(giftDetailVo.dailyPrice) ? giftDetailVo.dailyPrice.get(0).originalAmount : -1;
                        // Moves the selected product to the front of mTyingGoodsList, so the order
                        // there follows the selection.
                        addTyingGoodsOriginalList(giftDetailVo, mTyingGoodsList);

                    } else if (vo instanceof ServiceDetailVo) {

                        ServiceDetailVo serviceDetailVo = (ServiceDetailVo) vo;
                        convertShowTyingGoodsPublic(goods, serviceDetailVo, extraPackage, serviceDetailVo);
                        // The flight lookup uses the field mExtraPackageTempData, not the
                        // extraPackage argument; they are the same object only when called through
                        // resultTyingGodsValues.
                        KVEntity entity = mExtraPackageTempData.flightInfo.get(serviceDetailVo);
                        //非接站服务
                        if (entity == null) {
                            Date date = serviceDetailVo.getPickDate(mExtraPackageTempData.pickDates.get(serviceDetailVo));

                            goods.price = serviceDetailVo.getPrice(date);
                            goods.origianlPrice = serviceDetailVo.getPriceOrigianl(date);

                        } else {
                            // The entity value must be a CarServicePriceData, or this cast throws.
                            // Original price -1 is kept for pick-up services.
                            goods.price = (((CarServicePriceData) entity.value).amount);
                            goods.origianlPrice = (-1f);
                        }
                        addTyingGoodsOriginalList(serviceDetailVo, mTyingGoodsList);
                    } else if (vo instanceof TicketDetailVo) {
                        TicketDetailVo ticketDetailVo = (TicketDetailVo) vo;
                        convertShowTyingGoodsPublic(goods, ticketDetailVo, extraPackage, ticketDetailVo);
                        // With no daily prices a ticket shows price 0 but original price -1.
                        goods.price = CollectionUtils.isNotEmpty(ticketDetailVo.dailyPrice) ? ticketDetailVo.getPrice(mExtraPackageTempData.pickDates.get(ticketDetailVo)) : 0;
                        goods.origianlPrice = CollectionUtils.isNotEmpty(ticketDetailVo.dailyPrice) ? ticketDetailVo.getPriceOriginal(mExtraPackageTempData.pickDates.get(ticketDetailVo)) : -1;

                        addTyingGoodsOriginalList(ticketDetailVo, mTyingGoodsList);
                    }

                    // Each selected item is inserted at the front, so selected items end up ahead
                    // of unselected ones, in reverse order of checkedSet iteration.
                    mTyingGoodsLocalShowList.add(0, goods);
                }
            }

            if (CollectionUtils2.isNotEmpty(dataList)) {
                for (BaseTyingGoodsFormVo vo : dataList) {

                    boolean isContain = false;
                    for (ShowTyingGoods data : mTyingGoodsLocalShowList) {
                        // Membership is decided by productId alone, so a dataList item whose id
                        // matches a selected item is not shown a second time.
                        if (data.productId == vo.productId) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        ShowTyingGoods goods = new ShowTyingGoods();
                        goods.dailyPrice = vo.dailyPrice;
                        goods.maxCount = vo.maxCount;
                        goods.minCount = vo.minCount;
                        goods.name = vo.name;
                        goods.navigationUrl = vo.navigationUrl;
                        goods.picUrl = vo.picUrl;
                        goods.productDes = vo.productDes;
                        goods.type = vo.type;
                        goods.productId = vo.productId;
                        goods.required = vo.required;
                        goods.order = vo.order;
                        goods.isSelected = false;
                        goods.price = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).amount : 0;
                        goods.origianlPrice = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).originalAmount : 0;
                        mTyingGoodsLocalShowList.add(goods);
                    }

                }
            }
        }

        mTyingGoodsAdapter.clearData();
        mTyingGoodsAdapter.addData(mTyingGoodsLocalShowList);
        mTyingGoodsAdapter.notifyDataSetChanged();
    }

    private List<BaseTyingGoodsFormVo> mTyingGoodsList;
    private List<BaseTyingGoodsFormVo> mTyingGoodsOriginalList;

    /**
     * 添加的原始数据到
     */
    private void addTyingGoodsOriginalList(BaseTyingGoodsFormVo vo, List<BaseTyingGoodsFormVo> list) {
        // Nothing happens on a null or empty list, so the first item is never added to an empty
        // list.
        if (CollectionUtils2.isNotEmpty(list)) {
            Iterator<BaseTyingGoodsFormVo> iterator = list.iterator();
            boolean isDo = false;
            while (iterator.hasNext()) {
                BaseTyingGoodsFormVo vo1 = iterator.next();

                // Only the first match is moved; if the id appears twice, the later duplicate
                // stays where it is.
                if (vo.productId == vo1.productId) {
                    iterator.remove();
                    list.add(0, vo);
                    isDo = true;
                    break;
                }
            }
            if (!isDo) {
                list.add(0, vo);
            }
        }
    }

    /**
     * 删除指定的原始数据
     */
    private void deleteTyingGoodsOriginalList(BaseTyingGoodsFormVo vo, List<BaseTyingGoodsFormVo> list) {
        if (CollectionUtils2.isNotEmpty(list)) {
            Iterator<BaseTyingGoodsFormVo> iterator = list.iterator();
            while (iterator.hasNext()) {
                BaseTyingGoodsFormVo vo1 = iterator.next();
                // Unlike the add method, this removes every entry with the matching productId, not
                // just the first.
                if (vo.productId == vo1.productId) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The last argument is the key into the extraPackage maps, while the second supplies the
     * copied fields; callers pass the same object for both.
     */
    private void convertShowTyingGoodsPublic(ShowTyingGoods goods, BaseTyingGoodsFormVo baseTyingGoodsFormVo, ExtraPackage4CreateOrderActivity.ExtraPackageTempData extraPackage, BaseTyingGoodsFormVo vo) {
        goods.dailyPrice = baseTyingGoodsFormVo.dailyPrice;
        goods.maxCount = baseTyingGoodsFormVo.maxCount;
        goods.minCount = baseTyingGoodsFormVo.minCount;
        goods.name = baseTyingGoodsFormVo.name;
        goods.navigationUrl = baseTyingGoodsFormVo.navigationUrl;
        goods.picUrl = baseTyingGoodsFormVo.picUrl;
        goods.productDes = baseTyingGoodsFormVo.productDes;
        goods.type = baseTyingGoodsFormVo.type;
        goods.productId = baseTyingGoodsFormVo.productId;
        goods.required = baseTyingGoodsFormVo.required;
        goods.order = baseTyingGoodsFormVo.order;
        // The pickNumbers entry must exist for this item, or the unboxing throws.
        goods.pickNumbers = extraPackage.pickNumbers.get(vo).intValue();
        goods.pickDates = extraPackage.pickDates.get(vo);

        goods.guests = extraPackage.guests.get(vo);
        goods.vehicleNos = extraPackage.vehicleNos.get(vo);
        goods.flightInfo = extraPackage.flightInfo.get(vo);

        // Items built here are always marked selected; items copied straight from dataList are
        // marked unselected.
        goods.isSelected = true;
    }

    /**
     * 更新原始数据
     */
    private void setTyingGoodsOriginalValues(OrderTyingGoodsResponse.OrderTyingGoodsContent content) {

        // Both lists are replaced on every call, so earlier selection order is lost. They stay
        // empty when there are no recommended ids.
        mTyingGoodsOriginalList = new ArrayList<BaseTyingGoodsFormVo>();
        mTyingGoodsList = new ArrayList<BaseTyingGoodsFormVo>();

        // Recommended ids set the display order. Each id is looked up in gifts, then services,
        // then tickets, and only the first match is kept. Ids with no match are skipped.
        if (CollectionUtils2.isNotEmpty(content.getRecommendProductIds())) {
            for (int productId : content.getRecommendProductIds()) {
                boolean isAdd = false;
                for (GiftDetailVo vo : content.getTyingGoodsForms().getGiftDetailList()) {
                    if (productId == vo.productId) {
                        mTyingGoodsOriginalList.add(vo);
                        // One analytics event is sent for each product that is added, labelled
                        // with the unit id and the product name plus id.
                        AnalyticsTracker.trackEvent(this, "\u5957\u9910\u670d\u52a1\u5c55\u793a", "5-4", "" + mUnit.unitID, vo.name + vo.productId);
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    for (ServiceDetailVo vo : content.getTyingGoodsForms().getServiceDetailList()) {
                        if (productId == vo.productId) {
                            mTyingGoodsOriginalList.add(vo);
                            AnalyticsTracker.trackEvent(this, "\u5957\u9910\u670d\u52a1\u5c55\u793a", "5-4", "" + mUnit.unitID, vo.name + vo.productId);
                            isAdd = true;
                            break;
                        }
                    }
                }
                if (!isAdd) {
                    for (TicketDetailVo vo : content.getTyingGoodsForms().getTicketDetailList()) {
                        if (productId == vo.productId) {
                            mTyingGoodsOriginalList.add(vo);
                            AnalyticsTracker.trackEvent(this, "\u5957\u9910\u670d\u52a1\u5c55\u793a", "5-4", "" + mUnit.unitID, vo.name + vo.productId);
                            break;
                        }
                    }
                }
            }
            // mTyingGoodsList starts as a copy of the original list; the add and delete methods
            // reorder only this copy.
            mTyingGoodsList.addAll(mTyingGoodsOriginalList);
        }

    }


    /**
     * 发票值处理
     */
    private void setInvoiceValues(InvoiceCheckForBookingDataModel accurateInvoice) {


        if (accurateInvoice == null) {
            invoicellAll.setVisibility(View.GONE);
            return;
        }
        // The block is shown only when there is no price rule. With a rule present, its visibility
        // is left as it was.
        if (accurateInvoice.getInvoicePriceRule() == null) {
            invoicellAll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 处理优惠券结果
     */
    private void resultPromotionValues(OrderVirtualPayResponse virtualPay) {
        // Only the promotion item with the same subType takes the returned sub-items. Every item
        // is cast to OrderVirtualPayResponse, and the price is recalculated even when nothing
        // matched.
        for (int i = 0, size = mPromotionResponse.getItems().size(); i < size; i++) {
            OrderVirtualPayResponse item = (OrderVirtualPayResponse) mPromotionResponse.getItems().get(i);
            if (item.getSubType() == virtualPay.getSubType()) {
                item.setSubItems(virtualPay.getSubItems());
                break;
            }
        }
        // 更新金额

        refreshCalculateOrderPrice(true);
    }

    /**
     * 处理服务结果
     */
    private void resultTyingGodsValues(ExtraPackage4CreateOrderActivity.ExtraPackageTempData extraPackage) {
        // The rebuild uses the field set just before in onActivityResult, so the argument passed
        // in is not used.
        setTyingGoodsValues(mTyingGoodsOriginalList, mExtraPackageTempData);
    }

    private NumberPicker personHouseNumberPicker;

    /**
     * 查询信息加载刷新 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
     */
    private void reSetLoadPanelGone() {

        topLoadingPanel.setVisibility(View.GONE);
        topLoadingErrorInfo.setVisibility(View.GONE);
    }

    private void reSetLoadPanelVisible() {
        topLoadingPanel.setVisibility(View.VISIBLE);
        topLoadingErrorInfo.setVisibility(View.GONE);
    }

    private void reSetAllLayoutGone() {
        llFormPerson.setVisibility(View.GONE);
        llFormPreferential.setVisibility(View.GONE);
        llFormService.setVisibility(View.GONE);
        unitFooter.setVisibility(View.GONE);
    }

    private void reSetAllLayoutVisible() {
        llFormPerson.setVisibility(View.VISIBLE);
        llFormPreferential.setVisibility(View.VISIBLE);
        llFormService.setVisibility(View.VISIBLE);
        unitFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 查询信息加载刷新 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑
     */

    private void refreshNumberPickerState(boolean enabled) {
        // Both pickers are toggled together, so neither stays editable alone.
        personHouseNumberPicker.setEnable(enabled);

        personCountPicker.setEnable(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Cases 1 and 9 get the raw resultCode and must handle a cancel themselves.
                onInsuranceCheckInManBack(resultCode, data);
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    onSelectContactBack(data);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    resultPromotionValues((OrderVirtualPayResponse) data.getSerializableExtra("prepayCardList"));
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    resultPromotionValues((OrderVirtualPayResponse) data.getSerializableExtra("virtual_pay"));
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    // The field must be set before the rebuild, because setTyingGoodsValues and
                    // its flight and date lookups read mExtraPackageTempData.
                    mExtraPackageTempData = (ExtraPackage4CreateOrderActivity.ExtraPackageTempData) data.getSerializableExtra("ExtraPackageTempData");

                    resultTyingGodsValues(mExtraPackageTempData);
                    refreshOrderForm(false, false);

                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    resultPromotionValues((OrderVirtualPayResponse) data.getSerializableExtra("virtual_pay"));
                }
                break;
            case 8:
                // 选择发票返回

                if (data != null) {

                    InvoiceTitleModel invoiceTitleItems = (InvoiceTitleModel) data.getSerializableExtra("invoice_title_data");
                    DeliveryAddress addressData = (DeliveryAddress) data.getParcelableExtra("delviery_address_data");
                    // Falls back to 0, the field's initial value, when the extra is absent.
                    mAccurateInvoiceType = data.getIntExtra("accurate_invoice_title", 0);
                    mInvoiceNote = data.getStringExtra("extra_note");
                    refreshInvoiceTitle(invoiceTitleItems, addressData);

                }
                break;
            case 9:
                onSelectCheckInManInfoBack(resultCode, data);
                break;
            default:
                break;
        }


    }

}

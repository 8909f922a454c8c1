/*
 * Activity whose job is to show ExtraPackage4OrderDetailDialogFragment for one order's
 * extra-package items of one product type. It finishes when that dialog closes or when the data
 * can't be shown. The order arrives either as a serialized orderInfo extra or, failing that, as an
 * order id that getOrderInfo fetches from the network. Both paths end in setupView, which filters
 * the order's item list in place by the requested type and shows the dialog from a posted
 * runnable. mProgress is visible during the request and hidden once a result or error arrives.
 */
package com.syvero.hotel.business.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.util.KeyboardUtils;

import com.google.common.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.TyingGoodsOrderItemVo;
import com.syvero.hotel.common.net.request.GetOrderDetailRequestParams;
import com.syvero.hotel.common.net.response.GetOrderDetailResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.orderInfo;
import com.syvero.project.network.NetworkUtils;

import java.lang.reflect.Type;
import java.util.Iterator;

public class ExtraPackage4OrderDetailActivity extends BaseActivity {

    /**
     * When non-null, each method of this class passes its call and arguments to this object under
     * a method-signature string and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5579916861542591998L;

    /**
     * Intent extra keys for the order object and for the product type that selects which items are
     * kept.
     */
    public static final String KEY_ORDER_INFO = "KEY_ORDER_INFO";
    public static final String KEY_PRODUCT_TYPE = "KEY_PRODUCT_TYPE";
    private ViewGroup mProgress;

    private long orderId;
    private orderInfo orderInfo;
    /**
     * Fallback for KEY_PRODUCT_TYPE. Because 0 matches none of the filter cases in setupView,
     * every item is kept.
     */
    private int defaultType = 0;
    /**
     * 1 keeps tickets, 2 gifts, 3 services and 4 insurance items; any other value keeps all items.
     */
    private int tyingProductType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493875);
        // The view returned here is the one setLoadingVisible shows and hides.
        this.mProgress = KeyboardUtils.getRootView(this);
        initData();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();

        orderInfo orderinfo = (orderInfo) intent.getSerializableExtra(KEY_ORDER_INFO);
        tyingProductType = intent.getIntExtra(KEY_PRODUCT_TYPE, defaultType);
        if (orderinfo != null) {
            orderId = orderinfo.orderID;
            setupView(orderinfo);
        } else {
            // Without an order object, a positive "orderid" long extra is required. If that extra
            // is missing the default is -1, which closes the activity.
            orderId = intent.getLongExtra("orderid", -1);
            if (orderId <= 0) {
                finish();
            } else {
                getOrderInfo();
            }
        }
    }

    private void setupView(final orderInfo orderInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setupView.(Lcom/syvero/hotel/model/orderInfo;)V", this, orderInfo);
            return;
        }
        // If orderInfo, its tyingGoodsOrderDetail or its items list is missing, the activity
        // closes instead of showing an empty dialog.
        if (orderInfo != null && orderInfo.tyingGoodsOrderDetail != null && orderInfo.tyingGoodsOrderDetail.items != null) {
            setLoadingVisible(false);

            // Filtering and showing run later, from a runnable posted to mHandler, not inside
            // setupView itself; the loading view is hidden first.
            mHandler.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8461854515766156857L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    ExtraPackage4OrderDetailDialogFragment extraPackage4OrderDetailDialogFragment = new ExtraPackage4OrderDetailDialogFragment();
                    extraPackage4OrderDetailDialogFragment.setOnDismissListener(new ExtraPackage4OrderDetailDialogFragment.DismissListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 278009825235315964L;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("a.(Landroid/content/DialogInterface;)V", this, dialog);
                                return;
                            }
                            // Dismissing the dialog finishes this activity.
                            finish();
                        }
                    });

                    // Keep only the items of the requested product type
                    Iterator<TyingGoodsOrderItemVo> iterator = orderInfo.tyingGoodsOrderDetail.items.iterator();
                    while (iterator.hasNext()) {
                        TyingGoodsOrderItemVo tyingGoodsOrderItemVo = iterator.next();
                        // Null entries are skipped rather than removed, so they stay in the list
                        // whatever the type.
                        if (tyingGoodsOrderItemVo == null) {
                            continue;
                        }
                        // Removal goes through the iterator and changes orderInfo's own item list.
                        // For example, type 2 over [ticket, gift, null] leaves [gift, null].
                        if (tyingProductType == 1) {
                            if (!tyingGoodsOrderItemVo.isTicket()) {
                                iterator.remove();
                            }
                        } else if (tyingProductType == 2) {
                            if (!tyingGoodsOrderItemVo.isGift()) {
                                iterator.remove();
                            }
                        } else if (tyingProductType == 3) {
                            if (!tyingGoodsOrderItemVo.isService()) {
                                iterator.remove();
                            }
                        } else if (tyingProductType == 4) {
                            if (!tyingGoodsOrderItemVo.isInsure()) {
                                iterator.remove();
                            }
                        }
                    }
                    // The dialog gets the already-filtered detail plus the order number.
                    extraPackage4OrderDetailDialogFragment.setData(orderInfo.tyingGoodsOrderDetail, orderInfo.orderNumber);
                    // If show throws, the activity finishes rather than staying open with no
                    // dialog.
                    try {
                        extraPackage4OrderDetailDialogFragment.show(getSupportFragmentManager(), "ExtraPackage");
                    } catch (Exception e) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void getOrderInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getOrderInfo.()V", this);
            return;
        }
        // The loading view stays visible until one of the callbacks below hides it.
        setLoadingVisible(true);
        final GetOrderDetailRequestParams requestParams = new GetOrderDetailRequestParams();
        requestParams.parameter.orderID = orderId;
        // The anonymous TypeToken subclass captures GetOrderDetailResponse as a reflective Type
        // that the request config uses for the response.
        Type type = new TypeToken<GetOrderDetailResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5213285294078918679L;
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(NetworkUtils.getHeaders())
                .setParams(requestParams)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(requestParams.getEnumType())).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1956878807169268269L;

            @Override
            public void onNetSuccess(Object object, Object type) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, object, type);
                    return;
                }
                setLoadingVisible(false);
                // The success object is cast to orderInfo and stored in the field. A null result
                // shows a failure toast and finishes; otherwise setupView filters the items and
                // shows the dialog.
                orderInfo = (orderInfo) object;
                if (orderInfo == null) {
                    ToastMaker.makeText(ExtraPackage4OrderDetailActivity.this, "获取订单信息失败", 1).show();
                    finish();
                } else {
                    setupView(orderInfo);
                }
            }

            @Override
            public void onNetError(final TJError tjError, Object type) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, type);
                    return;
                }
                setLoadingVisible(false);
                // A toast appears only when the error carries a non-empty errorMessage, but the
                // activity finishes in every error case.
                if (tjError != null && !TextUtils.isEmpty(tjError.errorMessage)) {
                    ToastMaker.makeText(ExtraPackage4OrderDetailActivity.this, tjError.getMessage(), 1).show();
                }
                finish();
            }
        });
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the view takes no layout space while hidden.
     */
    private void setLoadingVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLoadingVisible.(Z)V", this, new Boolean(visible));
            return;
        }
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Calls the superclass onCreate for patched code.
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

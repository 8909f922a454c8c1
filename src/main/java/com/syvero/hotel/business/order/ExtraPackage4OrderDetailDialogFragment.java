/*
 * Shows an order's extra packages in a dialog whose whole content is a ListView fed by
 * TyingGoodsOrderAdapter, and forwards the dismiss to an optional listener. Callers pass the
 * packages and order number to setData before the view is created, since onCreateView reads them
 * only once.
 */
package com.syvero.hotel.business.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.syvero.hotel.adapter.TyingGoodsOrderAdapter;
import com.syvero.hotel.business.order.model.TyingGoodsOrderDetailVo;

/** Dialog listing an order's extra packages; tells its listener when it is dismissed. */
public class ExtraPackage4OrderDetailDialogFragment extends DialogFragment {

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    private DismissListener dismissListener;
    private TyingGoodsOrderDetailVo data;
    private String orderNo;

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Only stores the values; a call made after the view exists does not reach the adapter.
     */
    public void setData(TyingGoodsOrderDetailVo data, String orderNo) {
        this.data = data;
        this.orderNo = orderNo;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        TyingGoodsOrderAdapter adapter = new TyingGoodsOrderAdapter(inflater.getContext());
        // Without data, the adapter is attached with no order set.
        if (data != null) {
            adapter.setOrder(data, orderNo);
        }
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs first, then the listener, which may be null.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}

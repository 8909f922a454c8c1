/*
 * Horizontal LinearLayout that inflates a container layout into itself and fills it with one item
 * view per service promise. All three constructors chain to the three-argument one, which stores
 * the context and inflater and runs initView once, so container is set before showPromises can use
 * it. showPromises rebuilds the row on each call and hides it when there are fewer than two
 * promises. Each method other than the constructors forwards to $flashChange when that field is
 * set.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderFormModel;

import java.util.List;

import unnamed.ImageLoader;

public class ServiceGuaranteeView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    private Context context;
    private LayoutInflater inflater;

    private LinearLayout container;

    public ServiceGuaranteeView(Context context) {
        this(context, null);
    }

    public ServiceGuaranteeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceGuaranteeView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        setOrientation(LinearLayout.HORIZONTAL);

        // Inflated with attachToRoot true, so the layout becomes a child of this view and the
        // container lookup searches inside it.
        View view = inflater.inflate(R.layout.order_service_guarantee_container, this, true);
        container = (LinearLayout) view.findViewById(R.id.service_guarantee_container);
    }

    public void showPromises(List<OrderFormModel.BookingRuleEntity.PromiseEntity> promises) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, promises);
            return;
        }

        // Fewer than two entries hides the row: null, an empty list and a single promise all give
        // GONE, while three promises give three items.
        if (promises == null || promises.size() < 2) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // Clearing first makes a repeated call replace the items rather than append to them.
            container.removeAllViews();
            for (int i = 0, length = promises.size(); i < length; i++) {
                // Inflated with no parent, so the layout params are set explicitly below.
                View item = inflater.inflate(R.layout.order_service_guarantee_item, null);
                ImageView iv = (ImageView) item.findViewById(R.id.promise_background);
                TextView text = (TextView) item.findViewById(R.id.promise_text);
                text.setText(promises.get(i).text);
                // The title field is loaded as the image source into the background ImageView, and
                // the placeholder shows until it arrives.
                ImageLoader.load(promises.get(i).title).placeholder(R.drawable.long_placeholder).into(iv);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Every item gets the same weight of 1, so the container gives them equal shares
                // of its spare space.
                params.weight = 1;
                item.setLayoutParams(params);
                container.addView(item);
            }
        }
    }

    public static final long serialVersionUID = -7306415140622654437L;
}

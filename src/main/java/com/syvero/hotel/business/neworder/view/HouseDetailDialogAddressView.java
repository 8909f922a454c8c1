/*
 * Shows a house's address, shortened to fit, with a button that copies the full address to the
 * clipboard. Below it is a list of geo positions that starts collapsed behind a more button. The
 * constructor inflates the layout into this vertical LinearLayout and caches the child views
 * before attaching the listeners. showAddress stores the full address for the copy action and
 * builds the list adapter. The showAll flag it shares with the more click keeps the list collapsed
 * until that click, which expands it for good.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.common.widget.ListViewES;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.CustomToast;
import unnamed.GeoPositionAdapter;
import unnamed.StringUtils2;

/**
 * 放在下单页房屋详情弹窗里的地址
 */
public class HouseDetailDialogAddressView extends LinearLayout {

    private LinearLayout addressContainer, mapContainer;
    private TextView addressText, copyButton, moreButton;
    private ListViewES geoList;
    private GeoPositionAdapter geoAdapter;
    private Context context;
    /**
     * True until the more button is clicked. While true, the geo adapter is collapsed, and with
     * more than one position the more button shows.
     */
    private boolean showAll = true;
    /**
     * Full, unshortened address set by showAddress and used by the copy button.
     */
    private String address;

    public HouseDetailDialogAddressView(Context context) {
        this(context, null);
    }

    public HouseDetailDialogAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews must run before bindListeners, because the listeners dereference copyButton and
     * moreButton.
     */
    public HouseDetailDialogAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
        bindListeners();
    }

    public void showAddress(String address, List<UnitGeoPositionModel> geoList) {
        // A null or empty address leaves the builder empty, so the stored address becomes ""
        // rather than null.
        StringBuilder builder = new StringBuilder();
        if (StringUtils2.isNotEmpty(address)) {
            builder.append(address);
        }
        this.address = builder.toString();
        // Addresses over 19 characters show their first 18 plus "..."; for example, a 25-character
        // address shows 18 characters and the ellipsis, while one of exactly 19 shows in full.
        if (this.address.length() > 19) {
            addressText.setText(this.address.substring(0, 18) + "...");
        } else {
            addressText.setText(this.address);
        }
        // The parameter shadows the list view field, which is why the view is reached through
        // this.geoList.
        if (CollectionUtils2.isNotEmpty(geoList)) {
            this.geoList.setVisibility(View.VISIBLE);
            // For example, three positions before any expansion show the more button, while a
            // single position hides it.
            boolean shouldShowMore = showAll && geoList.size() > 1;
            this.moreButton.setVisibility(shouldShowMore ? VISIBLE : GONE);
            geoAdapter = new GeoPositionAdapter(context, geoList);
            geoAdapter.setCollapsed(showAll);
            this.geoList.setAdapter(geoAdapter);
        } else {
            this.geoList.setVisibility(View.GONE);
            this.moreButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only when a clipboard service exists and the address is non-empty;
                // otherwise the tap does nothing and no toast appears.
                if (clipboardManager != null && StringUtils2.isNotEmpty(HouseDetailDialogAddressView.this.address)) {
                    // The clip has a null label and carries the full stored address, not the
                    // shortened text on screen.
                    ClipData clipData = ClipData.newPlainText(null, HouseDetailDialogAddressView.this.address);
                    clipboardManager.setPrimaryClip(clipData);
                    CustomToast toast = CustomToast.makeText(v.getContext(), "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Expands for good: the flag stays false, so a later showAddress builds the list
                // expanded and keeps the button hidden.
                showAll = false;
                moreButton.setVisibility(View.GONE);
                geoAdapter.setCollapsed(false);
                geoAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindViews() {
        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, the layout's children are added to this view and the returned
        // root is this view itself, so the lookups below search it.
        View root = LayoutInflater.from(context).inflate(2131494726, this, true);
        addressContainer = (LinearLayout) root.findViewById(R.id.house_detail_dialog_address_container);
        mapContainer = (LinearLayout) root.findViewById(R.id.house_detail_dialog_map_container);
        addressText = (TextView) root.findViewById(R.id.house_detail_dialog_address_text);
        copyButton = (TextView) root.findViewById(R.id.house_detail_dialog_copy_button);
        geoList = (ListViewES) root.findViewById(R.id.house_detail_dialog_geo_list);
        moreButton = (TextView) root.findViewById(R.id.house_detail_dialog_geo_more);
    }
}

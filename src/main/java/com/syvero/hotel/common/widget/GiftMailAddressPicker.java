/*
 * Shows a delivery address, or an empty placeholder when there is none, and opens
 * DeliveryAddressActivity in selectable mode when tapped. Each constructor inflates the layout and
 * looks up its views through bindViews. setData fills the text views and keeps the address.
 * onClick sends that address to the address screen through the activity given by setActivity, so
 * setActivity has to be called before the first tap.
 */
package com.syvero.hotel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.profile.DeliveryAddressActivity;
import com.syvero.tutui.R;

@NBSInstrumented
public class GiftMailAddressPicker extends FrameLayout implements View.OnClickListener {
  // Hotfix hook: when set, calls are forwarded to the patch
  public static transient volatile FlashChange $flashChange;

  public static final long serialVersionUID = -5224325122552667359L;
  private Context context;
  private View emptyView;
  private View contentView;
  private TextView receiverText;
  private TextView mobileText;
  private TextView addressText;
  private OrderDeliveryAddress deliveryAddress;
  private Activity activity;

  public GiftMailAddressPicker(Context context) {
    super(context);

    bindViews(context);
  }

  public GiftMailAddressPicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    bindViews(context);
  }

  public GiftMailAddressPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    bindViews(context);
  }

  private void bindViews(Context context) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
      return;
    }
    this.context = context;
    // Inflating with attachToRoot true returns this picker itself, so the click listener set below
    // covers the whole widget. The empty and content halves found next are switched against each
    // other by setData.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_mail_address_picker, this, true);

    emptyView = findViewById(R.id.layout_address_empty);
    contentView = findViewById(R.id.layout_address_content);
    view.setOnClickListener(this);

    receiverText = (TextView) findViewById(R.id.text_receiver);
    mobileText = (TextView) findViewById(R.id.text_mobile_phone);
    addressText = (TextView) findViewById(R.id.text_address);
  }

  public void setData(OrderDeliveryAddress data) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setData.(Lcom/syvero/hotel/business/order/model/OrderDeliveryAddress;)V", this, data);
      return;
    }
    // The address is stored even when it is null, so a later tap opens the address screen with a
    // null address extra.
    deliveryAddress = data;
    if (data == null) {
      emptyView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
      // Empty fields are reset to "" rather than skipped, so a picker that is filled again never
      // keeps the previous address's text.
      if (!TextUtils.isEmpty(data.receiver)) {
        receiverText.setText(data.receiver);
      } else {
        receiverText.setText("");
      }

      if (!TextUtils.isEmpty(data.mobile)) {
        mobileText.setText(data.mobile);
      } else {
        mobileText.setText("");
      }

      // Region parts and the street are joined with no separators, and empty ones are skipped; for
      // province "A", city "B", an empty area and address "12 Road", the text is "AB12 Road".
      StringBuilder builder = new StringBuilder();
      if (!TextUtils.isEmpty(data.provinceName)) {
        builder.append(data.provinceName);
      }

      if (!TextUtils.isEmpty(data.cityName)) {
        builder.append(data.cityName);
      }

      if (!TextUtils.isEmpty(data.areaName)) {
        builder.append(data.areaName);
      }

      if (!TextUtils.isEmpty(data.address)) {
        builder.append(data.address);
      }

      addressText.setText(builder.toString());
    }
  }

  @Override
  public void onClick(View v) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
      return;
    }
    // The click body is bracketed by the instrumentation enter and exit calls. It is also reported
    // to TASMDispatcher with its interface method signature before the new screen opens.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    TASMDispatcher.dispatchVirtualMethod(this, v,
        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

    // activity must already be set through setActivity because it is dereferenced here; the chosen
    // address comes back to that activity's onActivityResult under request code 7.
    Intent intent = new Intent(context, DeliveryAddressActivity.class);
    intent.putExtra("extra_delivery_address", deliveryAddress);
    intent.putExtra("extra_is_selectable", true);
    activity.startActivityForResult(intent, 7);
    NBSActionInstrumentation.onClickEventExit();
  }

  public void setActivity(Activity activity) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setActivity.(Landroid/app/Activity;)V", this, activity);
      return;
    }
    this.activity = activity;
  }
}

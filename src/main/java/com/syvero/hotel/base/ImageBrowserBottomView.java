/*
 * Fills the bottom bar of an image browser from a PhotoBookingBean: the house description, the
 * price, a price tip, and an order button whose enabled state follows the product's booking flag.
 * setPhotoBookingBean stores the bean and passes its product to setProductModel. Order-button
 * clicks hand that stored bean to the OrderClickListener, and setTitle reads the bean's house id,
 * so the bean should be set before setTitle. Each method hands off to the static $flashChange hook
 * when it is set.
 */
package com.syvero.hotel.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.model.ProductModel;
import com.syvero.tav.uelog.TAVOpenApi;

import unnamed.DensityUtils;
import unnamed.GsonProvider;
import unnamed.PhotoBookingBean;

/**
 * The view fields are assigned once in the three-argument constructor, which the other
 * constructors reach by chaining.
 */
@NBSInstrumented
public class ImageBrowserBottomView extends LinearLayout {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -1536330130130804909L;
  /**
   * 根布局
   */
  public View rootView;
  /**
   * 预定价格描述
   */
  public TextView priceText;
  public TextView priceDescText;
  /**
   * 房源描述
   */
  public TextView houseDescText;
  /**
   * 预定
   */
  public TextView orderButton;
  public TextView contentText;
  public TextView contentLastText;
  public PhotoBookingBean bookingBean;
  public OrderClickListener orderClickListener;

  public ImageBrowserBottomView(Context context) {
    this(context, null);
  }

  public ImageBrowserBottomView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImageBrowserBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    //init View
    rootView = LayoutInflater.from(context).inflate(R.layout.bottom_view, null);

    // The layout is inflated without a parent, so the layout_ attributes on its root are not
    // applied. addView at the end attaches it with this LinearLayout's default params.
    priceText = (TextView) rootView.findViewById(R.id.tv_price);
    priceDescText = (TextView) rootView.findViewById(R.id.tv_pricedesc);
    houseDescText = (TextView) rootView.findViewById(R.id.tv_house_desc);
    orderButton = (TextView) rootView.findViewById(R.id.tv_order);

    contentText = (TextView) rootView.findViewById(R.id.tv_content);
    contentLastText = (TextView) rootView.findViewById(R.id.tv_content_last);

    // Adds 2 dp, converted to pixels, of extra space between lines and keeps the line-height
    // multiplier at 1.
    contentText.setLineSpacing(DensityUtils.dip2px(2.0F), 1f);
    contentLastText.setLineSpacing(DensityUtils.dip2px(2.0F), 1f);

    orderButton.setOnClickListener(new View.OnClickListener() {

      public static final long serialVersionUID = -1165023182242679958L;

      @Override
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicks do nothing until a listener is set. The listener receives the bean stored by
        // setPhotoBookingBean, or null if none was stored.
        if (orderClickListener != null) {
          orderClickListener.onOrderClick(bookingBean);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    addView(rootView);
  }

  @Override
  public void setBackgroundColor(@ColorRes int color) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setBackgroundColor.(I)V", this, new Integer(color));
      return;
    }
    rootView.setBackgroundColor(color);
  }

  public void setTvPriceDescBackground(Drawable drawable) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTvPriceDescBackground.(Landroid/graphics/drawable/Drawable;)V", this, drawable);
      return;
    }
    priceDescText.setBackground(drawable);
  }

  public void setTvPriceColor(String color) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTvPriceColor.(Ljava/lang/String;)V", this, color);
      return;
    }
    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws on unknown strings.
    // The two colour setters below behave the same way.
    priceText.setTextColor(Color.parseColor(color));
  }

  public void setTvPriceDescColor(String color) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTvPriceDescColor.(Ljava/lang/String;)V", this, color);
      return;
    }
    priceDescText.setTextColor(Color.parseColor(color));
  }

  public void setHouseDescColor(String color) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setHouseDescColor.(Ljava/lang/String;)V", this, color);
      return;
    }
    houseDescText.setTextColor(Color.parseColor(color));
  }

  public void setTvContent(String content) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTvContent.(Ljava/lang/String;)V", this, content);
      return;
    }
    // Null or empty text hides the view, and the old text stays set. setPhotoBookingBean also
    // changes this view's visibility, so whichever of the two calls runs last decides it.
    if (!TextUtils.isEmpty(content)) {
      contentText.setText(content);
      contentText.setVisibility(View.VISIBLE);
    } else {
      contentText.setVisibility(View.GONE);
    }
  }

  public void setTvContentLast(String content) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTvContentLast.(Ljava/lang/String;)V", this, content);
      return;
    }
    if (!TextUtils.isEmpty(content)) {
      contentLastText.setText(content);
      contentLastText.setVisibility(View.VISIBLE);
    } else {
      contentLastText.setVisibility(View.GONE);
    }
  }

  public void setTitle(String title) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
      return;
    }
    // houseId stays 0 when no bean or house detail has been set yet.
    long houseId = 0;
    if (bookingBean != null) {
      if (bookingBean.houseDetailModel != null) {
        houseId = bookingBean.houseDetailModel.houseId;
      }
    }
    Gson gson = GsonProvider.getGson();
    TitleKey titleKey = new TitleKey(title, houseId);
    // The payload is serialized to JSON and attached to the order button as a custom key. For
    // example, title "Sea view" with id 42 gives "Sea view" under key a and 42 under key b.
    TAVOpenApi.setCustomKey(orderButton,
        !(gson instanceof Gson) ? gson.toJson(titleKey) : NBSGsonInstrumentation.toJson(gson, titleKey));
  }

  public class TitleKey {

    /**
     * Gson skips static fields, so only the two annotated fields are written, under the short keys
     * a and b.
     */
    public static final long serialVersionUID = 3124885011195202911L;
    @SerializedName("a")
    public String title;
    @SerializedName("b")
    public long houseId;

    public TitleKey(String title, long houseId) {
      this.title = title;
      this.houseId = houseId;
    }
  }

  public void setOnOrderClickListener(OrderClickListener orderClickListener) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setOnOrderClickListener.(Lcom/syvero/hotel/base/ImageBrowserBottomView$b;)V", this, orderClickListener);
      return;
    }
    this.orderClickListener = orderClickListener;
  }

  public void setPhotoBookingBean(PhotoBookingBean photoBookingBean) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setPhotoBookingBean.(Laup;)V", this, photoBookingBean);
      return;
    }
    this.bookingBean = photoBookingBean;
    // Both the bean and its houseDetailModel must be non-null, because they are dereferenced
    // without a check.
    houseDescText.setText(photoBookingBean.houseDetailModel.houseContent);
    // The content line is hidden when the unit instance count is 0 or 1 and shown when it is 2 or
    // more.
    contentText.setVisibility(photoBookingBean.houseDetailModel.unitInstanceCount <= 1 ? View.GONE : View.VISIBLE);
    setProductModel(photoBookingBean.productModel);
  }

  private void setProductModel(final ProductModel productModel) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setProductModel.(Lcom/syvero/hotel/model/ProductModel;)V", this, productModel);
      return;
    }
    if (productModel != null) {
      orderButton.setText(getResources().getString(R.string.house_order));
      // If getFinalPrice returns a fraction, the cast drops it. So 299.8 shows as "¥ 299", and 0.6
      // becomes 0, which shows the no-price text like any value of 0 or less.
      int finalprice = (int) productModel.getFinalPrice();
      if (finalprice > 0) {
        String priceString = String.valueOf(finalprice);
        priceText.setText("¥ " + priceString);
      } else {
        priceText.setText(getResources().getString(R.string.not_pirce));
      }
      // The tip line is shown only when a tip with a non-empty title exists. Otherwise its
      // visibility is left as it was.
      if (productModel.defaultProductTip != null && !TextUtils.isEmpty(productModel.defaultProductTip.title)) {
        priceDescText.setText(productModel.defaultProductTip.title);
        priceDescText.setVisibility(View.VISIBLE);
      }
      if (productModel.isAllowBooking()) {
        orderButton.setEnabled(true);
      } else {
        orderButton.setEnabled(false);
      }
    } else {
      // A null product disables ordering and shows the no-price text. The button label and tip
      // line are left unchanged.
      orderButton.setEnabled(false);
      priceText.setText(getResources().getString(R.string.not_pirce));
    }
  }

  public interface OrderClickListener {
    void onOrderClick(PhotoBookingBean bean);
  }
}

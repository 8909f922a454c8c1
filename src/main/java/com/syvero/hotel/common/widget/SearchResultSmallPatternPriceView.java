/*
 * Renders a unit's price block in a search result: the current price, a struck-through original
 * price, a suffix, a lower tip and an upper tip placed beside the price. setBrief stores the unit
 * and draws it through the render methods. When red-packet mode is on and the unit's id is in
 * SearchConditionHolder's cached list, nothing is drawn and refresh shows a spinner instead.
 * refresh runs whenever the view is attached or reattached, and showPrices stops the spinner and
 * draws again through setBrief.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.PriceTip;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tutui.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import java.util.List;

import unnamed.PriceHelper;
import app.search.SearchConditionHolder;
import unnamed.DensityUtils2;
import unnamed.StringUtils2;

public class SearchResultSmallPatternPriceView extends RelativeLayout {
  // Hotfix hook: when set, calls are forwarded to the patch
  public static transient volatile FlashChange $flashChange;

  public static final long serialVersionUID = -240185755958728735L;

  /**
   * Size in dp for the grey unavailable and missing-price texts in renderPrice.
   */
  private final int textSize = 14;
  private Context context;
  private TextView mainPriceText;
  private TextView originalPriceText;
  private TextView suffixText;
  private TextView discountTipText;
  private RelativeLayout upTipLayout;
  private CircleLoadingView loadingView;

  private unitBrief brief;
  private int gapPx;
  private int tipPaddingPx;
  private SearchConditionHolder cacheManager;
  /**
   * Static and shared by every instance: in red-packet mode the units whose prices are asked again
   * (the cached ones) are not drawn by setBrief until the new prices arrive.
   */
  private static boolean sUseCachedUnits = false;

  public static void setRedPacketMode(boolean redPacketMode) {
    sUseCachedUnits = redPacketMode;
  }

  /**
   * Only the XML inflation constructor exists. Both pixel values are 5 dp converted through
   * dip2px: one is the gap beside the main price, the other the side padding of red-packet tips.
   */
  public SearchResultSmallPatternPriceView(Context context, AttributeSet attrs) {

    super(context, attrs);

    this.cacheManager = SearchConditionHolder.getInstance();
    this.context = context;
    this.gapPx = DensityUtils2.dip2px(this.context, 5.0F);
    this.tipPaddingPx = DensityUtils2.dip2px(this.context, 5.0F);

  }

  /**
   * Child views exist only after inflation finishes, so they are looked up here rather than in the
   * constructor. bindViews must have run before any render method or refresh.
   */
  @Override
  public void onFinishInflate() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onFinishInflate.()V", this);
      return;
    }
    super.onFinishInflate();
    bindViews();
  }

  private void bindViews() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("c.()V", this);
      return;
    }
    mainPriceText = (TextView) findViewById(R.id.text_price_main);
    originalPriceText = (TextView) findViewById(R.id.text_price_original);
    suffixText = (TextView) findViewById(R.id.text_suffix);
    discountTipText = (TextView) findViewById(R.id.text_discount_tip);
    upTipLayout = (RelativeLayout) findViewById(R.id.layout_small_tip);
    loadingView = (CircleLoadingView) findViewById(R.id.loading_view_price_load);
    loadingView.setPaintColor(context.getResources().getColor(R.color.red));
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t),
          new Integer(r), new Integer(b));
      return;
    }
    super.onLayout(changed, l, t, r, b);

    // After the normal layout pass, the upper tip is moved so its left edge sits gapPx to the
    // right of the main price, keeping its own width, top and bottom. If the price ends at 120 px
    // and gapPx is 10, a 40 px wide tip spans 130 to 170.
    upTipLayout.layout(mainPriceText.getRight() + gapPx, upTipLayout.getTop(), mainPriceText.getRight() + gapPx + upTipLayout.getWidth(),
        upTipLayout.getBottom());
  }

  /**
   * Attaching and finishing a temporary detach both call refresh, so a view that returns to the
   * window redraws for the current mode and cache state.
   */
  @Override
  public void onAttachedToWindow() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onAttachedToWindow.()V", this);
      return;
    }
    super.onAttachedToWindow();
    refresh();
  }

  @Override
  public void onFinishTemporaryDetach() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onFinishTemporaryDetach.()V", this);
      return;
    }
    super.onFinishTemporaryDetach();
    refresh();
  }

  /**
   * Nothing happens until a brief has been set. Outside red-packet mode the prices always show;
   * inside it, only a cached unit gets the spinner.
   */
  private void refresh() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("d.()V", this);
      return;
    }
    if (this.brief == null)
      return;

    if (!sUseCachedUnits) {
      // 不需要显示loading
      showPrices();
    } else {
      if (sUseCachedUnits && isUnitInCache()) {
        showLoading();
      } else {
        showPrices();
      }
    }
  }

  /**
   * Scans the cached list by unitId and stops at the first match; it returns false when the list
   * or the brief is null.
   */
  private boolean isUnitInCache() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("e.()Z", this);
    }
    boolean isCached = false;

    List<unitBrief> briefs = cacheManager.getCachedUnits();
    if (briefs != null) {
      int c = briefs.size();
      for (int i = 0; i < c; i++) {
        if (this.brief != null && briefs.get(i).unitId == this.brief.unitId) {
          isCached = true;
          break;
        }
      }
    }

    return isCached;
  }

  /**
   * 显示 Loading View 并隐藏其他控件
   */
  public void showLoading() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }
    if (this.brief == null)
      return;

    loadingView.start();
    // The main price goes INVISIBLE rather than GONE, so it keeps its size in the layout while the
    // other price views are removed; like refresh, this does nothing before a brief is set.
    mainPriceText.setVisibility(View.INVISIBLE);
    originalPriceText.setVisibility(View.GONE);
    suffixText.setVisibility(View.GONE);
    discountTipText.setVisibility(View.GONE);
    upTipLayout.setVisibility(View.GONE);
  }

  /**
   * 显示 价格数字控件 并隐藏 Loading View
   */
  public void showPrices() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.()V", this);
      return;
    }
    if (this.brief == null)
      return;

    loadingView.stop();
    // setBrief redraws only when the unit is no longer treated as cached. If it still is, this
    // call stops the spinner but leaves the price views as they were.
    this.setBrief(this.brief);
  }

  /**
   * brief must not be null, because renderSuffix and renderOriginalPrice read its fields directly.
   * It is stored before the check so refresh and showPrices can draw it later.
   */
  public void setBrief(unitBrief brief) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;)V", this, brief);
      return;
    }
    this.brief = brief;
    if (!sUseCachedUnits || (sUseCachedUnits && !isUnitInCache())) {
      // Each render method sets its own view's visibility, which undoes the hiding done by
      // showLoading.
      renderPrice(context, brief, mainPriceText);
      // suffixText is handed to renderSuffix and originalPriceText to renderOriginalPrice, so each
      // view receives its own content.
      renderSuffix(brief, suffixText);
      renderOriginalPrice(brief, originalPriceText);
      renderDownTip(brief, discountTipText);
      renderUpTip(brief, upTipLayout);
    }

  }

  public void renderUpTip(unitBrief brief, RelativeLayout layout) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/RelativeLayout;)V", this,
          brief, layout);
      return;
    }
    RelativeLayout textView = (RelativeLayout) layout.findViewById(R.id.layout_rule_list_tip);

    TextView textDesc = (TextView) layout.findViewById(R.id.text_rule_tip_text);

    if (brief != null && brief.priceTip != null) {
      PriceTip priceTip = brief.priceTip;

      // The outer tip layout shows whenever the unit has a price tip, while the inner rule layout
      // shows only for a non-empty up tip. With a price tip but an empty up tip, the outer layout
      // stays visible and its inner part is gone.
      layout.setVisibility(VISIBLE);
      if (priceTip != null && StringUtils2.isNotEmpty((CharSequence) priceTip.getUpTip())) {
        // 显示上标签
        textView.setVisibility(VISIBLE);
        textDesc.setText(priceTip.getUpTip());
      } else {
        // 隐藏上标签
        textView.setVisibility(GONE);
      }

    } else {
      // 隐藏上标签
      layout.setVisibility(GONE);
      textView.setVisibility(GONE);
    }

  }

  private void renderOriginalPrice(unitBrief brief, TextView originalPriceTextView) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V", this, brief,
          originalPriceTextView);
      return;
    }
    // The original price appears only when PriceHelper does not mark the price inactive and
    // productPrice differs from finalPrice. For 399 and 299 it shows the currency tag and 399
    // formatted with 0 decimals, padded with spaces and struck through.
    float vPrice = brief.productPrice;
    float vFinalPrice = brief.finalPrice;
    if (PriceHelper.isInactivePrice(brief)) {
      originalPriceTextView.setVisibility(View.GONE);
    } else if (vPrice != vFinalPrice) {
      originalPriceTextView.setVisibility(View.VISIBLE);
      originalPriceTextView.setText(" " + this.context.getString(R.string.unit_price_tag_rmb) + StringUtils2.formatPrice(brief.productPrice, 0) + " ");
      originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    } else {
      // 隐藏原价
      originalPriceTextView.setVisibility(View.GONE);
    }
  }

  public void renderDownTip(unitBrief brief, TextView tipText) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V", this, brief,
          tipText);
      return;
    }
    String downTipTxt = null;
    String downTipColor = null;
    boolean isRedPaperTip = false;
    if (brief != null && brief.priceTip != null) {
      // 设置下标签
      downTipTxt = brief.priceTip.getDownTip();
      downTipColor = brief.priceTip.getDownTipColour();
      isRedPaperTip = brief.priceTip.isRedPackage();
    }

    // Only a null down tip hides the view; an empty string still shows it.
    if (downTipTxt != null) {
      tipText.setVisibility(View.VISIBLE);
      tipText.setText(downTipTxt);
      // Red-packet tips get white text, side padding and a background drawable. Other tips drop
      // the padding, and only when a colour string is given do they take that colour through
      // Color.parseColor and lose the background; otherwise the view keeps its previous colour and
      // background.
      if (isRedPaperTip) {
        tipText.setTextColor(getResources().getColor(R.color.white));
        tipText.setPadding(tipPaddingPx, 0, tipPaddingPx, 0);
        tipText.setBackgroundDrawable(getResources().getDrawable(R.drawable.beijing_send_redpaper));
      } else {
        tipText.setPadding(0, 0, 0, 0);
        if (downTipColor != null) {
          tipText.setTextColor(Color.parseColor(downTipColor));
          tipText.setBackgroundDrawable(null);
        }
      }
    } else {
      tipText.setVisibility(View.GONE);
    }
  }

  private void renderSuffix(unitBrief brief, TextView suffixTextView) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("c.(Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V", this, brief,
          suffixTextView);
      return;
    }
    if (StringUtils2.isNotEmpty((CharSequence) brief.priceSuffix)) {
      // 显示后缀
      suffixTextView.setVisibility(View.VISIBLE);
      suffixTextView.setText(brief.priceSuffix);
    } else {
      suffixTextView.setVisibility(View.GONE);
    }
  }

  public void renderPrice(Context context, unitBrief brief, TextView priceText) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/model/unitBrief;Landroid/widget/TextView;)V",
          this, context, brief, priceText);
      return;
    }
    // There are three outcomes. When both active flags are false, the view shows a grey fixed
    // label at textSize dp. A finalPrice of zero or below gives grey priceMissingText, or a fixed
    // fallback if that is empty; any other price is drawn in full. A null brief or priceText hides
    // the text but keeps its space.
    if (brief != null && priceText != null) {
      priceText.setVisibility(View.VISIBLE);
      if (!brief.active && !brief.isActive) {
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        priceText.setTextColor(getResources().getColor(R.color.grey));
        priceText.setText("\u5df2\u4e0b\u67b6");
      } else {
        if (brief.finalPrice <= 0) {
          priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
          priceText.setTextColor(getResources().getColor(R.color.grey));
          if (StringUtils2.isNotEmpty((CharSequence) brief.priceMissingText))
            priceText.setText(brief.priceMissingText);
          else
            priceText.setText("\u6682\u65e0\u4ef7\u683c");
        } else {
          // The price is truncated to an int, so 299.9 shows as 299. Only the first character of
          // the text, at the start of the currency tag, is sized to 15 dp by AbsoluteSizeSpan with
          // dip set to true.
          String text = context.getString(R.string.unit_price_tag_rmb) + (int) brief.finalPrice;
          SpannableString span = new SpannableString(text);
          span.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // Prices that PriceHelper marks inactive are drawn grey instead of red2.
          if (PriceHelper.isInactivePrice(brief)) {
            priceText.setTextColor(getResources().getColor(R.color.grey));
          } else {
            priceText.setTextColor(getResources().getColor(R.color.red2));
          }

          priceText.setText(span);
        }

      }
    } else {
      if (priceText != null) {
        priceText.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * The super$ methods call RelativeLayout's implementation directly, skipping the $flashChange
   * check.
   */
  public void super$onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void super$onFinishInflate() {
    super.onFinishInflate();
  }

  public void super$onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
  }

  public void super$onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }
}

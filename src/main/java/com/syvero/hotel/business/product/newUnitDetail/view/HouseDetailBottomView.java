/*
 * Builds the lower half of a house detail screen: a people-count stepper with an optional rule
 * line and tappable link, sections for check-in rules, cost info, booking and cancel notices,
 * similar houses and a line description, plus a house-id footer. The constructor inflates the
 * layout and both popups before wiring listeners, because the listeners reference views created by
 * all three setup steps. bindHouseDetail then fills the sections from the model. Stepper taps
 * update a shared people count and notify the registered listener. Tapping the link or a check-in
 * notice opens a small popup positioned next to the tapped text.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.common.net.response.GetSimilarHousesResponse;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.ProductModel;

import java.util.List;

import unnamed.AlertDialogs;
import unnamed.BookingRuleCallback;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.DensityUtils;
import unnamed.DimensionUtils;
import app.search.SearchConditionHolder;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;

public class HouseDetailBottomView extends LinearLayout
{

	/**
	 * Called only from the minus and plus taps, after the count has actually changed; binding a
	 * house never triggers it.
	 */
	public interface PeopleCountChangedListener
	{
		public void onPeopleCountChanged(int peopleCount);
	}

	private Context context;

	private HouseDetailModel houseDetail;

	private Content homePageConfig;

	private int screenWidth;
	private String linkText;
	private TextLinkSpan textLinkSpan;
	private int iconOffset;
	private int bottomBarHeight;
	private int maxWidth;
	private boolean housePreview;
	private RelativeLayout filterLayout;
	private TextView introText;
	private ImageView minusButton;
	private ImageView plusButton;
	private TextView peopleCountText;
	private RelativeLayout acceptRuleLayout;
	private TextView acceptRuleText;
	private PeopleCountChangedListener peopleCountListener;
	private int peopleCount;
	private int minPeopleCount = 1;
	private int maxPeopleCount;
	private HouseDetailBookingNoticeView bookingNoticeView;
	private HouseDetailCheckInLayout checkInLayout;
	private HouseDetailCostLayout costLayout;
	private TextView checkinOtherInfoText;
	private HouseRecommendView recommendView;
	private LinearLayout lineDescriptionLayout;
	private TextView lineTitleText;
	private TextView lineIntroText;
	private PopupWindow textPopup;
	private RelativeLayout textPopupLayout;
	private TextView textPopupText;
	private PopupWindow anXinZuPopup;
	private RelativeLayout anXinZuLayout;
	private ImageView anXinZuArrow;
	private TextView anXinZuText;

	/**
	 * Footer row that opens the configured anXinZuUrl when tapped and shows the house id.
	 */
	private RelativeLayout bottomLayout;
	private TextView houseIdText;

	public HouseDetailBottomView(Context context)
	{
		this(context, null);
	}

	public HouseDetailBottomView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * The order matters: setClickListeners uses views created by initViews, initTextPopup and
	 * initAnXinZuPopup, so it must run last.
	 */
	public HouseDetailBottomView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.context = context;

		initViews();
		initTextPopup();
		initAnXinZuPopup();
		setClickListeners();
	}

	/**
	 * houseDetail must be non-null, since bindCheckIn and the later steps read it without checks.
	 * The span, offsets and widths are set before bindProductFilter because setCheckInNumber uses
	 * textLinkSpan and queues the popup offset calculation that reads them.
	 */
	public void bindHouseDetail(HouseDetailModel houseDetail)
	{
		this.houseDetail = houseDetail;
		homePageConfig = (Content) FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
		screenWidth = DensityUtils.getScreenWidth();

		textLinkSpan = new TextLinkSpan();
		iconOffset = DensityUtils.dpToPx(25.0F);
		bottomBarHeight = DensityUtils.dpToPx(71.0F);
		// Matches the 300dp width given to anXinZuPopup, so alignPopupToTextEnd can work out where
		// that centered popup starts.
		maxWidth = DensityUtils.dpToPx(300.0F);

		bindProductFilter();
		bindCheckIn();
		bindCheckinOtherInfo();
		bindLineDescription();

		String houseIdLabel = context.getResources().getString(2131690192) + houseDetail.houseId;
		houseIdText.setText(houseIdLabel);
	}

	public void setPeopleCountChangedListener(PeopleCountChangedListener listener)
	{
		peopleCountListener = listener;
	}

	/**
	 * The count starts at the search condition's count, raised to the minimum if needed. With
	 * minPeopleCount 2 and a search count of 1, the count becomes 2; with a search count of 4, it
	 * stays 4.
	 */
	private void bindProductFilter()
	{
		if (houseDetail == null || houseDetail.productFilter == null)
		{
			filterLayout.setVisibility(View.GONE);
			return;
		}
		filterLayout.setVisibility(View.VISIBLE);
		introText.setVisibility(TextUtils.isEmpty(houseDetail.productFilter.introduction) ? View.GONE : View.VISIBLE);
		introText.setText(houseDetail.productFilter.introduction);

		// 配置人数
		minPeopleCount = houseDetail.productFilter.minPeopleCount;
		maxPeopleCount = houseDetail.productFilter.maxPeopleCount;

		int defaultPeopleCount = SearchConditionHolder.getInstance().getPeopleCount();
		if (defaultPeopleCount <= minPeopleCount)
		{
			peopleCount = minPeopleCount;
			peopleCountText.setText(minPeopleCount + "人");
		}
		else
		{
			peopleCount = defaultPeopleCount;
			peopleCountText.setText(defaultPeopleCount + "人");
		}
		updateStepperButtons();

		setCheckInNumber(houseDetail);
	}

	public void setBookingNoticeVisible(int visibility)
	{
		bookingNoticeView.setBookingNoticeVisible(visibility);
	}

	/**
	 * 入离流程及注意事项
	 * @param product
	 */
	public void bindOrderRules(ProductModel product, List<ProductModel> products, int index, BookingRuleCallback onViewClickListener)
	{
		// 没有入离流程及入住注意事项
		if (product == null || product.orderRules == null || product.orderRules.orderRules == null)
			bookingNoticeView.setVisibility(View.GONE);
		else
		{
			bookingNoticeView.setVisibility(View.VISIBLE);
			bookingNoticeView.bindBookingNotice(product, products, index, onViewClickListener);
		}
	}

	/**
	 * 退订流程
	 * @param product
	 */
	public void bindCancelRules(ProductModel product)
	{
		if (product == null || product.orderRules == null || product.orderRules.cancelRules == null)
			bookingNoticeView.setVisibility(View.GONE);
		else
		{
			bookingNoticeView.setVisibility(View.VISIBLE);
			bookingNoticeView.bindCancelRules(product);
		}
	}

	/**
	 * 相似民宿
	 * @param similarHousesContent
	 * @param referId 
	 */
	public void bindSimilarHouses(GetSimilarHousesResponse.Content similarHousesContent, String targetId, String referId)
	{
		// With housePreview set, the inner recommendation content stays hidden even after new data
		// arrives.
		if (recommendView == null)
			return;
		recommendView.setInsideVisibility(housePreview ? View.GONE : View.VISIBLE);
		recommendView.setData(similarHousesContent, targetId, referId);
	}

	private void bindCheckIn()
	{
		if (houseDetail.checkInRules == null)
			checkInLayout.setVisibility(View.GONE);
		else
		{
			checkInLayout.setVisibility(View.VISIBLE);
			checkInLayout.setUnitDetailModel(houseDetail.checkInRules, houseDetail.houseId, 0);
		}
	}

	private void bindCheckinOtherInfo()
	{
		if (houseDetail.checkinOtherInfo == null)
			costLayout.setVisibility(View.GONE);
		else
		{
			costLayout.setVisibility(View.VISIBLE);
			costLayout.setUnitDetailModel(houseDetail.checkinOtherInfo, houseDetail.houseId, 0);

			// The list is non-null here, but an empty list still shows the cost layout and only
			// hides the link text that opens the full dialog.
			boolean hasText = houseDetail.checkinOtherInfo.size() > 0;
			checkinOtherInfoText.setVisibility(hasText ? View.VISIBLE : View.GONE);
		}
	}

	private void bindLineDescription()
	{
		if (houseDetail.lineDescription == null)
			lineDescriptionLayout.setVisibility(View.GONE);
		else
		{
			lineDescriptionLayout.setVisibility(View.VISIBLE);
			lineTitleText.setText(houseDetail.lineDescription.title);
			lineIntroText.setText(houseDetail.lineDescription.introduction);
		}
	}

	private void initViews()
	{
		setOrientation(VERTICAL);
		// Inflating with attachToRoot true adds the layout as a child of this view, so the
		// returned view is this view itself.
		View contentView = LayoutInflater.from(context).inflate(2131494709, this, true);

		filterLayout = (RelativeLayout) contentView.findViewById(R.id.peopleCountLayout);
		introText = (TextView) contentView.findViewById(R.id.peopleCountIntroText);
		minusButton = (ImageView) contentView.findViewById(R.id.minusButton);
		plusButton = (ImageView) contentView.findViewById(R.id.plusButton);
		peopleCountText = (TextView) contentView.findViewById(R.id.peopleCountText);
		acceptRuleLayout = (RelativeLayout) contentView.findViewById(R.id.acceptRuleLayout);
		acceptRuleText = (TextView) contentView.findViewById(R.id.acceptRuleText);
		bookingNoticeView = (HouseDetailBookingNoticeView) contentView.findViewById(R.id.bookingNoticeView);
		checkInLayout = (HouseDetailCheckInLayout) contentView.findViewById(R.id.checkInLayout);
		costLayout = (HouseDetailCostLayout) contentView.findViewById(R.id.costLayout);
		checkinOtherInfoText = (TextView) contentView.findViewById(R.id.checkinOtherInfoText);
		recommendView = (HouseRecommendView) contentView.findViewById(R.id.recommendView);
		lineDescriptionLayout = (LinearLayout) contentView.findViewById(R.id.lineDescriptionLayout);
		lineTitleText = (TextView) contentView.findViewById(R.id.lineTitleText);
		lineIntroText = (TextView) contentView.findViewById(R.id.lineIntroText);
		bottomLayout = (RelativeLayout) contentView.findViewById(R.id.bottomLayout);
		houseIdText = (TextView) contentView.findViewById(R.id.houseIdText);
	}

	public void setHousePreview(boolean housePreview)
	{
		this.housePreview = housePreview;
		if (housePreview && recommendView != null)
		{
			recommendView.setInsideVisibility(View.GONE);
		}
	}

	private void setClickListeners()
	{
		minusButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				decreasePeopleCount();
			}
		});
		plusButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				increasePeopleCount();
			}
		});

		checkInLayout.setNoticeClickListener(new HouseDetailCheckInLayout.OnNoticeClickListener()
		{
			@Override
			public void onNoticeClick(View view, String text)
			{
				showTextPopup(view, text);
			}
		});

		checkinOtherInfoText.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Passes 3 for preferred houses and 0 otherwise. The dialog reads houseDetail at
				// tap time, so it shows the most recently bound house.
				AlertDialogs.showCheckinOtherInfo(getContext(), houseDetail.checkinOtherInfo, houseDetail.houseId, houseDetail.preferredPro ? 3 : 0);
			}
		});

		textPopupLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The context must be a HouseDetailActivity, or this cast throws when the popup is
				// tapped.
				if (((HouseDetailActivity) context).isFinishing() && textPopup != null && textPopup.isShowing())
					textPopup.dismiss();
			}
		});

		bottomLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Does nothing until a home page config with a non-empty anXinZuUrl and a house
				// have been bound.
				if (homePageConfig == null || !StringUtils2.isNotEmpty(homePageConfig.anXinZuUrl) || houseDetail == null)
					return;
				UrlRouter.from(context).setMode(2).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).open(homePageConfig.anXinZuUrl);
			}
		});
	}

	/**
	 * The count only drops while it is above the minimum. The buttons are refreshed even when the
	 * count does not change.
	 */
	private void decreasePeopleCount()
	{
		if (peopleCount > minPeopleCount)
		{
			peopleCount--;
			updatePeopleCountText();

			if (peopleCountListener != null)
				peopleCountListener.onPeopleCountChanged(peopleCount);
		}
		updateStepperButtons();
	}

	private void increasePeopleCount()
	{
		if (peopleCount <= maxPeopleCount)
		{
			peopleCount++;
			updatePeopleCountText();

			if (peopleCountListener != null)
				peopleCountListener.onPeopleCountChanged(peopleCount);
		}
		updateStepperButtons();
	}

	private void updatePeopleCountText()
	{
		peopleCountText.setText(peopleCount + "人");
	}

	/**
	 * The maximum is checked first. When min and max are equal, for example both 2, minus stays
	 * enabled and plus is disabled.
	 */
	private void updateStepperButtons()
	{
		if (peopleCount >= maxPeopleCount)
		{
			minusButton.setEnabled(true);
			plusButton.setEnabled(false);
		}
		else if (peopleCount <= minPeopleCount)
		{
			minusButton.setEnabled(false);
			plusButton.setEnabled(true);
		}
		else
		{
			minusButton.setEnabled(true);
			plusButton.setEnabled(true);
		}
	}

	/**
	 * The link text is set only when acceptRule and textLink exist and the link title is
	 * non-empty. In every other case, just the introduction is shown.
	 */
	private void setCheckInNumber(HouseDetailModel houseDetailModel)
	{
		if (houseDetailModel.productFilter.acceptRule != null)
		{
			acceptRuleLayout.setVisibility(View.VISIBLE);

			if (houseDetailModel.productFilter.acceptRule.textLink != null)
			{
				if (TextUtils.isEmpty(houseDetailModel.productFilter.acceptRule.textLink.title))
				{
					acceptRuleText.setText(houseDetailModel.productFilter.acceptRule.introduction);
				}
				else
				{
					// Kept for showAnXinZuPopup, which shows this text when the link is tapped.
					linkText = houseDetailModel.productFilter.acceptRule.textLink.text;
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
					int textLength = houseDetailModel.productFilter.acceptRule.textLink.title.length();
					spannableStringBuilder.append(houseDetailModel.productFilter.acceptRule.introduction + " " + houseDetailModel.productFilter.acceptRule.textLink.title);
					// Only the title at the end gets the span. With introduction "abc" and title
					// "xy", the text is "abc xy" of length 6, so the span covers 4 to 6. The
					// inclusive end means text later appended after it also becomes part of the
					// link.
					spannableStringBuilder.setSpan(textLinkSpan, spannableStringBuilder.length() - textLength, spannableStringBuilder.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					acceptRuleText.setText(spannableStringBuilder);
					// Without LinkMovementMethod, taps on the ClickableSpan would not reach
					// TextLinkSpan.onClick.
					acceptRuleText.setMovementMethod(LinkMovementMethod.getInstance());

					alignPopupToTextEnd(acceptRuleText);
				}
			}
			else
			{
				acceptRuleText.setText(houseDetailModel.productFilter.acceptRule.introduction);
			}
		}
		else
		{
			acceptRuleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after layout via post, because getLayout is null before the TextView has been measured.
	 * Until then, popupLeftMargin stays 0.
	 */
	private void alignPopupToTextEnd(final TextView textView)
	{
		textView.post(new Runnable()
		{
			@Override
			public void run()
			{
				Layout layout = textView.getLayout();
				if (layout == null || layout.getLineCount() <= 0)
					return;
				int w = (int) layout.getLineWidth(layout.getLineCount() - 1);
				// Arrow offset inside the centered popup, pointing at the end of the last text line
				popupLeftMargin = w + iconOffset - (screenWidth - maxWidth) / 2;
			}
		});
	}

	/**
	 * A single instance is created in bindHouseDetail and reused for each span set.
	 */
	@NBSInstrumented
	public class TextLinkSpan extends ClickableSpan
	{

		private TextLinkSpan()
		{
		}

		@Override
		public void onClick(View widget)
		{
			showAnXinZuPopup(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			// Keeps the span's link colour and click handling but drops the underline.
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Left margin for the arrow in anXinZuPopup. It is written by alignPopupToTextEnd and read
	 * each time the popup opens.
	 */
	private int popupLeftMargin;

	private void showAnXinZuPopup(View v)
	{
		if (((HouseDetailActivity) context).isFinishing() && anXinZuPopup != null && anXinZuPopup.isShowing())
		{
			anXinZuPopup.dismiss();
		}
		else
		{
			// Fresh layout params are built on each show so the arrow picks up the latest
			// popupLeftMargin.
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.BELOW, R.id.anXinZuPopupContent);
			p.leftMargin = popupLeftMargin;
			anXinZuArrow.setLayoutParams(p);
			anXinZuText.setText(linkText);
			// A MeasureSpec of 0 means UNSPECIFIED, so the measured height is the content's
			// natural height before the popup is shown.
			anXinZuLayout.measure(0, 0);
			int height = anXinZuLayout.getMeasuredHeight();
			int offset = DimensionUtils.dip2px(context, 20.0F);
			// showAsDropDown anchors at the bottom of the tapped text. Shifting up by the popup
			// height plus 20dp places the popup above that point.
			anXinZuPopup.showAsDropDown(v, 0, -(height + offset));
		}
	}

	/**
	 * The popup is 130dp wide. Anchors on the right half of the screen get an x offset of -130dp +
	 * 10, placing the popup to their left; others get their own width + 10, placing it to their
	 * right.
	 */
	private void showTextPopup(View v, String text)
	{
		if (((HouseDetailActivity) context).isFinishing() && textPopup != null && textPopup.isShowing())
		{
			textPopup.dismiss();
		}
		else
		{
			textPopupText.setText(text);
			textPopupLayout.measure(0, 0);
			int height = textPopupLayout.getMeasuredHeight();
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int maxWidth = v.getWidth();
			int maxHeight = v.getHeight();

			if (x > screenWidth / 2)
			{
				maxWidth = -DimensionUtils.dp2px(130.0F);
				textPopupLayout.setBackgroundResource(2131231329);
			}
			else
			{
				textPopupLayout.setBackgroundResource(2131231208);
			}
			// With a popup 60 px tall and an anchor 40 px tall, the y offset is -50. That lifts
			// the popup from below the anchor so both vertical centers line up.
			textPopup.showAsDropDown(v, maxWidth + 10, -(height / 2 + maxHeight / 2));
		}
	}

	private void initTextPopup()
	{
		if (textPopup == null)
			textPopup = new PopupWindow(context);
		View contentView = LayoutInflater.from(context).inflate(2131494751, null);
		textPopupLayout = (RelativeLayout) contentView.findViewById(R.id.textPopupLayout);
		textPopupText = (TextView) contentView.findViewById(R.id.textPopupText);

		textPopup.setWidth(DimensionUtils.dp2px(130.0F));
		textPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		textPopup.setContentView(contentView);
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// is drawn.
		textPopup.setBackgroundDrawable(new ColorDrawable(0));
		textPopup.setOutsideTouchable(false);
		textPopup.setFocusable(true);
	}

	private void initAnXinZuPopup()
	{
		if (anXinZuPopup == null)
			anXinZuPopup = new PopupWindow(context);
		View contentView = LayoutInflater.from(context).inflate(2131494721, null);
		anXinZuLayout = (RelativeLayout) contentView.findViewById(R.id.anXinZuLayout);
		anXinZuText = (TextView) contentView.findViewById(R.id.anXinZuPopupText);
		anXinZuArrow = (ImageView) contentView.findViewById(R.id.anXinZuPopupArrow);

		// This width is the maxWidth used in the arrow margin calculation, and both must stay
		// equal for the arrow to line up.
		anXinZuPopup.setWidth(DimensionUtils.dp2px(300.0F));
		anXinZuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		anXinZuPopup.setContentView(contentView);
		anXinZuPopup.setBackgroundDrawable(new ColorDrawable(0));
		anXinZuPopup.setOutsideTouchable(false);
		anXinZuPopup.setFocusable(true);
	}
}

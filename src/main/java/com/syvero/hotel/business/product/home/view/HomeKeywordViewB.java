/*
 * Shows a search-keyword bar from the home_view_header_keyword_b layout: the keyword as plain text
 * with a clear icon, a marquee of entries, or an empty panel. Callers store data with setKeyword
 * and setMarquee, then call render to choose the visible panel and set fixed tracking keys. Clicks
 * on the clear icon reset the AppConfigManager selection; clicks on any other registered panel
 * open KeyWordSearchActivity2 and log the click through SearchTracker.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.common.view.marqueeView.MarqueeView;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import unnamed.CollectionUtils;
import app.calendar.AppConfigManager;
import unnamed.MarqueeAdapter;
import unnamed.SearchTracker;

@NBSInstrumented
public class HomeKeywordViewB extends RelativeLayout implements View.OnClickListener {

	/**
	 * When non-null, each method except the constructor hands its call to it and returns early;
	 * getKeyword returns the dispatch result.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -5208636869374214188L;
	/**
	 * onClick casts this to BaseActivity, so the view must be created with a BaseActivity context
	 * or that cast throws.
	 */
	private Context mContext;
	private ViewGroup rlNoData, rlNoKeyword, rlKeyword;
	private ImageView imgClearKeyword;
	private MarqueeView mvMaquee;
    /**
     * A plain TextView even though its id and field name match a rolling-text widget; render sets
     * it with setText.
     */
    private TextView rtKeyword;
	private String mKeyword;
	private List mMarquees;


	public HomeKeywordViewB(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The inflated views are attached to this view, so initView can look them up; initEvent
		// relies on initView having filled the fields first.
		LayoutInflater.from(context).inflate(R.layout.home_view_header_keyword_b, this, true);
		initView();
		initEvent();
	}


	private void initView() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initView.()V", this);
			return;
		}
		rlNoData = (ViewGroup) findViewById(R.id.nodata);
		rlNoKeyword = (ViewGroup) findViewById(R.id.rl_no_keyword);
		mvMaquee = (MarqueeView) findViewById(R.id.mvMarquee);
		rlKeyword = (ViewGroup) findViewById(R.id.rl_keyword);
        rtKeyword = (TextView) findViewById(R.id.rt_keyword);

        imgClearKeyword = (ImageView) findViewById(R.id.imgClearKeyword);
	}


	private void initEvent() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initEvent.()V", this);
			return;
		}
		rlNoData.setOnClickListener(this);
		rlNoKeyword.setOnClickListener(this);
		rlKeyword.setOnClickListener(this);
		imgClearKeyword.setOnClickListener(this);
	}


	/**
	 * Stores the value only; the bar updates on the next render.
	 */
	public void setKeyword(String keyword) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setKeyword.(Ljava/lang/String;)V", this, keyword);
			return;
		}
		mKeyword = keyword;
	}


	public void setMarquee(List marquees) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setMarquee.(Ljava/util/List;)V", this, marquees);
			return;
		}
		mMarquees = marquees;
	}


	public String getKeyword() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getKeyword.()Ljava/lang/String;", this);
		}
		return mKeyword;
	}


	/**
	 * Exactly one of the three panels ends up VISIBLE, and the clear icon is shown only when a
	 * keyword is displayed.
	 */
	public void render() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("render.()V", this);
			return;
		}
		// a keyword of six blanks counts as no keyword
		if (TextUtils.isEmpty(mKeyword) || mKeyword.equals("      ")) {
			if (CollectionUtils.isNotEmpty(mMarquees)) {
				MarqueeAdapter adapter = new MarqueeAdapter();
				// The marquee adapter is configured with setShowRedBg(false) before its data is
				// set.
				adapter.setShowRedBg(false);
				adapter.setData(mMarquees);
				mvMaquee.setAdapter(adapter);
				// One entry stops the marquee; two or more, for example four, start scrolling.
				if (mMarquees.size() == 1) {
					mvMaquee.stopScroll();
				} else {
					mvMaquee.startScroll();
				}

				rlKeyword.setVisibility(View.GONE);
				rlNoData.setVisibility(View.GONE);
				rlNoKeyword.setVisibility(View.VISIBLE);
				imgClearKeyword.setVisibility(View.GONE);
			} else {
				rlKeyword.setVisibility(View.GONE);
				rlNoData.setVisibility(View.VISIBLE);
				rlNoKeyword.setVisibility(View.GONE);
				imgClearKeyword.setVisibility(View.GONE);
			}
		} else {
			// A non-empty keyword takes precedence, so any marquee data is left unused in this
			// branch.
			rtKeyword.setText(mKeyword);
			rlKeyword.setVisibility(View.VISIBLE);
			rlNoData.setVisibility(View.GONE);
			rlNoKeyword.setVisibility(View.GONE);
			imgClearKeyword.setVisibility(View.VISIBLE);
		}
        // Unlike the keyword display, these fixed keys are the same on every render.
        TAVOpenApi.setFixedKey(rlKeyword, "3-4 非首屏关键词点击");
        TAVOpenApi.setFixedKey(rlNoKeyword, "3-4 非首屏关键词点击");
        TAVOpenApi.setFixedKey(imgClearKeyword, "3-5 非首屏关键词清空");
	}


	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
	    // Enter and exit calls wrap the handler for click instrumentation.
	    NBSActionInstrumentation.onClickEventEnter(v, this);
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// Clearing only resets the AppConfigManager selection; this view is not re-rendered here.
		if (v.equals(imgClearKeyword)) {
			AppConfigManager.getInstance().setSelectedItem((KeywordSearchItem) null);
			AppConfigManager.getInstance().clear();
		} else {
			// rlNoData, rlNoKeyword and rlKeyword all open the keyword search screen.
			KeyWordSearchActivity2.startMe(mContext);
			// The click label depends on isOverseas(), giving one of two B-prefixed values, and no
			// home-menu flag is passed.
			SearchTracker.trackClick((BaseActivity) mContext, AppConfigManager.getInstance().isOverseas() ? "B-国外" : "B-国内");
		}
        NBSActionInstrumentation.onClickEventExit();
	}
}

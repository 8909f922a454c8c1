/*
 * Shows a search-keyword bar built from the home_view_header_keyword layout in one of three
 * states: the current keyword in a RollingTextView, a marquee of entries, or an empty panel.
 * Callers store data with setKeyword and setMarquee, then call render, which picks the visible
 * panel and tags the clickable views with tracking keys chosen by isHomeMenu. A tap on the clear
 * icon resets the selection held by AppConfigManager. A tap on any other registered panel opens
 * KeyWordSearchActivity2 and records the click through SearchTracker.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.common.view.marqueeView.MarqueeView;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import app.calendar.AppConfigManager;
import unnamed.MarqueeAdapter;
import unnamed.SearchTracker;

@NBSInstrumented
public class HomeKeywordView extends RelativeLayout implements View.OnClickListener {

	/**
	 * When this is non-null, each method except the constructor passes its signature string, this
	 * and its arguments to it and returns without running its own body; getKeyword returns
	 * whatever the dispatch returns.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 3868654644944372132L;
	/**
	 * Kept for onClick, which casts it to BaseActivity, so this view must be created with a
	 * BaseActivity context or that cast throws ClassCastException.
	 */
	private Context mContext;
	private ViewGroup rlNoData, rlNoKeyword, rlKeyword;
	private ImageView imgSearchArrow, imgClearKeyword;
	private MarqueeView mvMaquee;
	private RollingTextView rtKeyword;
	private String mKeyword;
	/**
	 * Raw list handed straight to MarqueeAdapter; render only uses it when
	 * CollectionUtils.isNotEmpty accepts it.
	 */
	private List mMarquees;
	/**
	 * Defaults to true; picks which fixed tracking keys render assigns and is passed to
	 * SearchTracker.trackClick.
	 */
	private boolean isHomeMenu = true;


	public HomeKeywordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Attaching to this makes the layout's views children of this view, so initView can find
		// them; initEvent must follow initView because it uses the fields initView fills.
		LayoutInflater.from(context).inflate(R.layout.home_view_header_keyword, this, true);
		initView();
		initEvent();
	}


    /**
     * Only affects later render and onClick calls; keys already set stay until render runs again.
     */
    public void setIsHomeMenu(boolean isHomeMenu){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsHomeMenu.(Z)V", this, new Boolean(isHomeMenu));
            return;
        }
        this.isHomeMenu=isHomeMenu;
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
		imgSearchArrow = (ImageView) findViewById(R.id.imgSearchArrow);
		rlKeyword = (ViewGroup) findViewById(R.id.rl_keyword);
		rtKeyword = (RollingTextView) findViewById(R.id.rt_keyword);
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
	 * Only stores the value; nothing on screen changes until render is called.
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
	 * Exactly one of rlKeyword, rlNoKeyword and rlNoData ends up VISIBLE; the search arrow shows
	 * in both no-keyword states and hides when a keyword is shown.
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
				adapter.setData(mMarquees);
				mvMaquee.setAdapter(adapter);
				// The scroll state follows the entry count: one entry calls stopScroll, while two
				// or more, for example three, call startScroll.
				if (mMarquees.size() == 1) {
					mvMaquee.stopScroll();
				} else {
					mvMaquee.startScroll();
				}

				rlKeyword.setVisibility(View.GONE);
				rlNoData.setVisibility(View.GONE);
				rlNoKeyword.setVisibility(View.VISIBLE);
				imgSearchArrow.setVisibility(View.VISIBLE);
			} else {
				rlKeyword.setVisibility(View.GONE);
				rlNoData.setVisibility(View.VISIBLE);
				rlNoKeyword.setVisibility(View.GONE);
				imgSearchArrow.setVisibility(View.VISIBLE);
			}
		} else {
			// A non-empty keyword wins over any marquee data, so mMarquees is ignored in this
			// branch.
			rtKeyword.setRollingText(mKeyword);
			rlKeyword.setVisibility(View.VISIBLE);
			rlNoData.setVisibility(View.GONE);
			rlNoKeyword.setVisibility(View.GONE);
			imgSearchArrow.setVisibility(View.GONE);
		}
        // Tracking keys are set again on every render, so a change made through setIsHomeMenu
        // takes effect at the next render.
        if (isHomeMenu){
            TAVOpenApi.setFixedKey(rlKeyword, "3-4 非首屏关键词点击");
            TAVOpenApi.setFixedKey(rlNoKeyword, "3-4 非首屏关键词点击");
            TAVOpenApi.setFixedKey(imgClearKeyword, "3-5 非首屏关键词清空");
        }else {
            TAVOpenApi.setFixedKey(rlKeyword, "2-4 关键词点击");
            TAVOpenApi.setFixedKey(rlNoKeyword, "2-4 关键词点击");
            TAVOpenApi.setFixedKey(imgClearKeyword, "2-5 关键词清空");
        }
		try {
			// The same custom key, a JSON object holding id "search", goes on all three clickable
			// views; a JSONException is only printed, so the visibility changes above still stand.
			JSONObject jo = new JSONObject();
			jo.put("id", "search");
            String customNodeLable;
            if(!(jo instanceof JSONObject)){
                customNodeLable = jo.toString();
            }else{
                customNodeLable = NBSJSONObjectInstrumentation.toString(jo);
            }
			TAVOpenApi.setCustomKey(rlKeyword, customNodeLable);
			TAVOpenApi.setCustomKey(rlNoKeyword, customNodeLable);
			TAVOpenApi.setCustomKey(imgClearKeyword, customNodeLable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
	    // The enter call here and the exit call at the end bracket the handler for click
	    // instrumentation.
	    NBSActionInstrumentation.onClickEventEnter(v, this);
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// The clear icon only resets the AppConfigManager selection; it neither re-renders this
		// view nor opens search.
		if (v.equals(imgClearKeyword)) {
			AppConfigManager.getInstance().setSelectedItem((KeywordSearchItem) null);
			AppConfigManager.getInstance().clear();
		} else {
			// Any other registered view (rlNoData, rlNoKeyword or rlKeyword) opens the keyword
			// search screen.
			KeyWordSearchActivity2.startMe(mContext);
			// The label sent with the click depends on AppConfigManager.isOverseas(), giving one
			// of two A-prefixed values.
			SearchTracker.trackClick((BaseActivity) mContext, isHomeMenu, AppConfigManager.getInstance().isOverseas() ? "A-国外" : "A-国内");
		}
        NBSActionInstrumentation.onClickEventExit();
	}
}

/*
 * Renders a unit's introduction block: the original or translated description, feature tags,
 * leader-board entries, highlights and a surrounding-area text. It hides the whole view when the
 * model has none of these. setUnitDetailModel is the single rendering pass: it clears the tag row,
 * stores the model, and sets each section's visibility and content. The translate button's
 * listener flips the model's trans flag and reruns that pass on the same model. setDialogMode
 * switches to an expanded presentation, and the flag it sets stops later passes from bringing back
 * line limits, the more link or the translate button.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.LeaderBoardItemModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.view.AutoFitLinearLayout;
import com.syvero.hotel.common.view.EllipsizeTextView;

import java.util.List;

import unnamed.Analytics;
import unnamed.BaseListAdapter;
import unnamed.ViewHolder;
import unnamed.DisplayUtils;
import unnamed.CollectionUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class UnitDetailInfoLayout extends LinearLayout{
	private AutoFitLinearLayout featureTags;
	private LayoutInflater inflater;
	private ListViewES highlightList;
	private ListViewES leaderBoardList;
	private EllipsizeTextView introText;
	private TextView leaderBoardTitle;
	private TextView introMore;
	private TextView surroundingTitle;
	private TextView surroundingText;
	private TextView highlightTitle;
	private TextView introTitle;
	private TextView introTitleTrans;
	private TextView transDes;
	private TextView transButton;
	private View divider;
	private View highlightDivider;
	/**
	 * Model from the last setUnitDetailModel call; the translate click handler reads and mutates
	 * it, so a model must be set before that button can be tapped.
	 */
	private UnitDetailModel unitDetail;
	/**
	 * Set only by setDialogMode and never cleared; setUnitDetailModel checks it before applying
	 * line limits, the more link and the translate button.
	 */
	private boolean dialogMode;

	public UnitDetailInfoLayout(Context context) {
		this(context, null);
	}
	
	public UnitDetailInfoLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UnitDetailInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		inflater = LayoutInflater.from(getContext());
		// attachToRoot is true, so the layout's children become children of this view, which is
		// why the findViewById calls below find them.
		inflater.inflate(R.layout.view_unit_detail_info, this, true);
		featureTags = (AutoFitLinearLayout) findViewById(R.id.features);
		highlightList = (ListViewES) findViewById(R.id.highlight_list);
		introText = (EllipsizeTextView)findViewById(R.id.txt_intro);
		leaderBoardList = (ListViewES) findViewById(R.id.leader_board_list);
		leaderBoardTitle = (TextView) findViewById(R.id.leader_board_title);
		introMore = (TextView) findViewById(R.id.txt_intro_more);
		highlightTitle = (TextView) findViewById(R.id.highlight_title);
		introTitle = (TextView) findViewById(R.id.intro_title);
		introTitleTrans = (TextView) findViewById(R.id.intro_title_trans);
		surroundingText = (TextView) findViewById(R.id.surrounding_text);
		surroundingTitle = (TextView) findViewById(R.id.surrounding_title);
		highlightDivider = findViewById(R.id.highlight_divider);
		transDes = (TextView) findViewById(R.id.trans_des);
		transButton = (TextView) findViewById(R.id.btn_trans);
		divider = findViewById(R.id.divider);
		// Collapsed default; setUnitDetailModel later raises it to two or four lines depending on
		// highlights, unless dialog mode is on.
		introText.setMaxLines(1);
		featureTags.setMaxColumn(10);
		featureTags.setColumnMarginWithDp(5);
		featureTags.setRowMarginWithDp(5);
		
		
		// Toggles between the original and the translated introduction
		transButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// Tracks the action the tap performs: showing the original when currently
				// translated, translating otherwise. The getContext cast requires this view to
				// live in a BaseActivity.
				if(unitDetail.isTrans()) Analytics.trackShowOriginalIntro((BaseActivity) getContext(), unitDetail.getUnitId());
				else Analytics.trackTranslateIntro((BaseActivity) getContext(), unitDetail.getUnitId());
				unitDetail.setTrans(!unitDetail.isTrans());
				// Rerenders with the same model so every section, including the button's label and
				// style, follows the flipped flag.
				setUnitDetailModel(unitDetail);
			}

		});
	}
	
	/**
	 * Expands everything: unlimited lines, no more link, translate button or divider, and the
	 * surrounding section forced visible. setUnitDetailModel hides the surrounding section when
	 * its text is empty but does not set it visible. Calling this first therefore lets the model
	 * decide, while calling it afterwards shows the section whatever the model holds.
	 */
	public void setDialogMode(){
		dialogMode = true;
		introMore.setVisibility(View.GONE);
		introTitleTrans.setVisibility(View.GONE);
		introText.setMaxLines(Integer.MAX_VALUE);
		surroundingText.setMaxLines(Integer.MAX_VALUE);
		surroundingText.setVisibility(View.VISIBLE);
		surroundingTitle.setVisibility(View.VISIBLE);
		transButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}
	
	public void setUnitDetailModel(UnitDetailModel unitDetailModel){
		// Cleared on every pass, including the one triggered by the translate button, so tags are
		// not appended twice.
		featureTags.removeAllViews();
		unitDetail = unitDetailModel;
		// The view stays visible if any one of the seven sources has content; a null model or
		// all-empty fields hides the whole layout in the else branch.
		if (unitDetailModel != null && (!StringUtils.isEmpty(unitDetailModel.getIntroduction()) || 
				!StringUtils.isEmpty(unitDetailModel.getIntroductionTransDes()) || !StringUtils.isEmpty(unitDetailModel.getTranslatedIntroduction()) ||
				!CollectionUtils.isEmpty(unitDetailModel.getFeatureTagList()) ||
				!ListUtils.isEmpty(unitDetailModel.getLeaderBoards()) ||
				!CollectionUtils.isEmpty(unitDetailModel.getUnitHighLights()) ||
				!StringUtils.isEmpty(unitDetailModel.getSurroundingIntroduction()))) {
			
			setVisibility(View.VISIBLE);
			// The description text is replaced only when non-empty, so an empty value leaves the
			// previous text in place; its visibility follows the translated introduction instead.
			if (StringUtils.isNotEmpty(unitDetailModel.getIntroductionTransDes()))
				transDes.setText(unitDetailModel.getIntroductionTransDes());
			if (StringUtils.isNotEmpty(unitDetailModel.getTranslatedIntroduction())){
				transDes.setVisibility(View.VISIBLE);
				if (!dialogMode)
					transButton.setVisibility(View.VISIBLE);
			}
			else{
				transDes.setVisibility(View.GONE);
				transButton.setVisibility(View.GONE);
			}
			
			// Translated mode prefers the translated introduction and styles the button as already
			// translated. With no translation it falls back to the original text, and the button
			// was already hidden above.
			if (unitDetail.isTrans()){
				String trans;
				if (StringUtils.isNotEmpty(unitDetailModel.getTranslatedIntroduction())){
					trans = unitDetailModel.getTranslatedIntroduction();
					transDes.setVisibility(View.VISIBLE);
					transButton.setBackgroundResource(R.drawable.btn_translate_login_oval);
					transButton.setTextColor(Color.parseColor("#333333"));
					transButton.setText("已翻译");
				}
				else {
					trans = unitDetailModel.getIntroduction();
				}
				if (StringUtils.isNotEmpty(trans)){
					introTitle.setVisibility(View.VISIBLE);
					introText.setText(trans);
					introText.setVisibility(View.VISIBLE);
					if (!dialogMode){
						// The cutoff counts chars, not rendered lines. A 12-char text hides the
						// more link and leaves an invisible 1px divider with a 30dp top margin. A
						// 45-char text shows the link and a visible divider 20dp below.
						if (trans.length() < 30){
							introMore.setVisibility(View.GONE);
							// Fresh params on each pass keep the divider 1px tall; only the top
							// margin differs between the two branches.
							LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.topMargin = DisplayUtils.dp2px(30f);
							lp.height = 1;
							divider.setLayoutParams(lp);
							divider.setVisibility(View.INVISIBLE);
						}
						else{
							LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.topMargin = DisplayUtils.dp2px(20f);
							lp.height = 1;
							divider.setLayoutParams(lp);
							introMore.setVisibility(View.VISIBLE);
							divider.setVisibility(View.VISIBLE);
						}
					}
				}
				else{
					introTitle.setVisibility(View.GONE);
					introText.setVisibility(View.GONE);
				}
			}
			else{
				// Same layout rules as the translated branch, applied to the original
				// introduction.
				if (StringUtils.isNotEmpty(unitDetailModel.getIntroduction())){
					introTitle.setVisibility(View.VISIBLE);
					introText.setText(String.format("%s", unitDetailModel.getIntroduction()));
					introText.setVisibility(View.VISIBLE);
					if (!dialogMode){
						if (unitDetailModel.getIntroduction().length() < 30){
							introMore.setVisibility(View.GONE);
							LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.topMargin = DisplayUtils.dp2px(30f);
							lp.height = 1;
							divider.setLayoutParams(lp);
							divider.setVisibility(View.INVISIBLE);
						}
						else{
							introMore.setVisibility(View.VISIBLE);
							LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.topMargin = DisplayUtils.dp2px(20f);
							lp.height = 1;
							divider.setLayoutParams(lp);
							divider.setVisibility(View.VISIBLE);
						}
					}
				}
				else{
					introTitle.setVisibility(View.GONE);
					introText.setVisibility(View.GONE);
				}
				// In original mode the description is hidden and the button is styled as an offer
				// to translate; whether the button is visible at all was settled above.
				transDes.setVisibility(View.GONE);
				transButton.setBackgroundResource(R.drawable.btn_translate_oval);
				transButton.setTextColor(Color.parseColor("#44d39f"));
				transButton.setText("翻译中文");
			}
			
			// setFeatureTags appends to the row emptied at the start of this method.
			if (CollectionUtils.isNotEmpty(unitDetailModel.getFeatureTagList())) {
				setFeatureTags(unitDetailModel.getFeatureTagList());
				featureTags.setVisibility(View.VISIBLE);
			}
			else featureTags.setVisibility(View.GONE);
			
			if (CollectionUtils.isNotEmpty(unitDetailModel.getLeaderBoards())){
				leaderBoardList.setVisibility(View.VISIBLE);
				leaderBoardTitle.setVisibility(View.VISIBLE);
				// A new adapter is built on every pass, so the list always reflects the current
				// model.
				LeaderBoardAdapter adapter = new LeaderBoardAdapter(getContext(), unitDetailModel.getLeaderBoards());
				leaderBoardList.setAdapter(adapter);
			}
			else{
				leaderBoardList.setVisibility(View.GONE);
				leaderBoardTitle.setVisibility(View.GONE);
			}
			
			if (CollectionUtils.isNotEmpty(unitDetailModel.getUnitHighLights())){
				highlightTitle.setVisibility(View.VISIBLE);
				highlightList.setVisibility(View.VISIBLE);
				// With highlights the introduction is limited to two lines, without them to four;
				// dialog mode keeps its unlimited setting.
				if (!dialogMode)
					introText.setMaxLines(2);
				HighlightAdapter adapter = new HighlightAdapter(getContext(), unitDetailModel.getUnitHighLights());
				highlightList.setAdapter(adapter);
			}
			else{
				highlightTitle.setVisibility(View.GONE);
				highlightList.setVisibility(View.GONE);
				highlightDivider.setVisibility(View.GONE);
				if (!dialogMode)
					introText.setMaxLines(4);
			}
			
			// Only the text is set here; the section's visibility comes from the layout or
			// setDialogMode, and empty text hides both views.
			if (StringUtils.isNotEmpty(unitDetailModel.getSurroundingIntroduction())){
				surroundingText.setText(unitDetailModel.getSurroundingIntroduction());
			}
			else{
				surroundingTitle.setVisibility(View.GONE);
				surroundingText.setVisibility(View.GONE);
			}
			
		}
		else
			setVisibility(View.GONE);
	}
	
	/**
	 * Adds one item_feature_tag view per non-empty string, in list order. Empty entries are
	 * skipped, so a list of only blanks leaves the row visible but empty.
	 */
	private void setFeatureTags(List<String> featureTagList){
		for(String tag : featureTagList){
			if(StringUtils.isNotEmpty(tag)){
				// Inflated with a null root, so the tag has no parent until addView puts it in the
				// row.
				TextView tagText = (TextView) inflater.inflate(R.layout.item_feature_tag, null);
				tagText.setText(tag);
				featureTags.addView(tagText);
			}
		}
	}
	
	/**
	 * Lists leader-board entries by name, reusing the highlight row layout and its tv_title text
	 * view.
	 */
	class LeaderBoardAdapter extends BaseListAdapter<LeaderBoardItemModel>{

		public LeaderBoardAdapter(Context context,
				List<LeaderBoardItemModel> items) {
			super(context, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mContext, parent, convertView, R.layout.item_highlight, position, getItemViewType(position),this);
			TextView text = (TextView) holder.getView(R.id.tv_title);
			text.setText(mItems.get(position).getName());
			return holder.getConvertView();
		}
	}
	
	/**
	 * One row per highlight string, built from the same item_highlight layout.
	 */
	class HighlightAdapter extends BaseListAdapter<String>{

		public HighlightAdapter(Context context, List<String> items) {
			super(context, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.get(mContext, parent, convertView, R.layout.item_highlight, position, getItemViewType(position),this);
			TextView text = (TextView) holder.getView(R.id.tv_title);
			text.setText(mItems.get(position));
			return holder.getConvertView();
		}
	}
	
}

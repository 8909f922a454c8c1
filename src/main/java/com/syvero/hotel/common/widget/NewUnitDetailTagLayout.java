/*
 * Builds a horizontal row of house tags separated by small dots, choosing which badges to show
 * from a bit mask that grows with each call. Callers pass a badge list and a flag to setTags.
 * addTagFlags merges the flag into tagFlags, and lastTagFlags keeps the previous call's mask, so
 * the row is torn down and rebuilt only when the mask changes. badgeMap records each distinct
 * badge text in insertion order and becomes the tags list that a click hands to
 * FacilityNavigator.showTags.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.SalesBadge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.DimensionUtils;
import unnamed.FacilityNavigator;
import unnamed.CollectionUtils2;
import unnamed.StringUtils;
import unnamed.Analytics;

/**
 * 房屋标签布局，标签之间以圆点分隔
 */
public class NewUnitDetailTagLayout extends LinearLayout {

    /**
     * When set, each method below forwards its call to this object with a signature key and
     * returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5423678867763479573L;

    /**
     * Number of tag TextViews added since the last rebuild; it caps the row at five even though
     * badgeMap may hold more.
     */
    private int tagCount = 0;
    private int tagFlags = 0;
    /**
     * The mask as it stood at the end of the previous setTags. Comparing against it decides
     * whether to clear the row, strip the trailing dot, and attach the click listener and trailing
     * icon.
     */
    private int lastTagFlags = 0;
    /**
     * A LinkedHashMap, so tags keeps the order in which badges were first met; it is keyed by
     * text, so a later badge with the same text is dropped.
     */
    private HashMap<String, SalesBadge> badgeMap = new LinkedHashMap<String, SalesBadge>();
    private long unitId;
    private List<SalesBadge> tags;
    /**
     * The context given to the constructor; it creates every child view and must be a BaseActivity
     * for click tracking.
     */
    private Context hostContext;

    public NewUnitDetailTagLayout(Context context) {
        this(context, null);
    }

    public NewUnitDetailTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public NewUnitDetailTagLayout(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        initLayout();
    }

    private void initLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * add tag flags one by one,so get all flags from setTags(List, int);
     * @param flags
     */
    public void addTagFlags(int flags) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(flags));
            return;
        }
        // A mask of zero or below is replaced outright, otherwise bits are ORed in, so bits are
        // never cleared: starting from 0, adding 5 gives 5, and then adding 2 gives 7.
        if (tagFlags <= 0) {
            tagFlags = flags;
        } else {
            tagFlags |= flags;
        }
    }

    /**
     * 设置房屋id
     * @param unitId
     */
    public void setUnitId(long unitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitId.(J)V", this, new Long(unitId));
            return;
        }
        this.unitId = unitId;
    }
    /**
     * 设置标签 去掉最后一个标签后面的分隔点
     * @param tags
     * @param tagsFlag
     */
    public void setTags(List<SalesBadge> tags, int tagsFlag) {
    	FlashChange change = $flashChange;
    	if (change != null) {
    		change._access$dispatch("setTags.(Ljava/util/List;I)V", this, tags, new Integer(tagsFlag));
    		return;
    	}
    	// Delegates with nodivider false, so the dot after the last tag is removed.
    	setTags(tags, tagsFlag, false);
    }
    
    /**
     * 设置标签
     * @param tags
     * @param tagsFlag
     * @param nodivider 是否保留最后一个标签后面的分隔点
     */
    public void setTags(List<SalesBadge> tags, int tagsFlag, boolean nodivider) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTags.(Ljava/util/List;IZ)V", this, tags, new Integer(tagsFlag),
                    new Boolean(nodivider));
            return;
        }
        // The flag is merged first, so tagFlags below is the union of every flag passed so far.
        addTagFlags(tagsFlag);
        List<SalesBadge> tagList = new ArrayList<SalesBadge>();
        // With an empty list or no positive mask, no views are added, and the visibility set below
        // depends only on what badgeMap already holds.
        if (CollectionUtils2.isNotEmpty(tags) && tagFlags > 0) {
            // The row is rebuilt only when the mask changed. With the same mask, existing views
            // and tagCount stay, and only badges with new text are appended.
            if (lastTagFlags != tagFlags) {
                removeAllViews();
                tagCount = 0;
                badgeMap.clear();
            }
            setVisibility(View.VISIBLE);
            int count = tags.size();
            int stepFlag = 0;
            int andFlag = 0;
            for (int i = 0; i < count; i++) {
                // Bit i of the mask selects tags.get(i). With four tags and a mask of 5 (binary
                // 101), indexes 0 and 2 are used, 1 is skipped, and 3 fails the stepFlag <=
                // tagFlags test because 8 > 5.
                stepFlag = 1 << i;
                if (stepFlag <= tagFlags) {
                    andFlag = stepFlag & tagFlags;
                    if (andFlag > 0) {
                        SalesBadge badge = tags.get(i);
                        if (StringUtils.isNotEmpty((CharSequence) badge.text)) {
                            // Every distinct non-empty text enters badgeMap, but views are created
                            // only for the first five, so the list passed on click can be longer
                            // than the row.
                            if (!badgeMap.containsKey(badge.text)) {
                                badgeMap.put(badge.text, badge);
                                if (tagCount < 5) {
                                    TextView tagTv = new TextView(hostContext);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.LEFT;
                                    params.rightMargin = DimensionUtils.dpToPx(5.0F);
                                    tagTv.setLayoutParams(params);
                                    tagTv.setTextSize(11.0F);
                                    tagTv.setText(badge.text); 
                                    // Only a badge whose text is exactly 优选 gets #fd8238; every
                                    // other badge uses #333333.
                                    if ("优选".equals(badge.text)) {
                                        int color = Color.parseColor("#fd8238");
                                        tagTv.setTextColor(color);
                                    } else {
                                        int color = Color.parseColor("#333333");
                                        tagTv.setTextColor(color);
                                    }
                                    addView(tagTv, params);
                                    
                                    // Each tag is followed by a 3 dp dot with a 5 dp right margin,
                                    // so the children alternate tag, dot, tag, dot.
                                    LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    divParams.width = DimensionUtils.dpToPx(3);
                                    divParams.height = DimensionUtils.dpToPx(3);
                                    divParams.rightMargin = DimensionUtils.dpToPx(5.0F);
                                    divParams.gravity = Gravity.CENTER;
                                    View divider = new View(hostContext);
                                    divider.setBackgroundResource(R.drawable.unit_detail_orange_point);
                                    addView(divider, divParams);
                                    tagCount++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Drops the dot after the final tag. This happens only on a call whose mask changed and
        // when nodivider is false, and it needs at least a tag and a dot to be present.
        if (getChildCount() > 1 && !nodivider && lastTagFlags != tagFlags) {
            removeViewAt(getChildCount() - 1);
        }
        // The tag list is rebuilt from badgeMap on every call, including calls that added nothing.
        for (Map.Entry<String, SalesBadge> entry : badgeMap.entrySet()) {
            tagList.add(entry.getValue());
        }

        if (CollectionUtils2.isNotEmpty(tagList)) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }

        this.tags = tagList;
        // The listener and trailing icon are attached only when the mask changed, so repeat calls
        // with the same mask add no further icons.
        if(CollectionUtils.isNotEmpty(this.tags)&& lastTagFlags!=tagFlags){
		setOnClickListener(new OnClickListener() {
			public static transient volatile FlashChange $flashChange;

			public static final long serialVersionUID = 7681314175323623488L;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}
				// The instrumentation enter and exit calls bracket the handler body.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				// Reads the outer tags field at click time, so it sees the list from the latest
				// setTags call.
				if (CollectionUtils2.isNotEmpty(NewUnitDetailTagLayout.this.tags)) {
					Analytics.trackTagClick(getContext());
					// hostContext is cast to BaseActivity here, so a layout built with any other
					// Context throws ClassCastException on click.
					Analytics.trackTags((BaseActivity)hostContext,
							unitId);
					FacilityNavigator.showTags(hostContext, NewUnitDetailTagLayout.this.tags);
				}
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		
		ImageView imageView = new ImageView(hostContext);
		imageView.setImageResource(R.drawable.jiudianx);
		
		LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageLp.gravity=Gravity.CENTER;
		
		// Added after the last dot was removed, so the icon sits at the end of the row.
		addView(imageView, imageLp);
        }
        // Recorded last, so the next call can tell whether the mask changed.
        lastTagFlags = tagFlags;
    }
}

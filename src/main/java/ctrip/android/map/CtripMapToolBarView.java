/*
 * A toolbar overlay that attaches to the bottom of a map and inflates one fixed layout. Its parts
 * are locate, refresh, change, review and custom buttons, up to three inline item buttons, and a
 * dialog that lists overflow items. setToolBarDateList stores each item's ToolBarItemParams as a
 * view tag. onClick reads those tags back, notifies both select listeners and logs a click metric.
 * The change-button methods act on either a primary or a temporary container, depending on whether
 * enableReviewBtn has already run, so the order of those calls matters. When the view is flagged
 * as coming from CRN, each requestLayout also posts a manual measure and layout at the current
 * size.
 */
package ctrip.android.map;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener for the more button, the three inline items and every button in
 * the overflow dialog. The locate, refresh, change, review and custom containers instead receive
 * listeners supplied by callers.
 */
public class CtripMapToolBarView extends FrameLayout implements View.OnClickListener, IToolbarBtnController {
    private View mLocateView;
    private View mRefreshView;
    private View mReviewView;
    private View mToolBarMore;
    private View mChangeView;
    private View partingLine;
    /**
     * The temporary change views are what enableChangeBtn and disableChangeBtn drive until the
     * review button has been shown. After that they drive the primary change views.
     */
    private View mChangeViewTemp;
    private TextView mChangeTv;
    private TextView mChangeTvTemp;
    private TextView mReviewTv;
    private LinearLayout actionContainer;
    private LinearLayout actionContainerTemp;
    private LinearLayout changeDesContainer;
    private LinearLayout changeDesContainerTemp;
    private LinearLayout lastDesContainer;
    private LinearLayout customToolContainer;
    private LinearLayout refreshContainer;
    private LinearLayout locateContainer;
    private OnToolbarSelectListener mSelectListener;
    private OnActionItemClickListener mItemClickLister;
    private OnToolbarSelectListenerForCRN mSelectListenerForCRN;
    private TextView mToolBarItem1, mToolBarItem2, mToolBarItem3;
    private boolean mFromCRN;
    private View mGapView;
    /**
     * Created lazily on the first overflow display and reused afterwards; showMoreItemToolBar
     * replaces its content view each time.
     */
    private Dialog mMoreItemDialog;
    /**
     * Only enableReviewBtn writes this field, and it only sets it to true. Once set, the
     * change-button methods switch to the primary container for the rest of this view's life.
     */
    private boolean hasReviewBtnShowed;
    private ImageView customToolIv;
    private TextView toolBarCustomDes;
    // Re-measures and lays out this view with its current bounds
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // Uses the current width and height as EXACTLY specs, so children are measured against
            // the bounds this view already has, without waiting for a parent layout pass.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * Copied into the "biztype" tag of every click metric. If it is never assigned, a null value
     * goes into the HashMap, which accepts it.
     */
    public String mBizType;

    public CtripMapToolBarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CtripMapToolBarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout with this view as its root, so the children attach directly here. These
     * layout params apply only if the view is later added to a parent without params of its own.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.cmap_toolbar_view, this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        setLayoutParams(lp);
        mLocateView = view.findViewById(R.id.toolBarLocate);
        mRefreshView = view.findViewById(R.id.toolBarRefresh);
        mReviewView = view.findViewById(R.id.toolBarReview);
        mToolBarMore = view.findViewById(R.id.toolBarMore);
        mChangeView = view.findViewById(R.id.toolBarChangeView);
        mChangeViewTemp = view.findViewById(R.id.toolBarChangeView_temp);
        partingLine = view.findViewById(R.id.parting_line);
        mChangeTv = (TextView) view.findViewById(R.id.toolBarChangeDes);
        mChangeTvTemp = (TextView) view.findViewById(R.id.toolBarChangeDes_temp);
        mReviewTv = (TextView) view.findViewById(R.id.toolBarLastDes);
        actionContainer = (LinearLayout) view.findViewById(R.id.tool_action_container);
        actionContainerTemp = (LinearLayout) view.findViewById(R.id.tool_action_container_temp);
        customToolContainer = (LinearLayout) view.findViewById(R.id.custom_container);
        refreshContainer = (LinearLayout) view.findViewById(R.id.refresh_container);
        locateContainer = (LinearLayout) view.findViewById(R.id.location_container);
        changeDesContainer = (LinearLayout) view.findViewById(R.id.change_des_container);
        changeDesContainerTemp = (LinearLayout) view.findViewById(R.id.change_des_container_temp);
        lastDesContainer = (LinearLayout) view.findViewById(R.id.last_des_container);
        customToolIv = (ImageView) view.findViewById(R.id.toolBarCustomIv);
        toolBarCustomDes = (TextView) view.findViewById(R.id.toolBarCustomDes);
        // View.inflate with a root returns that root, so calling findViewById on this finds the
        // same children as calling it on view.
        mToolBarItem1 = (TextView) findViewById(R.id.toolBarItem1);
        mToolBarItem2 = (TextView) findViewById(R.id.toolBarItem2);
        mToolBarItem3 = (TextView) findViewById(R.id.toolBarItem3);
        mGapView = findViewById(R.id.gap_view);
        mToolBarMore.setOnClickListener(this);
        mToolBarItem1.setOnClickListener(this);
        mToolBarItem2.setOnClickListener(this);
        mToolBarItem3.setOnClickListener(this);
        // Every optional control starts hidden; callers opt in through the enable, set and
        // visibility methods below.
        refreshContainer.setVisibility(View.GONE);
        locateContainer.setVisibility(View.GONE);
        customToolContainer.setVisibility(View.GONE);
        mToolBarItem1.setVisibility(View.GONE);
        mToolBarItem2.setVisibility(View.GONE);
        mToolBarItem3.setVisibility(View.GONE);
        mToolBarMore.setVisibility(View.GONE);
    }


    @Override
    public void enableChangeBtn(View.OnClickListener clickListener) {
        // Before the review button exists, only the temporary change container is shown. Once
        // enableReviewBtn has run, the change button moves into the primary action container next
        // to the review button.
        if (hasReviewBtnShowed) {
            actionContainer.setVisibility(View.VISIBLE);
            changeDesContainer.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.VISIBLE);
            mChangeTv.setVisibility(View.VISIBLE);
            mChangeView.setBackground(getContext().getResources().getDrawable(R.drawable.common_map_change));
            mChangeTv.setTextColor(Color.parseColor("#666666"));
            if (clickListener != null) {
                changeDesContainer.setOnClickListener(clickListener);
            }
        } else {
            actionContainerTemp.setVisibility(View.VISIBLE);
            changeDesContainerTemp.setVisibility(View.VISIBLE);
            mChangeViewTemp.setBackground(getContext().getResources().getDrawable(R.drawable.common_map_change));
            mChangeTvTemp.setTextColor(Color.parseColor("#666666"));
            if (clickListener != null) {
                changeDesContainerTemp.setOnClickListener(clickListener);
                // The primary container gets the same listener here, so after enableReviewBtn
                // makes it the visible one, the change button still responds without being
                // registered again.
                changeDesContainer.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void disableChangeBtn() {
        if (hasReviewBtnShowed) {
            mChangeView.setBackground(getContext().getResources().getDrawable(R.drawable.common_map_change_disable));
            // setClickable(false) leaves the listener attached. A later enableChangeBtn with a
            // non-null listener calls setOnClickListener, which makes the container clickable
            // again.
            changeDesContainer.setClickable(false);
            mChangeTv.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            mChangeViewTemp.setBackground(getContext().getResources().getDrawable(R.drawable.common_map_change_disable));
            changeDesContainerTemp.setClickable(false);
            mChangeTvTemp.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @Override
    public void enableReviewBtn(View.OnClickListener onClickListener) {
        // Swaps the temporary action container for the primary one, making sure the change button
        // stays visible beside the review button.
        if (actionContainerTemp.getVisibility() == View.VISIBLE) {
            actionContainerTemp.setVisibility(View.GONE);
        }
        if (actionContainer.getVisibility() != View.VISIBLE) {
            actionContainer.setVisibility(View.VISIBLE);
        }
        if (changeDesContainer.getVisibility() != View.VISIBLE) {
            changeDesContainer.setVisibility(View.VISIBLE);
        }
        lastDesContainer.setVisibility(View.VISIBLE);
        mReviewView.setVisibility(View.VISIBLE);
        mReviewView.setBackground(getContext().getResources().getDrawable(R.drawable.common_map_last));
        mReviewTv.setVisibility(View.VISIBLE);
        mReviewTv.setTextColor(Color.parseColor("#666666"));
        if (onClickListener != null) {
            lastDesContainer.setOnClickListener(onClickListener);
        }
        // The parting line and the state flag are set even when onClickListener is null, so the
        // layout switch happens regardless of whether a listener was passed.
        partingLine.setVisibility(View.VISIBLE);
        hasReviewBtnShowed = true;
    }

    @Override
    public void disableReviewBtn() {
        // Does not check hasReviewBtnShowed or visibility; it restyles the review views and blocks
        // their clicks whether or not they are on screen.
        mReviewView.setBackground(getContext().getResources().getDrawable(R.drawable.common_map_last_disable));
        lastDesContainer.setClickable(false);
        mReviewTv.setTextColor(Color.parseColor("#CCCCCC"));
    }


    @Override
    public void enableCustomBtn(CustomBtnConfigProvider provider, OnCustomBtnClickListener clickListener) {
        // The container becomes visible even when provider is null. An icon or text that the
        // provider returns as null or empty leaves whatever the layout or an earlier call put
        // there.
        customToolContainer.setVisibility(View.VISIBLE);
        if (provider != null) {
            if (provider.getBtnIcon() != null) {
                customToolIv.setImageBitmap(provider.getBtnIcon());
            }
            if (!TextUtils.isEmpty(provider.getBtnDes())) {
                toolBarCustomDes.setText(provider.getBtnDes());
            }
        }
        // A listener is installed even when clickListener is null, so the container is clickable
        // but the click does nothing.
        customToolContainer.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }


    public void disableCustomBtn() {
        if (customToolContainer.getVisibility() == View.VISIBLE) {
            customToolContainer.setVisibility(View.GONE);
        }
    }

    public void setFromCRN(boolean isFromCRN) {
        mFromCRN = isFromCRN;
    }

    /**
     * Wraps the caller's listener so that each refresh click first runs it and then logs a
     * "refresh" metric. A null listener is ignored, and any previously installed wrapper stays in
     * place.
     */
    public void setRefreshButton(final View.OnClickListener clickListener) {
        if (clickListener != null) {
            refreshContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    Map<String, String> tags = new HashMap<>();

                    tags.put("biztype", mBizType);
                    tags.put("type", "refresh");
                    // Each click logs a count of 1 under the shared operation-click metric; the
                    // "type" tag is what tells refresh, more and item clicks apart.
                    UBTLogUtil.logMetric("o_map_component_operation_click", 1, tags);
                }
            });
        }
    }

    public void removeLocateButton() {
        if (locateContainer != null) {
            locateContainer.setVisibility(View.GONE);
        }
        enableGapView();
    }

    /**
     * Recomputes the gap on both show and hide, whereas setLocationVisibility recomputes it only
     * when hiding.
     */
    public void setRefreshVisibility(boolean isVisible) {
        if (refreshContainer != null) {
            refreshContainer.setVisibility(isVisible ? VISIBLE : GONE);
        }
        enableGapView();
    }

    public void removeRefreshButton() {
        if (refreshContainer != null) {
            refreshContainer.setVisibility(View.GONE);
            // Clears the listener on both the inner view and the container, so neither a direct
            // click nor a performClick reaches the old handler.
            mRefreshView.setOnClickListener(null);
            refreshContainer.setOnClickListener(null);
        }
        enableGapView();
    }

    public void setLocationButton(OnClickListener clickListener) {
        if (clickListener != null) {
            locateContainer.setOnClickListener(clickListener);
        }
    }

    /**
     * The container is null-checked here, but setLocationButton calls it without a check.
     */
    public void setLocationVisibility(boolean isVisible) {
        if (locateContainer != null) {
            locateContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (!isVisible) {
            enableGapView();
        }
    }

    /**
     * Shows the gap view unless refresh and custom are both visible. For example, refresh GONE
     * with custom VISIBLE shows the gap. This method only ever sets the gap visible, so once shown
     * it stays visible. It returns early if any of the four views was not found.
     */
    private void enableGapView() {
        if (locateContainer == null || customToolContainer == null || refreshContainer == null || mGapView == null) {
            return;
        }
        if (refreshContainer.getVisibility() == View.VISIBLE && customToolContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        mGapView.setVisibility(VISIBLE);
    }

    /**
     * Ignored when CheckDoubleClick reports a fast repeat. Otherwise it simulates a click, so it
     * runs whatever listener setLocationButton or setActionItemClickListener installed, even while
     * the container is hidden.
     */
    public void performMyLocation() {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (locateContainer != null) {
            locateContainer.performClick();
        }

    }


    public void destoryView() {
    }


    /**
     * type is the short identifier and title the display text. CUSTOM_TYPE has an empty title, so
     * both item-rendering paths fall back to the caller's mTitle for it.
     */
    public enum ToolBarItemType {
        NAVIGATION("navigate", "导航"), INQUIRE_CARD("direction", "问路卡"),
        OTHER_MAP("otherMap", "其他地图"), SEARCH_AREA("search", "搜索该区域"),
        CUSTOM_TYPE("custom", "");
        public String title;
        public String type;

        ToolBarItemType(String type, String title) {
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Instances are stored as view tags and passed back to the select listeners as the same
     * object.
     */
    public static class ToolBarItemParams {
        public ToolBarItemType mItemType;
        public int mItemId;
        public String mTitle;
    }

    public interface OnToolbarSelectListener {
        public void toolBarItemSelect(ToolBarItemParams params);
    }

    public interface OnToolbarSelectListenerForCRN {
        public void toolBarItemSelect(CtripMapToolBarView toolbarView, ToolBarItemParams params);
    }

    /**
     * Reads the visibility of the inner refresh view. The container, whose visibility
     * setRefreshVisibility and removeRefreshButton change, is not consulted.
     */
    public boolean isRefreshBtnVisible() {
        return mRefreshView != null && mRefreshView.getVisibility() == VISIBLE;
    }

    /**
     * Routes refresh and locate clicks to one listener, with action ids "refresh" and "location".
     * The refresh path also logs its metric through the setRefreshButton wrapper. A null argument
     * leaves the current handlers unchanged.
     */
    public void setActionItemClickListener(OnActionItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            mItemClickLister = itemClickListener;
            setRefreshButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onActionItemClick(CtripMapToolBarView.this, "refresh");
                    }
                }
            });
            setLocationButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onActionItemClick(CtripMapToolBarView.this, "location");
                    }
                }
            });
        }
    }

    /**
     * Receives the overflow sublist, meaning the items from index 3 onward. It renders at most
     * three of them and ignores any beyond that. Unlike setToolBarDateList, a non-empty enum title
     * wins over mTitle. For example, NAVIGATION with mTitle "Go" shows the enum title here but
     * "Go" in the inline bar.
     */
    private void showMoreItemToolBar(List<ToolBarItemParams> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (mMoreItemDialog == null) {
            mMoreItemDialog = new Dialog(getContext(), R.style.MoreToolBarItemDialog);
        }
        View moreItemContentView = View.inflate(getContext(), R.layout.cmap_toolbar_item_view, null);
        moreItemContentView.setMinimumWidth(2000);
        Button moreItem1 = (Button) moreItemContentView.findViewById(R.id.moreItem1);
        final View itemLine1 = moreItemContentView.findViewById(R.id.itemLine1);
        Button moreItem2 = (Button) moreItemContentView.findViewById(R.id.moreItem2);
        final View itemLine2 = moreItemContentView.findViewById(R.id.itemLine2);
        Button moreItem3 = (Button) moreItemContentView.findViewById(R.id.moreItem3);
        Button cancelButton = (Button) moreItemContentView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        // params is known to be non-empty at this point, so this branch always runs; the later
        // size checks decide whether the second and third rows and their divider lines appear.
        if (params.size() > 0) {
            ToolBarItemParams params1 = params.get(0);
            moreItem1.setVisibility(VISIBLE);
            moreItem1.setTag(params1);
            String title = params1.mTitle;
            if (params1.mItemType != null && !TextUtils.isEmpty(params1.mItemType.title)) {
                title = params1.mItemType.title;
            }
            moreItem1.setText(title);
            moreItem1.setOnClickListener(this);
        } else {
            moreItem1.setVisibility(View.GONE);
        }
        if (params.size() > 1) {
            ToolBarItemParams params2 = params.get(1);
            itemLine1.setVisibility(VISIBLE);
            moreItem2.setVisibility(VISIBLE);
            moreItem2.setTag(params2);
            String title = params2.mTitle;
            if (params2.mItemType != null && !TextUtils.isEmpty(params2.mItemType.title)) {
                title = params2.mItemType.title;
            }
            moreItem2.setText(title);

            moreItem2.setOnClickListener(this);
        } else {
            itemLine1.setVisibility(View.GONE);
            moreItem2.setVisibility(View.GONE);
        }
        if (params.size() > 2) {
            ToolBarItemParams params3 = params.get(2);
            itemLine2.setVisibility(VISIBLE);
            moreItem3.setVisibility(VISIBLE);
            moreItem3.setTag(params3);
            String title = params3.mTitle;
            if (params3.mItemType != null && !TextUtils.isEmpty(params3.mItemType.title)) {
                title = params3.mItemType.title;
            }
            moreItem3.setText(title);
            moreItem3.setOnClickListener(this);
        } else {
            itemLine2.setVisibility(View.GONE);
            moreItem3.setVisibility(View.GONE);
        }

        // Positions the dialog window at the bottom. It can then be dismissed by the back key or
        // by touching outside, as well as by the cancel button.
        WindowManager.LayoutParams attributes = mMoreItemDialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        attributes.gravity = Gravity.BOTTOM;
        mMoreItemDialog.onWindowAttributesChanged(attributes);
        mMoreItemDialog.setCanceledOnTouchOutside(true);
        mMoreItemDialog.setCancelable(true);
        // Any failure from setContentView or show is swallowed, so the overflow dialog simply does
        // not appear.
        try {
            mMoreItemDialog.setContentView(moreItemContentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mMoreItemDialog.show();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the more button opens the overflow, item buttons notify listeners
        // and log, and the cancel button closes the dialog.
        int id = v.getId();
        Object tag = v.getTag();

        if (id == R.id.toolBarMore) {
            // The tag is the subList that setToolBarDateList stored. The cast is unchecked, and
            // only the first element is type-checked before the list is used.
            if (tag instanceof List) {
                List<ToolBarItemParams> params = (List<ToolBarItemParams>) tag;
                if (!params.isEmpty() && params.get(0) instanceof ToolBarItemParams) {
                    showMoreItemToolBar(params);

                    Map<String, String> tags = new HashMap<>();
                    tags.put("biztype", mBizType);
                    tags.put("type", "more");
                    UBTLogUtil.logMetric("o_map_component_operation_click", 1, tags);
                }
            }
            return;
        }
        if (id == R.id.toolBarItem1 || id == R.id.toolBarItem2 || id == R.id.toolBarItem3
                || id == R.id.moreItem1 || id == R.id.moreItem2 || id == R.id.moreItem3) {

            // A button with no ToolBarItemParams tag skips both listeners and the metric. An
            // overflow button in that state still dismisses the dialog below.
            if (tag instanceof ToolBarItemParams) {
                // Both listeners are independent; when both are set, the plain one is notified
                // before the CRN one.
                if (mSelectListener != null) {
                    mSelectListener.toolBarItemSelect((ToolBarItemParams) tag);
                }
                if (mSelectListenerForCRN != null) {

                    mSelectListenerForCRN.toolBarItemSelect(this, (ToolBarItemParams) tag);
                }
                String type = "";
                ToolBarItemParams params = (ToolBarItemParams) tag;
                // A switch on a null enum reference fails, so an item with a null mItemType skips
                // the switch and is logged with an empty type. setToolBarDateList lets items with a
                // null mItemType through, so they reach this line after the listeners have already
                // been called.
                if (params.mItemType != null) switch (params.mItemType) {
                    case NAVIGATION:
                        type = "navi";
                        break;
                    case INQUIRE_CARD:
                        type = "card";
                        break;
                    case OTHER_MAP:
                        type = "othermap";
                        break;
                    case SEARCH_AREA:
                        type = "search";
                        break;
                    case CUSTOM_TYPE:
                        type = "custom_type";
                        break;
                }
                Map<String, String> tags = new HashMap<>();
                tags.put("biztype", mBizType);
                tags.put("type", type);
                UBTLogUtil.logMetric("o_map_component_operation_click", 1, tags);
            }
            // The dialog is closed only after the listeners have run, so a listener still sees it
            // open.
            if (id == R.id.moreItem1 || id == R.id.moreItem2 || id == R.id.moreItem3) {
                if (mMoreItemDialog != null) {
                    try {
                        mMoreItemDialog.dismiss();
                    } catch (Throwable e) {
                    }
                }
            }
            return;
        }
        // The cancel button exists only inside the dialog content, which is built after the dialog
        // is created. A failed dismiss is swallowed the same way as above.
        if (id == R.id.cancelButton) {
            try {
                mMoreItemDialog.dismiss();
            } catch (Throwable e) {
            }
        }
    }

    public void setToolBarSelectListenerForCRN(OnToolbarSelectListenerForCRN l) {
        mSelectListenerForCRN = l;
    }

    public void setToolBarSelectListener(OnToolbarSelectListener l) {
        mSelectListener = l;
    }

    /**
     * Fills the three inline buttons from indexes 0 to 2 and tags the more button with the rest.
     * For example, 5 items put items 1 to 3 inline and items 4 and 5 in the overflow. A null
     * element hides its slot but still takes up its index. A null mItemType makes the slot visible
     * and tagged but leaves its text unchanged.
     */
    public void setToolBarDateList(List<ToolBarItemParams> params) {
        if (params == null || params.isEmpty()) {
            mToolBarItem1.setVisibility(View.GONE);
            mToolBarItem2.setVisibility(View.GONE);
            mToolBarItem3.setVisibility(View.GONE);
            mToolBarMore.setVisibility(View.GONE);
            return;
        }
        if (params.size() >= 1 && params.get(0) != null) {
            ToolBarItemParams params1 = params.get(0);
            mToolBarItem1.setVisibility(VISIBLE);
            mToolBarItem1.setTag(params1);
            if (params1.mItemType != null) {
                // In the inline bar a non-empty mTitle overrides the enum title, which is the
                // reverse of the overflow dialog.
                String title = TextUtils.isEmpty(params1.mTitle) ? params1.mItemType.title : params1.mTitle;
                mToolBarItem1.setText(title);
            }
        } else {
            mToolBarItem1.setVisibility(View.GONE);
        }
        if (params.size() >= 2 && params.get(1) != null) {
            ToolBarItemParams params2 = params.get(1);
            mToolBarItem2.setVisibility(VISIBLE);
            mToolBarItem2.setTag(params2);
            if (params2.mItemType != null) {
                String title = TextUtils.isEmpty(params2.mTitle) ? params2.mItemType.title : params2.mTitle;
                mToolBarItem2.setText(title);
            }
        } else {
            mToolBarItem2.setVisibility(View.GONE);
        }

        if (params.size() >= 3 && params.get(2) != null) {
            ToolBarItemParams params3 = params.get(2);
            mToolBarItem3.setVisibility(VISIBLE);
            mToolBarItem3.setTag(params3);
            if (params3.mItemType != null) {
                String title = TextUtils.isEmpty(params3.mTitle) ? params3.mItemType.title : params3.mTitle;
                mToolBarItem3.setText(title);
            }
        } else {
            mToolBarItem3.setVisibility(View.GONE);
        }
        if (params.size() >= 4) {
            mToolBarMore.setVisibility(View.VISIBLE);
            // subList returns a view backed by the caller's list, so later changes to that list
            // show up the next time the overflow opens.
            mToolBarMore.setTag(params.subList(3, params.size()));
        } else {
            mToolBarMore.setVisibility(View.GONE);
        }

    }

    /**
     * super runs first so the normal request still propagates up the hierarchy. mFromCRN defaults
     * to false, so calls made before setFromCRN never post.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        // Inside CRN the layout pass is triggered manually after each request
        if (mFromCRN) {
            post(measureAndLayout);
        }
    }

    public interface OnActionItemClickListener {
        public void onActionItemClick(CtripMapToolBarView mapToolBarView, String actionId);
    }

    /**
     * Replaces headContentView's params with LinearLayout params of full width and reduced height.
     * For example, a height of 300 and a getPixelFromDip(17.5f) result of 35 give 265. Each call
     * subtracts again, so repeated calls keep shrinking the view.
     */
    public void ajustCtripMapToolBarView(CBaiduMapView mCBaiduMapView) {
        if (mCBaiduMapView == null)
            return;
        FrameLayout headContentLayout = (FrameLayout) mCBaiduMapView.findViewById(R.id.headContentView);
        if (headContentLayout != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    headContentLayout.getLayoutParams().height - DeviceUtil.getPixelFromDip(17.5f));
            headContentLayout.setLayoutParams(params);
        }
    }

}

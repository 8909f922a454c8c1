/*
 * Shows a horizontal, category-tabbed list of templates and keeps the list, the tabs and a restore
 * button in step. setTemplateListData fills the tabs from the category-start map, hands the list
 * to TemplateListAdapter and centers any preselected item. The adapter reports clicks back here
 * for an optional overwrite confirmation, and reports finished selections, which move the tab,
 * enable restore and reach OnTemplateWidgetEventListener. Tab clicks scroll to a category's first
 * item, and user drags update the tab from the first visible item. The dialogs cast the context to
 * Activity, so the widget must be built with an Activity context.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.DialogBoxConfig;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.DialogBoxInstance;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.IDialogBox;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.OnDialogBoxClickCallback;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CTTemplateWidget extends FrameLayout {
    private RecyclerView mRecyclerView;
    private View mRestoreBtn;
    private TemplateListAdapter mAdapter;
    private final ICTMultipleImagesEdit mMultipleImagesEdit;
    private CTTemplateTabLayout mTabLayout;
    /**
     * 标识初始时是否已选中模板,若已选中,首次点击其他模板前需弹窗确认覆盖
     */
    protected boolean mSelectFirstTag;
    private TemplateLinearLayoutManger mLinearLayoutManager;
    /**
     * Last scroll state seen by the listener, except that it stays DRAGGING through the settling
     * that follows a drag, so tab syncing also covers flings.
     */
    private int mLastScrollState = 0;
    /**
     * 各种分类对应的开始添加Position
     */
    private LinkedHashMap<String, Integer> mCategoryPositionMap = new LinkedHashMap<>();
    private OnTemplateWidgetEventListener mEventListener;


    /**
     * The editor goes straight to the adapter, and init builds the view tree, so the widget is
     * usable right after construction.
     */
    public CTTemplateWidget(@NonNull Context context, ICTMultipleImagesEdit multipleEdit) {
        super(context);
        mMultipleImagesEdit = multipleEdit;
        init();
    }

    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.common_multiple_edit_images_template_widget, this, true);
        mRecyclerView = findViewById(R.id.select_template_widget_list);
        mRestoreBtn = findViewById(R.id.select_template_widget_tabs_restore_btn);
        mTabLayout = findViewById(R.id.select_template_widget_tabs_layout);

        mLinearLayoutManager = new TemplateLinearLayoutManger(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new TemplateSpaceItemDecoration(
                DeviceUtil.getPixelFromDip(8)));
        mAdapter = new TemplateListAdapter(mMultipleImagesEdit);
        mRecyclerView.setAdapter(mAdapter);
        initListeners();

    }

    /**
     * The selected position stays -1 when the metadata has no selected model, which leaves restore
     * off, skips the overwrite prompt and skips the scroll. With a selection such as position 7,
     * the centering scroll starts about 200 ms later (100 ms here plus 100 ms in
     * smoothToCenterPosition), giving the freshly notified list time to lay out.
     */
    public void setTemplateListData(CTTemplateDataHandle.TemplateMetaData templateMetaData) {
        int lastSelectedPosition = -1;
        String categoryName = null;
        if (templateMetaData.getSelectedModel() != null) {
            categoryName = templateMetaData.currentSelectedData.selectedModel.getCategory();
            lastSelectedPosition = templateMetaData.currentSelectedData.selectedPosition;
        }
        this.mCategoryPositionMap = templateMetaData.categoryPositionMap;
        // Tabs are built from the map's keys in insertion order, and the selected model's category
        // (or null) becomes the highlighted tab.
        mTabLayout.setTabItems(new ArrayList<>(mCategoryPositionMap.keySet()), categoryName);
        mAdapter.setDataList(templateMetaData.list, lastSelectedPosition);
        mAdapter.notifyDataSetChanged();

        setRestoreBtnEnabledStatus(lastSelectedPosition >= 0);

        mSelectFirstTag = lastSelectedPosition >= 0;
        final int finalSelectedPosition = lastSelectedPosition;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smoothToCenterPosition(finalSelectedPosition, true);
            }
        }, 100);

    }


    public void setOnTemplateWidgetEventListener(OnTemplateWidgetEventListener listener) {
        mEventListener = listener;
    }

    private void initListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A programmatic smooth scroll goes from IDLE straight to SETTLING, so it never
                // counts as dragging. This keeps tab clicks and centering scrolls from re-syncing
                // the tab while they run.
                if (mLastScrollState == RecyclerView.SCROLL_STATE_DRAGGING
                        && newState != RecyclerView.SCROLL_STATE_IDLE) {
                    mLastScrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                } else {
                    mLastScrollState = newState;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 用户拖动时,按首个可见项同步分类Tab
                if (mLastScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // This is -1 when nothing is visible, and getCategoryNameByPosition turns that
                    // into null, which clears the tab highlight.
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    setTabStatusByTabName(mAdapter.getCategoryNameByPosition(firstVisibleItemPosition));
                }
            }
        });
        mAdapter.setOnTemplateListEventListener(new TemplateListAdapter.OnTemplateListEventListener() {
            @Override
            public Integer getPositionByCategory(String category) {
                if (category == null) {
                    return null;
                }
                return mCategoryPositionMap.get(category);
            }

            @Override
            public void onItemClick(int position, CTTemplateWrapModel ctTemplateWrapModel,
                                    TemplateListAdapter.OnItemClickConfirmListener onItemClickConfirmListener) {
                onItemClickAction(position, ctTemplateWrapModel, onItemClickConfirmListener);
            }

            @Override
            public void onItemSelected(int position, CTTemplateWrapModel ctTemplateWrapModel) {
                onItemTemplateSelected(position, ctTemplateWrapModel);
            }
        });
        mRestoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxConfig config = new DialogBoxConfig();
                config.title = CTImageEditorLanguageManager.getLanguageText(
                        CTImageEditorLanguageData.getClearTemplateData());
                config.btnNegativeText = CTImageEditorLanguageManager.getLanguageText(
                        CTImageEditorLanguageData.getCancelTextData());
                config.btnPositiveText = CTImageEditorLanguageManager.getLanguageText(
                        CTImageEditorLanguageData.getConfirmTextData());
                config.callback = new OnDialogBoxClickCallback() {
                    @Override
                    public void onClickNegativeBtn() {

                    }

                    @Override
                    public void onClickPositiveBtn() {
                        // Clears the selection everywhere: restore is turned off, no tab is
                        // highlighted, the adapter position becomes -1 so no card shows the
                        // selected mask, and the listener gets null.
                        setRestoreBtnEnabledStatus(false);
                        setTabStatusByTabName(null);
                        mAdapter.refreshSelectedByPosition(-1);
                        if (mEventListener != null) {
                            mEventListener.onItemSelected(null);
                        }
                    }
                };
                // If create returns null, the click shows nothing and the selection is kept.
                IDialogBox dialogBox = DialogBoxInstance.create();
                if (dialogBox != null) {
                    dialogBox.show((Activity) getContext(), config);
                }
            }
        });
        mTabLayout.setOnTabClickListener(new CTTemplateTabLayout.OnTabClickListener() {
            @Override
            public void onTabSelected(String name) {
                Integer targetPosition = mCategoryPositionMap.get(name);
                if (targetPosition != null) {
                    // Aligns the category's first item to the start of the list rather than the
                    // center, at the fast rate.
                    smoothToPosition(targetPosition, true);
                }
            }
        });
    }

    /**
     * Calls the confirm listener at once unless there was an initial selection and this is the
     * first click since then. In that case it asks before overwriting and confirms only on the
     * positive button. The flag is cleared before the dialog shows, so later clicks skip the
     * dialog whatever the answer was.
     */
    private void onItemClickAction(int position, CTTemplateWrapModel ctTemplateWrapModel,
                                   TemplateListAdapter.OnItemClickConfirmListener onItemClickConfirmListener) {
        if (!mSelectFirstTag) {
            if (onItemClickConfirmListener != null) {
                onItemClickConfirmListener.onClickConfirm();
            }
            return;
        }
        mSelectFirstTag = false;
        DialogBoxConfig config = new DialogBoxConfig();
        config.title = CTImageEditorLanguageManager.getLanguageText(
                CTImageEditorLanguageData.getCoverTemplateData());
        config.btnNegativeText = CTImageEditorLanguageManager.getLanguageText(
                CTImageEditorLanguageData.getCancelTextData());
        config.btnPositiveText = CTImageEditorLanguageManager.getLanguageText(
                CTImageEditorLanguageData.getConfirmTextData());
        config.callback = new OnDialogBoxClickCallback() {
            @Override
            public void onClickNegativeBtn() {

            }

            @Override
            public void onClickPositiveBtn() {
                if (onItemClickConfirmListener != null) {
                    onItemClickConfirmListener.onClickConfirm();
                }
            }
        };
        IDialogBox dialogBox = DialogBoxInstance.create();
        if (dialogBox != null) {
            dialogBox.show((Activity) getContext(), config);
        }
    }

    /**
     * Reached only after the adapter has the template's resources and has marked it selected. It
     * centers the card at the normal rate and points the tab at its category.
     */
    private void onItemTemplateSelected(int position, CTTemplateWrapModel model) {
        smoothToCenterPosition(position, false);
        setTabStatusByTabName(model.getCategory());
        setRestoreBtnEnabledStatus(true);
        if (mEventListener != null) {
            mEventListener.onItemSelected(model);
        }
    }

    /**
     * Changes only clickability and the icon's alpha; the button view itself stays enabled.
     */
    private void setRestoreBtnEnabledStatus(boolean enabled) {
        ImageView iv = findViewById(R.id.select_template_widget_tabs_restore_iv);
        if (enabled) {
            mRestoreBtn.setClickable(true);
            iv.setAlpha(0.6f);
        } else {
            mRestoreBtn.setClickable(false);
            iv.setAlpha(1f);
        }
    }

    private void setTabStatusByTabName(String name) {
        mTabLayout.updateSelectTab(name);
    }

    /**
     * Sets the scroll mode even for a negative position, but scrolls only for 0 or more.
     */
    private void smoothToPosition(int position, boolean isFast) {
        mLinearLayoutManager.setIsScrollCenter(false, isFast);
        if (position >= 0) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * After the 100 ms delay, the mode is set right before the scroll starts, and a negative
     * position (no selection) does nothing.
     */
    private void smoothToCenterPosition(final int position, final boolean isFast) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (position >= 0) {
                    mLinearLayoutManager.setIsScrollCenter(true, isFast);
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }
        }, 100);
    }

    /**
     * Receives the chosen template, or null when the user clears the selection with restore.
     */
    interface OnTemplateWidgetEventListener {
        void onItemSelected(CTTemplateWrapModel templateModel);
    }
}

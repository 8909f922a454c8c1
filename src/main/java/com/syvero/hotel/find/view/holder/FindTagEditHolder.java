/*
 * Builds a tag-editing screen with three parts: titled groups of checkable tags, a flowing row of
 * selected tags that ends in a free-text input box, and header buttons that save or go back.
 * bindData inflates one group per wrapper and then adds the input box, which stays the last child
 * of the selected row. The fragment held in context owns the selection: group checkboxes report
 * changes through addTag2Selected, and selectTagCheckBox pushes changes back onto them. Typed text
 * becomes a tag once it ends in whitespace or the keyboard's Done action is sent.
 */
package com.syvero.hotel.find.view.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.listener.TextChangeWatcher;
import app.ui.header.BaseViewHolder2;
import app.util.KeyboardUtils;
import app.utils.AndroidUtils2;

import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;
import com.syvero.hotel.find.m.content.FindTagEditContent;
import com.syvero.hotel.find.m.content.FindTagsWrapper;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.v.fragment.FindTagEditFragment;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hotel.find.v.widget.EditTextWithDotBox;
import com.syvero.project.utils.ViewUtil;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

public class FindTagEditHolder extends BaseViewHolder2<FindTagEditFragment, FindTagEditContent> {

    private View contentView2;
    private LinearLayout tagGroupContainer;
    private FlowLayout selectedTagLayout;
    /**
     * Serves both as the input box's row height and as part of the popup's upward offset in
     * showSelectedTagPopup.
     */
    private int inputHeight = AndroidUtils2.dpToPx(38.0F);
    private EditTextWithDotBox inputBox;
    /**
     * Mirrors the input box's latest text, so the delete-key handler can tell when the box is
     * empty.
     */
    private String keyword;
    private ImageView leftButton;
    private TextView rightButton;
    private int maxTagCount;
    private boolean allowEdit;


    /**
     * In the shown code, allowEdit and maxTagCount are only passed on to the tracking calls.
     */
    public FindTagEditHolder(FindTagEditFragment fragment, boolean allowEdit, int maxTagCount) {
        super(fragment);
        this.allowEdit = allowEdit;
        this.maxTagCount = maxTagCount;
    }

    @Override
    public void onInit() {
        setLayout(R.layout.tuijian_tag_edit);
        leftButton = (ImageView) findView(R.id.header_btn_left);
        rightButton = (TextView) findView(R.id.header_btn_right);
        contentView2 = findView(R.id.content_layout_2);
        tagGroupContainer = (LinearLayout) findView(R.id.tag_group_container);
        selectedTagLayout = (FlowLayout) findView(R.id.selected_tag_layout);
        // Runs once, after the first layout, because the listener removes itself at the start.
        contentView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //内容高度超过屏幕高度的2/5时限制高度
                int height = contentView2.getMeasuredHeight();
                if (height == 0) {
                    // A spec of 0 means unspecified mode, so the view reports the size it wants
                    // when layout has not measured it yet.
                    contentView2.measure(0, 0);
                    height = contentView2.getMeasuredHeight();
                }
                // Integer division runs before the multiply: a 2000px screen gives 400*2 = 800,
                // and 1999px gives 399*2 = 798.
                int allowMax = ScreenUtils.getScreenHeight() / 5 * 2;
                if (height > allowMax) {
                    ViewGroup.LayoutParams layoutParams = contentView2.getLayoutParams();
                    layoutParams.height = allowMax;
                    contentView2.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ArticleTag> tags = context.filterSelectArticleTags();
                ArrayList<String> tagNames = new ArrayList<>();
                // Each selected tag is sent as a "name:"-prefixed string in the tracking event
                // before the fragment saves.
                for (ArticleTag item : tags) {
                    tagNames.add("name:" + item.getTagName());
                }
                //埋点统计
                ArticleStatistics.trackArticleEvent(rightButton, maxTagCount, allowEdit, "", "", "", tagNames);
                context.onTagsSaved();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点统计
                ArticleStatistics.trackArticleEvent(leftButton, maxTagCount, allowEdit, "", "", "", null);
                context.onBackPressed(v);
            }
        });
        // Hides the keyboard on any touch in the content areas, and returns false so the touch
        // still reaches normal handling.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (inputBox != null) {
                    KeyboardUtils.hideKeyboard(context.getActivity(), inputBox);
                }
                return false;
            }
        };
        contentView2.setOnTouchListener(onTouchListener);
        findView(R.id.tag_group_container_outter).setOnTouchListener(onTouchListener);
    }

    @Override
    public void bindData() {
        //用户标签组
        List<FindTagsWrapper> tagGroups = data.getUserTagGroups();
        // With no groups the panel is hidden, but the input box is still created below.
        if (CollectionUtils.isEmpty(tagGroups)) {
            contentView2.setVisibility(View.GONE);
        } else {
            contentView2.setVisibility(View.VISIBLE);
            for (FindTagsWrapper item : tagGroups) {
                View tagGroup = inflateLayout(R.layout.tuijian_tag_group);
                TextView typeTv = tagGroup.findViewById(R.id.tag_group_type);
                FlowLayout tagLayout = tagGroup.findViewById(R.id.tag_group_tags);
                typeTv.setText(item.getTitle());
                addTagCheckBoxes(tagLayout, item.getTags());

                tagGroupContainer.addView(tagGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        initInputBox();
    }

    /**
     * Serves both the group rows and the selected row, and tells them apart by the parent's view
     * id.
     */
    private void addTagCheckBoxes(FlowLayout parent, List<ArticleTag> tags) {

        for (final ArticleTag articleTag : tags) {
            final String tagName = articleTag.getTagName();
            final CheckBox checkBox = new CheckBox(context.getActivity());
            checkBox.setTag(tagName);
            // On API 19 and below, a transparent drawable is used to hide the check mark instead
            // of null.
            if (android.os.Build.VERSION.SDK_INT <= 19) {
                checkBox.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            } else {
                checkBox.setButtonDrawable(null);
            }
            checkBox.setTextSize(14f);
            checkBox.setText(tagName);
            checkBox.setGravity(Gravity.CENTER);
            int paddingX = AndroidUtils2.dpToPx(15.0F);
            int paddingY = AndroidUtils2.dpToPx(10.0F);
            checkBox.setPadding(paddingX, paddingY, paddingX, paddingY);

            // In the selected row the input box is the last child, so new tags go before it: with
            // two tags plus the box, childCount is 3 and the tag is inserted at 2.
            int index = parent.getChildCount();
            if (parent.getId() == R.id.selected_tag_layout) {
                if (index > 0) {
                    index--;
                }
                checkBox.setBackgroundResource(R.drawable.hotel_search_bottom_filter_bar_text_bg);
                checkBox.setTextColor(context.getResources().getColorStateList(R.color.orange));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectedTagPopup(v, tagName);
                    }
                });
            } else {
                checkBox.setTextColor(context.getResources().getColorStateList(R.color.pms_center_report_tab_color));
                checkBox.setBackgroundResource(R.drawable.hotel_search_bottom_filter_bar_text_bg_unchecked);

                // Checked before the listener is attached, so restoring the state does not call
                // addTag2Selected again.
                if (context.isSelectedTagContainsKey(tagName)) {
                    checkBox.setChecked(true);
                }
                // Fires for user taps and also for setChecked from selectTagCheckBox, so both
                // paths update the fragment.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        context.addTag2Selected(tagName, articleTag, isChecked);
                    }
                });
            }
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = AndroidUtils2.dpToPx(5.0F);
            parent.addView(checkBox, index, layoutParams);
        }
    }

    /**
     * Tapping a selected tag opens a small popup centred above it; tapping the popup removes that
     * tag.
     */
    private void showSelectedTagPopup(View v, final String tagName) {
        if (inputBox != null) {
            KeyboardUtils.hideKeyboard(context.getActivity(), inputBox);
        }
        final TextView textView = new TextView(context.getActivity());
        textView.setText("");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);

        textView.setBackgroundResource(R.drawable.hotel_detail_activity_selector_bg);
        int popupHeight = AndroidUtils2.dpToPx(45.0F);
        int popupWidth = AndroidUtils2.dpToPx(65.0F);
        int width = v.getMeasuredWidth();
        final PopupWindow popupWindow = new PopupWindow(textView, popupWidth, popupHeight, true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                context.delTagFromSelected(tagName);
                // Unchecking the matching group checkbox fires its listener, which also calls
                // addTag2Selected with false.
                selectTagCheckBox(tagName, false);
            }
        });
        // A non-null, fully transparent background lets the popup close on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setOutsideTouchable(true);
        // The x offset centres the popup over the tag: a 100px tag and a 65px popup give 17px. The
        // y offset lifts it by the row height plus its own height, above the tag.
        popupWindow.showAsDropDown(v, (width - popupWidth) / 2, -inputHeight - popupHeight);
    }

    public void refreshSelectedTags(List<ArticleTag> tags) {
        // Removes every child except the last one, which is the input box.
        while (selectedTagLayout.getChildCount() > 1) {
            selectedTagLayout.removeViewAt(0);
        }
        if (CollectionUtils.isNotEmpty(tags)) {
            addTagCheckBoxes(selectedTagLayout, tags);
        }
    }

    /**
     * Creates the box only once, so later calls to bindData do not add another.
     */
    private void initInputBox() {
        if (inputBox == null) {
            inputBox = new EditTextWithDotBox(context.getActivity(), AndroidUtils2.dpToPx(5.0F));

            inputBox.setMinWidth(AndroidUtils2.dpToPx(30.0F));
            int inputPadding = AndroidUtils2.dpToPx(5.0F);
            inputBox.setPadding(0, inputPadding, 0, inputPadding);
            inputBox.setSingleLine();
            inputBox.setLines(1);

            inputBox.setHint("");
            inputBox.setTextSize(14f);
            inputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            inputBox.setHintTextColor(getColor2(R.color.gray_dadada));
            inputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The appended space makes handleInputText see trailing whitespace and
                        // commit the text. Its true result consumes the Done action.
                        return handleInputText(v.getText().toString() + " ");
                    }
                    return false;
                }
            });
            inputBox.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete on an empty box removes the last selected tag. The repeat-count check
                    // means holding the key removes only one tag.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        if (keyword == null || keyword.length() == 0) {
                            context.delLastTagFromSelected();
                            return true;
                        }
                    }
                    return false;
                }
            });
            inputBox.addTextChangedListener(new TextChangeWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any setText inside handleInputText re-enters here, so clearing the box ends
                    // with a call on "" that hides the dot box.
                    keyword = s.toString();
                    handleInputText(s.toString());
                }
            });
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, inputHeight);
            params.gravity = Gravity.START;
            params.rightMargin = AndroidUtils2.dpToPx(15.0F);
            selectedTagLayout.addView(inputBox, params);
        }
    }

    /**
     * Returns true only when a tag is committed. "" hides the box, and whitespace only clears it.
     * "abc " is longer than its trim "abc", so it commits "abc". "abc" just shows the dot box.
     */
    private boolean handleInputText(String input) {
        if (input.length() == 0) {
            inputBox.setShowBox(false);
        } else {
            String tag2 = input.trim();
            if (StringUtils2.isBlank(tag2)) {
                inputBox.setText("");
            } else {
                // Commits the tag. A matching group checkbox is checked if one exists and is not
                // already checked, and its listener adds the tag. Otherwise a new ArticleTag is
                // added directly.
                if (input.length() > tag2.length()) {
                    inputBox.setText("");
                    if (!selectTagCheckBox(tag2, true)) {
                        context.addTag2Selected(tag2, new ArticleTag(tag2), true);
                    }
                    return true;
                } else {
                    // At 16 or more characters a toast is shown and the text is cut to 15 with the
                    // cursor at the end. The resulting re-entry with 15 characters passes this
                    // check.
                    if (input.length() > 15) {
                        context.showPresenterToastCenter("标签字数不能超过15个");
                        inputBox.setText(input.substring(0, 15));
                        ViewUtil.focusToEnd(inputBox);
                    }
                    inputBox.setShowBox(true);
                }
            }
        }
        return false;
    }

    /**
     * Changes the first group checkbox whose text equals tag and whose state differs from checked,
     * and returns true. It returns false if no checkbox matches or the matching one is already in
     * that state.
     */
    public boolean selectTagCheckBox(String tag, boolean checked) {
        int childCount = tagGroupContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FlowLayout flowLayout = tagGroupContainer.getChildAt(i).findViewById(R.id.tag_group_tags);
            int count = flowLayout.getChildCount();
            for (int j = 0; j < count; j++) {
                CheckBox child = (CheckBox) flowLayout.getChildAt(j);
                // The match is an exact, case-sensitive comparison with the displayed text, not
                // with any stored tag object.
                if (child.getText().toString().equals(tag) && child.isChecked() != checked) {
                    child.setChecked(checked);
                    return true;
                }
            }
        }
        return false;
    }
}

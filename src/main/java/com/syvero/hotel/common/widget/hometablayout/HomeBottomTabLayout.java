/*
 * Builds a five-tab bottom bar from an inflated RadioGroup layout and reads each tab's icons,
 * label and text color from styled XML attributes during construction. Each pair of icons becomes
 * a state-list drawable, scaled to a fixed dp height and set as the button's top drawable. A
 * home-feed-video flag on the application instance sets the third tab's look. When the flag is
 * set, checking the third tab switches the other four to feed icons and gray text, and checking
 * another tab switches them back. Callers select tabs with the check methods, watch selection
 * through TabSelectListener and drive badge dots per button, and subclasses supply
 * setTabClassModel.
 */
package com.syvero.hotel.common.widget.hometablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.tav.R;

import unnamed.DensityUtils2;
import app.util.BitmapUtils;

/**
 * 首页底部tab
 */

public abstract class HomeBottomTabLayout<T> extends RelativeLayout {

    /**
     * Receives every checked-id change of the group before any icon swapping; when null, only the
     * icon logic runs.
     */
    private TabSelectListener tabClickListener;
    private RadioGroup tabRadioGroup;
    private RedNumberDotRadioButton radio1Button;
    private RedNumberDotRadioButton radio2Button;
    private RedNumberDotRadioButton radio3Button;
    private RedNumberDotRadioButton radio4Button;
    private RedNumberDotRadioButton radio5Button;
    private ImageView backgroundImage;

    /**
     * Read once from attributes and kept as fields so the group listener can reapply them when the
     * home-feed switch is on.
     */
    public Drawable radio1SelectedIcon;
    public Drawable radio2SelectedIcon;
    public Drawable radio4SelectedIcon;
    public Drawable radio5SelectedIcon;

    public Drawable radio1NormalIcon;
    public Drawable radio2NormalIcon;
    public Drawable radio4NormalIcon;
    public Drawable radio5NormalIcon;

    /**
     * Selected icons for tabs 1, 2, 4 and 5, used only while tab 3 is checked and the switch is
     * on; they pair with the ordinary normal icons.
     */
    public Drawable feedRadio1SelectedIcon; // 首页底部发现tab切换
    public Drawable feedRadio2SelectedIcon;
    public Drawable feedRadio4SelectedIcon;
    public Drawable feedRadio5SelectedIcon;

    /**
     * Null when the attribute is absent, in which case setRadioTextColor leaves the button's color
     * unchanged.
     */
    public ColorStateList radio1TextColor;
    public ColorStateList radio2TextColor;
    public ColorStateList feedRadio3TextColor;
    public ColorStateList radio4TextColor;
    public ColorStateList radio5TextColor;

    /**
     * Height in dp, converted to pixels in setCompoundDrawablesForTextView; it is private with
     * only a getter, so every icon this class sets is scaled to 20.
     */
    private float defaultHeight = 20;

    /**
     * All constructors end here, and initView runs inside the super chain, so subclass field
     * initializers have not yet run when attributes are applied.
     */
    public HomeBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public HomeBottomTabLayout(Context context) {
        this(context, null);
    }

    public HomeBottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaching to this view makes the returned view the layout itself, so the lookups below
        // search its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(2131494182, this, true);
        tabRadioGroup = (RadioGroup) view.findViewById(R.id.tj_widget_radioGroupHome);
        radio1Button = (RedNumberDotRadioButton) view.findViewById(R.id.tj_widget_radio_1);
        radio2Button = (RedNumberDotRadioButton) view.findViewById(R.id.tj_widget_radio_2);
        radio3Button = (RedNumberDotRadioButton) view.findViewById(R.id.tj_widget_radio_3);
        radio4Button = (RedNumberDotRadioButton) view.findViewById(R.id.tj_widget_radio_4);
        radio5Button = (RedNumberDotRadioButton) view.findViewById(R.id.tj_widget_radio_5);
        backgroundImage = (ImageView) view.findViewById(R.id.tj_widget_tbar_bottom_background);
        // Must follow the lookups above, since each listener captures a button field.
        bindClickListeners();
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs,
                    com.syvero.hotel.R.styleable.HomeBottomTabLayout);
            readAttributes(typedArray);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    private void bindClickListeners() {
        // Each click goes through the matching checkN method, the same call callers use to select
        // a tab in code.
        radio1Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check1();
            }
        });
        radio2Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check2();
            }
        });
        radio3Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check3();
            }
        });
        radio4Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check4();
            }
        });
        radio5Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check5();
            }
        });
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(group, checkedId);
                }

                // With the switch off, tabs keep the icons and colors applied in readAttributes
                // for the life of the view, and only the listener is told.
                if (!SyveRoApplication.getInstance().homeFeedVideoSwitch) {
                    return;
                }

                // Tab 3 is never restyled here because its own state list covers checked versus
                // unchecked. Normal icons are the same in both branches, so only the selected
                // icons and the text color change. The gray is a single opaque color for every
                // state.
                if (checkedId == R.id.tj_widget_radio_3) {
                    setRadioIcons(radio1Button, feedRadio1SelectedIcon, radio1NormalIcon);
                    setRadioIcons(radio2Button, feedRadio2SelectedIcon, radio2NormalIcon);
                    setRadioIcons(radio4Button, feedRadio4SelectedIcon, radio4NormalIcon);
                    setRadioIcons(radio5Button, feedRadio5SelectedIcon, radio5NormalIcon);
                    setRadioTextColor(radio1Button, 0xFF999999);
                    setRadioTextColor(radio2Button, 0xFF999999);
                    setRadioTextColor(radio4Button, 0xFF999999);
                    setRadioTextColor(radio5Button, 0xFF999999);

                } else {
                    // Leaving tab 3 restores the attribute icons and color lists; when a list is
                    // null, the gray from the other branch stays in place.
                    setRadioIcons(radio1Button, radio1SelectedIcon, radio1NormalIcon);
                    setRadioIcons(radio2Button, radio2SelectedIcon, radio2NormalIcon);
                    setRadioIcons(radio4Button, radio4SelectedIcon, radio4NormalIcon);
                    setRadioIcons(radio5Button, radio5SelectedIcon, radio5NormalIcon);
                    setRadioTextColor(radio1Button, radio1TextColor);
                    setRadioTextColor(radio2Button, radio2TextColor);
                    setRadioTextColor(radio4Button, radio4TextColor);
                    setRadioTextColor(radio5Button, radio5TextColor);
                }
            }

        });
    }

    // 下标对应 HomeBottomTabLayout 样式属性的顺序
    private void readAttributes(TypedArray typedArray) {

        // Tabs 1, 2, 4 and 5 each take five consecutive indexes in the order feed selected,
        // selected, normal, text and color (tab 1 at 0–4, tab 4 at 14–18). Tab 3 takes four,
        // 10–13: feed selected, feed normal, text and color.
        radio1SelectedIcon = typedArray.getDrawable(1);
        radio1NormalIcon = typedArray.getDrawable(2);
        feedRadio1SelectedIcon = typedArray.getDrawable(0);//发现-首页图标

        radio2SelectedIcon = typedArray.getDrawable(6);
        radio2NormalIcon = typedArray.getDrawable(7);
        feedRadio2SelectedIcon = typedArray.getDrawable(5);

        // Kept local because the group listener never restyles tab 3.
        final Drawable feedRadio3SelectedIcon = typedArray.getDrawable(10);
        final Drawable feedRadio3NormalIcon = typedArray.getDrawable(11);

        radio4SelectedIcon = typedArray.getDrawable(15);
        radio4NormalIcon = typedArray.getDrawable(16);
        feedRadio4SelectedIcon = typedArray.getDrawable(14);

        radio5SelectedIcon = typedArray.getDrawable(20);
        radio5NormalIcon = typedArray.getDrawable(21);
        feedRadio5SelectedIcon = typedArray.getDrawable(19);

        String radio1Text = typedArray.getString(3);
        String radio2Text = typedArray.getString(8);
        final String feedRadio3Text = typedArray.getString(12);
        String radio4Text = typedArray.getString(17);
        String radio5Text = typedArray.getString(22);

        radio1TextColor = typedArray.getColorStateList(4);
        radio2TextColor = typedArray.getColorStateList(9);
        feedRadio3TextColor = typedArray.getColorStateList(13);
        radio4TextColor = typedArray.getColorStateList(18);
        radio5TextColor = typedArray.getColorStateList(23);

        // Number of tabs to reveal, defaulting to 5 when the attribute is absent.
        int integer = typedArray.getInteger(27, 5);

        setRadioIcons(radio1Button, radio1SelectedIcon, radio1NormalIcon);
        setRadioIcons(radio2Button, radio2SelectedIcon, radio2NormalIcon);

        // Checked once at construction; a later change to the flag does not redo tab 3's icon,
        // label or color.
        if (SyveRoApplication.getInstance().homeFeedVideoSwitch) {
            setRadioIcons(radio3Button, feedRadio3SelectedIcon, feedRadio3NormalIcon);
        } else {

            // With the switch off, tab 3 uses fixed drawable resources and the fixed label below
            // and ignores its attributes.
            final Drawable defaultRadio3SelectedIcon = ContextCompat.getDrawable(getContext()
                    , 2131232395);
            final Drawable defaultRadio3NormalIcon = ContextCompat.getDrawable(getContext()
                    , 2131232396);
            setRadioIcons(radio3Button, defaultRadio3SelectedIcon, defaultRadio3NormalIcon);
        }

        setRadioIcons(radio4Button, radio4SelectedIcon, radio4NormalIcon);
        setRadioIcons(radio5Button, radio5SelectedIcon, radio5NormalIcon);

        // Reveals and labels tabs 1 through min(count, 5). With a count of 3, tabs 1–3 get text
        // and color, and tabs 4 and 5 keep whatever visibility the layout gives them. A count of 0
        // or less skips the loop, while all five icons above are set either way.
        for (int i = 1; i <= integer && i <= 5; i++) {
            if (i == 1) {
                radio1Button.setVisibility(View.VISIBLE);
                radio1Button.setText(radio1Text);
                setRadioTextColor(radio1Button, radio1TextColor);

            } else if (i == 2) {
                radio2Button.setVisibility(View.VISIBLE);
                radio2Button.setText(radio2Text);
                setRadioTextColor(radio2Button, radio2TextColor);

            } else if (i == 3) {
                radio3Button.setVisibility(View.VISIBLE);
                if (SyveRoApplication.getInstance().homeFeedVideoSwitch) {
                    radio3Button.setText(feedRadio3Text);
                } else {
                    radio3Button.setText("发现");
                }

                if (SyveRoApplication.getInstance().homeFeedVideoSwitch) {
                    setRadioTextColor(radio3Button, feedRadio3TextColor);
                } else {

                    // Fixed color state list resource, used in place of the tab 3 color attribute.
                    setRadioTextColor(radio3Button, ContextCompat.getColorStateList(getContext(), 2131100546));
                }

            } else if (i == 4) {
                radio4Button.setVisibility(View.VISIBLE);
                radio4Button.setText(radio4Text);
                setRadioTextColor(radio4Button, radio4TextColor);

            } else if (i == 5) {
                radio5Button.setVisibility(View.VISIBLE);
                radio5Button.setText(radio5Text);
                setRadioTextColor(radio5Button, radio5TextColor);

            }
        }
    }

    /**
     * The list is passed straight to the button. A null list leaves the button's current text color.
     */
    public void setRadioTextColor(RedNumberDotRadioButton button, ColorStateList textColor) {
        if (textColor != null) {
            button.setTextColor(textColor);
        }
    }

    /**
     * Applies one solid color to every state, unlike the list overload; the group listener uses it
     * for gray while tab 3 is checked.
     */
    public void setRadioTextColor(RedNumberDotRadioButton button, int textColor) {
        button.setTextColor(textColor);
    }

    /**
     * 构建Icon的StateListDrawable，设置TextView的顶部图标
     *
     * @param button       底部tab上的RadioButton
     * @param selectedIcon 选中的Icon
     * @param normalIcon   普通状态的Icon
     */

    private void setRadioIcons(RadioButton button, Drawable selectedIcon, Drawable normalIcon) {
        // Both icons are cast to BitmapDrawable, so other drawable types throw. When
        // createStateDrawable returns null, the button keeps its current top icon. The selected
        // icon's bitmap alone sets the size of the whole state list.
        BitmapDrawable selectedDrawable = (BitmapDrawable) selectedIcon;
        StateListDrawable listDrawable = BitmapUtils.createStateDrawable(selectedDrawable, (BitmapDrawable) normalIcon);
        if (null != listDrawable) {
            setCompoundDrawablesForTextView(button, selectedDrawable.getBitmap(), listDrawable);
        }
    }


    /**
     * 设置TextView的顶部图标。默认高度 20
     *
     * @param bitmap       图标的Bitmap
     * @param stateVerdion 图标的状态Drawable
     */
    public void setCompoundDrawablesForTextView(RadioButton button, Bitmap bitmap, Drawable stateVerdion) {
        // Scales to the fixed height and keeps the bitmap's aspect ratio: if the dp conversion
        // gives 60 px for a 90×45 bitmap, dw = 90 × 60 / 45 = 120, with integer division
        // truncating. setCompoundDrawables uses bounds as set, so a zero-sized bitmap leaves the
        // drawable's existing bounds. A null bitmap leaves the button untouched.
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > 0 && h > 0) {
                int dh = DensityUtils2.dp(getContext(), defaultHeight);
                int dw = w * dh / h;
                stateVerdion.setBounds(0, 0, dw, dh);
            }
            button.setCompoundDrawables(null, stateVerdion, null, null);
        }
    }

    /**
     * Returns the dp value, not pixels.
     */
    public float getDefaultHeight() {
        return defaultHeight;
    }


    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnHomeBottomTabClickListener(TabSelectListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Return the inflated buttons typed as RadioButton, so callers reach the badge features only
     * through the showDot methods below.
     */
    public RadioButton getRadio1() {
        return radio1Button;
    }

    public RadioButton getRadio2() {
        return radio2Button;
    }

    public RadioButton getRadio3() {
        return radio3Button;
    }

    public RadioButton getRadio4() {
        return radio4Button;
    }

    public RadioButton getRadio5() {
        return radio5Button;
    }

    public RadioGroup getRadioGroup() {
        return tabRadioGroup;
    }

    /**
     * Same view whose color setBottomLayoutBackgroundColor changes.
     */
    public ImageView getBackgroupImage() {

        return backgroundImage;
    }

    /**
     * The show flag picks between the button's badge calls, and the number is ignored when hiding.
     * The notice-dot and text variants follow the same pattern for each tab.
     */
    public void showDot1(boolean show, String number) {
        if (show) {
            radio1Button.showDot(number);
        } else {
            radio1Button.hideDot();
        }
    }

    public void showNoticeDot1(boolean show) {
        if (show) {
            radio1Button.showNoticeDot();
        } else {
            radio1Button.hideNoticeDot();
        }
    }

    public void showDotText1(boolean show, String text) {
        if (show) {
            radio1Button.showText(text);
        } else {
            radio1Button.hideText();
        }
    }

    /**
     * Same pattern as tab 1, applied to tab 2's button.
     */
    public void showDot2(boolean show, String number) {
        if (show) {
            radio2Button.showDot(number);
        } else {
            radio2Button.hideDot();
        }
    }

    public void showNoticeDot2(boolean show) {
        if (show) {
            radio2Button.showNoticeDot();
        } else {
            radio2Button.hideNoticeDot();
        }
    }

    public void showDotText2(boolean show, String text) {
        if (show) {
            radio2Button.showText(text);
        } else {
            radio2Button.hideText();
        }
    }

    /**
     * Badge calls for tab 3; they change only the badge, not the label set by setRadio3Name.
     */
    public void showDot3(boolean show, String number) {
        if (show) {
            radio3Button.showDot(number);
        } else {
            radio3Button.hideDot();
        }
    }

    public void showNoticeDot3(boolean show) {
        if (show) {
            radio3Button.showNoticeDot();
        } else {
            radio3Button.hideNoticeDot();
        }
    }

    public void showDotText3(boolean show, String text) {
        if (show) {
            radio3Button.showText(text);
        } else {
            radio3Button.hideText();
        }
    }

    /**
     * Same pattern, applied to tab 4's button.
     */
    public void showDot4(boolean show, String number) {
        if (show) {
            radio4Button.showDot(number);
        } else {
            radio4Button.hideDot();
        }
    }

    public void showNoticeDot4(boolean show) {
        if (show) {
            radio4Button.showNoticeDot();
        } else {
            radio4Button.hideNoticeDot();
        }
    }

    public void showDotText4(boolean show, String text) {
        if (show) {
            radio4Button.showText(text);
        } else {
            radio4Button.hideText();
        }
    }

    /**
     * Same pattern, applied to tab 5's button.
     */
    public void showDot5(boolean show, String number) {
        if (show) {
            radio5Button.showDot(number);
        } else {
            radio5Button.hideDot();
        }
    }

    public void showNoticeDot5(boolean show) {
        if (show) {
            radio5Button.showNoticeDot();
        } else {
            radio5Button.hideNoticeDot();
        }
    }

    public void showDotText5(boolean show, String text) {
        if (show) {
            radio5Button.showText(text);
        } else {
            radio5Button.hideText();
        }
    }

    /**
     * Color.parseColor takes forms such as "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException for unrecognized strings. Null or empty input is ignored.
     */
    public void setBottomLayoutBackgroundColor(String color) {
        if (backgroundImage != null && !TextUtils.isEmpty(color)) {
            backgroundImage.setBackgroundColor(Color.parseColor(color));
        }
    }


    /**
     * RadioGroup.check returns early when the id is already checked, so the group listener and
     * feed icon swap run only on an actual change.
     */
    public void check1() {
        tabRadioGroup.check(R.id.tj_widget_radio_1);
    }

    public void check2() {
        tabRadioGroup.check(R.id.tj_widget_radio_2);
    }

    public void check3() {
        tabRadioGroup.check(R.id.tj_widget_radio_3);
    }

    public void check4() {
        tabRadioGroup.check(R.id.tj_widget_radio_4);
    }

    public void check5() {
        tabRadioGroup.check(R.id.tj_widget_radio_5);
    }

    /**
     * Overwrites only the label, leaving icons and color as they are, and the group listener never
     * resets it.
     */
    public void setRadio3Name(String name) {
        radio3Button.setText(name);
    }

    /**
     * The only use of the type parameter; each subclass decides how a model of type T configures
     * the tabs.
     */
    public abstract void setTabClassModel(T model);

    /**
     * Called for every checked-id change, whether from a click or a check method, before any icon
     * swapping.
     */
    public interface TabSelectListener {

        void onTabSelected(RadioGroup group, @IdRes int checkedId);
    }

}

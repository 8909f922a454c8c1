/*
 * Applies a TabBarClass theme to the home bottom tab bar, but only while the current time lies
 * inside the theme's start-to-end range. setTabClassModel parses the dates, sets the background
 * and passes the items to setTabItems, which routes each item to a radio button by page type.
 * setTabItem then builds a selected/unselected icon, and setCompoundDrawablesForTextView sizes it
 * and places it above the text. Any exception along this path is printed and dropped, so a bad
 * config can leave the bar partly changed.
 */
package com.syvero.hotel.common.widget.hometablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.util.BitmapUtils;
import app.util.DateUtils2;
import app.util.ListUtils;
import app.util.StringUtils2;

import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.tav.R;

import java.util.Date;
import java.util.List;

public class SyveroHomeBottomTabLayout extends HomeBottomTabLayout<TabBarClass> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7212120031850897200L;

    public SyveroHomeBottomTabLayout(Context context) {
        super(context);
    }



    public SyveroHomeBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public SyveroHomeBottomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public void setTabClassModel(TabBarClass bar) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("setTabClassModel.(Lcom/syvero/hotel/model/TabBarClass;)V", this, bar);

        } else {
            try {
                if (bar != null) {
                    // A null bar is ignored; both ends are parsed and compared with the device
                    // clock.
                    Date start = DateUtils2.parseDate(bar.startDate);
                    Date endDate = DateUtils2.parseDate(bar.endDate);
                    Date nowDate = new Date(System.currentTimeMillis());
                    int compare = DateUtils2.compareWithRange(start, endDate, nowDate);
                    //在时间范围内
                    if (compare == 0) {
                        // The background changes only when an image path is given; otherwise the
                        // items still apply over the existing background.
                        if (StringUtils2.isNotEmpty((CharSequence) bar.backgroudImage)) {
                            Bitmap bgImg = BitmapUtils.loadBitmap(bar.backgroudImage);
                            getBackgroupImage().setImageBitmap(bgImg);

                        }
                        setTabItems(bar.items);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    @SuppressLint("ResourceType")
    public void setCompoundDrawablesForTextView(RadioButton radioButton,  Bitmap bitmap, Drawable drawable) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("setCompoundDrawablesForTextView.(Landroid/widget/RadioButton;Landroid/graphics/Bitmap;Landroid/graphics/drawable/Drawable;)V", this, radioButton, bitmap, drawable);

        } else {
            // Nothing happens without a default bitmap. setCompoundDrawables uses the bounds
            // already on the drawable, so a 24dp square is set only when the bitmap has positive
            // size. The icon is placed above the text, and the text colour comes from a color
            // state list.
            if (bitmap != null) {
                if ((bitmap.getWidth() > 0) && (bitmap.getHeight() > 0)) {
                    //默认设备大小
                    int iDeviceRadio_Width_Normal = ScreenUtils.dp2px(24f);
                    int iDeviceRadio_Height_Normal = ScreenUtils.dp2px(24f);
                    drawable.setBounds(0, 0, iDeviceRadio_Width_Normal, iDeviceRadio_Height_Normal);
                }
                radioButton.setTextColor(getResources().getColorStateList(R.color.tj_widget_b99b99_25c4ce));
                radioButton.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }



    private void setTabItems(List<TabBarClass.TabBarItems> items) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("a.(Ljava/util/List;)V", this, items);

        } else {

            // Mapping: Home goes to tab 1, Favorite to 2, Discovery to 3, Notice and Order both to
            // 4, and UserCenter to 5; other types are skipped. Items apply in list order, so when
            // Notice and Order both appear, the later one decides tab 4.
            if (ListUtils.isNotEmpty(items)) {
                for (TabBarClass.TabBarItems item : items) {
                    if (item.pageType == TabBarClass.EnumAppPageType.Home.getType()) {
                        setTabItem(item, getRadio1());
                    } else if (item.pageType == TabBarClass.EnumAppPageType.Favorite.getType()) {
                        setTabItem(item, getRadio2());
                    } else if (item.pageType == TabBarClass.EnumAppPageType.Notice.getType()) {
                        setTabItem(item, getRadio4());
                    } else if (item.pageType == TabBarClass.EnumAppPageType.Order.getType()) {
                        setTabItem(item, getRadio4());
                    } else if (item.pageType == TabBarClass.EnumAppPageType.UserCenter.getType()) {
                        setTabItem(item, getRadio5());
                    } else if (item.pageType == TabBarClass.EnumAppPageType.Discovery.getType()) {
                        setTabItem(item, getRadio3());
                    }
                }
            }
        }
    }



    private void setTabItem(TabBarClass.TabBarItems item, RadioButton radioButton) {
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("a.(Lcom/syvero/hotel/model/TabBarClass$TabBarItems;Landroid/widget/RadioButton;)V", this, item, radioButton);

        } else {
            // An empty name keeps the tab's current text. The icon is applied only when
            // createStateListDrawable returns a drawable, and the padding between icon and text is
            // forced to 0.
            if (item != null) {
                if (StringUtils2.isNotEmpty((CharSequence) item.name)) {
                    radioButton.setText(item.name);
                }
                Bitmap defValue = BitmapUtils.loadBitmap(item.image);
                Bitmap selectedValue = BitmapUtils.loadBitmap(item.selectedImage);
                StateListDrawable drawable = BitmapUtils.createStateListDrawable(getContext(), defValue, selectedValue);
                if (drawable != null) {
                    setCompoundDrawablesForTextView(radioButton, defValue, drawable);
                }
                if (StringUtils2.isNotEmpty((CharSequence) item.name)) {
                    radioButton.setText(item.name);
                }
                radioButton.setCompoundDrawablePadding(0);
            }
        }
    }



    public boolean isCheckHome() {
        FlashChange change = $flashChange;
        if (change != null) {

            return (Boolean) change._access$dispatch("isCheckHome.()Z", this);

        } else {
            // getCheckedRadioButtonId gives -1 when nothing is checked, so that case returns
            // false.
            int checkId = this.getRadioGroup().getCheckedRadioButtonId();
            return (checkId == R.id.tj_widget_radio_1);
        }
    }
}

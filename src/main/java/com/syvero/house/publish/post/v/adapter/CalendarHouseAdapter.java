/*
 * Supplies the pages of a ViewPager that shows one card per house, each card inflated from a
 * layout and filled with the house's status, name, unit info, picture and a row of action buttons.
 * instantiateItem builds and attaches a page and returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. A button tap goes
 * first to the listener set through setClickListener, then to a click-statistics event. Every
 * method first checks the static $flashChange field and, when it is set, hands the call and its
 * arguments to it and returns its result instead of running its own body.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.view.widget.ButtonContainerLayout;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AmountFormatter;
import unnamed.ImageLoader;
import unnamed.ListUtils;

/**
 * 类描述：日历房源适配器
 */

public class CalendarHouseAdapter extends PagerAdapter {

    /**
     * When non-null, every method of this class, including the static helpers, delegates its whole
     * call to this object.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1412226959780817850L;

    /**
     * Optional and may be null; the page click handler reads it at tap time through
     * getClickListener, so setting it after pages exist still takes effect.
     */
    private OnHouseButtonClickListener clickListener;

    /**
     * The caller's own list, kept by reference; the page count and each page's data are read from
     * it on demand, and a null list gives zero pages.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> houseList;
    private View primaryView;
    private Context context;

    public CalendarHouseAdapter(Context ctx, ArrayList<HouseCalendarInfo.HouseListInfo> houseList) {
        this.houseList = houseList;
        this.context = ctx;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container,
                    new Integer(position));
        }

        // Inflated without a parent; the view is attached to the container only at the end, after
        // all its fields are filled.
        View view = View.inflate(context, R.layout.item_calendar_tab, null);

        view.setTag(position);

        TextView houseStatus = (TextView) view.findViewById(R.id.item_house_calendar_status);

        ImageView houseIcon = (ImageView) view.findViewById(R.id.item_house_calendar_iv);

        TextView houseTitle = (TextView) view.findViewById(R.id.item_house_calendar_title);

        ImageView ivTipClose = (ImageView) view.findViewById(R.id.iv_tip_close);
        final View rlClose = view.findViewById(R.id.rl_close_parent);
        rlClose.setTag(position);

        TextView unitInfo = (TextView) view.findViewById(R.id.unitInfo);

        // Throws if position is outside the list, which relies on ViewPager only asking for
        // positions below getCount.
        HouseCalendarInfo.HouseListInfo houseInfo = houseList.get(position);
        final ButtonContainerLayout buttonContainerLayout = (ButtonContainerLayout) view.findViewById(R.id.item_house_calendar_button_container);
        buttonContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainerLayout.setGravity(Gravity.RIGHT);
        buttonContainerLayout.setButtonVos(houseInfo.getButtonVos());
        // The handler captures this page's houseInfo and button container, so each page reports
        // its own house id and view.
        buttonContainerLayout.setOnButtonClickListener(new ButtonContainerLayout.OnButtonClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6326071265212972409L;

            @Override
            public void onButtonClick(ButtonVo buttonVo, int postion) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/ButtonVo;I)V", this, buttonVo,
                            new Integer(postion));
                    return;
                }

                // Read through the static accessor rather than captured, so the current listener
                // is used and a missing one is skipped without failing.
                if (CalendarHouseAdapter.getClickListener(CalendarHouseAdapter.this) != null) {
                    CalendarHouseAdapter.getClickListener(CalendarHouseAdapter.this).onButtonClick(buttonVo);
                }
                // The module id is the button's 1-based slot: a tap on the first button (postion
                // 0) sends "A1" and on the third sends "A3"; the button text becomes the module
                // name.
                CalendarHouseAdapter.sendButtonClickStatistics(CalendarHouseAdapter.this, buttonContainerLayout, "A" + (postion + 1), buttonVo.getText(), String.valueOf(houseInfo.getHouseId()));
            }
        });

        // Shows the listed label for active houses and the not-listed label otherwise.
        houseStatus.setText(houseInfo.isActive() ? "已上架" : "未上架");

        houseTitle.setText(houseInfo.getHouseName());
        unitInfo.setText(houseInfo.getHouseInfo());

        // The picture is loaded only when AmountFormatter.isNotEmpty accepts the URL; otherwise
        // the image view keeps whatever the layout gives it.
        if (AmountFormatter.isNotEmpty(houseInfo.getPicUrl())) {
            ImageLoader.load(houseInfo.getPicUrl(), houseIcon, R.drawable.default_unit_small);
        }

        List<String> indexList = houseInfo.getFlagList();
        if (ListUtils.isEmpty(indexList)) {
            indexList = new ArrayList<String>();
            indexList.add("暂未设置优惠");
        }

        // Attaching here is required: ViewPager expects instantiateItem to add the page to the
        // container itself.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container,
                    new Integer(position), object);
            return;
        }

        // The object is the view returned by instantiateItem, so removing it undoes exactly what
        // that method added.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemPosition.(Ljava/lang/Object;)I", this, object)).intValue();
        }

        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // so edits to the list appear even at unchanged positions.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }

        return houseList != null ? houseList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this,
                    view, object);
        }

        // Identity is enough because the key returned by instantiateItem is the page view itself.
        if (view == object) {
            return true;
        } else {
            return false;
        }
    }

    public void setClickListener(OnHouseButtonClickListener clickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/CalendarHouseAdapter$a;)V", this, clickListener);
            return;
        }

        this.clickListener = clickListener;
    }

    /**
     * Static accessor the anonymous click handler uses to read the listener; a null adapter
     * throws.
     */
    public static OnHouseButtonClickListener getClickListener(CalendarHouseAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnHouseButtonClickListener) change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/CalendarHouseAdapter;)Lcom/syvero/house/publish/post/v/adapter/CalendarHouseAdapter$a;",
                    adapter);
        }

        return adapter.clickListener;
    }

    public interface OnHouseButtonClickListener {
        void onButtonClick(ButtonVo buttonVo);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container,
                    new Integer(position), object);
            return;
        }

        // Remembers the page view currently shown; each call replaces the previous one.
        this.primaryView = (View) object;
    }

    /**
     * Static entry used from the anonymous handler; forwards to the private instance method of the
     * given adapter.
     */
    public static void sendButtonClickStatistics(CalendarHouseAdapter adapter, View view, String moduleId, String moduleName, String houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/CalendarHouseAdapter;Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    adapter, view, moduleId, moduleName, houseId);
            return;
        }

        adapter.sendButtonClickStatistics(view, moduleId, moduleName, houseId);
    }

    private void sendButtonClickStatistics(View view, String moduleId, String moduleName, String houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    this, view, moduleId, moduleName, houseId);
            return;
        }

        // Builds a JSON payload with a fixed event key plus module id, module name and house id,
        // and reports it as a "click" event on the given view; any exception while building or
        // sending is printed and swallowed, so a failed report never breaks the button tap.
        try {
            JSONObject json = new JSONObject();
            json.put("key", "c_bb_calendar_app");
            json.put("module_id", moduleId);
            json.put("module_name", moduleName);
            json.put("house_id", houseId);
            TAVOpenApi.manualStatistics(view, "click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

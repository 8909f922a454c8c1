/*
 * Lets the user pick houses for an article from a list the dialog fetches itself. onCreateDialog
 * builds a ListView backed by HouseListAdapter over the houses list plus a confirm button, then
 * starts loadHouses. The request's callback turns each HouseOrderModel into a HouseItemModel,
 * refills houses and refreshes the adapter. The caller reads the entries back through
 * getHouseInfoVoLists, and the confirm button fires the listener's three callbacks in a fixed
 * order before closing the dialog.
 */
package com.syvero.hotel.find.v.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.content.FindHouseOrderSelectContent;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.m.model.request.SearchHybridHouseRequest;
import com.syvero.hotel.find.v.adapter.HouseListAdapter;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Picks the houses an article shows: the houses the user can tag (from the hybrid house search; a
 * merchant's from the PMS one), each with a check; the confirm button hands the list, with the
 * picked ones marked isSelected, to the listener.
 */
public class HouseListSelectDialog extends DialogFragment {

    /** Told when the picked houses were confirmed; the pages name the call differently. */
    public interface HouseConfirmListener {
        /**
         * All three methods are empty defaults, so a page implements only the one it uses; the
         * confirm button calls all three.
         */
        default void onHouseSelectionChanged() {
        }

        default void onHouseConfirm() {
        }

        default void updateSelectedHouses() {
        }
    }

    /**
     * Only the first page of up to this many houses is requested.
     */
    private static final int PAGE_SIZE = 50;

    private HouseConfirmListener listener;
    private boolean fromPublish;
    /**
     * Chooses the endpoint in loadHouses; it must be set before the dialog is created, because the
     * request is sent from onCreateDialog.
     */
    private int fromType;
    private final ArrayList<HouseListModel.HouseItemModel> houses = new ArrayList<>();
    private HouseListAdapter adapter;

    public void setHouseConfirmClickListener(HouseConfirmListener listener) {
        this.listener = listener;
    }

    /** Opened from the publish page (true) or the image edit page. */
    public void setFromPublish(boolean fromPublish) {
        this.fromPublish = fromPublish;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /** The houses shown, the picked ones marked isSelected; null before they arrived. */
    public ArrayList<HouseListModel.HouseItemModel> getHouseInfoVoLists() {
        // Returns the live list the adapter shows, not a copy; an empty list, whether before the
        // response or after an empty one, is reported as null.
        return houses.isEmpty() ? null : houses;
    }

    public void show(FragmentManager manager) {
        show(manager, "HouseListSelectDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(requireContext());
        // The adapter gets the same houses list the callback refills, so a notify is enough to
        // show new results.
        adapter = new HouseListAdapter(requireContext(), houses);
        listView.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all the space above the confirm button.
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        TextView confirm = new TextView(requireContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        confirm.setPadding(pad, pad, pad, pad);
        // The three listener calls run in this order, then dismissAllowingStateLoss closes the
        // dialog without throwing if the state was already saved.
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHouseSelectionChanged();
                listener.onHouseConfirm();
                listener.updateSelectedHouses();
            }
            dismissAllowingStateLoss();
        });
        root.addView(confirm);
        // The request starts each time the dialog is created, so a recreated dialog fetches again
        // and its result replaces the list.
        loadHouses();
        return new AlertDialog.Builder(requireContext()).setView(root).create();
    }

    private void loadHouses() {
        // Merchant-manager sources query the PMS search endpoint; every other fromType uses the
        // general one.
        String url = ApiHelper.getFunctionUrl(fromType == FindPublishSourceEnum.merchantManager.getFromType()
                ? EnumRequestType.PmsDiscoverSearchHybridHouse : EnumRequestType.discoverSearchHybridHouse);
        SearchHybridHouseRequest request = new SearchHybridHouseRequest();
        // Page index 0 with PAGE_SIZE, so only the first page is fetched.
        request.parameter.pageIndex = 0;
        request.parameter.pageSize = PAGE_SIZE;
        Type type = new TypeToken<SimpleResponse<FindHouseOrderSelectContent>>() {
        }.getType();
        new RequestConfig.Builder<>().setResponseType(type).setUrl(url).setParams(request).setContext(getContext())
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        // A result of another type or one without houses is ignored, and whatever
                        // is listed stays.
                        if (!(result instanceof FindHouseOrderSelectContent) || ((FindHouseOrderSelectContent) result).getHouses() == null) {
                            return;
                        }
                        // Cleared before refilling so a second response replaces the list instead
                        // of appending to it.
                        houses.clear();
                        for (HouseOrderModel house : ((FindHouseOrderSelectContent) result).getHouses()) {
                            HouseListModel.HouseItemModel item = new HouseListModel.HouseItemModel();
                            item.unitId = house.getHouseId();
                            item.unitName = house.getHouseName();
                            item.smallPictureUrl = house.getPicture();
                            // Each house gets a one-entry summary list holding its show
                            // description.
                            item.unitSummeries = new ArrayList<>();
                            HouseListModel.HouseUnitSummeryModel summary = new HouseListModel.HouseUnitSummeryModel();
                            summary.text = house.getShowDesc();
                            item.unitSummeries.add(summary);
                            houses.add(item);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // getContext is null once the fragment is detached, so a late error shows
                        // no toast.
                        if (getContext() != null) {
                            ToastMaker.makeText(getContext(), error.getMessage(), 0).show();
                        }
                    }
                });
    }
}

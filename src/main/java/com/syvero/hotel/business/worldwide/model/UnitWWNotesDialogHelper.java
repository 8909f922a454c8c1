/*
 * Shows a dialog of notes for one unit, keyed by a request id. showNote builds the dialog on first
 * use and sets the title. It then shows notes already cached in notesArrays, or fetches that kind
 * from the server. Results from the NetCallback or from onCallbackFromThread go through
 * performResponse. It caches non-empty aspects and refills dataList, the list shared with the
 * adapter, or closes the dialog when nothing came back. addExtraNote preloads aspects under other
 * ids, and showNote needs this for any id outside the four constants.
 */
package com.syvero.hotel.business.worldwide.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.common.net.request.UnitDetailAspectWWParams;
import com.syvero.hotel.common.net.response.UnitDetailAspectWWResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogs;
import unnamed.ListUtils;
import unnamed.NotesAdapter;
import app.util.RequestHeaderBuilder;
import unnamed.CallbackTarget;

/**
 * 海外房屋详情Notes弹出Dlg类,享有独立的Notes集合
 */
public class UnitWWNotesDialogHelper implements CallbackTarget {
    /**
     * Request ids that have built-in titles. Each is also sent as the request kind and used as the
     * cache key and the network tag.
     */
    public static final int FACILITY = 1;
    public static final int BOOKING_NOTE = 3;
    public static final int FREE_CAR = 4;
    public static final int SERVICE_FEE = 6;

    /**
     * Sent as unitID in every fetch for this helper.
     */
    private long unitId;
    //存储Notes的SparseArray
    private SparseArray<unitDetailAspectWW> notesArrays = new SparseArray<>();
    /**
     * Backing list of the adapter. It is cleared and refilled in place, never replaced, so the
     * adapter built in initLayout keeps reading the same list.
     */
    private List<unitDetailAspectWW.Item> dataList = new ArrayList<>();

    private Context mContext;
    /**
     * dialog, the views and the adapter stay null until initLayout runs, which showNote does on
     * its first call.
     */
    private Dialog dialog;
    private View layout;
    private TextView textTitle;
    private View loadingView;
    private NotesAdapter adapter;

    public UnitWWNotesDialogHelper(Context context, long unitId) {
        super();
        this.unitId = unitId;
        this.mContext = context;
    }

    public void showNote(int requestId, String title) {
        if (dialog == null) {
            initLayout();
        }
        // The dialog is shown before any data check, so the loading view is visible while a fetch
        // runs.
        dialog.show();

        unitDetailAspectWW aspect = notesArrays.get(requestId);

        // The four known ids replace the caller's title, and any other id keeps it. For example,
        // showNote(9, "X") throws unless addExtraNote(9, aspect) ran first, and after that it
        // shows "X" with that aspect's items.
        switch (requestId) {
            //设施
            case FACILITY:
                title = "房屋设施";
                break;
            //入住须知
            case BOOKING_NOTE:
                title = "预定/入住须知";
                break;
            //免费轿车
            case FREE_CAR:
                title = "免费轿车";
                break;
            //服务及费用
            case SERVICE_FEE:
                title = "服务及费用";
                break;
            default:
                if (aspect == null){
                    throw new IllegalArgumentException("No matched object");
                }
                break;
        }

        textTitle.setText(title);
        loadingView.setVisibility(View.VISIBLE);

        //判断是否已有数据,刷新数据
        if (aspect == null) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            fetchUnitDetailAspects(requestId);
        } else {
            notifyDateChanged(requestId);
        }
    }

    //添加额外的Note,作为定制扩展
    public void addExtraNote(int requestId, unitDetailAspectWW newAspect) {
        // Rejects null and any id that already holds an aspect, so an added note never replaces
        // one that was fetched or added earlier.
        if (newAspect == null || notesArrays.get(requestId) != null) {
            throw new IllegalArgumentException("The newAspect is null or the taskId has already existed");
        }
        notesArrays.append(requestId, newAspect);
    }

    @Override
    public void onCallbackFromThread(String result, int tag) {
        responseModel responseModel = response.Get(result, EnumRequestType.UnitDetailAspectWW);
        if (responseModel.errorCode != 0) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                Toast.makeText(mContext, responseModel.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            unitDetailAspectWW aspect = (unitDetailAspectWW) responseModel.content;
            performResponse(tag, aspect);
        }
    }

    @Override
    public void onCancelFromThread(String message, int tag) {

    }

    /**
     * Sets up the title bar, the close button, the loading view and the list bound to dataList.
     */
    private void initLayout() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The AlertDialog is shown before setContentView because it installs its own layout on
        // first show, and that would replace a view set earlier.
        dialog.show();
        layout = LayoutInflater.from(mContext).inflate(R.layout.unit_detail_ww_dlg_aspect, null);
        dialog.setContentView(layout);
        View alertTitle = layout.findViewById(R.id.unit_detail_feature_header);
        textTitle = (TextView) alertTitle.findViewById(R.id.alert_title);
        View alertClose = alertTitle.findViewById(R.id.alert_btn_close);
        alertClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        loadingView = layout.findViewById(R.id.unit_detail_ww_dlg_aspect_progress);
        adapter = new NotesAdapter(mContext, dataList);
        ListView listView = (ListView) layout.findViewById(R.id.unit_detail_ww_dlg_aspect_lv);
        listView.setAdapter(adapter);
        AlertDialogs.adjustDialog(dialog);
    }

    //请求相关信息
    private void fetchUnitDetailAspects(final int requestId) {
        UnitDetailAspectWWParams params = new UnitDetailAspectWWParams();
        params.parameter.unitID = unitId;
        params.parameter.kind = requestId;

        NetAgentBuilder builder = new NetAgentBuilder();
        builder.setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(params)
                .setResponseType(new TypeToken<UnitDetailAspectWWResponse>() {
                }.getType())
                .setTag(requestId)
                .setContext(mContext)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        // The tag comes back as the boxed Integer passed to setTag.
                        performResponse((Integer) tag, (unitDetailAspectWW) data);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Network errors close the dialog and show a toast only while the dialog
                        // is showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            Toast.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).send();
    }

    /**
     * Only aspects with a non-empty itemList are cached. A null or empty result closes the showing
     * dialog and leaves the slot empty, so the next showNote for that id fetches again.
     */
    private void performResponse(int tag, unitDetailAspectWW aspect) {
        if (aspect != null && ListUtils.isNotEmpty(aspect.itemList)) {
            notesArrays.append(tag, aspect);
            notifyDateChanged(tag);
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Copies the cached items into dataList, refreshes the adapter and hides the loading view. It
     * does nothing when no aspect is cached for the id.
     */
    private void notifyDateChanged(int requestId) {
        //从集合中取出对应的Notes
        unitDetailAspectWW aspect = notesArrays.get(requestId);
        if (aspect != null) {
            dataList.clear();
            dataList.addAll(aspect.itemList);
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
        }
    }
}

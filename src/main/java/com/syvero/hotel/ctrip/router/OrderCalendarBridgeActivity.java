/*
 * Shows a house availability calendar dialog over a short-lived activity and reports a confirmed
 * date range back. onCreate builds HouseCalendarWrapDialog from intent extras and wires three
 * listeners. Confirming sends the range as JSON on CtripEventCenter and as a Bundle on
 * EventBusHelper with code 104, then dismisses the dialog. The wrapper's dismiss callback finishes
 * the activity. When closeMsg is present, a refresh callback finishes and posts a cancel message.
 * A setup exception finishes the activity at once.
 */
package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.DateUtils2;

import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import unnamed.EventBusHelper;

import java.util.Date;

import org.json.JSONObject;

public class OrderCalendarBridgeActivity extends BaseActivity {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3924148286913060048L;

    /**
     * Pattern for both outgoing dates (four-digit year, zero-padded month and day), so the JSON
     * message and the Bundle carry identical strings.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A set $flashChange hook takes over the whole call, so no dialog is built and the
        // activity is not finished here.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();

            // Missing extras fall back to 0 for house, product and city ids and to one guest. The
            // key here is lower-case "houseid", unlike the "houseId" read by ChatBridgeActivity.
            // peopleCount is later passed on as a String.
            long houseid = intent.getLongExtra("houseid", 0);
            String startDate = intent.getStringExtra("startDate");
            String endDate = intent.getStringExtra("endDate");
            long productId = intent.getLongExtra("productId", 0);
            int peopleCount = intent.getIntExtra("peopleCount", 1);
            int cityId = intent.getIntExtra("cityId", 0);
            String activityInfo = intent.getStringExtra("activityInfo");
            String closeMsg = intent.getStringExtra("closeMsg");
            // Any exception thrown while building or configuring the dialog lands in the outer
            // catch, which finishes the activity without showing anything.
            final HouseCalendarWrapDialog dialog = HouseCalendarWrapDialog.newInstance(new HouseStatusCalendarModel(houseid, DateUtils2.parseDate(startDate), DateUtils2.parseDate(endDate), false, activityInfo, productId, String.valueOf(peopleCount)));
            dialog.setCityId(cityId);
            dialog.setContainNightPrice(false);
            // With a closeMsg the dialog is made non-cancelable and shows that text as a notice.
            // Without one it stays cancelable and shows no notice.
            dialog.setCancelable(TextUtils.isEmpty(closeMsg));
            if (!TextUtils.isEmpty(closeMsg)) {
                dialog.setShowNoticeDialog(true);
                dialog.setNoticeMessage(closeMsg);
                // Registered only in the closeMsg case. It finishes the activity first, then posts
                // SyveRoRNOrderCalendarDateCancel with a null payload.
                dialog.setRefreshProductListener(new HouseStatusCalendarDialog.RefreshProductListener() {
                    public transient static volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6610353694825812769L;

                    @Override
                    public void onRefreshProduct() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onRefreshProduct.()V", this);
                            return;
                        }
                        finish();
                        CtripEventCenter.getInstance().sendMessage("SyveRoRNOrderCalendarDateCancel", null);
                    }
                });
            } else {
                dialog.setShowNoticeDialog(false);
            }
            // Whenever the wrapper reports a dismissal, the host activity finishes. onConfirmDate
            // depends on this, because it only dismisses the dialog and never calls finish itself.
            dialog.setWrapListener(new HouseCalendarWrapDialog.WrapDialogListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7702308139818806027L;

                @Override
                public void onDismiss() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDismiss.()V", this);
                        return;
                    }
                    finish();
                }
            });
            // Single-date selection, double-date selection and the close event do nothing beyond
            // the hook check; only a confirmed range is reported.
            dialog.setOnHouseStatusDialogListener(new HouseStatusCalendarDialog.OnHouseStatusDialogListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7876692983582666959L;

                @Override
                public void onSelectedDoubleDate(Date arg0, Date arg1) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSelectedDoubleDate.(Ljava/util/Date;Ljava/util/Date;)V", this, arg0, arg1);
                        return;
                    }

                }

                @Override
                public void onSelectedSingleDate(Date arg0) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSelectedSingleDate.(Ljava/util/Date;)V", this, arg0);
                        return;
                    }

                }

                @Override
                public void onConfirmDate(Date start, Date end) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onConfirmDate.(Ljava/util/Date;Ljava/util/Date;)V", this, start, end);
                        return;
                    }
                    // The range goes out twice in yyyy-MM-dd form: as JSON on
                    // SyveRoRNOrderCalendarDateSelected and as a Bundle through EventBusHelper
                    // under code 104. An exception part way through skips the remaining sends, is
                    // printed, and the dialog is still dismissed.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("start", DateUtils2.formatDate(start, DATE_FORMAT));
                        json.put("end", DateUtils2.formatDate(end, DATE_FORMAT));
                        CtripEventCenter.getInstance().sendMessage("SyveRoRNOrderCalendarDateSelected", json);
                        Bundle bundle = new Bundle();
                        bundle.putString("start", DateUtils2.formatDate(start, DATE_FORMAT));
                        bundle.putString("end", DateUtils2.formatDate(end, DATE_FORMAT));
                        EventBusHelper.post(104, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCloseEvent() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onCloseEvent.()V", this);
                        return;
                    }

                }
            });

            // Adds the dialog as a fragment tagged "HouseStausCalendar". onCreate then returns
            // without finishing, so the activity lives until one of the listeners finishes it.
            dialog.show(getSupportFragmentManager(), "HouseStausCalendar");
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the bridge on setup failure so it is not left open with no dialog.
            finish();
        }

    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

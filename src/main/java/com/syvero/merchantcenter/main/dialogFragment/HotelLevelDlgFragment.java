/*
 * Shows a non-cancelable dialog that announces a hotel level. The host creates it with newInstance
 * and passes the level, title and subtitle through setLevelInfo, and the views are filled from
 * those fields once they are inflated. Tapping the close icon dismisses the dialog and sends a
 * read-notice request to the PMS host. The fragment is also that request's callback: it ignores
 * success and shows a toast on failure.
 */
package com.syvero.merchantcenter.main.dialogFragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import unnamed.DensityUtil;
import com.syvero.project.utils.TextUtil;
import unnamed.R;
import unnamed.HotelLevelUtils;
import com.syvero.project.config.HostConfig2;

public class HotelLevelDlgFragment extends DialogFragment implements View.OnClickListener, NetCallback {
    /**
     * Key for the icon and name lookups in HotelLevelUtils; stays 0 if setLevelInfo is never
     * called.
     */
    private int level = 0;
    private String title;
    private String subtitle;

    private Context context;
    private ImageView iconView;
    private ImageView closeView;
    private TextView levelText;
    private TextView titleText;
    private TextView subtitleText;


    public static HotelLevelDlgFragment newInstance() {
        return new HotelLevelDlgFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps cannot dismiss the dialog, so the close icon is the only way
        // out and the read-notice request always goes with dismissal.
        setCancelable(false);
    }

    public void setLevelInfo(int level, String title, String subtitle) {
        this.level = level;
        this.title = title;
        this.subtitle = subtitle;
        // Before the fragment is added the views are not bound, so only the fields are stored and
        // onCreateView applies them later.
        if (isAdded()) {
            refreshContent();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because the super call sets the
        // dialog's content view and Android rejects feature requests after content is added.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // 去掉系统默认窗口背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pms_center_hotel_level_dlg_fragment, container, false);
        RelativeLayout rlyContent = (RelativeLayout) view.findViewById(R.id.rly_content);
        // The cast assumes rly_content sits inside a LinearLayout in this layout.
        LinearLayout.LayoutParams rlyHeaderParams = (LinearLayout.LayoutParams) rlyContent.getLayoutParams();
        // content takes 74% of the screen width
        rlyHeaderParams.width = DensityUtil.getScreenWidth() * 74 / 100;
        rlyContent.setLayoutParams(rlyHeaderParams);

        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        levelText = (TextView) view.findViewById(R.id.tv_hotel_level);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        subtitleText = (TextView) view.findViewById(R.id.tv_subtitle);

        closeView.setOnClickListener(this);

        refreshContent();

        return view;
    }


    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // The request runs after dismissal, using the Context saved in onAttach.
            this.dismiss();
            markNoticeRead();
        }
    }


    private void refreshContent() {
        iconView.setImageResource(HotelLevelUtils.levelIcons.get(level));
        levelText.setText(HotelLevelUtils.levelNames.get(level));
        titleText.setText(title);
        subtitleText.setText(subtitle);
    }


    private void markNoticeRead() {
        // The anonymous TypeToken subclass keeps the generic type SimpleResponse<Object> for
        // response parsing despite type erasure.
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        String url = HostConfig2.getHost("PMS") + "/v1/readmembernotice";
        // The tag is handed back to onNetSuccess and onNetError to identify this request.
        new RequestConfig.Builder<>().setParams(paramRequest)
                .setResponseType(type).setTag(EnumStoreRequestType.readmembernotice).setUrl(url).create(context, this);
    }


    @Override
    public void onNetSuccess(Object t, Object tag) {

    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // A server message is shown only for error codes of -1 or above with a non-empty message;
        // a code of -2, for example, always gets the generic network-error text.
        if (error.errorCode >= -1 && TextUtil.isNotEmpty(error.errorMessage)) {
            Toast.makeText(context, error.errorMessage, Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(context, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Dialog fragment offering Weibo, WeChat chat, WeChat Moments and SMS share buttons for one
 * ShareInfo. newInstance packs the info, two optional picture generators and a debug flag into the
 * arguments, and onCreate unpacks them. onCreateView then wires the buttons and hides any channel
 * whose bit is not set in the info's channel mask. A click runs the matching share method, reports
 * a stats event tagged with a position code, and dismisses the dialog. Outcomes go to
 * mOnShareListener, and the host must call onNewIntent for the Weibo helper to see new intents.
 */
package com.library.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import com.syvero.base.stats.StatsReporter;

import java.io.Serializable;

public class ShareDialogPic extends BaseDialogFragment implements View.OnClickListener {
    private static boolean _isDebugModeFromApplication;
    private IPictureGenerator wxBigView = null;
    private IPictureGenerator wxSmallView = null;


    /**
     * Only non-null generators and a true debug flag are written, because onCreate treats a
     * missing key as null or false; arguments built any other way must use the same keys.
     */
    public static ShareDialogPic newInstance(final ShareInfo shareInfo, IPictureGenerator wxBigView, IPictureGenerator wxSmallView, boolean isDebugMode) {
        ShareDialogPic dialogPic = new ShareDialogPic();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", shareInfo);
        if (wxBigView != null) {
            bundle.putSerializable("BigImg", wxBigView);
        }
        if (wxSmallView != null) {
            bundle.putSerializable("SmallImg", wxSmallView);
        }
        if (isDebugMode) {
            bundle.putBoolean("isDebug", true);
        }
        dialogPic.setArguments(bundle);
        return dialogPic;
    }

    private ViewGroup mWeiXinLayout, mWeixinFriendLayout, mWeiBoLayout, mSmsLayout;
    private ShareInfo mShareInfo;
    private OnShareListener mOnShareListener;
    private WeChatShare mShareWeiChat;
    private WeiboShareHelper mShareSina;
    /**
     * Prefix for stats position codes: zero or below sends the bare channel number, e.g. 0 gives
     * "2" for WeChat chat while 5 gives "5-2".
     */
    private int actPos = 0;
    private boolean isDebugMode;

    /**
     * The listener is not stored in the arguments, so a recreated fragment loses it and onCreate
     * installs defaultListener instead; calling this after onCreate replaces the default.
     */
    public void setOnShareListener(OnShareListener listener) {
        this.mOnShareListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        Bundle bundle = getArguments();
        // The presence of the key, not its value, marks debug mode, which matches newInstance
        // writing it only when true.
        isDebugMode = bundle.containsKey("isDebug");
        Serializable infoSeri = bundle.getSerializable("info");


        if (infoSeri != null) {
            mShareInfo = (ShareInfo) infoSeri;
        }
        // A missing key yields null, so either generator can be null when WeChat sharing uses
        // them.
        wxBigView = (IPictureGenerator) bundle.getSerializable("BigImg");
        wxSmallView = (IPictureGenerator) bundle.getSerializable("SmallImg");

        // Keeps a listener set before onCreate and falls back to defaultListener only when none
        // was set.
        if (mOnShareListener == null) {
            mOnShareListener = defaultListener;
        }
    }

    /**
     * Every outcome dismisses the dialog; failure and cancel first show a toast, with generic
     * failure text when the message is null.
     */
    private OnShareListener defaultListener = new OnShareListener() {
        private static final long serialVersionUID = 1742531394556217473L;

        @Override
        public void onShareSuccess() {
            dismiss();
        }

        @Override
        public void onShareFail(String failMsg) {
            showToast(failMsg == null ? "分享失败" : failMsg);
            dismiss();
        }

        @Override
        public void onShareCancel() {
            showToast("分享取消");
            dismiss();
        }
    };

    /**
     * No toast is shown once the fragment has no activity or that activity is finishing.
     */
    private void showToast(String failMsg) {
        Activity ctx = getActivity();
        if (ctx != null && !ctx.isFinishing()) {
            ToastMaker.makeText(ctx, failMsg, Toast.LENGTH_SHORT).show();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets the inflated layout draw its own background, and
        // a tap outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View getView = inflater.inflate(R.layout.house_publish_share_layout, container);
        mWeiBoLayout = (ViewGroup) getView.findViewById(R.id.weiboLayout);
        mWeiXinLayout = (ViewGroup) getView.findViewById(R.id.weixinLayout);
        mWeixinFriendLayout = (ViewGroup) getView.findViewById(R.id.weixinfriendLayout);
        mSmsLayout = (ViewGroup) getView.findViewById(R.id.shortmessageLayout);

        mWeiXinLayout.setOnClickListener(this);
        mWeiBoLayout.setOnClickListener(this);
        mWeixinFriendLayout.setOnClickListener(this);
        mSmsLayout.setOnClickListener(this);
        getView.findViewById(R.id.textCancelShare).setOnClickListener(this);

        // Must run after the four channel views are looked up, because it sets their visibility.
        initShareChannel();
        return getView;
    }

    private void initShareChannel() {
        // With no info, or a mask of zero or less, the channel views keep the visibility the
        // layout declares.
        if (mShareInfo == null || mShareInfo.getEnumAppShareChannel() <= 0) {
            return;
        }
        // Each channel is one bit of this mask, e.g. Weixin|Msg shows WeChat chat and SMS and
        // hides Weibo and Moments. Weibo is also hidden whenever AppEnvUtils.isWeiboDisabled()
        // returns true, whatever the mask says.
        int enumAppShareChannel = mShareInfo.getEnumAppShareChannel();
        //新浪微博
        if (!AppEnvUtils.isWeiboDisabled()
                && (EnumShareChannel.SinaWeibo.getValue() & enumAppShareChannel) != 0) {
            mWeiBoLayout.setVisibility(View.VISIBLE);

        } else {
            mWeiBoLayout.setVisibility(View.GONE);
        }
        //微信
        if ((EnumShareChannel.Weixin.getValue() & enumAppShareChannel) != 0) {
            mWeiXinLayout.setVisibility(View.VISIBLE);
        } else {
            mWeiXinLayout.setVisibility(View.GONE);
        }
        //微信朋友圈
        if ((EnumShareChannel.WeixinFriends.getValue() & enumAppShareChannel) != 0) {
            mWeixinFriendLayout.setVisibility(View.VISIBLE);
        } else {
            mWeixinFriendLayout.setVisibility(View.GONE);
        }
        //短信
        if ((enumAppShareChannel & EnumShareChannel.Msg.getValue()) != 0) {
            mSmsLayout.setVisibility(View.VISIBLE);
        } else {
            mSmsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each channel button starts its share and then dismisses the dialog at once, while the cancel
     * text only dismisses. The position codes are Weibo 1, WeChat chat 2, Moments 3 and SMS 4.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weiboLayout) {
            shareWeiBo();
            dismiss();

        } else if (v.getId() == R.id.weixinLayout) {
            shareWeiChat(false);
            dismiss();

        } else if (v.getId() == R.id.weixinfriendLayout) {
            shareWeiChat(true);
            dismiss();

        } else if (v.getId() == R.id.shortmessageLayout) {
            shareShortMessage();
            dismiss();

        } else if (v.getId() == R.id.textCancelShare) {
            dismiss();
        }
    }

    /**
     * 调起系统短信
     */
    private void shareShortMessage() {
        // An smsto: URI with no number opens a compose screen with no recipient, and the text goes
        // in the sms_body extra. mShareInfo must be non-null here.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", mShareInfo.getShareMessage());

        // Success is reported as soon as an SMS app is launched, not when a message is sent; if no
        // app matches, the listener receives a failure text instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
            mOnShareListener.onShareSuccess();

        } else {
            mOnShareListener.onShareFail("没有找到短信应用");
        }
        // The stats event is sent whether or not an SMS app was found, but only when the host is a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            StatsReporter.report(
                    new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).
                            buildActItemText("短信").
                            buildActPos(actPos > 0 ? (actPos + "-4") : "4").build());
        }
    }

    private void shareWeiChat(boolean isFriends) {
        // Created once and reused, so the debug flag only takes effect on that first creation.
        if (mShareWeiChat == null) {
            mShareWeiChat = WeChatShare.getInstanceWithFlag(getActivity(), isDebugMode);
        }
        // This changes the shared ShareInfo and so what getWxType returns later: with shareType 0,
        // Moments gives the pic type and chat gives the app type.
        mShareInfo.setCircle(isFriends);

        // The small generator is passed before the big one, and either may be null. This path
        // makes no mOnShareListener callback.
        mShareWeiChat.shareWithGenerators(mShareInfo, wxSmallView, wxBigView);
        String finalMPName = "";
        String finalActPos = "";
        if (isFriends) {
            finalMPName = "朋友圈";
            finalActPos = (actPos > 0) ? (actPos + "-3") : "3";
        } else {
            finalMPName = "微信好友";
            finalActPos = (actPos > 0) ? (actPos + "-2") : "2";
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            StatsReporter.report(
                    new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).
                            buildActItemText(finalMPName).
                            buildActPos(finalActPos).build());
        }
    }


    //分享微博
    public void shareWeiBo() {
        // Created lazily, so onActivityResult and onNewIntent forward nothing until a Weibo share
        // has started.
        if (mShareSina == null) {
            mShareSina = WeiboShareHelper.create(getActivity());
        }
        // The listener is handed to the helper rather than called here.
        mShareSina.shareWeibo(mShareInfo, mOnShareListener);

        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            StatsReporter.report(
                    new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).
                            buildActItemText("新浪微博").
                            buildActPos(actPos > 0 ? (actPos + "-1") : "1").build());
        }
    }

    public void setActPos(int actPos) {
        this.actPos = actPos;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only once the Weibo helper exists; before that they are ignored.
        if (mShareSina != null) {
            mShareSina.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This is not a Fragment callback, so the host activity must call it with its new intent for
     * the Weibo helper to receive it.
     */
    public void onNewIntent(Intent intent) {
        if (mShareSina != null) {
            mShareSina.handleResultIntent(intent);
        }
    }
}

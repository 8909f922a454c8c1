/*
 * Shows share channels in a horizontal list inside a dialog fragment and, on a tap, sends the
 * tapped item's title, description, link and image to WeChat chat, WeChat Moments, QQ, SMS, the
 * clipboard or Weibo. Callers configure the instance from getInstance through chained setters, and
 * the context and channel list must be set before the view is created, because onCreateView builds
 * the adapter, the QQ client and the clipboard service from them. A tap first fills a missing
 * image and title, reports the choice to ShareItemClickListener, then dispatches on the channel id
 * and dismisses. QQ, Weibo and SMS outcomes go to OnShareListener and are logged through
 * ShareUtils.
 */
package com.library.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.ShareImage;

public class CustomShareDialog extends BaseDialogFragment implements CustomShareChannelAdapter.ShareChannelClickListener {
    private static final String QQ_SHARE_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Returned by getInstance and kept after dismissal, so values from setters called for an
     * earlier showing stay in place unless they are set again.
     */
    private static CustomShareDialog customShareDialog;
    private RecyclerView rvShareChannelContainer;
    private Button btCancel;
    private CustomShareChannelAdapter customShareChannelAdapter;
    /**
     * Indexed directly by the adapter position in onShareChannelItemClick. The adapter receives
     * the list object current when initView runs, so a later setShareInfos changes what taps read
     * but not what is displayed.
     */
    private ArrayList<ShareInfo> shareInfos = new ArrayList<ShareInfo>();
    private Context mContext;
    private RecyclerView.LayoutManager layoutManager;
    private ShareItemClickListener shareItemClickListener;
    private OnShareListener onShareListener;
    private Tencent tencentQQ;
    /**
     * The item from the latest tap. Every shareTo method reads it, and its image and title may be
     * filled in place, so those fill-ins stay on the stored item.
     */
    private ShareInfo mShareInfo;
    private WeChatShare mShareWeiChat;
    private WeiboShareHelper mShareSina;
    private ClipboardManager clipboardManager;
    private IPictureGenerator weChatSmallImage;
    private IPictureGenerator weChatBigImage;
    private boolean isDebug;
    /**
     * Starts true, so channels share unless setShareEnabled(false) is called.
     */
    private boolean shareEnabled = true;
    private ShareImage shareImage;
    private unnamed.ShareInfo houseShareInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style so the inflated layout defines the whole visible dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent colour (alpha 0) replaces the window background, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // The order matters: initView creates btCancel, and registerEvent then attaches its
        // listener; initData needs mContext, just as initView does.
        View root = inflater.inflate(R.layout.layout_custom_share_dialog, container);
        initView(root);
        initData();
        registerEvent();
        return root;
    }

    //回调响应
    public void onNewIntent(Intent intent) {

        // mShareSina exists only after a Weibo share has started, so intents and results that
        // arrive earlier are ignored.
        if (mShareSina != null) {
            mShareSina.handleResultIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mShareSina != null) {
            mShareSina.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView(View root) {
        rvShareChannelContainer = (RecyclerView) root.findViewById(R.id.layout_custom_share_dialog_recycler_view_container);
        btCancel = (Button) root.findViewById(R.id.layout_custom_share_dialog_bt_cancel);

        // mContext must already be set through setmContext, because the adapter, layout manager,
        // QQ client and clipboard are all built from it.
        customShareChannelAdapter = new CustomShareChannelAdapter(mContext, shareInfos);
        customShareChannelAdapter.setShareChannelItemClickListener(this);

        layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShareChannelContainer.setLayoutManager(layoutManager);
        rvShareChannelContainer.setAdapter(customShareChannelAdapter);
    }

    private void initData() {
        tencentQQ = Tencent.createInstance(QQ_SHARE_APP_ID, mContext);
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void registerEvent() {
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener is notified before the dialog closes.
                if (shareItemClickListener != null) {
                    shareItemClickListener.onCancelClick();
                }
                dismiss();
            }
        });
    }

    /**
     * 获取CustomShareDialog的单例
     */
    public static CustomShareDialog getInstance() {
        // Created on the first call, and every later call returns the same object.
        if (customShareDialog == null) {
            customShareDialog = new CustomShareDialog();
        }
        return customShareDialog;
    }

    public CustomShareDialog setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public CustomShareDialog setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public CustomShareDialog setShareInfos(ArrayList<ShareInfo> shareInfos) {
        // Stores whatever ShareUtils.filterWeiboChannel returns, so the channels shown may differ
        // from the list passed in.
        this.shareInfos = ShareUtils.filterWeiboChannel(shareInfos);
        return this;
    }

    /** The server's share settings, one a channel, as the channel list (see setShareInfos). */
    public CustomShareDialog setShareItems(List<ShareSetting> items) {
        ArrayList<ShareInfo> infos = new ArrayList<ShareInfo>();
        // A null list gives an empty channel list, and each setting becomes one ShareInfo through
        // cloneShareInfo, in the same order.
        if (items != null) {
            for (ShareSetting item : items) {
                infos.add(item.cloneShareInfo());
            }
        }
        return setShareInfos(infos);
    }

    /** When false, tapping a channel shares nothing and only closes the dialog. */
    public CustomShareDialog setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
        return this;
    }

    /** The picture used by a channel whose own share image address is empty. */
    public CustomShareDialog setShareImage(ShareImage shareImage) {
        this.shareImage = shareImage;
        return this;
    }

    /** The house shared: its name stands as the title of a channel that has none. */
    public CustomShareDialog setShareInfo(unnamed.ShareInfo houseShareInfo) {
        this.houseShareInfo = houseShareInfo;
        return this;
    }

    public CustomShareDialog setWeChatSmallImage(IPictureGenerator weChatSmallImage) {
        this.weChatSmallImage = weChatSmallImage;
        return this;
    }

    public CustomShareDialog setWeChatBigImage(IPictureGenerator weChatBigImage) {
        this.weChatBigImage = weChatBigImage;
        return this;
    }

    public CustomShareDialog setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
        return this;
    }

    public CustomShareDialog setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    @Override
    public void onShareChannelItemClick(int position) {
        mShareInfo = shareInfos.get(position);
        // The fill-in applies only when the item's image address is empty. For example, an item
        // with an empty address gets shareImage.url. The title is filled from the unit name the
        // same way.
        if (shareImage != null && android.text.TextUtils.isEmpty(mShareInfo.getShareImageUrl())) {
            mShareInfo.setShareImageUrl(shareImage.url);
        }
        if (houseShareInfo != null && houseShareInfo.unit != null && android.text.TextUtils.isEmpty(mShareInfo.getShareTitle())) {
            mShareInfo.setShareTitle(houseShareInfo.unit.getUnitName());
        }
        // Read after the fill-ins, from the same list entry as mShareInfo.
        int shareChannelId = shareInfos.get(position).getEnumAppShareChannel();
        int shareType = shareInfos.get(position).getEnumShareType();
        // The listener hears about the choice even when sharing is disabled.
        if (shareItemClickListener != null) {
            shareItemClickListener.onChannelSelected(position, shareChannelId, shareType);
        }
        if (!shareEnabled) {
            dismiss();
            return;
        }
        // Each branch dismisses as soon as its share starts. The QQ and Weibo callbacks call
        // dismiss again when their result arrives.
        if (shareChannelId == EnumShareChannel.Weixin.getValue()) {
            //微信
            shareToWeChat();
            dismiss();
        } else if (shareChannelId == EnumShareChannel.QQ.getValue()) {
            //qq
            shareToQQ();
            dismiss();
        } else if (shareChannelId == EnumShareChannel.Msg.getValue()) {
            //文字
            shareToMessage();
            dismiss();
        } else if (shareChannelId == EnumShareChannel.Copy.getValue()) {
            //复制链接
            copyLink();
            dismiss();
        } else if (shareChannelId == EnumShareChannel.WeixinFriends.getValue()) {
            //朋友圈
            shareToWeChatCircle();
            dismiss();
        } else if (shareChannelId == EnumShareChannel.SinaWeibo.getValue()) {
            //新浪微博
            shareToSinaWeiBo();
            dismiss();
        } else {
            // For an unknown channel, the id and type are logged as text such as
            // "shareChannelId=9,shareType=1", and the dialog just closes.
            String msg = "shareChannelId=" + shareChannelId + ",shareType=" + shareType;
            org.acra.a_2.b().b("SHARE_TYPE_NO", "" + msg);
            ShareUtils.logEvent("SHARE_TYPE_NO", "" + msg);
            dismiss();
        }

    }

    private void shareToWeChat() {
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        mShareWeiChat = WeChatShare.getInstanceWithFlag((Activity) mContext, isDebug);
        // Maps the item's share type onto the WeChat type. Types other than WXSMALL, IMAGE and
        // LINK leave shareType unchanged.
        if (mShareInfo.getEnumShareType() == EnumShareType.WXSMALL.getCode()) {
            mShareInfo.shareType = EnumWxType.app.getValue();
        } else if (mShareInfo.getEnumShareType() == EnumShareType.IMAGE.getCode()) {
            mShareInfo.shareType = EnumWxType.pic.getValue();
        } else if (mShareInfo.getEnumShareType() == EnumShareType.LINK.getCode()) {
            mShareInfo.shareType = EnumWxType.web.getValue();
        }

        mShareInfo.setShareTitle(mShareInfo.getShareTitle());
        mShareInfo.setShareDescription(mShareInfo.getShareDescription());
        // The mini-program path reuses the ordinary share URL.
        mShareInfo.setShareUrlForWeChatSmallApp(mShareInfo.getShareUrl());
        mShareWeiChat.shareWithGenerators(mShareInfo, weChatSmallImage, weChatBigImage);
    }

    private void shareToWeChatCircle() {
        mShareWeiChat = WeChatShare.getInstance((Activity) mContext);
        // Poster and image items become picture shares with the circle flag set and use the same
        // bitmap generators as chat. Every other type goes through shareWithOptions.
        if (mShareInfo.getEnumShareType() == EnumShareType.POSTER.getCode() || mShareInfo.getEnumShareType() == EnumShareType.IMAGE.getCode()) {
            mShareInfo.shareType = EnumWxType.pic.getValue();
            mShareInfo.setCircle(true);
            mShareWeiChat.shareWithGenerators(mShareInfo, weChatSmallImage, weChatBigImage);
        } else {
            mShareWeiChat.shareWithOptions(mShareInfo, true, isDebug);
        }
    }

    private void shareToSinaWeiBo() {
        // Created once and then kept, so onNewIntent and onActivityResult can pass Weibo results
        // to the same helper.
        if (mShareSina == null) {
            mShareSina = WeiboShareHelper.create((Activity) mContext);
        }
        mShareSina.shareWeibo(mShareInfo, new OnShareListener() {
            @Override
            public void onShareSuccess() {
                // Each Weibo outcome logs an event, notifies onShareListener and then dismisses,
                // so all three end the dialog.
                ShareUtils.logEvent("SHARE_SUCCESS", ShareUtils.buildErrorJson("success", "WeiBo").toString());
                if (onShareListener != null) {
                    onShareListener.onShareSuccess();
                }
                dismiss();

            }

            @Override
            public void onShareCancel() {
                ShareUtils.logEvent("SHARE_CANCEL", ShareUtils.buildErrorJson("cancel", "WeiBo").toString());
                if (onShareListener != null) {
                    onShareListener.onShareCancel();
                }
                dismiss();
            }

            @Override
            public void onShareFail(String error) {
                ShareUtils.logEvent("SHARE_FAIL", ShareUtils.buildErrorJson(error, "WeiBo").toString());
                if (onShareListener != null) {
                    onShareListener.onShareFail(error);
                }
                dismiss();
            }
        });
    }

    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Title, summary, target and image come straight from mShareInfo, including any title or
        // image filled in on the tap.
        params.putString("title", mShareInfo.getShareTitle());
        params.putString("summary", mShareInfo.getShareDescription());
        params.putString("targetUrl", mShareInfo.getShareUrl());
        params.putString("imageUrl", mShareInfo.getShareImageUrl());
        // tencentQQ comes from initData, so this works only after the view has been created.
        tencentQQ.shareToQQ((Activity) mContext, params, new IUiListener() {

            @Override
            public void onComplete(Object arg0) {
                if (onShareListener != null) {
                    onShareListener.onShareSuccess();
                }
                ShareUtils.logEvent("SHARE_SUCCESS", ShareUtils.buildErrorJson("success", "QQ").toString());
                dismiss();
            }

            @Override
            public void onError(UiError arg0) {
                if (onShareListener != null) {
                    onShareListener.onShareFail(arg0.errorMessage);
                }
                // Both the error report and the log fall back to a fixed message when arg0 is
                // null.
                org.acra.a_2.b().b("SHARE_QQ_LOADIMG_EXCEPTION", arg0 != null ? arg0.errorDetail : "share to qq  fail");
                ShareUtils.logEvent("SHARE_QQ_LOADIMG_EXCEPTION", ShareUtils.buildErrorJson(arg0 != null ? arg0.errorDetail : "share to qq  fail", "QQ").toString());
                dismiss();
            }

            @Override
            public void onCancel() {
                ShareUtils.logEvent("SHARE_CANCEL", ShareUtils.buildErrorJson("cancel", "QQ").toString());
                if (onShareListener != null) {
                    onShareListener.onShareCancel();
                }
                dismiss();
            }
        });
    }

    private void shareToMessage() {
        // An SMS intent with no recipient, so the user picks one in the messaging app. The
        // description, not the link, becomes the body.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent((Intent.ACTION_SENDTO), smsToUri);
        intent.putExtra("sms_body", mShareInfo.getShareDescription());
        // Only starts the intent when some app can handle it. Success is reported as soon as the
        // composer opens, not when a message is sent.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
            if (onShareListener != null) {
                onShareListener.onShareSuccess();
            }
        } else {
            // With no SMS app, the same string resource is shown as a toast and passed to
            // onShareFail.
            org.acra.a_2.b().b("SHARE_MESSAGE_APPLICATION_NO", "can not  find sms app");
            ShareUtils.logEvent("SHARE_MESSAGE_APPLICATION_NO", ShareUtils.buildErrorJson("can not  find sms app", "SMS").toString());
            ToastMaker.makeText(mContext, (CharSequence) mContext.getResources().getString(R.string.share_no_app_can_handle), Toast.LENGTH_LONG).show();
            if (onShareListener != null) {
                onShareListener.onShareFail(mContext.getResources().getString(R.string.share_no_app_can_handle));
            }
        }
    }

    private void copyLink() {
        // Copies only the share URL, with a null label. Copying notifies no share listener.
        ClipData clipData = ClipData.newPlainText(null, mShareInfo.getShareUrl());
        clipboardManager.setPrimaryClip(clipData);
        ToastMaker toast = new ToastMaker(mContext, mContext.getResources().getString(R.string.share_copy_link_content), Toast.LENGTH_LONG);
        toast.setGravity2(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Implemented by the caller: onChannelSelected receives the tapped position with its channel
     * id and share type, and onCancelClick runs when the cancel button is tapped.
     */
    public interface ShareItemClickListener {
        void onChannelSelected(int position, int shareChannelId, int shareType);

        void onCancelClick();
    }
}

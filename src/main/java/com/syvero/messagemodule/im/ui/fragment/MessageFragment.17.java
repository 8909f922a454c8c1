package com.syvero.messagemodule.im.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import channel.ChannelInfo;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.DateUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.HaveWaysHouse;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.PluginPanel;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.model.VirtualNumberVo;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.ui.activity.CallCustomerActivity;
import com.syvero.messagemodule.im.ui.activity.ChoiceHouseActivity;
import com.syvero.messagemodule.im.ui.activity.ChoiceHousePositionActivity;
import com.syvero.messagemodule.im.ui.activity.HouseGuideActivity;
import com.syvero.messagemodule.im.ui.activity.RecommendActivity;
import com.syvero.messagemodule.im.ui.activity.SendMyPositionActivity;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.PhonePickerDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.net.ResultCallback;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.StorageUtils;
import gallery.GalleryListener;
import app.fenvatra.AudioDownloader;
import app.fenvatra.ImTracker;
import app.fenvatra.SmartReplyHelper;
import app.fenvatra.UiUtils;
import app.message.MessageWrapper;
import app.nav.ChatSession;
import app.utils.AndroidUtils2;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageFragment extends Fragment implements PluginPanelAdapter.OnPluginClickListener,
        PluginPanelAdapter.OnPluginPanelListener, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    /**
     * 快捷回复
     */
    public interface QuickReplyListener {
        void onQuickReplySelected(QuickReply quickReply);

        void onQuickReplyEdit(QuickReply quickReply);
    }

    public interface MessageActionListener {
        void onLinkClick(String url, String type);

        void onTextLongPress(final String msg);

        void sendText(String content);

        void onPhotoClick(MessageWrapper message, Info item);

        void onUserInfoClick(MessageWrapper message, IMUserInfo iMUserInfo);

        void playAudio(String url, AudioPlayListener listener, boolean isSend, final long duration, final boolean isReportPlay);

        void onTextMessageAction(String url, MessageWrapper messageWrapper);

        void onMessageStatusChanged(boolean change, String conversationId, MessageWrapper messageWrapper);

        void onMessageClick(MessageWrapper message);

        void onMessageMark(MessageWrapper messageWrapper);

        void onMessageTranslate(MessageWrapper messageWrapper);

        void onMessageCopy(MessageWrapper messageWrapper);

        void onMessageForward(MessageWrapper messageWrapper);

        void onMessageForward2(MessageWrapper messageWrapper);

        void onMessageRead(MessageWrapper messageWrapper);

        void onMessageDelete(MessageWrapper messageWrapper);

        void onMessageLongPress(MessageWrapper messageWrapper);

        void onHouseWaySelected(HouseWay selected, String houseName);

        void onMessageViewClick(MessageWrapper message, View view);

        void onRouterAction(RouterModel routerModel, MessageWrapper message);
    }

    public interface UnitIdResolvedListener {
        void onUnitIDResolved(final long unitID);

        void onShowTitleDidver(boolean show);
    }

    /**
     * 音频播放接口
     */
    public interface AudioPlayListener {
        /**
         * 播放开始
         */
        void onPlay();

        /**
         * 播放结束
         */
        void onStop();

        /**
         * 播放完毕
         */
        void onComplete();

        void onError();
    }

    private interface IntelligentReplyParser {
        IntelligentReplyAttachment parse(String content);
    }

    private long conversationId;
    private MessageAdapter mAdapter;
    private long mUnitID;
    private long mHotelID;
    private String checkIn;
    private String checkOut;

    private UnitIdResolvedListener mOnUnitIDResolvedListener;
    private String mAccount;

    private Activity mContext;

    private List<HaveWaysHouse> haveWaysHouses;

    private GalleryListFragment galleryListFragment;
    private MediaPlayer mMediaPlayer;

    /**
     * 进入位置页
     */
    private void gotoSendMyPositionActivity() {
        // Skips the whole flow when the host activity is gone or closing, because it starts an
        // activity and plays a transition on it.
        if (null == mContext || mContext.isFinishing()) return;
        AppInsntance.getInstance().getApplication();
        // Location sending needs both a granted location permission and the GPS provider enabled.
        // If either is missing, the user gets the settings dialog instead of the position page.
        boolean hasPermission = EasyPermissions.a(BaseApplication.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        AppInsntance.getInstance().getApplication();
        LocationManager locationManager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(hasPermission && gpsEnabled){
            final Fragment fragment = MessageFragment.this;
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, SendMyPositionActivity.class);
            // The result comes back to this fragment under request code 10, not to the activity.
            fragment.startActivityForResult(intent, 10);
            activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
        }else {
            UiUtils.showLocationSettingsDialog(mContext, true);
        }
    }

    /**
     * 跳转到虚拟电话页面
     */
    private void jumpVirtualCallForCustomer() {
        // Hotel id and user id are concatenated into the query without encoding.
        String url = HostConfig2.getHost("PWA") + "/pwamobile/h5/appw/contactLandlordv2?hotelId=" + getHotelID() + "&userId=" + AppInsntance.getInstance().getUser().userID + "&userSource=0&fromPage=IM_C_TO_B&type=navibar-none&statusbarstyle=transparent&isHideNavBar=YES&navbar=0";
        UrlRouter.openUrl(mContext, url);
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        // Dismissal is posted to the main thread so this callback can be invoked from any thread.
        AndroidUtils2.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (galleryListFragment != null) {
                    galleryListFragment.dismiss();
                }
            }
        });
        // Always returns false, whether or not a gallery fragment existed to dismiss.
        return false;
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> selectedImages) {
        // The gallery is closed before sending, so the chat is visible while the images go out.
        onGalleryImageUnSelected();
        if (CollectionUtils.isNotEmpty(selectedImages)) {
            for (ImageAdapter imageAdapter : selectedImages) {
                // Each image is sent in its own try block, so one bad URI does not stop the rest
                // of the selection from being sent.
                try {
                    sendImageMessage(Uri.parse(imageAdapter.getUri()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The gallery fragment is created once and reused. Its selection and limits are reset on every
     * call, so a reopen does not carry over the previous picks.
     */
    public void selectImageFromGallery(int maxNum) {
        if (null == galleryListFragment) {
            galleryListFragment = GalleryListFragment.newInstance(maxNum).setGalleryListener(this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(maxNum);
        galleryListFragment.setImageLegalDisqualificationTip(0, 0);
        // Images larger than 10 MB are rejected by the gallery.
        galleryListFragment.setImageMaxMegabytes(10);
        galleryListFragment.show(getFragmentManager());
    }

    /**
     * 获取虚拟号码并拨打
     */
    private void getVirtualNumber(final boolean isTrackOrder, final String strType) {
        ChatApi.fetchVirtualNumber(mContext, new ResultCallback<VirtualNumberVo>() {
            @Override
            public void onResult(int i, String s, VirtualNumberVo response) {
                // A response counts as usable only if it has a primary phone number. A null or
                // empty result shows the failure toast.
                if (response != null && !TextUtils.isEmpty(response.phone)) {
                    if (isTrackOrder) {
                        ImTracker.trackOrderEvent(mRecyclerView, ChatSession.getInstance().isInn() ? "c_bnb_inn_IM_ops_app" : "c_bb_message_M4_app", String.valueOf(conversationId), mAccount, true, "聊天框", strType, response.orderStatus);
                    }
                    // The phone-click event is tracked only when the response is tied to a real
                    // order, meaning orderNo is greater than 0.
                    if (response.orderNo > 0) {
                        ImTracker.trackLandlordPhoneClick(mRecyclerView, getUnitID(), response.orderStatus, response.orderNo);
                    }
                    // When a second number is present, the user chooses between the two numbers in
                    // a dialog. Otherwise the dialer opens directly with the primary number.
                    if (!TextUtils.isEmpty(response.secondPhone)) {
                        PhonePickerDialog dialog = new PhonePickerDialog();
                        dialog.updateText(response.phone, response.secondPhone);
                        if (!dialog.isAdded()) {
                            dialog.show(getFragmentManager(), "imphonedialog");
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + response.phone));
                        // NEW_TASK lets the dialer be started even if the intent is later launched
                        // from a non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    ToastMaker.makeText(mContext, "获取房东电话号码失败!", 1).show();
                }
            }
        }, getHotelID(), AppInsntance.getInstance().getUserId());
    }

    /**
     * 检测打开智能回复开关
     */
    @Override
    public void onIntelligentReplyClosed(boolean openIntelligent, String smartReplyType) {
        // The list is redrawn only when the switch was turned back on, so the reply cells reflect
        // the new state.
        if (openIntelligent) {
            //重新刷新页面
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setIntelligentReplyConfig(final String smartReplyType) {

        SmartReplyHelper.closeSmartReplyTip(getActivity(), smartReplyType,
                true, new SmartReplyHelper.SmartReplyCallback() {
                    @Override
                    public void onPrepare(Object context) {
                        // The smart-reply view is shown while the request runs and hidden once a
                        // result arrives, whether it succeeded or failed.
                        mSmartReplyView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResult(boolean success, Object context, TJError error) {
                        mSmartReplyView.setVisibility(View.GONE);
                        // The list is refreshed only on failure, reverting cells that were updated
                        // optimistically in onPrepare.
                        if (!success) {
                            mAdapter.notifyDataSetChanged();
                            if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                                ToastMaker.makeText(getActivity(), error.errorMessage, 1).show();
                            }
                        }

                    }
                });
    }

    private void onUnitIDResolved(boolean showTitleDidver) {
        // Both callbacks fire only when a listener is registered and the flag is true. Otherwise
        // nothing is reported.
        if (mOnUnitIDResolvedListener != null && showTitleDidver) {
            mOnUnitIDResolvedListener.onUnitIDResolved(getUnitID());
            onLastUnitIDResolved(getUnitID(), getCheckIn(), getCheckOut());
        }
    }

    @Override
    public void onPluginPanelItemClick(PluginPanel item, IMUserInfo querySmartReplyInfo, View itemView, boolean needTrack) {

        if (needTrack) {
            ImTracker.trackEvent(itemView, ChatSession.getInstance().isInn() ? "c_bnb_inn_IM_ops_app" : "c_bb_message_M4_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0, item.getLabelName(), true, "附加功能", "功能icon", "");
        }

        // Each branch is keyed by the plugin's numeric type. The default branch and types 10 and
        // 12 open the jump URL with conversationId appended. Type 17 opens the jump URL unchanged.
        switch (item.getPluginPabelEnum()) {
            case 1:
                RecommendActivity.startMe(this, 2, 0L, querySmartReplyInfo != null ? querySmartReplyInfo.SaleChannel : "");
                break;
            case 2:
                selectImageFromGallery(9);
                break;
            case 3:
                ChoiceHousePositionActivity.startMe(this, 4, getUnitID());
                break;
            case 4:
                // Returning here leaves the whole click handler, so no call screen opens for an
                // empty account.
                if (TextUtils.isEmpty(mAccount)) {
                    return;
                }
                // With a sale channel present, PhoneType chooses the call path: 0 shows a
                // not-supported toast, 2 opens the system dialer, 1 uses virtual calling, and any
                // other value shows a generic unsupported toast. Without a sale channel it always
                // goes to the ordinary call page.
                if (querySmartReplyInfo != null && !TextUtils.isEmpty(querySmartReplyInfo.SaleChannel)) {
                    if (querySmartReplyInfo.PhoneType == 0/*不支持电话外呼*/) {
                        ToastMaker.makeText(mContext, R.string.im_call_unknown_prompt, 1).show();
                    } else if (querySmartReplyInfo.PhoneType == 2/*原生拔打*/) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + querySmartReplyInfo.PhoneNum));
                        startActivity(intent);
                    } else if (querySmartReplyInfo.PhoneType == 1/*虚拟外呼*/) {
                        CallCustomerActivity.startMeForSaleChannel(mContext, mAccount, "" + getUnitID(), querySmartReplyInfo.PhoneNum, conversationId);
                    } else {
                        ToastMaker.makeText(mContext, R.string.im_call_unsupport_prompt, 1).show();
                    }
                } else {
                    CallCustomerActivity.startMe(mContext, mAccount, "" + getUnitID(), conversationId);
                }
                break;
            case 5:
                ChoiceHouseActivity.startMe(this, 3, haveWaysHouses, getUnitID());
                break;
            case 7: {
                String url = HostConfig2.getHost("BOOKING") + "/diamond/Tran?cid=" + ChannelInfo.getInstance().getChannelId();
                HouseCardAttachment attachment = new HouseCardAttachment();
                attachment.setTargetType(getTargetType());
                attachment.setTitle(getString(R.string.im_diamond_title));
                attachment.setDescribe("");
                attachment.setUnitUrl(url);
                attachment.setImageUrl("http://images.example/upload/mobileconfig/day_160603/201606031206123031.png");
                doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment, conversationId, checkIn, checkOut, mHotelID, mUnitID)), false);
                break;
            }
            case 8:
                goToRedPacketActivity();
                break;
            case 9:    //抢单专用plugId为9
                // Type 9 prefers the server-supplied URL and falls back to the native guide page
                // only when that URL is empty.
                if (!TextUtils.isEmpty(item.getJumpUrl())) {
                    UrlRouter.openUrl(mContext, item.getJumpUrl());
                } else {
                    HouseGuideActivity.startMe(this, 9, mAccount, getHotelID());
                }
                break;
            case 10:
                if (TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                try {
                    String url = appendParameter(item.getJumpUrl(), "conversationId", String.valueOf(conversationId));
                    // The customer id is URL-encoded twice here, and appendQueryParameter encodes
                    // it a third time. For example, "a b" becomes "a+b", then "a%2Bb", and the
                    // final URL carries "a%252Bb". The receiving page must decode to match.
                    url = appendParameter(url, "customerId", URLEncoder.encode(URLEncoder.encode(mAccount, "UTF-8"), "UTF-8"));
                    UrlRouter.openUrl(mContext, url);
                } catch (Exception e) {
                    // If encoding or URL building throws, the user is sent to the configured
                    // fallback page instead of seeing nothing.
                    UrlRouter.openUrl(mContext, AppConfig.getInstance().longRentH5);
                }
                break;
            case 11:
                gotoSendMyPositionActivity();
                break;
            case 12: {
                if (TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                String url = appendParameter(item.getJumpUrl(), "conversationId", String.valueOf(conversationId));
                UrlRouter.openUrl(mContext, url);
                break;
            }
            case 13:
                jumpVirtualCallForCustomer();
                break;
            case 17:
                UrlRouter.openUrl(mContext, item.getJumpUrl());
                break;
            default: {
                if (TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                String url = appendParameter(item.getJumpUrl(), "conversationId", String.valueOf(conversationId));
                UrlRouter.openUrl(mContext, url);
            }
        }
    }

    /**
     * Adds the key as an extra query parameter and encodes the value. It does not replace an
     * existing parameter with the same key, so a jump URL that already has conversationId ends up
     * with two.
     */
    private String appendParameter(String url, String key, String value) {
        Uri.Builder builder;
        Uri uri = Uri.parse(url);
        builder = uri.buildUpon();
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }

    /**
     * 音频播放
     *
     * @param url 文件
     */

    private void play(String url) {
        final String filePath = StorageUtils.getDirectory(getContext(), "im_audio") + "/" + AudioDownloader.buildFileName(url);
        try {
            // setDataSource is only accepted on a player in the Idle state, so a clip that is
            // still playing is stopped and reset first; otherwise starting a second clip would
            // throw and land in the catch below.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(filePath);
            // Preparation is asynchronous, so this method returns before the clip can start;
            // failures during preparation are not caught by this try block.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ImTracker.logMessage("play voice exception e=" + e.getMessage());
            ToastMaker.makeText(getContext(), "语音加载失败，请检查网络后重试", 0).show();
            // Deleting the cached file means a broken or partial download is not reused; the next
            // playCheck sees it as not downloaded and fetches it again.
            File file = new File(filePath);
            if (file.exists()) {
                ImTracker.logMessage("play voice exception, delete cache audio file:" + filePath);
                file.delete();
            }
            e.printStackTrace();
        }
    }

    private void playCheck(final String url) {
        // Plays straight from the local cache when the file is already present; otherwise it
        // downloads first and plays only on success. A failed download shows a toast and never
        // calls play.
        if (AudioDownloader.isDownloaded(url, getContext())) {
            play(url);
        } else {
            AudioDownloader.downloadAsync(getContext(), url, AudioDownloader.buildFileName(url), new VideoDownloadPlugin.OnDownloadListener() {
                @Override
                public void onDownloadStart() {
                    Log.e("jdoe", "onDownloadStart ");
                }

                @Override
                public void onDownloading(int i) {
                    Log.e("jdoe", "onDownloading ");
                }

                @Override
                public void onDownloadSuccess(String s) {
                    ImTracker.logMessage(" audio download success,  url=" + url);
                    play(url);
                }

                @Override
                public void onDownloadFailed(int i) {
                    ToastMaker.makeText(getContext(), "语音加载失败，请检查网络后重试", 0).show();
                    ImTracker.logMessage(" audio download failed,  url=" + url);
                }
            });
        }

    }

    private String[] getDate() {
        String inDateS;
        String outDateS;
        // Reads the check-in and check-out dates saved from the home search. Both are formatted as
        // yyyy-MM-dd and returned in that order, check-in first.
        Date inDate = (Date) PreferenceUtils.getObject("home_search_type", "home_search_in_date", Date.class);
        Date outDate = (Date) PreferenceUtils.getObject("home_search_type", "home_search_out_date", Date.class);
        inDateS = DateUtils.a(inDate, "yyyy-MM-dd");
        outDateS = DateUtils.a(outDate, "yyyy-MM-dd");
        return new String[]{inDateS, outDateS};
    }
}

/*
 * Bottom-sheet style share dialog that offers Weibo, WeChat friend, WeChat moments, poster and
 * save-to-album targets for a ShareInfo. The factory packs the ShareInfo, two IPictureGenerator
 * instances and two flags into the arguments bundle, and onCreate reads them back. onCreateView
 * shows only the channels whose bits are set in the ShareInfo channel mask. Each tap then either
 * hands the ShareInfo to a lazily created WeChatShare or WeiboShareHelper, opens the poster
 * screen, or renders the big picture and saves it as a JPEG, and most branches also report a stats
 * event. Weibo results reach the helper only if the host forwards onActivityResult and onNewIntent
 * after a Weibo share has started.
 */
package com.syvero.hotel.find.v.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.library.share.BitmapCallback;
import com.library.share.EnumWxType;
import com.library.share.IPictureGenerator;
import com.library.share.ShareInfo;
import com.library.share.OnShareListener;
import com.library.share.WeiboShareHelper;
import com.library.share.WeChatShare;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.collect.housepk.HousePkState;
import com.syvero.hotel.find.v.activity.FindPosterActivity;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.project.utils.ImageSaver;
import com.syvero.widget.dialog.BaseDialogFragment;

import com.syvero.base.stats.StatsReporter;

import java.io.Serializable;

public class ArticleShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = ArticleShareDialog.class.getSimpleName();
    private static boolean _isDebugModeFromApplication = false;
    /**
     * Channel rows; setDisable greys out all of them except the save-to-album row.
     */
    private ViewGroup mWeiBoLayout, mWeiXinLayout, mWeiXinFriendLayout, mPictureLayout, mSaveLocalLayout;
    private ShareInfo mShareInfo;
    private WeiboShareHelper mShareSina;
    private OnShareListener mOnShareListener;
    // 生成微信分享大图bitmap
    private IPictureGenerator wxBigView = null;
    /**
     * Renders the small share picture; it is passed to WeChat next to wxBigView, and either may
     * stay null when the factory got none.
     */
    private IPictureGenerator wxSmallView = null;
    /**
     * True only when the factory put the "isDebug" key; it is handed to
     * WeChatShare.getInstanceWithFlag.
     */
    private boolean isDebugMode;
    private String avatarStr = "";
    private String nicknameStr = "";
    private boolean isFromPoster = false;
    private WeChatShare mShareWeiChat;
    /**
     * Prefix for stats positions: 0 gives "2", while 4 gives "4-2".
     */
    private int actPos = 0;
    /**
     * Read from the bundle in onCreate; when false, onCreateView calls setDisable after the
     * channels are laid out.
     */
    private boolean isEnable = true;
    private static final int RC_PERMISSION_STORAGE = 120;

    /**
     * Only a listener set before onCreate replaces defaultListener. It lives in a plain field, so
     * the host must set it again after the fragment is recreated.
     */
    public void setOnShareListener(OnShareListener mOnShareListener) {
        this.mOnShareListener = mOnShareListener;
    }

    public ArticleShareDialog() {
    }

    /**
     * Only these values survive in the arguments bundle. Poster params, actPos, isFromPoster and
     * the listener must be set on each new instance. Both generators are cast to Serializable, so
     * any non-null generator must implement it or the cast throws.
     */
    public static ArticleShareDialog newInstance(ShareInfo shareInfo, IPictureGenerator bigPic, IPictureGenerator smallPic, boolean isDebug, boolean isEnable) {
        ArticleShareDialog shareDialog = new ArticleShareDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("info", shareInfo);

        if (bigPic != null) {
            bundle.putSerializable("BigImg", (Serializable) bigPic);
        }
        if (smallPic != null) {
            bundle.putSerializable("SmallImg", (Serializable) smallPic);
        }

        // Only the key's presence is read back, so for false the key is simply left out.
        if (isDebug) {
            bundle.putBoolean("isDebug", true);
        }
        bundle.putBoolean("isEnable", isEnable);

        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    /**
     * Passed on to FindPosterActivity when the poster row is tapped.
     */
    public void setPosterParams(String avatarStr, String nicknameStr) {
        this.avatarStr = avatarStr;
        this.nicknameStr = nicknameStr;
    }

    /**
     * When true, the Weibo and WeChat rows share the generated pictures instead of the plain link
     * card.
     */
    public void setFromPoster(boolean fromPoster) {
        isFromPoster = fromPoster;
    }

    /**
     * Fallback when no listener is set: every outcome shows a toast and closes the dialog.
     */
    private OnShareListener defaultListener = new OnShareListener() {
        @Override
        public void onShareSuccess() {

            showToast("分享成功");
            dismiss();
        }

        @Override
        public void onShareCancel() {
            showToast("分享取消");
            dismiss();

        }

        @Override
        public void onShareFail(String msg) {
            // A null failure message falls back to a generic failure text.
            if (msg == null) msg = "分享失败";
            showToast(msg);
            dismiss();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // The arguments are dereferenced without a null check, so the dialog must be built through
        // newInstance.
        Bundle args = getArguments();
        isDebugMode = args.containsKey("isDebug") ? true : false;
        isEnable = args.getBoolean("isEnable");

        if (args.containsKey("info")) {
            Serializable shareInfo = args.getSerializable("info");
            if (shareInfo != null) {
                mShareInfo = (ShareInfo) shareInfo;
            }
        }

        // BigImg
        if (args.containsKey("BigImg")) {
            IPictureGenerator bigImg = (IPictureGenerator) args.getSerializable("BigImg");
            wxBigView = bigImg;
        }

        // SmallImg
        if (args.containsKey("SmallImg")) {
            IPictureGenerator smallImg = (IPictureGenerator) args.getSerializable("SmallImg");
            wxSmallView = smallImg;
        }
        // Keeps a listener set before onCreate; otherwise the default toasting listener is used.
        if (mOnShareListener == null) {
            mOnShareListener = defaultListener;
        }
    }

    /**
     * Skips the toast when the fragment has no activity or it is finishing, as share callbacks can
     * arrive after the dialog is gone.
     */
    private void showToast(String pMsg) {
        Activity mActivity = getActivity();
        if (mActivity != null && !mActivity.isFinishing())
            ToastMaker.makeText(mActivity, pMsg, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Touching outside closes the dialog, and the transparent window lets the layout draw its
        // own background.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View mView = inflater.inflate(R.layout.layout_dialog_share_article, container);
        mWeiBoLayout = (ViewGroup) mView.findViewById(R.id.wyl_share_weibo);
        mWeiXinLayout = (ViewGroup) mView.findViewById(R.id.wyl_share_weixin);
        mWeiXinFriendLayout = (ViewGroup) mView.findViewById(R.id.wyl_share_weixin_friend);
        mPictureLayout = (ViewGroup) mView.findViewById(R.id.wyl_share_picture);
        mSaveLocalLayout = (ViewGroup) mView.findViewById(R.id.wyl_share_save_local);
        mWeiXinLayout.setOnClickListener(this);
        mWeiBoLayout.setOnClickListener(this);
        mWeiXinFriendLayout.setOnClickListener(this);
        mPictureLayout.setOnClickListener(this);
        mSaveLocalLayout.setOnClickListener(this);
        mView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        initShareChannel();
        if (!isEnable) {
            setDisable();
        }
        return mView;
    }

    private void initShareChannel() {
        // A null ShareInfo or a mask of 0 or less leaves every row as inflated. For example, a
        // mask with only the Weixin and Picture bits shows those two rows and hides the other
        // three.
        if (mShareInfo != null && mShareInfo.getEnumAppShareChannel() > 0) {
            int channel = mShareInfo.getEnumAppShareChannel();
            int shareChannelVal = 0;

            shareChannelVal = ArticleEnumShareChannel.SinaWeibo.getValue();
            // Weibo needs both its bit and the environment check. isWeiboDisabled hides it even
            // when the bit is set.
            if ((channel & shareChannelVal) != 0 && !AppEnvUtils.isWeiboDisabled()) {
                mWeiBoLayout.setVisibility(View.VISIBLE);
            } else {
                mWeiBoLayout.setVisibility(View.GONE);
            }

            shareChannelVal = ArticleEnumShareChannel.Weixin.getValue();

            if ((channel & shareChannelVal) != 0) {
                mWeiXinLayout.setVisibility(View.VISIBLE);
            } else {
                mWeiXinLayout.setVisibility(View.GONE);

            }
            shareChannelVal = ArticleEnumShareChannel.WeixinFriends.getValue();
            if ((channel & shareChannelVal) != 0) {
                mWeiXinFriendLayout.setVisibility(View.VISIBLE);
            } else {
                mWeiXinFriendLayout.setVisibility(View.GONE);
            }

            shareChannelVal = ArticleEnumShareChannel.Picture.getValue();
            if ((channel & shareChannelVal) != 0) {
                mPictureLayout.setVisibility(View.VISIBLE);
            } else {
                mPictureLayout.setVisibility(View.GONE);
            }

            shareChannelVal = ArticleEnumShareChannel.SaveLocal.getValue();
            if ((channel & shareChannelVal) != 0) {
                mSaveLocalLayout.setVisibility(View.VISIBLE);
            } else {
                mSaveLocalLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses the dialog right after starting its action, except save-to-album
        // when no big-picture generator exists.
        if (v.getId() == R.id.wyl_share_weibo) {
            if (isFromPoster) {
                shareWeiBoFromPoster();
            } else {
                shareWeiBo();
            }
            dismiss();
        } else if (v.getId() == R.id.wyl_share_weixin) {
            // HousePkState.count is reset before either WeChat share starts.
            HousePkState.count = 0;
            if (isFromPoster) {
                shareWeChatFromPoster(false);
            } else {
                shareWeiChatApp();
            }
            dismiss();
        } else if (v.getId() == R.id.wyl_share_weixin_friend) {
            HousePkState.count = 0;
            if (isFromPoster) {
                shareWeChatFromPoster(true);
            } else {
                shareWeiChat(true);
            }
            dismiss();
        } else if (v.getId() == R.id.wyl_share_picture) {
            // 海报分享
            FindPosterActivity.startMe(getActivity(), mShareInfo, avatarStr, nicknameStr);
            if (getActivity() instanceof BaseActivity) {
                BaseActivity base = (BaseActivity) getActivity();
                // Poster tap is reported as position "5", or "N-5" when actPos is N, for example 3
                // gives "3-5".
                StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(base).buildActItemText("海报").buildActPos(actPos > 0 ? actPos + "-5" : "5").build());
            }
            dismiss();
        } else if (v.getId() == R.id.wyl_share_save_local) {
            // 保存本地相册
            if (wxBigView == null) {
                return;
            }
            // The activity is captured now because dismiss runs straight away and the callback may
            // fire after the fragment is detached.
            final Activity saveActivity = getActivity();
            wxBigView.generateBitmap(getActivity(), new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    saveBitmapToJpg(saveActivity, bitmap);
                }
            });
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    private void shareWeChatFromPoster(boolean flag) {
        if (mShareWeiChat == null) {
            mShareWeiChat = WeChatShare.getInstanceWithFlag(getActivity(), isDebugMode);
        }
        // true shares to moments and false to a friend chat, using the generated pictures as the
        // picture type. The shared ShareInfo is changed in place.
        mShareInfo.setCircle(flag);
        mShareInfo.shareType = EnumWxType.pic.getValue();
        mShareWeiChat.shareWithGenerators(mShareInfo, wxSmallView, wxBigView);
    }

    /**
     * Only the four channel rows and their icons are disabled. Save-to-album and cancel stay
     * active, and the click listener stays attached.
     */
    private void setDisable() {
        mWeiBoLayout.findViewById(R.id.iv_share_weibo_icon).setEnabled(false);
        mWeiXinLayout.findViewById(R.id.iv_share_weixin_icon).setEnabled(false);
        mWeiXinFriendLayout.findViewById(R.id.iv_share_weixin_friend_icon).setEnabled(false);
        mPictureLayout.findViewById(R.id.iv_share_picture_icon).setEnabled(false);
        mWeiBoLayout.setEnabled(false);
        mWeiXinLayout.setEnabled(false);
        mWeiXinFriendLayout.setEnabled(false);
        mPictureLayout.setEnabled(false);
    }

    /**
     * Sends the ShareInfo to WeChat, then reports "朋友圈" at position 3 for moments or "微信好友" at
     * position 2 otherwise, each with the actPos prefix.
     */
    private void shareWeiChat(boolean wechatMoments) {
        if (mShareWeiChat == null) {
            mShareWeiChat = WeChatShare.getInstanceWithFlag(getActivity(), isDebugMode);
        }
        mShareInfo.setCircle(wechatMoments);
        mShareWeiChat.share(mShareInfo, wechatMoments);
        String name = "微信好友";
        String pos = actPos > 0 ? actPos + "-2" : "2";
        if (wechatMoments) {
            name = "朋友圈";
            pos = actPos > 0 ? actPos + "-3" : "3";
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(base).buildActItemText(name).buildActPos(pos).build());
        }
    }

    /// 微信小程序分享大图或者文图链接
    private void shareWeiChatApp() {
        if (mShareWeiChat == null) {
            mShareWeiChat = WeChatShare.getInstanceWithFlag(getActivity(), isDebugMode);
        }

        // Marks the share as a mini-program card, then passes both picture generators to WeChat.
        mShareInfo.shareType = EnumWxType.app.getValue();

        mShareInfo.setShareUrlForWeChatSmallApp(mShareInfo.getShareUrlForWeChatSmallApp());

        mShareWeiChat.shareWithGenerators(mShareInfo, wxSmallView, wxBigView);
        // Logged with the same item text and position as a friend share from shareWeiChat.
        String name = "微信好友";
        String pos = actPos > 0 ? actPos + "-2" : "2";
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(base).buildActItemText(name).buildActPos(pos).build());
        }
    }


    /**
     * Creates the Weibo helper once and reuses it, so later result callbacks reach the same
     * instance. Reported at position 1.
     */
    public void shareWeiBo() {
        if (mShareSina == null) {
            mShareSina = WeiboShareHelper.create(getActivity());
        }
        mShareSina.shareWeibo(mShareInfo, mOnShareListener);
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(base).buildActItemText("新浪微博").buildActPos(actPos > 0 ? actPos + "-1" : "1").build());
        }
    }

    /**
     * Sets the prefix that the stats positions of every later share use.
     */
    public void setActPos(int action) {
        actPos = action;
    }

    /**
     * 分享微博
     */
    public void shareWeiBoFromPoster() {
        if (mShareSina == null) {
            mShareSina = WeiboShareHelper.create(getActivity());
        }
        // Uses the big-picture generator for the Weibo image, and no stats event is sent on this
        // path.
        mShareSina.shareWithGeneratedImage(mShareInfo, wxBigView, mOnShareListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper exists only after a Weibo share has started. Before that, results are
        // ignored.
        if (mShareSina != null) {
            mShareSina.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fragments get no onNewIntent callback, so the host activity must call this to pass Weibo
     * return intents on.
     */
    public void onNewIntent(Intent intent) {
        if (mShareSina != null) {
            mShareSina.handleResultIntent(intent);
        }
    }

    private void saveBitmapToJpg(Activity saveActivity, Bitmap bitmap) {
        try {
            // A millisecond timestamp in the file name keeps repeated saves from reusing one name.
            ImageSaver.saveBitmapToGallery(saveActivity, bitmap, "poster-" + System.currentTimeMillis() + ".jpg");
            ToastMaker.makeText(saveActivity, "保存到相册成功!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            ToastMaker.makeText(saveActivity, "保存到相册失败!", Toast.LENGTH_LONG).show();
        }
        // Called on success and on failure, even though onClick already dismissed the dialog after
        // starting the render.
        dismiss();
    }

}

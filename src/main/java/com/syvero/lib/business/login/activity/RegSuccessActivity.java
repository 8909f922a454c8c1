/*
 * Shows a dialog-style screen after registration that announces a red packet, whose amount arrives
 * as a float extra. onCreate inflates the layout with a custom transition, binds the views, reads
 * the amount, then sizes the content panel and sets the listeners. A tap on the backdrop or the
 * close icon finishes the screen, and the red-packet text opens the router page redpacketlist. The
 * share text builds an invite address from the current user and hands it to toWebPageActivity.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.login.R;
import com.syvero.project.BaseActivity;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;

import app.login.LoginHelper;

/**
 * 注册成功弹窗提示
 */
public class RegSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * flash change 's instance is not null means class is changed
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5818494082521179518L;

    /**
     * Extra key written by startMe and read by getIntentData.
     */
    public static final String RED_PACKET_AMOUNT = "redpacketAmount";

    public static void startMe(Context context, float redpacketAmount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;F)V", context, redpacketAmount);
            return;
        }

        Intent intent = new Intent(context, RegSuccessActivity.class);
        intent.putExtra(RED_PACKET_AMOUNT, redpacketAmount);
        context.startActivity(intent);
    }

    private RelativeLayout rlyRootView;
    private LinearLayout llyContentView;
    private ImageView ivClose;
    private TextView tvRedDesc;
    private TextView tvCheckRedPocket;
    private TextView tvShareFriend;
    private float redPacketAmount;

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        Intent intent = getIntent();
        // A missing extra gives 0, which the description then shows as 0.
        redPacketAmount = intent.getFloatExtra(RED_PACKET_AMOUNT, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_act_reg_success);
        // Replaces the transition with the home_search_show and home_search_hide animations right
        // after setContentView.
        overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);

        rlyRootView = (RelativeLayout) findViewById(R.id.lly_root_view);
        llyContentView = (LinearLayout) findViewById(R.id.lly_content_view);
        ivClose = (ImageView) findViewById(R.id.iv_close_dlg);
        tvRedDesc = (TextView) findViewById(R.id.tv_red_desc);
        tvCheckRedPocket = (TextView) findViewById(R.id.tv_red_pocket);
        tvShareFriend = (TextView) findViewById(R.id.tv_share_friend);

        // Reads the amount before initView, which formats it into the description text.
        getIntentData();
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }

        // The cast requires the content panel's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llyContentView.getLayoutParams();
        // The panel width is 74 percent of the screen, using integer math: a 1080-pixel screen
        // gives 1080 * 74 / 100 = 799.
        lp.width = ScreenUtils.getScreenWidth() * 74 / 100;
        llyContentView.setLayoutParams(lp);

        // A tap on the root view finishes the screen, the same as the close icon.
        rlyRootView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCheckRedPocket.setOnClickListener(this);
        tvShareFriend.setOnClickListener(this);

        // The cast drops the fraction, so 5.9 is shown as 5.
        int redPacket = (int) redPacketAmount;
        tvRedDesc.setText(redPacket + "元红包已到账，下单直接抵扣房费");
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }

        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view.equals(ivClose) || view.equals(rlyRootView)) {
            finish();
        } else if (view.equals(tvCheckRedPocket)) {
            toRedPacketActivity();
        } else if (view.equals(tvShareFriend)) {
            LoginHelper helper = LoginHelper.getInstance();
            // When loadCurrentUser returns true, the address carries the user's ID and token as
            // tjuserid and tjusertoken; otherwise tjuserid is 0 and no token is sent.
            String url = helper.loadCurrentUser() ? "https://invite.example/2015/InviteFriends/Invite?mref=client" + "&tjuserid=" + helper.getCurrentUser().userID + "&tjusertoken=" + helper.getCurrentUser()
                    .userToken : "https://invite.example/2015/InviteFriends/Invite?mref=client" + "&tjuserid=" + 0;
            toWebPageActivity(url, "");
        }
    }

    private void toRedPacketActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toRedPacketActivity.()V", this);
            return;
        }

        UrlRouter.openModelUri(this, new RouterModel.Builder().setPage("redpacketlist").build());
    }

    private void toWebPageActivity(String url, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toWebPageActivity.(Ljava/lang/String;Ljava/lang/String;)V", this, url, title);
            return;
        }

        // Only a non-empty url gets a browser builder, configured with mode 2, the given title and
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (StringUtils2.isNotEmpty(url)) {
            BrowserOpener.createBuilder(this)
                    .setMode(2).
                            setTitle(title)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setUrl(url);
        }
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

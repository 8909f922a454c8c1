/*
 * A red-packet banner for the search results. It fills itself from a network result and shows
 * either an animated view or a static cover. On a tap it either starts login or opens a red-packet
 * list dialog. Child views are looked up in onFinishInflate, so the setters depend on inflation
 * having finished. onNetSuccess passes a RedPacketTagDataVo to applyTagData, which shows or hides
 * the banner and keeps the condition for the dialog, while onNetError hides the banner. The
 * animated view calls back through onAnimationEnd, which swaps in the static cover.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.RedPacketTagDataVo;
import com.syvero.lib.business.login.activity.LoginMobileActivity;

import unnamed.CollectionUtils2;
import unnamed.RedPacketCallback;

@NBSInstrumented
public class B_RedPacketAllView extends RelativeLayout implements View.OnClickListener, NetCallback, B_RedPacketView.OnAnimationListener {

    /**
     * flash change 分发对象
     */
    public static transient volatile FlashChange $flashChange;

    private B_RedPacketView animationView; // 动画视图
    private ImageView coverImage; // 静态视图
    private ImageView arrowImage;
    private LinearLayout textContainer;
    private TextView titleText; // 标签标题
    private TextView conditionText; // 红包文案
    private TextView partakeButton;
    private Context context;
    /**
     * Null until a successful response reaches applyTagData; onClick hands it to every dialog it
     * creates.
     */
    private String condition;
    private int tagIndex = -1;
    private int tagPosition = -1;
    /**
     * Given to each dialog created in onClick; it stays null if setIRefreshSearchListListener is
     * never called.
     */
    private RedPacketCallback refreshListener;
    public static final long serialVersionUID = 6791980636024985554L;

    /**
     * Only keeps the context here, because the children do not exist until onFinishInflate.
     * onClick casts this context to BaseActivity, so the view must be inflated with such an
     * activity's context.
     */
    public B_RedPacketAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 设置红包回调接口
     */
    public void setIRefreshSearchListListener(RedPacketCallback refreshListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIRefreshSearchListListener.(Lbof;)V", this, refreshListener);
            return;
        }
        this.refreshListener = refreshListener;
    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        // initViews must run before click, because click registers listeners on the fields that
        // initViews assigns.
        super.onFinishInflate();
        initViews(); // 初始化视图
        click();    // 点击事件监听
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        animationView = (B_RedPacketView) findViewById(R.id.rain_layout);
        coverImage = (ImageView) findViewById(R.id.cover_layout);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        textContainer = (LinearLayout) findViewById(R.id.ll_text_container);
        titleText = (TextView) findViewById(R.id.tv_title);
        conditionText = (TextView) findViewById(R.id.tv_condition);
        partakeButton = (TextView) findViewById(R.id.tv_partake);
        // Lets the animated view report its end back to onAnimationEnd, which restores the static
        // cover.
        animationView.setOnAnimationListener(this);
    }

    // 红包布局点击监听
    private void click() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        coverImage.setOnClickListener(this);
        partakeButton.setOnClickListener(this);
        animationView.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The enter call here and the exit call at the end bracket the whole handler, so both
        // branches run inside them.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // All three tappable children lead to the same flow; taps from any other view pass through
        // untouched.
        if (v == coverImage || v == partakeButton || v == animationView) {
            if (!SyveRoApplication.getInstance().isLogin()) { // 没有登录
                // A user who is not logged in is sent to login for result with request code 10000,
                // and the dialog is not opened.
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_is_favorite", true);
                LoginMobileActivity.startMeForResult((BaseActivity)context, bundle, 10000);
            } else {
                // A new dialog is built on every tap, so isAdded is false on this fresh instance.
                // The condition passed in may still be null if no success response has arrived.
                RedPacketListDialog day = new RedPacketListDialog();
                day.setCondition(this.condition);
                day.setCallback(this.refreshListener);
                if (!day.isAdded()) {//防止重复添加
                    day.show(((BaseActivity) context).getSupportFragmentManager(), "redPacketListDialog");
                }
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onNetSuccess(Object result, Object requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, requestType);
            return;
        }
        // Results of any other type are ignored and leave the banner as it is.
        if (result instanceof RedPacketTagDataVo) {
            if (result != null) {
                applyTagData((RedPacketTagDataVo) result);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestType);
            return;
        }
        // Hides the whole banner for every error, whatever the requestType.
        setViewVisibility(false); // 隐藏视图
    }

    private void applyTagData(RedPacketTagDataVo tagItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/business/product/model/RedPacketTagDataVo;)V", this, tagItem);
            return;
        }
        setTagData(tagItem); // 设置标签数据
        // Stored even when it is empty, in which case setTagData has already hidden the banner and
        // no tap can reach the dialog.
        condition = tagItem.condition;
    }

    public void setTagData(RedPacketTagDataVo filter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/RedPacketTagDataVo;)V", this, filter);
            return;
        }
        // TextUtils.isEmpty is true for null and "", and either one hides the banner.
        if (TextUtils.isEmpty(filter.condition)) {
            setViewVisibility(false);
        } else {
            setViewVisibility(true);
            // The animation needs both the global flag and partake. Clearing the static flag means
            // later calls show the static cover, unless something sets the flag again.
            if (SyveRoApplication.showRedPacketAnimation && filter.partake) {  // 显示动画视图，只显示一次
                setCoverImageVisible(false);
                setAnimViewVisible(true);
                SyveRoApplication.showRedPacketAnimation = false;
            } else { // 否则显示静态视图
                setCoverImageVisible(true);
                setAnimViewVisible(false);
            }

            // Title and button text are set on every visible update, whether or not the text list
            // is present.
            partakeButton.setText(filter.partakeText);
            titleText.setText(filter.title); // 标题
            // If the list is null or empty, conditionText keeps whatever text it had before.
            if (CollectionUtils2.isNotEmpty(filter.text)) { // 红包文案非空时显示
                int size = filter.text.size();
                StringBuilder stringBuilder = new StringBuilder();
                // At most the first two entries are joined, each followed by a space. For example,
                // ["A","B","C"] gives "A B " and ["A"] gives "A ".
                for (int i = 0; i < (size > 2 ? 2 : size); i++) { // 显示前两条红包优惠文案
                    stringBuilder.append(filter.text.get(i));
                    stringBuilder.append(" ");
                }
                conditionText.setText(stringBuilder.toString());
            }
        }
    }

    /**
     * 设置 动画视图 可见
     */
    public void setAnimViewVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(visible));
            return;
        }
        setViewVisible(animationView, visible);
    }

    /**
     * 设置 静态视图 可见
     */
    public void setCoverImageVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(visible));
            return;
        }
        setViewVisible(coverImage, visible);
    }

    /**
     * 设置整个 视图可见
     */
    public void setViewVisibility(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Z)V", this, new Boolean(visible));
            return;
        }
        setViewVisible(this, visible);
    }

    // 设置视图可见性
    private void setViewVisible(View view, boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Z)V", this, view, new Boolean(visible));
            return;
        }
        // GONE rather than INVISIBLE, so a hidden child or banner also gives up its layout space.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public boolean getRedPacketVisibility() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("getRedPacketVisibility.()Z", this);
        }
        // Reports only the animated child, not whether the banner itself is visible.
        return animationView.getVisibility() == View.VISIBLE;
    }

    /**
     * 静态视图可见时切换为动画视图
     */
    public void setAllViewVisible() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAllViewVisible.()V", this);
            return;
        }
        // Swaps only when both the banner and the cover are showing, so a hidden banner or a
        // running animation is left alone.
        if (coverImage != null && (coverImage.getVisibility() == View.VISIBLE && this.getVisibility() == View.VISIBLE)) {
            coverImage.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The reverse of setAllViewVisible, leaving the static cover in place once the animation
        // has played.
        animationView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Calls RelativeLayout's onFinishInflate directly, skipping this class's override, so
     * initViews and click do not run on this path.
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }
}

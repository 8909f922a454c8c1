/*
 * Shows one entry of a settlement-status timeline: a date, a status title, a description, a status
 * icon with its connector lines, and an optional list of statement rows that each open a web page.
 * The constructor inflates the layout, caches the child views and wires the price-title toggle and
 * the close icon. Callers fill the entry with bindStatusInfo and bindStatements and set the
 * connector with setLast, while setMoreStatus clears the entry and shows the not-complete icon.
 * Every method first checks the static $flashChange hook; if it is set, the call is handed to it
 * and the local body is skipped. The static getters let the anonymous listeners read private
 * fields of the enclosing view.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.fragment.OrderSettlementStatusDialog;
import com.syvero.order.merchantorder.model.EnumSettlementStatus;
import com.syvero.order.merchantorder.model.response.MerchantStatementVo;
import com.syvero.order.merchantorder.model.response.SettlementStatusInfo;
import com.syvero.project.BaseActivity;

import java.util.List;

import unnamed.ChatNavigator;
import unnamed.ChatParams;
import unnamed.ChatLauncher;

public class SettlementStatusView extends LinearLayout {
    /**
     * Shared by all instances; while non-null, every method below forwards its call here instead
     * of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1494252172532715140L;
    private View topArea;
    private View topCenterLine;
    private TextView dateText;
    private View centerLine;
    private TextView settlementIcon;
    private TextView statusText;
    private TextView descText;
    private RelativeLayout priceHelpLayout;
    private ImageView priceArrow;
    private LinearLayout priceDetailContainer;
    private TextView priceHelpText;
    private TextView priceTitle;
    private ImageView closeIcon;
    private boolean expanded = false;
    private boolean last = false;
    private boolean current = false;

    /**
     * Returned by getHostContext and cast to BaseActivity for click events, so the view must be
     * created with an activity of that type for those clicks to work.
     */
    private Context context;

    public SettlementStatusView(Context context) {
        this(context, null);
    }

    public void setDialogFragment(OrderSettlementStatusDialog dialogFragment) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setDialogFragment.(Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;)V", SettlementStatusView.this, dialogFragment);
            return;
        }

        this.dialogFragment = dialogFragment;
    }

    private OrderSettlementStatusDialog dialogFragment;

    public SettlementStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * the findViewById calls below resolve at once; a missing id would leave a field null and fail
     * when the listeners are set.
     */
    public SettlementStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_order_settlement_view, this, true);
        topArea = findViewById(R.id.lly_top_area);
        topCenterLine = findViewById(R.id.v_top_center_line);
        dateText = (TextView) findViewById(R.id.tv_settlement_date);
        centerLine = findViewById(R.id.v_center_line);
        settlementIcon = (TextView) findViewById(R.id.tv_settlement_icon);
        statusText = (TextView) findViewById(R.id.tv_settlement_status);
        descText = (TextView) findViewById(R.id.tv_settlement_desc);

        priceTitle = (TextView) findViewById(R.id.tv_order_price_title);
        priceHelpText = (TextView) findViewById(R.id.tv_order_price_detail_help);
        priceDetailContainer = (LinearLayout) findViewById(R.id.lly_order_price_detail_by_day);
        priceArrow = (ImageView) findViewById(R.id.iv_order_price_arrow);
        priceHelpLayout = (RelativeLayout) findViewById(R.id.rly_order_price_detail_help);
        closeIcon = (ImageView) findViewById(R.id.image_close);

        priceTitle.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9063178639212480017L;

            @Override
            public void onClick(View v) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The arrow and the help panel are toggled together, based only on the panel's
                // visibility: if the panel is VISIBLE both become GONE, otherwise both become
                // VISIBLE.
                if(getPriceHelpLayout(SettlementStatusView.this).getVisibility() == View.VISIBLE){
                    getPriceArrow(SettlementStatusView.this).setVisibility(View.GONE);
                    getPriceHelpLayout(SettlementStatusView.this).setVisibility(View.GONE);
                }else {
                    getPriceArrow(SettlementStatusView.this).setVisibility(View.VISIBLE);
                    getPriceHelpLayout(SettlementStatusView.this).setVisibility(View.VISIBLE);
                }
                // The event is sent after the toggle; the cast throws ClassCastException if the
                // host context is not a BaseActivity.
                ChatNavigator.sendEvent((BaseActivity) getHostContext(SettlementStatusView.this),
                        "2-5-14-2",
                        "账单点击");
            }
        });


        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8996939197263478810L;

            @Override
            public void onClick(View v) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Unlike the title toggle, the close icon always hides both views, whatever their
                // current state.
                getPriceArrow(SettlementStatusView.this).setVisibility(View.GONE);
                getPriceHelpLayout(SettlementStatusView.this).setVisibility(View.GONE);
            }
        });
    }

    public static RelativeLayout getPriceHelpLayout(SettlementStatusView settlementStatusView) {
        if (null != $flashChange) {
            return (RelativeLayout) $flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/view/SettlementStatusView;)Landroid/widget/RelativeLayout;"
                    , settlementStatusView);
        }
        return settlementStatusView.priceHelpLayout;
    }

    public static ImageView getPriceArrow(SettlementStatusView settlementStatusView) {
        if (null != $flashChange) {
            return (ImageView) $flashChange._access$dispatch("b.(Lcom/syvero/order/merchantorder/view/SettlementStatusView;)Landroid/widget/ImageView;"
                    , settlementStatusView);
        }
        return settlementStatusView.priceArrow;
    }

    public static Context getHostContext(SettlementStatusView settlementStatusView) {
        if (null != $flashChange) {
            return (Context) $flashChange._access$dispatch("c.(Lcom/syvero/order/merchantorder/view/SettlementStatusView;)Landroid/content/Context;"
                    , settlementStatusView);
        }
        return settlementStatusView.context;
    }

    private void resetViews() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", SettlementStatusView.this);
            return;
        }

        // Hides the top area and the whole price section, blanks the three texts and drops any
        // statement rows; the icon, the center line and the arrow are left as they are.
        topArea.setVisibility(GONE);
        dateText.setText("");
        statusText.setText("");
        descText.setText("");
        priceTitle.setVisibility(GONE);
        priceHelpText.setVisibility(GONE);
        priceDetailContainer.setVisibility(GONE);
        priceDetailContainer.removeAllViews();
    }

    public void bindStatusInfo(SettlementStatusInfo settlementStatusInfo) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/SettlementStatusInfo;)V", SettlementStatusView.this, settlementStatusInfo);
            return;
        }

        // The icon is replaced only for the FailTransfer value, compared as a number through
        // getValue; any other status keeps whatever icon the view already shows.
        if (settlementStatusInfo.enumOrderSettlementStatus == EnumSettlementStatus.FailTransfer.getValue()) {
            settlementIcon.setBackgroundResource(R.drawable.pms_order_transform_fail);
        }
        dateText.setText(settlementStatusInfo.createTime);
        descText.setText(settlementStatusInfo.settlementInfoDesc);
        statusText.setText(settlementStatusInfo.title);
        // The top connector's colour is set again on every bind, whatever the status.
        topCenterLine.setBackgroundColor(getResources().getColor(R.color.pms_order_grey_txt));
    }

    public void bindStatements(List<MerchantStatementVo> statements) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Ljava/util/List;)V", SettlementStatusView.this, statements);
            return;
        }


        // Old rows are removed first so that binding again does not add duplicates. The section
        // then starts hidden, so a null list leaves it hidden, while an empty non-null list shows
        // the title above an empty container.
        priceDetailContainer.removeAllViews();

        priceTitle.setVisibility(GONE);
        priceArrow.setVisibility(GONE);
        priceDetailContainer.setVisibility(GONE);

        if (statements != null) {
            priceTitle.setVisibility(VISIBLE);
            priceDetailContainer.setVisibility(VISIBLE);

            // One drawable instance is shared by all rows. Its bounds are set to its minimum size
            // because setCompoundDrawables draws with the bounds as given, and without them the
            // arrow would not show.
            Drawable nav_up = getResources().getDrawable(R.drawable.pms_order_text_arrow_right);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

            for (final MerchantStatementVo statement : statements) {
                // Inflated with a null parent, so the item layout's root must be a TextView, and
                // the container's default layout params apply when it is added.
                TextView pTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_pms_order_price_detail, null);
                pTextView.setText("账单 " + statement.settlementDate);
                pTextView.setCompoundDrawables(null, null, nav_up, null);
                // The padding value is in pixels, not dp.
                pTextView.setCompoundDrawablePadding(8);
                pTextView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4886442023303048368L;

                    @Override
                    public void onClick(View v) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Each listener captures its own final statement, so every row opens its
                        // own h5Link; the page title is passed empty.
                        ChatParams params = (new ChatParams.ChatParamsBuilder())
                                .setPath("pmsweb")
                                .addParam("title", "")
                                .addParam("url", statement.h5Link)
                                .build();
                        ChatLauncher.startForResult(SettlementStatusView.this.getContext(), params, 507);

                        ChatNavigator.sendEvent((BaseActivity) getHostContext(SettlementStatusView.this),
                                "2-5-14-1",
                                "账单明细");
                    }
                });
                priceDetailContainer.addView(pTextView);
            }
        }
    }

    public void setMoreStatus() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setMoreStatus.()V", SettlementStatusView.this);
            return;
        }

        // Unlike setLast, the center line is set to GONE here and takes no space.
        resetViews();
        centerLine.setVisibility(GONE);
        settlementIcon.setBackgroundResource(R.drawable.pms_order_transform_not_complete);

    }

    public void setLast(boolean last) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setLast.(Z)V", SettlementStatusView.this, last);
            return;
        }

        this.last = last;
        // INVISIBLE keeps the line's space so the entry's layout does not shift. For example,
        // setLast(true) on the final entry hides the connector that would lead below it.
        centerLine.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }


    public void setCurrent(boolean current) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setCurrent.(Z)V", SettlementStatusView.this, current);
            return;
        }

        this.current = current;
    }


}

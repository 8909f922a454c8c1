/*
 * Shows a list of red packet entries as RecyclerView cards. onCreateViewHolder inflates
 * item_red_packet, and the holder looks up the child views once and saves their default text
 * colours; onBindViewHolder then fills one card with price, texts, rule lines, gradient
 * backgrounds and click handlers. Whether a card's rule list is expanded is kept in each
 * RedPacket's localHasShowAll flag, which is read and written by the bind code, the arrow click
 * handler and the posted Runnables that check a single rule for truncation. setList swaps the data
 * and rebinds every card.
 */
package com.syvero.hotel.business.profile.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ListUtils;
import app.util.StringUtils2;

import analytics.UserActionTracker;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.RedPacketsResponse;
import com.syvero.house.publish.view.widget.NoPaddingTextView;
import com.syvero.hotel.common.widget.RedPacketPriceView;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.tav.R;

import unnamed.DensityUtils2;

import java.util.List;

public class RedPacketRecyclerAdapter extends RecyclerView.Adapter<RedPacketRecyclerAdapter.RedPacketViewHolder> {
    /**
     * When this static hook is non-null, each adapter method except the constructor passes its
     * signature string and arguments to _access$dispatch, returns what that call returns and skips
     * its own body; the nested classes carry the same pattern.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6641104444951858490L;
    /**
     * Used to inflate the item layout, create rule text views, convert dip margins to pixels and
     * open the use link.
     */
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0; entries may also be null, and
     * onBindViewHolder hides the card for those.
     */
    private List<RedPacketsResponse.RedPacket> list;
    /**
     * Cast to BaseActivity in moreInfoStatis, so tracking only works when the adapter is given a
     * BaseActivity.
     */
    private Activity mActivity;

    /**
     * Inner class, so each holder is tied to the adapter that created it; fields are filled once
     * from the inflated card and reused on every later bind of that holder.
     */
    public class RedPacketViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = -501328169576815154L;
        public LinearLayout content;
        public TextView expireDate;
        public ImageView ivLandlord;
        public RedPacketPriceView priceView;
        public TextView tvContent;
        public TextView tvExpir;
        public TextView tvTitle;
        public TextView tvToUse;
        public View bottomContainer;
        public LinearLayout llRuleContainer;
        public ImageView arrowButton;
        /**
         * Captured in the constructor before any bind recolours the views, so enableView can put
         * back the colours the layout declared after a recycled holder showed a gray entry.
         */
        private final ColorStateList defaultTitleColors;
        private final ColorStateList defaultContentColors;
        private final ColorStateList defaultExpireDateColors;

        public RedPacketViewHolder(View view) {
            super(view);
            this.content = (LinearLayout) view.findViewById(R.id.content);
            this.priceView = (RedPacketPriceView) view.findViewById(R.id.priceView);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvContent = (TextView) view.findViewById(R.id.tv_content);
            this.expireDate = (TextView) view.findViewById(R.id.expire_date);
            this.llRuleContainer = (LinearLayout) view.findViewById(com.syvero.merchantcenter.R.id.red_packet_rule_container);
            this.tvExpir = (TextView) view.findViewById(R.id.tv_expir);
            this.arrowButton = (ImageView) view.findViewById(com.syvero.merchantcenter.R.id.arrow_button);
            this.bottomContainer = view.findViewById(com.syvero.merchantcenter.R.id.red_packet_bottom_container);
            this.tvToUse = (TextView) view.findViewById(R.id.tv_to_use);
            this.ivLandlord = (ImageView) view.findViewById(R.id.iv_landlord);
            this.defaultTitleColors = this.tvTitle.getTextColors();
            this.defaultContentColors = this.tvContent.getTextColors();
            this.defaultExpireDateColors = this.expireDate.getTextColors();
        }
    }

    public RedPacketRecyclerAdapter(Context context, List<RedPacketsResponse.RedPacket> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.mActivity = activity;
    }

    private void disableView(RedPacketViewHolder redPacketViewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("disableView.(Lcom/syvero/hotel/business/profile/viewholder/RedPacketRecyclerAdapter$RedPacketViewHolder;)V", this, redPacketViewHolder);
            return;
        }
        // One gray is used for the expire date, price, title and content, and the small icon is
        // swapped for its gray drawable.
        int parseColor = Color.parseColor("#999999");
        redPacketViewHolder.expireDate.setTextColor(parseColor);
        redPacketViewHolder.priceView.setColor(parseColor);
        redPacketViewHolder.tvTitle.setTextColor(parseColor);
        redPacketViewHolder.tvContent.setTextColor(parseColor);
        redPacketViewHolder.ivLandlord.setImageResource(R.drawable.icon_red_packet_small_gray);
        // 8 is View.GONE, so a gray entry offers no use button; enableView sets it back to 0,
        // View.VISIBLE.
        redPacketViewHolder.tvToUse.setVisibility(8);
    }

    /**
     * Restores the icon, the use button and the text colours the holder had when it was created.
     */
    private void enableView(RedPacketViewHolder redPacketViewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("enableView.(Lcom/syvero/hotel/business/profile/viewholder/RedPacketRecyclerAdapter$RedPacketViewHolder;)V", this, redPacketViewHolder);
            return;
        }
        // Resets everything disableView changes except the price colour, which onBindViewHolder
        // sets from fontColor on every bind before this runs.
        redPacketViewHolder.ivLandlord.setImageResource(R.drawable.icon_red_packet_small);
        redPacketViewHolder.tvToUse.setVisibility(0);
        redPacketViewHolder.tvTitle.setTextColor(redPacketViewHolder.defaultTitleColors);
        redPacketViewHolder.tvContent.setTextColor(redPacketViewHolder.defaultContentColors);
        redPacketViewHolder.expireDate.setTextColor(redPacketViewHolder.defaultExpireDateColors);
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // A null list yields 0, so RecyclerView never asks to bind a position.
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    /**
     * Builds a collapsed rule line: one line cut with an ellipsis at the end, 11sp gray text and a
     * 5dp bottom margin. The single-rule truncation check in onBindViewHolder depends on this
     * ellipsizing.
     */
    public NoPaddingTextView getTextLine(String ruleText) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (NoPaddingTextView) change._access$dispatch("getTextLine.(Ljava/lang/String;)Lcom/syvero/hotel/common/view/NoPaddingTextView;", this, ruleText);
        }
        NoPaddingTextView noPaddingTextView = new NoPaddingTextView(this.context);
        noPaddingTextView.setSingleLine(true);
        noPaddingTextView.setEllipsize(TextUtils.TruncateAt.END);
        noPaddingTextView.setText(ruleText);
        noPaddingTextView.setTextColor(Color.parseColor("#999999"));
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP.
        noPaddingTextView.setTextSize(1, 11.0f);
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, 0, 0, DensityUtils2.dip2px(this.context, 5.0f));
        noPaddingTextView.setLayoutParams(layoutParams);
        return noPaddingTextView;
    }

    /**
     * isLast marks the last line and singleLine turns on single-line truncation. The expanded
     * list passes false, so long rules wrap in full.
     */
    public NoPaddingTextView getTextLine(String text, boolean isLast, boolean singleLine) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (NoPaddingTextView) change._access$dispatch("getTextLine.(Ljava/lang/String;ZZ)Lcom/syvero/hotel/common/view/NoPaddingTextView;", this, text, new Boolean(isLast), new Boolean(singleLine));
        }
        NoPaddingTextView noPaddingTextView = new NoPaddingTextView(this.context);
        // Without this, the line wraps over as many lines as the text needs, which is how the
        // expanded list shows each rule in full.
        if (singleLine) {
            noPaddingTextView.setSingleLine(true);
            noPaddingTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        noPaddingTextView.setText(text);
        noPaddingTextView.setTextColor(Color.parseColor("#999999"));
        noPaddingTextView.setTextSize(1, 11.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // the last rule line gets a larger bottom margin
        layoutParams.setMargins(0, 0, 0, DensityUtils2.dip2px(this.context, isLast ? 10.0f : 5.0f));
        noPaddingTextView.setLayoutParams(layoutParams);
        return noPaddingTextView;
    }

    /**
     * Sends a UserActionTracker event for page "myredpocket" with the given item text, position
     * and link; the arrow click passes a fixed label, position "6" and the packet title as the
     * link.
     */
    public void moreInfoStatis(String itemText, String pos, String itemLink) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("moreInfoStatis.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, itemText, pos, itemLink);
        } else {
            UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity((BaseActivity) this.mActivity).buildActPage("myredpocket").buildActItemText(itemText).buildActItemLink(itemLink).buildActPos(pos).build());
        }
    }

    /**
     * Resets and refills every part of a recycled holder for the entry at position i; the rule
     * list and arrow icon are driven by the entry's localHasShowAll flag.
     */
    @Override
    public void onBindViewHolder(final RedPacketViewHolder redPacketViewHolder, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/syvero/hotel/business/profile/viewholder/RedPacketRecyclerAdapter$RedPacketViewHolder;I)V", this, redPacketViewHolder, new Integer(i));
            return;
        }
        // Indexed without a null check on list, relying on getItemCount returning 0 for a null
        // list.
        final RedPacketsResponse.RedPacket redPacket = this.list.get(i);
        if (redPacket == null) {
            // A null entry only hides the card and returns early; the holder's listeners and rule
            // lines are left as the previous bind set them.
            redPacketViewHolder.content.setVisibility(8);
            return;
        }
        // Needed because this holder may have been hidden by an earlier null entry.
        redPacketViewHolder.content.setVisibility(0);
        redPacketViewHolder.priceView.setPrice(redPacket.amount);
        // fontColor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise the
        // call throws and the bind fails.
        redPacketViewHolder.priceView.setColor(Color.parseColor(redPacket.fontColor));
        redPacketViewHolder.priceView.setCurrency(redPacket.currency);
        redPacketViewHolder.tvTitle.setText(redPacket.title);
        redPacketViewHolder.tvContent.setText(redPacket.content);
        redPacketViewHolder.expireDate.setText(redPacket.validPeriod);
        // Cleared first because a recycled holder may still contain rule lines from another
        // packet.
        redPacketViewHolder.llRuleContainer.removeAllViews();
        // Set anew on each non-null bind, capturing this packet and holder, so the handler toggles
        // the entry currently shown.
        redPacketViewHolder.arrowButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -7817883404238538664L;

            @Override
            public void onClick(View view2) {
                NoPaddingTextView textViewLine;
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view2, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RedPacketRecyclerAdapter.this.moreInfoStatis("更多说明", "6", redPacket.title);
                redPacketViewHolder.llRuleContainer.removeAllViews();
                // True means the rules are currently expanded, so this branch collapses to the
                // first rule alone; the else branch expands to all rules.
                if (redPacket.localHasShowAll) {
                    if (redPacket.limitRules.size() > 1) {
                        NoPaddingTextView textLine = RedPacketRecyclerAdapter.this.getTextLine(redPacket.limitRules.get(0));
                        redPacketViewHolder.arrowButton.setVisibility(0);
                        redPacketViewHolder.llRuleContainer.addView(textLine);
                    } else {
                        redPacketViewHolder.arrowButton.setVisibility(0);
                        textViewLine = RedPacketRecyclerAdapter.this.getTextLine(redPacket.limitRules.get(0));
                        redPacketViewHolder.llRuleContainer.addView(textViewLine);
                        // post runs after the line is laid out, when getLayout() is available. It
                        // also runs after the flip below, so for a single rule its assignment is
                        // the final value of localHasShowAll.
                        textViewLine.post(new Runnable() {
                            public static transient volatile FlashChange $flashChange = null;
                            public static final long serialVersionUID = -321088669877711471L;

                            @Override
                            public void run() {
                                FlashChange change2 = $flashChange;
                                if (change2 != null) {
                                    change2._access$dispatch("run.()V", this);
                                } else if (textViewLine.getLayout().getEllipsisCount(textViewLine.getLineCount() - 1) > 0) {
                                    // the single rule is truncated, so there is more to show
                                    redPacketViewHolder.arrowButton.setVisibility(0);
                                    redPacket.localHasShowAll = false;
                                } else {
                                    redPacketViewHolder.arrowButton.setVisibility(8);
                                    redPacket.localHasShowAll = true;
                                }
                            }
                        });
                    }
                } else {
                    // Each rule is added wrapping; only the last gets the 10dp bottom margin, e.g.
                    // with 3 rules indices 0 and 1 get 5dp and index 2 gets 10dp.
                    int size = redPacket.limitRules.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        redPacketViewHolder.llRuleContainer.addView(RedPacketRecyclerAdapter.this.getTextLine(redPacket.limitRules.get(i2), i2 == redPacket.limitRules.size() - 1, false));
                    }
                }
                // Flipped after the views are rebuilt. Example: expanded with 3 rules gives one
                // single-line rule, false and the biaotiqiangengduo icon; collapsed with 3 rules
                // gives three wrapped lines, true and the biaotiqianshouqi icon.
                redPacket.localHasShowAll = !redPacket.localHasShowAll;
                if (redPacket.localHasShowAll) {
                    redPacketViewHolder.arrowButton.setImageResource(R.drawable.icon_red_packet_biaotiqianshouqi);
                } else {
                    redPacketViewHolder.arrowButton.setImageResource(R.drawable.icon_red_packet_biaotiqiangengduo);
                }
            }
        });
        // With null or empty rules, the arrow is hidden and the container stays empty from the
        // removeAllViews above.
        if (!ListUtils.isNullOrEmpty(redPacket.limitRules)) {
            redPacketViewHolder.llRuleContainer.setVisibility(0);
            // Expanded: all rules wrap in full; the arrow is shown when there is more than one
            // rule, and its visibility is not touched otherwise.
            if (redPacket.localHasShowAll) {
                int size = redPacket.limitRules.size();
                if (size > 1) {
                    redPacketViewHolder.arrowButton.setVisibility(0);
                }
                for (int i2 = 0; i2 < size; i2++) {
                    redPacketViewHolder.llRuleContainer.addView(getTextLine(redPacket.limitRules.get(i2), i2 == redPacket.limitRules.size() - 1, false));
                }
            } else if (redPacket.limitRules.size() > 1) {
                redPacket.localHasShowAll = false;
                redPacketViewHolder.arrowButton.setVisibility(0);
                redPacketViewHolder.llRuleContainer.addView(getTextLine(redPacket.limitRules.get(0)));
            } else {
                // With exactly one rule the arrow is shown for now; the posted check below keeps
                // it only if the line was cut. Example: a short rule has an ellipsis count of 0,
                // so the arrow goes and the flag becomes true, and the next bind takes the
                // expanded path.
                redPacketViewHolder.arrowButton.setVisibility(0);
                final NoPaddingTextView textLine = getTextLine(redPacket.limitRules.get(0));
                redPacketViewHolder.llRuleContainer.addView(textLine);
                // The arrow icon chosen at the end of this bind uses the flag as it stands before
                // this Runnable runs.
                textLine.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange = null;
                    public static final long serialVersionUID = 8216832741420277957L;

                    @Override
                    public void run() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("run.()V", this);
                        } else if (textLine.getLayout().getEllipsisCount(textLine.getLineCount() - 1) > 0) {
                            // the single rule is truncated, so there is more to show
                            redPacketViewHolder.arrowButton.setVisibility(0);
                            redPacket.localHasShowAll = false;
                        } else {
                            redPacketViewHolder.arrowButton.setVisibility(8);
                            redPacket.localHasShowAll = true;
                        }
                    }
                });
            }
        } else {
            redPacketViewHolder.arrowButton.setVisibility(8);
        }
        // Opens the packet's navigateUrl through UrlRouter; does nothing when link is null or the
        // URL is empty.
        redPacketViewHolder.tvToUse.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 457598736081915165L;

            @Override
            public void onClick(View view2) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view2, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (redPacket.link == null || !StringUtils2.isNotEmpty((CharSequence) redPacket.link.navigateUrl)) {
                    return;
                }
                UrlRouter.openUrl(RedPacketRecyclerAdapter.this.context, redPacket.link.navigateUrl);
            }
        });
        // Only whether superscript is empty matters here; its text is not shown by this adapter.
        if (TextUtils.isEmpty(redPacket.superscript)) {
            redPacketViewHolder.ivLandlord.setVisibility(8);
        } else {
            redPacketViewHolder.ivLandlord.setVisibility(0);
        }
        // Runs after the price colour is set from fontColor, so a gray entry's gray overrides it
        // and a normal entry keeps fontColor.
        if (redPacket.gray) {
            disableView(redPacketViewHolder);
        } else {
            enableView(redPacketViewHolder);
        }
        // Hidden when empty so a recycled holder does not show another packet's expir text.
        if (TextUtils.isEmpty(redPacket.expir)) {
            redPacketViewHolder.tvExpir.setVisibility(8);
        } else {
            redPacketViewHolder.tvExpir.setVisibility(0);
            redPacketViewHolder.tvExpir.setText(redPacket.expir);
        }
        // Left-to-right gradient between the entry's two colours, both of which must parse with
        // Color.parseColor. The eight radii are x,y pairs for top-left, top-right, bottom-right
        // and bottom-left, so only the top corners are rounded by 12 pixels.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(redPacket.backgroundColorStart), Color.parseColor(redPacket.backgroundColorEnd)});
        gradientDrawable.setCornerRadii(new float[]{12.0f, 12.0f, 12.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            redPacketViewHolder.content.setBackgroundDrawable(gradientDrawable);
        } else {
            redPacketViewHolder.content.setBackground(gradientDrawable);
        }
        // Both stops are white, so this is a plain white fill with only the bottom corners
        // rounded; stacked under the gradient it completes a card rounded at all four corners.
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
        gradientDrawable2.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 12.0f, 12.0f, 12.0f, 12.0f});
        if (Build.VERSION.SDK_INT < 16) {
            redPacketViewHolder.bottomContainer.setBackgroundDrawable(gradientDrawable2);
        } else {
            redPacketViewHolder.bottomContainer.setBackground(gradientDrawable2);
        }
        // Keeps the arrow icon in step with the flag after the rule views are chosen.
        if (redPacket.localHasShowAll) {
            redPacketViewHolder.arrowButton.setImageResource(R.drawable.icon_red_packet_biaotiqianshouqi);
        } else {
            redPacketViewHolder.arrowButton.setImageResource(R.drawable.icon_red_packet_biaotiqiangengduo);
        }
    }

    @Override
    public RedPacketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RedPacketViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/profile/viewholder/RedPacketRecyclerAdapter$RedPacketViewHolder;", this, viewGroup, new Integer(viewType));
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new RedPacketViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_red_packet, viewGroup, false));
    }

    /**
     * Keeps the caller's list object itself and rebinds every card; a null list empties the view
     * through getItemCount.
     */
    public void setList(List<RedPacketsResponse.RedPacket> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setList.(Ljava/util/List;)V", this, list);
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }
}

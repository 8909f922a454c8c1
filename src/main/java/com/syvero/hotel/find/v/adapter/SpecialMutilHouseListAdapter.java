/*
 * Shows a set of house cards for an article, each bound from a MobileSearchHouseItemVo.
 * onCreateViewHolder sizes every card from the screen width. HouseViewHolder sizes its image to
 * two thirds of that width, fills title, price, level and capacity texts, wires the favourite
 * button and item clicks, and tags views with JSON keys for TAVOpenApi. Each holder stores its
 * bound position, so click callbacks, favourite logging through log() and the one-time exposure
 * report all refer to the card's slot. parentId ties the custom keys and exposure events to the
 * article.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TjFollowView;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.m.model.UnitSummaryVo;
import com.syvero.hotel.find.v.view.TrackableView;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import analytics.UserActionTracker;
import app.tracking.ExposureTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpecialMutilHouseListAdapter extends RecyclerView.Adapter<SpecialMutilHouseListAdapter.HouseViewHolder> {

    /**
     * While this static field is non-null, each method here except the constructor forwards its
     * arguments to _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6323021661370150081L;

    /**
     * A new list filled from the caller's one in the constructor, so later changes to that list do
     * not alter the count. The item objects themselves are shared, and binding writes isExposured
     * back into them.
     */
    private List<MobileSearchHouseItemVo> mDatas;
    private Context mContext;
    /**
     * Set through setItemClick; while null, a card tap only reaches the dispatcher call.
     */
    private TrackableView.PositionListener itemClick;
    private BaseActivity activity ;
    /**
     * Article id, written as articleid into each card's custom key and passed to ExposureTracker.
     */
    private String parentId;

    public SpecialMutilHouseListAdapter(Context mContext, List<MobileSearchHouseItemVo> mDatas , BaseActivity activity ,String parentId) {
        this.mContext = mContext;
        this.activity = activity ;
        // The source list must be non-null, since ArrayList.addAll throws on null.
        this.mDatas = new ArrayList<>();
        this.mDatas.addAll(mDatas);
        this.parentId = parentId ;
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/find/v/adapter/SpecialMutilHouseListAdapter$HouseViewHolder;", this, parent, new Integer(viewType));
        }

        LinearLayout view =
                (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_mutil,
                        parent, false);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        int padding = dip2px(mContext, 10);
        int contentWidth = mContext.getResources().getDimensionPixelSize(R.dimen.card_img_subject);
        // Card width is the screen width minus a 10dp padding and the card_img_subject dimension,
        // divided by 1.15. With 1080px, density 3 (padding 30) and a 90px dimension,
        // (1080-30-90)/1.15 = 834.78, cast to 834.
        int width = (int) ((screenWidth - padding - contentWidth) / 1.15);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same padding becomes a right margin between cards.
        lp.setMargins(0, 0, padding, 0);
        lp.width = width;
        view.setLayoutParams(lp);
        // The width is handed to the holder so the image height can be derived from it.
        return new HouseViewHolder(view, width);
    }

    public void setItemClick(TrackableView.PositionListener itemClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setItemClick.(Lcom/syvero/hotel/find/v/view/h$a;)V", this, itemClick);
            return;
        }

        this.itemClick = itemClick;
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }

        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/syvero/hotel/find/v/adapter/SpecialMutilHouseListAdapter$HouseViewHolder;I)V", this, holder, new Integer(position));
            return;
        }

        // Binding is delegated to the holder, which also records position for its listeners.
        holder.setValue(mDatas.get(position),position);
    }

    public class HouseViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1073466118004038293L;
        /**
         * Set on each bind; the favourite listener from the constructor and the click listener
         * read it when fired, so they report the latest slot.
         */
        public int position;
        public TextView title;
        public TextView price;
        public TextView type;
        public TextView detail;
        public ImageView bigImage;
        public TjFollowView favouriteBtn;
        public View root;
        public TextView pricePref;
        public TextView dot;

        public HouseViewHolder(View itemView, int imgWidth) {
            super(itemView);
            root = itemView;
            bigImage = itemView.findViewById(R.id.img_rec);
            title = itemView.findViewById(R.id.item_title);
            type = itemView.findViewById(R.id.item_type);
            detail = itemView.findViewById(R.id.item_desc);
            price = itemView.findViewById(R.id.item_price);
            pricePref = itemView.findViewById(R.id.item_pre_price);
            dot = itemView.findViewById(R.id.item_detail_dot);
            favouriteBtn = itemView.findViewById(R.id.item_favourite_btn);

            // Registered once per holder, so it relies on the position field rather than any bind
            // argument.
            favouriteBtn.setOnHandleFavouriteListener(new TjFollowView.HandleFavouriteListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5315135159965513526L;

                @Override
                public void handle(int type, Object data) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(ILjava/lang/Object;)V", this, new Integer(type), data);
                        return;
                    }
                    // Type 2 logs 收藏 with action code 2, type 4 logs 取消收藏 with code 3, and other
                    // types log nothing; the slot is one-based, so position 0 gives 8-1-2.
                    if (type == 2) {
                        log("收藏", "8-" + (position + 1) + "-2");
                    } else if (type == 4) {
                        log("取消收藏", "8-" + (position + 1) + "-3");
                    }
                }
            });

            RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) bigImage.getLayoutParams();
            // Image height is two thirds of the card width: 834 gives 556.
            ivParams.height = (int) (imgWidth * 2.0 / 3.0);
            bigImage.setLayoutParams(ivParams);
        }

        public void setValue(final MobileSearchHouseItemVo item,final int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setValue.(Lcom/syvero/hotel/find/m/model/MobileSearchHouseItemVo;I)V", this, item, new Integer(position));
                return;
            }

            this.position = position;
            //设置图片
            String url = item.defaultPicture;
            // A null or empty url falls back to the default picture, which also serves as
            // placeholder while a url loads.
            if (url != null && !TextUtils.isEmpty(url)) {
                ImageEngine.load(url).placeholder(R.drawable.default_unit_big).centerCrop().into(bigImage);

            } else {
                bigImage.setImageResource(R.drawable.default_unit_big);
            }
            //设置标题
            if (!TextUtils.isEmpty(item.unitName)) {
                // An empty unitName leaves the title text as it was.
                title.setText(item.unitName);
            }
            //设置价格
            if (item.finalPrice <= 0) {
                // A zero or negative price shows the default_price string and hides the prefix;
                // otherwise the price is truncated, so 299.9 shows 299.
                price.setText(R.string.default_price);
                pricePref.setVisibility(View.GONE);
            } else {
                price.setText(String.valueOf((int) (item.finalPrice)));
                pricePref.setVisibility(View.VISIBLE);
            }
            //设置房间等级和可住文本
            String typeString = "";
            String detailString = "";
            type.setText(typeString);
            detail.setText(detailString);
            if (item.unitSummeries != null && item.unitSummeries.size() > 0) {
                // Each HOUSELEVEL or CANLIVEDESC entry, matched ignoring case, overwrites its
                // view, so with repeats the last one wins; other text types are ignored.
                for (int i = 0; i < item.unitSummeries.size(); i++) {
                    UnitSummaryVo temp = item.unitSummeries.get(i);
                    if (temp.textType.equalsIgnoreCase("HOUSELEVEL")) {//房间等级
                        type.setText(temp.text);
                        typeString = temp.text;
                    } else if (temp.textType.equalsIgnoreCase("CANLIVEDESC")) {//可住文本
                        detail.setText(temp.text);
                        detailString = temp.text;
                    }
                }
            }
            // The separator dot is only ever hidden here, never made visible again. The type and
            // detail views are cleared first, so they stay empty when no summary of their kind exists.
            if (TextUtils.isEmpty(typeString) || TextUtils.isEmpty(detailString)) {
                dot.setVisibility(View.GONE);
            }
            favouriteBtn.setVisibility(View.VISIBLE);
            favouriteBtn.setUnitId(item.unitId);
            favouriteBtn.setFinalPrice(item.finalPrice);
            // A new listener is set on every bind; it reads the holder's position field, not the
            // position argument.
            root.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8520341510666256001L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (itemClick != null) {
                        itemClick.onPositionSelected(HouseViewHolder.this.position);
                    }
                }
            });

            // The card and its favourite button carry the same key.
            setTAVCustomKey(root, item);
            setTAVCustomKey(favouriteBtn, item);

            // isExposured lives on the item, so each item is reported once however often it is
            // rebound, with the slot it had at that first bind.
            if(!item.isExposured){
                item.isExposured = true;
                ExposureTracker.track(root, parentId,item.unitId,item.unitName,item.finalPrice,this.position,false);
            }
        }

        private void setTAVCustomKey(View root, MobileSearchHouseItemVo item) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTAVCustomKey.(Landroid/view/View;Lcom/syvero/hotel/find/m/model/MobileSearchHouseItemVo;)V", this, root, item);
                return;
            }

            // houseid, articleid and cityid form the JSON string; any exception is printed and
            // swallowed so binding carries on.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("houseid", item.unitId);
                jsonObject.put("articleid",parentId);
                jsonObject.put("cityid", item.cityId);
                String value = jsonObject.toString();
                TAVOpenApi.setCustomKey(root, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("dip2px.(Landroid/content/Context;F)I", context, new Float(dpValue))).intValue();
        }

        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 = 28.0,
        // giving 28; at 1.33 it is 13.3 + 0.5 = 13.8, giving 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void log(String _actItemText, String _actPos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("log.(Ljava/lang/String;Ljava/lang/String;)V", this, _actItemText, _actPos);
            return;
        }

        // Records a user action on page article with the stored activity's referral info; _actPos
        // has the form 8-(one-based position)-(action code).
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildActPage("article")
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText(_actItemText)
                .buildActPos(_actPos)
                .build()
        );
    }
}

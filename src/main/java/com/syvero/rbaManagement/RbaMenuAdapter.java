package com.syvero.rbaManagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.merchantcenter.R;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.hotel.common.widget.MessageCountTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a list of store-home menu items. Every row reports its click through MenuItemClickListener
 * instead of the list's own item click.
 */
public class RbaMenuAdapter extends BaseAdapter {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -3794278851698289883L;
   private Context context;
   private LayoutInflater inflater;
   private RbaMenuAdapter.MenuItemClickListener listener;
   private List<StoreHomeInfo.StoreHomeItem> items = new ArrayList<>();

   public static RbaMenuAdapter.MenuItemClickListener getListener(RbaMenuAdapter adapter) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (RbaMenuAdapter.MenuItemClickListener) change._access$dispatch("a.(Lcom/syvero/rbaManagement/c;)Lcom/syvero/rbaManagement/c$a;", adapter);
      }
      return adapter.listener;
   }

   @Override
   public Object getItem(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
         return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
      }
      return getItemAt(position);
   }

   public RbaMenuAdapter(Context context, RbaMenuAdapter.MenuItemClickListener listener) {
      this.context = context;
      this.listener = listener;
      this.inflater = LayoutInflater.from(context);
   }

   public List<StoreHomeInfo.StoreHomeItem> getItems() {
      FlashChange change = $flashChange;
      if (change != null) {
         return (List) change._access$dispatch("a.()Ljava/util/List;", this);
      }
      return this.items;
   }

   @Override
   public int getCount() {
      FlashChange change = $flashChange;
      if (change != null) {
         return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
      }
      // A null list, which setItems may pass in, counts as empty.
      return this.items != null ? this.items.size() : 0;
   }

   public StoreHomeInfo.StoreHomeItem getItemAt(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (StoreHomeInfo.StoreHomeItem) change._access$dispatch("a.(I)Lcom/syvero/project/modle/config/StoreHomeInfo$StoreHomeItem;",
               this, new Integer(position));
      }
      // Returns null only when the list itself is null. An out-of-range position still throws.
      return this.items == null ? null : this.items.get(position);
   }

   @Override
   public long getItemId(int position) {
      FlashChange change = $flashChange;
      if (change != null) {
         return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
      }
      return position;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      FlashChange change = $flashChange;
      if (change != null) {
         return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
               this, new Integer(position), view, parent);
      }
      RbaMenuAdapter.MenuViewHolder holder;
      // A recycled view that is a TextView is not reused and a fresh row is inflated instead. Any
      // other non-null view is assumed to carry a MenuViewHolder tag.
      if (view != null && !(view instanceof TextView)) {
         holder = (RbaMenuAdapter.MenuViewHolder) view.getTag();
      } else {
         view = this.inflater.inflate(R.layout.pms_center_rba_menu_item, parent, false);
         holder = new RbaMenuAdapter.MenuViewHolder(view);
         view.setTag(holder);
      }
      // The position is updated on every bind. The touch listener reads it at release time, so a
      // recycled row reports the item it currently shows.
      holder.position = position;
      holder.bind(getItemAt(position));
      return view;
   }

   public void setItems(List<StoreHomeInfo.StoreHomeItem> items) {
      FlashChange change = $flashChange;
      if (change != null) {
         change._access$dispatch("a.(Ljava/util/List;)V", this, items);
         return;
      }
      // The given list is stored, not copied. Later changes to it show up only after
      // notifyDataSetChanged is called again.
      this.items = items;
      this.notifyDataSetChanged();
   }

   public class MenuViewHolder {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -7862836961498061795L;
      public View contentView;
      public ImageView iconView;
      public int position;
      public MessageCountTextView countView;
      public View.OnTouchListener touchListener = new View.OnTouchListener() {
         public static transient volatile FlashChange $flashChange;
         public static final long serialVersionUID = -692113310236016322L;

         @Override
         public boolean onTouch(View view, MotionEvent event) {
            FlashChange change = $flashChange;
            if (change != null) {
               return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                     this, view, event)).booleanValue();
            }
            // Action codes follow MotionEvent: 0 is DOWN, 1 is UP, 2 is MOVE and 3 is CANCEL. DOWN
            // and MOVE dim the row to half alpha.
            if (event.getAction() != 0 && event.getAction() != 2) {
               // CANCEL and UP both restore full alpha, but only UP fires the click. A gesture the
               // parent takes over therefore never counts as a click.
               if (event.getAction() == 3 || event.getAction() == 1) {
                  RbaMenuAdapter.MenuViewHolder.this.contentView.setAlpha(1.0F);
                  if (event.getAction() == 1) {
                     RbaMenuAdapter.getListener(RbaMenuAdapter.this).onCustomClickListener(RbaMenuAdapter.this.getItemAt(RbaMenuAdapter.MenuViewHolder.this.position));
                  }
               }
            } else {
               RbaMenuAdapter.MenuViewHolder.this.contentView.setAlpha(0.5F);
            }

            // Returning true consumes every event, so the row needs no separate click handling.
            return true;
         }
      };
      public TextView titleView;
      public TextView subTitleView;

      public MenuViewHolder(View view) {
         this.contentView = view.findViewById(R.id.pms_center_profile_menu_item_content);
         this.iconView = (ImageView)view.findViewById(R.id.pms_center_icon);
         this.titleView = (TextView)view.findViewById(R.id.pms_center_title);
         this.subTitleView = (TextView)view.findViewById(R.id.pms_center_subTitle);
         this.countView = (MessageCountTextView)view.findViewById(R.id.pms_center_count);
         this.contentView.setOnTouchListener(this.touchListener);
      }

      public void bind(StoreHomeInfo.StoreHomeItem item) {
         FlashChange change = $flashChange;
         if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/modle/config/StoreHomeInfo$StoreHomeItem;)V", this, item);
            return;
         }
         // The icon for the module type is used as the placeholder while the URL loads. When
         // iconUrl is empty, nothing is loaded, so a recycled row can keep the previous row's
         // image.
         int icon = EnumStoreHomeModuleType.getEnum(item.type).getIcon();
         if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageEngine.loadInto(item.iconUrl, this.iconView, icon);
         }

         this.titleView.setText(item.name);
         this.subTitleView.setText(item.description);
         if (item.unreadCount > 0) {
            // The values 0 and 8 are View.VISIBLE and View.GONE. Counts above 99 are shown as
            // "99+".
            this.countView.setVisibility(0);
            if (item.unreadCount > 99) {
               this.countView.setText("99+");
            } else {
               this.countView.setText("" + item.unreadCount);
            }
         } else {
            this.countView.setVisibility(8);
         }
      }
   }

   public interface MenuItemClickListener {
      void onCustomClickListener(StoreHomeInfo.StoreHomeItem item);
   }
}

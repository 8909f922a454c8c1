/*
 * Fills a five-column facility strip from a unit detail model. setUnitDetailModel flattens each
 * facility group's list into one list, then adds at most five cells. Each cell shows one facility.
 * When there are more than five, the fifth slot becomes a "more" cell that shows the total count,
 * and tapping it passes the model to UnitNavigator and AlertDialogs.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.common.view.UnitFacilityAutoFitLinearLayout;
import com.syvero.hotel.model.UnitFacility;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.AlertDialogs;
import unnamed.ImageLoader;
import unnamed.UnitNavigator;

/**
 * 房屋详情页面设施列表控件
 * <p/>
 * Class Note:
 * 1. 每行显示5个
 * 2. 可自适应
 */
public class NewUnitDetailFacilityLayout extends UnitFacilityAutoFitLinearLayout {
  // Hotfix hook: when set, calls are forwarded to the patch
  public static transient volatile FlashChange $flashChange;

  public static final long serialVersionUID = 5629922714966962804L;

  /**
   * Both shorter constructors chain into the three-argument one, so initView runs exactly once per
   * instance.
   */
  public NewUnitDetailFacilityLayout(Context context) {
    this(context, null);
  }

  public NewUnitDetailFacilityLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NewUnitDetailFacilityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView(context);
  }

  private void initView(Context context) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
      return;
    }
    // The column limit of 5 matches the five cells that setUnitDetailModel adds at most.
    setMaxColumn(5);
    setRowMarginWithDp(15);
  }

  /**
   * unitDetailModel must not be null. A null or empty group list adds nothing, and groups whose
   * facility list is empty are skipped.
   */
  public void setUnitDetailModel(final UnitDetailModel unitDetailModel) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setUnitDetailModel.(Lcom/syvero/hotel/business/product/model/UnitDetailModel;)V",
          this, unitDetailModel);
      return;
    }
    List<UnitFacility> facilities = new ArrayList<>();

    List<UnitFacilityGroupModel> facilityGroupModels = unitDetailModel.getUnitFacilityGroups();
    if (CollectionUtils2.isNotEmpty(facilityGroupModels)) {
      for (int i = 0; i < facilityGroupModels.size(); ++i) {
        if (CollectionUtils2.isNotEmpty(facilityGroupModels.get(i).getUnitFacilities())) {
          facilities.addAll(facilityGroupModels.get(i).getUnitFacilities());
        }
      }

      // With 8 facilities, needShowMore is true, so cells 0 to 3 show facilities 0 to 3 and cell 4
      // shows "8 +". With exactly 5 facilities, all five cells are plain facility cells.
      final boolean needShowMore = facilities.size() > 5;

      for (int i = 0; i < 5 && i < facilities.size(); ++i) {

        if (needShowMore && i == 4) {

          View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_facility_item_detail_more, null);
          TextView textView = (TextView) view.findViewById(R.id.text_facility_more);
          textView.setText(facilities.size() + " +");

          // Inside this anonymous listener, this is the listener itself, which is why the outer
          // view's context is named explicitly below.
          view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
              TASMDispatcher.dispatchVirtualMethod(this, v,
                  "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
              UnitNavigator.onFacilityMoreClick(NewUnitDetailFacilityLayout.this.getContext());
              // getContext here resolves to the outer view, and that context must be a
              // BaseActivity for the cast to succeed.
              UnitNavigator.trackUnit((BaseActivity) getContext(), unitDetailModel.getUnitId(), (unitDetailModel.unitStatus == 3));
              AlertDialogs.showFacilityGroups(NewUnitDetailFacilityLayout.this.getContext(), unitDetailModel);
              NBSActionInstrumentation.onClickEventExit();
            }
          });
          addView(view);

        } else {
          View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_facility_item_detail, null);
          ImageView iconView = (ImageView) view.findViewById(R.id.image_facility_detail);
          TextView textView = (TextView) view.findViewById(R.id.text_facility_detail);
          View deletedView = view.findViewById(R.id.image_facility_deleted);
          UnitFacility facility = facilities.get(i);

          // icon must not be null. A value containing "http" is loaded as a remote image; any
          // other value names a drawable resource, so "wifi" looks up icon_wifi.
          if (facility.icon.contains("http")) {
            ImageLoader.load(facility.icon).placeholder(0).into(iconView);
          } else {
            int id = getContext().getResources().getIdentifier("icon_" + facility.icon, "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when no such drawable exists, and in that case the icon
            // stays empty.
            if (id != 0) {
              Drawable drawable = getContext().getResources().getDrawable(id);
              iconView.setImageDrawable(drawable);
            }
          }

          textView.setText(facility.getName());
          // Deleted facilities still take one of the five cells, but they get the deleted marker,
          // a struck-through name and grey text.
          if (facility.isDeleted()) {
            deletedView.setVisibility(View.VISIBLE);
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setTextColor(getResources().getColor(R.color.grey_9));
            view.setVisibility(View.VISIBLE);
          }

          addView(view);
        }
      }
    }
  }
}

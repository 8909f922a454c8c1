/*
 * A LinearLayout row that shows one hotel add-on service with a checkbox and, when the box is
 * checked, a detail panel for either extra beds or a pickup/transfer. setData must run first. It
 * fills the row from a service group and creates the serviceItem that the date picker,
 * setServiceItem, getData and getWarningMessage all read and write. setServiceItem restores
 * earlier choices into the widgets. getData copies the counters and the transport input back into
 * that same serviceItem, and getWarningMessage checks the result.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.order.ServiceTimePikerDialog;
import com.syvero.hotel.model.EnumHouseServiceType;
import com.syvero.hotel.model.EnumSubHouseServiceType;
import com.syvero.hotel.model.serviceItem;
import com.syvero.hotel.model.unitGroupService;
import com.syvero.hotel.model.unitService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.DateFormatUtils;
import unnamed.StringUtil;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.ImageLoader;
import androidx.fragment.app.FragmentManager;

public class ServiceGiftView extends LinearLayout
{
	/**
	 * Formats dates picked in the dialog as year, month and day without zero padding.
	 */
	public SimpleDateFormat dateFormat;
	private ImageView iconView;
	private TextView nameView;
	private TextView remarkView;
	private CheckBox checkBox;
	private View detailView;

	private View extraBedLayout;
	private TJPlusMinusButton extraBedCounter;

	private View transferLayout;
	private TextView transportLabel;
	private EditText transportNumberInput;
	private TextView dateView;
	private TJPlusMinusButton guestCounter;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The one serviceItem created by setData; the listeners and getters mutate this same instance.
	 */
	private serviceItem selectedItem;

	/**
	 * Used only to show the date picker dialog.
	 */
	private FragmentManager serviceConfig;
	/**
	 * Upper limit for the extra-bed counter.
	 */
	private int maxCount;
	/**
	 * Upper limit for the guest counter on pickup and transfer.
	 */
	private int maxPersons;
	/**
	 * When true, the hotline tip is not appended to air pickup or transfer remarks.
	 */
	private boolean showContactHint;
	/**
	 * Default service date, and together with endDate the range handed to the date picker.
	 */
	private Date startDate;
	private Date endDate;

	/**
	 * Only this constructor sets GMT+8 on dateFormat; the others keep the default zone.
	 */
	public ServiceGiftView(Context context)
	{
		super(context);
		dateFormat = new SimpleDateFormat("yyyy年M月d日");
		this.context = context;

		this.initViews(context);

		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
	}

	/**
	 * The XML constructors leave serviceConfig null and both limits at 0, so the picker and
	 * counters depend on the seven-argument constructor.
	 */
	public ServiceGiftView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		dateFormat = new SimpleDateFormat("yyyy年M月d日");
		this.context = context;

		this.initViews(context);
	}

	public ServiceGiftView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		dateFormat = new SimpleDateFormat("yyyy年M月d日");
		this.context = context;

		this.initViews(context);
	}

	public ServiceGiftView(Context context, FragmentManager serviceConfig, int maxCount, int maxPersons, boolean showContactHint, Date startDate, Date endDate)
	{
		super(context);
		dateFormat = new SimpleDateFormat("yyyy年M月d日");
		this.context = context;
		this.serviceConfig = serviceConfig;

		this.initViews(context);

		// Assigning these after initViews works because the listeners read them only when clicked.
		this.maxCount = maxCount;
		this.maxPersons = maxPersons;
		this.showContactHint = showContactHint;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Inflates the layout into this view, then looks up the children; listeners are bound last
	 * because they reference those views.
	 */
	private void initViews(Context context)
	{
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.gift_service_item_check_counter_date, this);

		iconView = (ImageView) this.findViewById(R.id.icon_iv);
		nameView = (TextView) this.findViewById(R.id.title_tv);
		remarkView = (TextView) this.findViewById(R.id.desc_tv);

		checkBox = (CheckBox) this.findViewById(R.id.checkbox);

		this.detailView = this.findViewById(R.id.service_detail_layout);
		this.extraBedLayout = this.findViewById(R.id.bed_layout);
		this.extraBedCounter = (TJPlusMinusButton) this.findViewById(R.id.bed_counter);

		this.transferLayout = this.findViewById(R.id.transport_layout);
		this.transportLabel = (TextView) this.findViewById(R.id.transport_number_label);
		this.transportNumberInput = (EditText) this.findViewById(R.id.transport_number_input);
		this.dateView = (TextView) this.findViewById(R.id.transport_time);
		this.guestCounter = (TJPlusMinusButton) this.findViewById(R.id.transport_counter);

		this.bindListeners();
	}

	private void bindListeners()
	{
		checkBox.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int vis = (checkBox.isChecked()) ? View.VISIBLE : View.GONE;
				detailView.setVisibility(vis);
			}
		});

		this.dateView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker writes the chosen date straight into selectedItem, so getData sees it
				// without reading the text view.
				final ServiceTimePikerDialog dialog = ServiceTimePikerDialog.newInstance();
				dialog.setDates(startDate, endDate, selectedItem.date);
				dialog.setDateSelectListener(new ServiceTimePikerDialog.DateSelectListener()
				{

					@Override
					public void onDateSelected(Date date)
					{
						selectedItem.date = date;
						// Shown with dateFormat here, while setData and setServiceItem render the
						// same field as yyyy-MM-dd.
						dateView.setText(dateFormat.format(date));
					}
				});
				dialog.show(serviceConfig, "servicegiftview");

			}
		});
	}

	public void setData(unitGroupService service)
	{
		// Only the first entry of the group is shown; an empty list throws.
		unitService model = service.UnitGroupServiceList.get(0);
		ImageLoader.displayImage(model.iconUrl, iconView, 0);

		nameView.setText(model.HouseServiceName);
		remarkView.setText(model.Remark);
		checkBox.setChecked(model.IsNeeded);
		detailView.setVisibility(model.IsNeeded ? View.VISIBLE : View.GONE);

		// A fresh item per call: count 1, date startDate, and not selected until getData marks it.
		selectedItem = new serviceItem();
		selectedItem.title = model.HouseServiceName;
		selectedItem.id = model.ID;
		selectedItem.count = 1;
		selectedItem.date = startDate;
		selectedItem.isSelected = false;
		selectedItem.EnumHouseServiceType = model.EnumHouseServiceType;

		// data2 holds the quantity as text; both branches seed "1", and other types leave it
		// unset.
		switch (EnumHouseServiceType.valueOf(model.EnumHouseServiceType))
		{
			case PickUp:
			case TransferTo:
				selectedItem.data2 = "1";
				break;
			case ExtraBed:
				selectedItem.data2 = "1";
				break;
		}

		if (model.EnumHouseServiceType == EnumHouseServiceType.PickUp.GetValue() || model.EnumHouseServiceType == EnumHouseServiceType.TransferTo.GetValue())
		{
			this.extraBedLayout.setVisibility(View.GONE);
			this.transferLayout.setVisibility(View.VISIBLE);

			String label = "", htn = "";
			// The label and hint depend on the sub-type. Air sub-types get a flight-number label
			// and the example HU7802. Train sub-types get a train-number label and T212. Bus
			// sub-types get the train-number label with no hint. Any other sub-type leaves both
			// empty.
			if (model.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpAir.getValue() || model.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToAir.getValue())
			{
				label = "航班号:";
				htn = "如HU7802";
			}
			else if (model.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpTrain.getValue() || model.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToTrain.getValue())
			{
				label = "车次:";
				htn = "如T212";
			}
			else if (model.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpBus.getValue() || model.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToBus.getValue())
			{
				label = "车次:";
				htn = "";
			}

			this.transportLabel.setText(label);
			this.transportNumberInput.setHint(htn);

			// Seeds the guest counter with 1 and caps it at maxPersons.
			this.guestCounter.setValue(1, maxPersons, maxPersons, "%d人");

			dateView.setText(DateFormatUtils.formatDate(selectedItem.date, "yyyy-MM-dd"));

		}
		else if (model.EnumHouseServiceType == EnumHouseServiceType.ExtraBed.GetValue())
		{
			this.extraBedLayout.setVisibility(View.VISIBLE);
			this.transferLayout.setVisibility(View.GONE);

			// Seeds the bed counter with 1 and caps it at maxCount.
			this.extraBedCounter.setValue(1, maxCount, maxCount, "%d张");
		}
		else
		{
			this.extraBedLayout.setVisibility(View.GONE);
			this.transferLayout.setVisibility(View.GONE);
		}

		// For air sub-types the remark set above is replaced. The pickup tip, with its @CallNumber
		// placeholder filled from the hotline text, is joined to the remark by a newline, or
		// stands alone if the remark is empty.
		String desc = model.Remark;
		// Air pickup/transfer: add the pickup tip with the service hotline number
		if (model.EnumSubHouseServiceType == EnumSubHouseServiceType.PickUpAir.getValue() || model.EnumSubHouseServiceType == EnumSubHouseServiceType.TransferToAir.getValue())
		{
			if (!showContactHint)
			{

				if (!StringUtil.isEmpty(desc))
					desc = desc + "\n" + context.getResources().getString(R.string.str_unit_pickup_tip).replace("@CallNumber", FavoriteConfig.getInstance().getSweetomeHost400Text());
				else
					desc = context.getResources().getString(R.string.str_unit_pickup_tip).replace("@CallNumber", FavoriteConfig.getInstance().getSweetomeHost400Text());
			}
			remarkView.setText(desc);
		}
	}

	/**
	 * Requires a prior setData, since it writes selectedItem.date. data2 must hold an integer, or
	 * Integer.valueOf throws NumberFormatException.
	 */
	public void setServiceItem(serviceItem model)
	{
		// Forces the row checked so the restored values are visible and returned by getData.
		checkBox.setChecked(true);
		detailView.setVisibility(View.VISIBLE);

		if (model.EnumHouseServiceType == EnumHouseServiceType.PickUp.GetValue() || model.EnumHouseServiceType == EnumHouseServiceType.TransferTo.GetValue())
		{
			this.extraBedLayout.setVisibility(View.GONE);
			this.transferLayout.setVisibility(View.VISIBLE);

			this.transportNumberInput.setText(model.data1);
			guestCounter.setValue(1, maxPersons, Integer.valueOf(model.data2), "%d人");

			selectedItem.date = model.date;
			dateView.setText(DateFormatUtils.formatDate(model.date, "yyyy-MM-dd"));
		}
		else if (model.EnumHouseServiceType == EnumHouseServiceType.ExtraBed.GetValue())
		{
			this.extraBedLayout.setVisibility(View.VISIBLE);
			this.transferLayout.setVisibility(View.GONE);

			this.extraBedCounter.setValue(1, maxCount, Integer.valueOf(model.data2), "%d张");
		}
		else
		{
			this.extraBedLayout.setVisibility(View.GONE);
			this.transferLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null when unchecked. Otherwise it copies the widget values into selectedItem and
	 * returns that shared instance, so callers see later changes.
	 */
	public serviceItem getData()
	{
		if (!isChecked2())
			return null;

		if (selectedItem.EnumHouseServiceType == EnumHouseServiceType.ExtraBed.GetValue())
		{
			// Stored as text, for example a bed counter at 2 gives "2".
			selectedItem.data2 = extraBedCounter.getValue() + "";
		}
		else if (selectedItem.EnumHouseServiceType == EnumHouseServiceType.PickUp.GetValue() || selectedItem.EnumHouseServiceType == EnumHouseServiceType.TransferTo.GetValue())
		{
			selectedItem.data1 = transportNumberInput.getText().toString();
			selectedItem.data2 = guestCounter.getValue() + "";
		}
		selectedItem.isSelected = true;
		return selectedItem;
	}

	public boolean isChecked2()
	{
		return this.checkBox.isChecked();
	}

	/**
	 * An empty string means the row is unchecked or passes the checks. Because it calls getData,
	 * it also refreshes selectedItem from the widgets.
	 */
	public String getWarningMessage()
	{
		String defaultMessage = context.getResources().getString(R.string.str_enter_correct_info);
		serviceItem model = this.getData();
		if (model == null)
			return "";

		// An item without a date or with id 0 fails before any type-specific check.
		if (model.date == null || model.id == 0)
			return defaultMessage;

		switch (EnumHouseServiceType.valueOf(model.EnumHouseServiceType))
		{
			case PickUp:
			case TransferTo:
			case ExtraBed:
				try
				{
					// For example, a counter at 0 gives "0" and the default message. A non-numeric
					// or null data2 lands in the catch with the same result.
					int value = Integer.parseInt(model.data2);
					if (value <= 0)
						return defaultMessage;
				}
				catch(Exception e)
				{
					return defaultMessage;
				}
				break;
		}

		return "";
	}
}

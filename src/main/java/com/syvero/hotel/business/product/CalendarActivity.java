/*
 * Shows six month grids in a scroll view so the user can pick a check-in and a check-out date,
 * then returns both dates to the caller. onCreate reads the optional minDate and maxDate extras
 * and derives passDate from them. It then builds, for each month offset, a title label, a weekday
 * header row and a date grid. Every grid's CalendarAdapter is given the same dataSet list and
 * minDate and maxDate. The grid click handler keeps tempMinDate and tempMaxDate across all months
 * and repaints every cell in dataSet on each tap. Once a second, different day completes the
 * range, it sets RESULT_OK with both dates and finishes.
 */
package com.syvero.hotel.business.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.HnaGirdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import unnamed.CalendarAdapter;
import unnamed.ChineseMonth;
import unnamed.DateFormatter;

public class CalendarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already false while the base class runs its
		// own creation code.
		isNeedStats=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_calendar_layout);

		Display display = this.getWindowManager().getDefaultDisplay();
		// Splits the screen width into seven day columns. For a 1080 px display, dayWidth is 154,
		// remainderWidth is 2 and horizontalMargin is 1.
		dayWidth = display.getWidth() / 7;
		remainderWidth = display.getWidth() - dayWidth * 7;
		horizontalMargin = remainderWidth / 2;

		TJCommonHeader topHeader = (TJCommonHeader) findViewById(R.id.top_header);
		topHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();

			}
		}, 0, null, "请选择入住，离店日期");
		
		// Must run before the month loop below, because every month grid is built from passDate.
		getIntentData();
		
		scrollView = (ScrollView) findViewById(R.id.calendarScroll);
		underScrollView = new LinearLayout(this);
		underScrollView.setOrientation(LinearLayout.VERTICAL);
		underScrollView.setLayoutParams(fw);
		// 生成月份，从当前月开始计算6个月份
		for (int i = 0; i < 6; i++) {
			// Each call replaces the viewFlipper, mainLayout, btnToday and title_gView fields, so
			// after the loop those fields refer only to the last month's views.
			underScrollView.addView(generateContentView(i, passDate));
		}
		scrollView.addView(underScrollView);

	}

	private int dayWidth;
	private int remainderWidth;
	private int horizontalMargin;
	private ScrollView scrollView;
	private LinearLayout underScrollView;
	private LinearLayout viewFlipper;
	private LinearLayout mainLayout;

	GestureDetector mGesture = null;
	private Context mContext = this;
	boolean bIsSelection = false;

	private Calendar calStartDate = Calendar.getInstance(); // 当前显示的日历
	private Calendar calSelected = Calendar.getInstance(); // 选择的日历
	private Calendar calToday = Calendar.getInstance(); // 今日
	/**
	 * The month title label; generateTopButtons creates a new one for each month and
	 * CreateGirdView sets its text.
	 */
	private TextView btnToday = null;

	private int iFirstDayOfWeek = Calendar.MONDAY;

	/**
	 * These are field initializers, so they run at construction and are ready before onCreate uses
	 * them. ff fills both directions, and fw fills the width and wraps the height.
	 */
	private LinearLayout.LayoutParams ff = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);
	private LinearLayout.LayoutParams fw = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private GridView title_gView; //标题，星期几
	String[] menu_toolbar_name_array;



	/*  状态变量 */
	private Date minDate = null;
	/**
	 * Captured once when the activity is built. Taps on earlier days are ignored, and such days
	 * are painted grey.
	 */
	private Date totalCurrentDate = DateFormatter.now();
	private Date maxDate = null;

	/**
	 * The selection in progress, shared by every month grid. tempMinDate alone means only check-in
	 * is chosen; both set means a full range.
	 */
	private Date tempMinDate = null;
	private Date tempMaxDate = null;

	/**
	 * Handed to every CalendarAdapter. The click handler walks it as day cells and expects each
	 * cell's first child to be a TextView tagged with its Date.
	 */
	private LinkedList<RelativeLayout> dataSet = new LinkedList<RelativeLayout>();

	/**
	 * passDate becomes minDate formatted as yyyy-MM-dd, or today's date when the caller passed no
	 * minDate.
	 */
	private void getIntentData(){
		minDate = (Date) this.getIntent().getSerializableExtra("minDate");
		maxDate = (Date) this.getIntent().getSerializableExtra("maxDate");
		if (minDate==null) {
			passDate=DateFormatter.format(totalCurrentDate, "yyyy-MM-dd");
		}else{
			passDate=DateFormatter.format(minDate, "yyyy-MM-dd");
		}
	
	}
	
	private String passDate="";//传递当前日期
	/**
	 * @param i
	 *            从当前月开始的月份偏移
	 * @param passDateStr
	 *            传递的日期
	 * @return 该月份的整体布局
	 */
	private View generateContentView(int i, String passDateStr) {
		/** 整个View的骨架 */
		viewFlipper = new LinearLayout(this);
		viewFlipper.setLayoutParams(fw);
		viewFlipper.setOrientation(LinearLayout.VERTICAL);

		/** 头部日期、星期几 整体布局 */
		mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(ff);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		/** 日期显示部分 */
		LinearLayout linear = createLayout(LinearLayout.HORIZONTAL);
		generateTopButtons(linear);

		linear.setPadding(0, 5, 0, 5);// 上下两侧空出5 px距离

		mainLayout.addView(linear, fw);

		/** 计算日历的开始日期 */
		calStartDate = getCalendarStartDate();
		setTitleGirdView(); // GridView
		// The weekday header row has a fixed height of 70 px.
		title_gView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,70));

		mainLayout.addView(title_gView);

		// Must follow the reassignment of viewFlipper and btnToday above, because it adds this
		// month's grid to viewFlipper and writes the month title into btnToday.
		CreateGirdView(i, passDateStr);

		mainLayout.addView(viewFlipper, fw);

		return mainLayout;
	}

	/**
	 * 生产一个空的LinearLayout
	 * 
	 * @param v
	 *            布局方向 垂直或者水平
	 */
	private LinearLayout createLayout(int v) {
		LinearLayout linear = new LinearLayout(this);
		linear.setLayoutParams(fw);
		linear.setOrientation(v);
		linear.setGravity(Gravity.LEFT);
		return linear;
	}

	/**
	 * Creates this month's title label with a transparent background and centres it in linear; the
	 * text is filled in later.
	 */
	private void generateTopButtons(LinearLayout linear) {
		btnToday = new TextView(this);
		btnToday.setTextSize(20);
		btnToday.setTextColor(getResources().getColor(R.color.text_gray_right));
		btnToday.setBackgroundResource(0);

		linear.setGravity(Gravity.CENTER);
		linear.addView(btnToday);
	}

	/**
	 * Builds the seven-column header row from setGirdView and fills it with the weekday names.
	 */
	private void setTitleGirdView() {
		title_gView = setGirdView();
		title_gView.setVerticalSpacing(1);
		title_gView.setHorizontalSpacing(1);
		CalendarActivity.WeekdayAdapter weekdaysAdapter = new CalendarActivity.WeekdayAdapter(
				this);
		title_gView.setAdapter(weekdaysAdapter);
	}

	// 选中 后的效果
	private void setBackground(GridView calendarView, int position, int itemID){
		// Paints the cell at position with itemID. The orange highlight gets white text; otherwise
		// the cell's tag picks the style: "current" gives black, "last" gives grey, anything else
		// gives dark grey. A null tag becomes the string "null" and falls into the last case.
		RelativeLayout layout;
		String state;
		TextView textView;
		layout = (RelativeLayout)calendarView.getChildAt(position);
		state = String.valueOf(layout.getTag());

		

		layout.setBackgroundResource(itemID);
 
		textView = (TextView)layout.getChildAt(0);
		if (textView != null){
			if (itemID == R.drawable.bg_orange_grey_rect)
				textView.setTextAppearance(mContext, R.style.txt_white_14);
			else{
			
					if (state.equals("current"))
						textView.setTextAppearance(mContext, R.style.txt_black_14);	
					else if (state.equals("last")) 
						textView.setTextAppearance(mContext, R.style.calendar_grey_14);
					else
						textView.setTextAppearance(mContext, R.style.calendar_dark_grey_14);

			}
		 
		}
	}

	private void CreateGirdView(int i, String stringDate) {
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(calStartDate.getTime());
		String currentMonth="";//当前月份
		// MONTH is zero-based, hence the +1. For a November start (10) and i = 3, the sum is 14,
		// which exceeds 12, so the title uses next year and month 14 - 12 = 2, i.e. February. With
		// i at most 5, a single year of wrap is enough.
		if ((calStartDate.get(Calendar.MONTH)+i+1)<=12) {
			currentMonth=calStartDate.get(Calendar.YEAR)+ "年" + ChineseMonth.toChinese((calStartDate.get(Calendar.MONTH)+i+1))+ "月";
		}else{
			currentMonth=(calStartDate.get(Calendar.YEAR)+1)+ "年" + ChineseMonth.toChinese((calStartDate.get(Calendar.MONTH)+i-12+1))+ "月";
		}
		
	

		final GridView calendarView = new HnaGirdView(mContext);
		// A transparent selector, so a tapped cell shows no default highlight over its own
		// background.
		calendarView.setSelector(R.color.transparent_background);

		// Works on a copy, so calStartDate itself is not shifted by the month offset.
		startCal.add(Calendar.MONTH, i);
 		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
 		Date time = null;
		try {
			
			// If parsing throws ParseException, the stack trace is printed and the adapter
			// receives a null date.
			time = sdf.parse(stringDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		final CalendarAdapter adapter = new CalendarAdapter(this, startCal, time,dataSet,minDate,maxDate);

		calendarView.setAdapter(adapter);

		calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,View itemView, int position, long id) {
		 
				Object item = adapter.getItem(position);
 				Date date_pos = (Date) item;
				if (date_pos.before(totalCurrentDate)) {
					// 今天之前的日期不可选
					return;
				} else {
					// Tap rules. With no check-in yet, the tapped day becomes check-in. With only
					// a check-in, a different day completes the range, ordered so the earlier day
					// is check-in: tapping the 12th and then the 10th gives the 10th to the 12th.
					// Tapping the same day again is ignored. With a full range already set,
					// selection restarts with this day as check-in. Dates passed in by the caller
					// never count as a selection.
					if (tempMinDate == null || tempMaxDate == null) {
						if (tempMinDate == null) {
							tempMinDate = date_pos;
						} else {
							/**  同一天选择无效  */
							if (!DateFormatter.formatDate(date_pos,"yyyy-MM-dd").equals(DateFormatter.formatDate(tempMinDate,"yyyy-MM-dd"))) {
								if (date_pos.after(tempMinDate)) {
									tempMaxDate = date_pos;
								} else {
									tempMaxDate = tempMinDate;
									tempMinDate = date_pos;
								}
							}
						}
					} else {
						tempMinDate = date_pos;
						tempMaxDate = null;
					}
				}
				if (tempMinDate!=null&&tempMaxDate != null) {
					
					
					// The range is complete: the committed dates are updated, every cell is
					// repainted, and the result is returned.
					minDate=tempMinDate;
					maxDate=tempMaxDate;

					for (int i = 0; i < dataSet.size(); i++) {
						RelativeLayout layout = dataSet.get(i);
						TextView text = (TextView) layout.getChildAt(0);
						if (text != null){
							Date subDate = (Date) text.getTag();							
							// Days strictly between check-in and check-out are highlighted. Other
							// days go grey if past and white otherwise, and get their plain day
							// number back, since a previous pass may have labelled them.
							if (subDate.after(minDate) && subDate.before(maxDate)){
								text.setTextAppearance(CalendarActivity.this,R.style.txt_white_14);
								layout.setBackgroundResource(R.drawable.bg_orange_grey_rect);
							}else{
								if (subDate.before(totalCurrentDate)){
									layout.setBackgroundResource(R.drawable.bg_grey_grey_rect);
								}else{
									layout.setBackgroundResource(R.drawable.bg_white_grey_rect);
								}
								text.setText(String.valueOf(subDate.getDate()));
							}
							// Compared as yyyy-MM-dd strings, so only the calendar day matters,
							// not the time of day. The two end days are then labelled check-in and
							// check-out over whatever the branch above painted.
							if (DateFormatter.format(subDate, "yyyy-MM-dd").equals(DateFormatter.format(minDate, "yyyy-MM-dd"))){
								text.setTextAppearance(CalendarActivity.this,R.style.txt_white_14);
								layout.setBackgroundResource(R.drawable.bg_orange_grey_rect);
								text.setText("入住");
							}else if (DateFormatter.format(subDate, "yyyy-MM-dd").equals(DateFormatter.format(maxDate, "yyyy-MM-dd"))){
								text.setTextAppearance(CalendarActivity.this,R.style.txt_white_14);
								layout.setBackgroundResource(R.drawable.bg_orange_grey_rect);
								text.setText("离店");
							}
						}
					}

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Uses the same extra keys that getIntentData reads, so the caller can pass
					// the chosen range back in on a later visit.
					bundle.putSerializable("minDate", minDate);
					bundle.putSerializable("maxDate", maxDate);
					intent.putExtras(bundle);
					setResult(RESULT_OK,intent);
					
					
					finish();
				}else{
	
					// Reached with only a check-in chosen, including when the same day is tapped
					// twice. tempMinDate is never null here, because taps on past days return
					// early. The previous check-out is dropped, and only the check-in cell stays
					// highlighted.
					minDate=tempMinDate;
					maxDate=null;
						
					for (int i = 0; i < dataSet.size(); i++) {
						RelativeLayout layout = dataSet.get(i);
						TextView text = (TextView) layout.getChildAt(0);
						if (text != null){
							Date subDate = (Date) text.getTag();
									
							if (DateFormatter.format(subDate, "yyyy-MM-dd").equals(DateFormatter.format(minDate, "yyyy-MM-dd"))){
								text.setText("入住");
								layout.setBackgroundResource(R.drawable.bg_orange_grey_rect);
								text.setTextAppearance(CalendarActivity.this,R.style.txt_white_14);
							}else{
								if (subDate.before(totalCurrentDate)){
									layout.setBackgroundResource(R.drawable.bg_grey_grey_rect);
									text.setTextAppearance(CalendarActivity.this,R.style.txt_grey_14);
								}else{
									layout.setBackgroundResource(R.drawable.bg_white_grey_rect);
									text.setTextAppearance(CalendarActivity.this,R.style.txt_black_14);
								}
								text.setText(String.valueOf(subDate.getDate()));
							}
						}
					}
				}
			}
		});

		// Keeps exactly one grid in viewFlipper.
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}
		viewFlipper.addView(calendarView);
		btnToday.setText(currentMonth);
	}

	/** 设置日历 GridView */
	private GridView setGirdView() {
		/** 设置gridview相关属性 */
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		GridView gView1 = new GridView(this);
		gView1.setNumColumns(7);
		return gView1;
	}

	/**
	 * 当前日历的开始日期
	 * 
	 * @return 当前日历的开始日期
	 */
	private Calendar getCalendarStartDate() {
		calToday.setTimeInMillis(System.currentTimeMillis());
		calToday.setFirstDayOfWeek(iFirstDayOfWeek);

		// calSelected holds its construction time and is not changed in this class. The else
		// branch therefore copies that time, making each month's base the moment the activity was
		// created, with Monday as the first day of the week.
		if (calSelected.getTimeInMillis() == 0) {
			calStartDate.setTimeInMillis(System.currentTimeMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		} else {
			calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		}

		return calStartDate;
	}

	/**
	 * 显示周几的适配器
	 */
	public class WeekdayAdapter extends BaseAdapter {

		int[] weekdayNames = new int[] { R.string.Sun, R.string.Mon, R.string.Tue,
				R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat };

		private Activity activity;

		public WeekdayAdapter(Activity a) {
			activity = a;
		}

		@Override
		public int getCount() {
			return weekdayNames.length;
		}

		@Override
		public Object getItem(int position) {
			return weekdayNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View itemView, ViewGroup parent) {
			TextView dayItemView = new TextView(activity);

			dayItemView.setFocusable(false);
			dayItemView.setGravity(Gravity.CENTER);
			dayItemView.setTextAppearance(activity, R.style.txt_grey_14);
			
			// 设置周几的日历名称
			dayItemView.setText((Integer) getItem(position));

			return dayItemView;
		}
	};

	
	// 此页面不做统计
    @Override
	public void StatsOnResume(Context context) {

	}
	@Override
	public void StatsOnPause(Context context) {
	}
}

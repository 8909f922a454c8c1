/*
 * Opens navigation in the Baidu Map app, from the user's position to a unit chosen by the "unitId"
 * extra. The start point is taken from LocationUtils' last location or, if there is none, from a
 * fresh location request. Once startGeo is set, the unit's coordinates are requested through
 * DALManager, and the reply in onCallbackFromThread leads to locateUnit, which passes both points
 * to BaiduMapNavigation. Both start branches set startGeo before making the request. If the map
 * app is missing or too old, a dialog offers to install it.
 */
package com.syvero.hotel.business.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.UnitNavigation;

import unnamed.CallbackTarget;
import unnamed.LocationUtils;

public class MapNaviActivity extends BaseActivity {
	

	private LocationUtils locationUtils;
	private final static int LOCAL_TASK_NAV = 0;
	private TextView topLeft, topRight;
	/**
	 * Stays 0 when the extra is absent, and 0 is still sent in the request.
	 */
	private int unitId = 0;
	private BDLocation mLocData;
	/**
	 * Kept so the anonymous location listener can pass this activity to DALManager as a
	 * CallbackTarget.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_navi_layout);
		mContext = this;
		unitId = getIntent().getIntExtra("unitId", 0);

		init();

		// A null result means no cached location, so a fresh fix is requested before the unit
		// lookup.
		mLocData = LocationUtils.getLastLocation();
		if (mLocData == null) {
			requestLocation();
		} else {
			// The position is passed on in plain degrees.
			startGeo = new LatLng(mLocData.getLatitude(), mLocData.getLongitude());
			// The reply arrives in onCallbackFromThread, with startGeo already set.
			DALManager.GetUnitNavigation(this, LOCAL_TASK_NAV, unitId);
		}
	}

	@Override
	public void onCallbackFromThread(String hotelDetail, int requestType) {
		// requestType is not checked; every reply is parsed as unit navigation.
		responseModel itemp = response.Get(hotelDetail, EnumRequestType.GetUnitNavigation);
		if (itemp.errorCode != 0) {
			showToast(itemp.errorMessage);
		} else {
			mNavInfo = (UnitNavigation) itemp.content;
			// A success code that carries no content is still reported as a failure.
			if (mNavInfo == null) {
				showToast("获取房屋导航信息失败，请稍候重试");
			} else {
				locateUnit(mNavInfo);
			} 
		}
	}

	
	private UnitNavigation mNavInfo;
	/**
	 * Set either in onCreate or in the location listener, in both cases before the navigation
	 * request is made.
	 */
	private LatLng startGeo = null;

	private void locateUnit(UnitNavigation navInfo) {// 定位房屋
		
		//得到需要标记的点
		LatLng geo = new LatLng(navInfo.latitude, navInfo.longitude);
		
		// The start and end names are labels shown by the map app for the two points.
		NaviParaOption para = new NaviParaOption();
        para.startPoint(startGeo);
        para.startName("从这里开始");
        para.endPoint(geo);
        para.endName("到这里结束");
        
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
            // The screen closes only after the hand-off to the map app succeeds.
            finish();
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace(); 
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");  
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                	dialog.dismiss();
                	// The activity stays open behind the installer, so the user can come back to
                	// it.
                	OpenClientUtil.getLatestBaiduMapApp(MapNaviActivity.this);  
                }  
            });  
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    dialog.dismiss();
                    // Cancelling the install prompt also closes this screen.
                    finish();
                }  
            });  
            builder.create().show();
        }

	}

	

	private void init() {
		TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
		header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		}, 0, null, "导航");
	}

	/**
	 * 定位自己
	 */
	private void requestLocation() {
		// The helper and its listener are created once and reused if this method runs again.
		if (locationUtils == null) {
			locationUtils = new LocationUtils(getApplicationContext(), new BDLocationListener() {

				@Override
				public void onReceiveLocation(BDLocation location) {
					if (location != null) {
						// Also updates the coordinates stored on the application.
						SyveRoApplication.mLatitude = location.getLatitude();
						SyveRoApplication.mLongitude = location.getLongitude();
						startGeo = new LatLng(location.getLatitude(), location.getLongitude());
						
						// The cast holds because onCreate sets mContext to this activity.
						DALManager.GetUnitNavigation((CallbackTarget) mContext, LOCAL_TASK_NAV, unitId);
					} else {
						// A failed fix only shows a toast; no retry is made and no unit request is
						// sent.
						Toast.makeText(mContext, "定位失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		locationUtils.start();
	}
}

/*
 * Turns a subclass's overlay options into map overlays, remembers them, and later removes or
 * frames them. addToMap clears what was drawn before, asks getOverlayOptions for fresh options and
 * keeps each overlay the map returns in mOverlayList, which removeFromMap, the zoom methods and
 * the subclasses' click handlers all read. Style flags such as dash, direction, traffic and
 * display priority are stored here for subclasses to read while building options. Camera fitting
 * uses either marker positions from the drawn overlays or the points a subclass returns from
 * getOverlayStepsLatLng.
 */
package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.map.util.CTMapLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理overlay的基类，每个Overlay需要继承这个抽象类。
 * 子类需要实现获取OverlayOptions的方法。
 *
 * 该类提供的removeFromMap 方法，可把Overlay从地图上删除。
 *
 */
public abstract class CtripBaiduOverlayManager implements BaiduMap.OnMarkerClickListener,BaiduMap.OnPolylineClickListener {

	/**
	 * When null, each method here that touches the map returns without doing anything.
	 */
	BaiduMap mBaiduMap = null;
	
	private List<OverlayOptions> mOverlayOptionList = null;

	/**
	 * Overlays currently on the map; subclasses read it in their click handlers.
	 */
	List<Overlay> mOverlayList = null;
	
	
	/**
	 * 构造函数
	 */
	public CtripBaiduOverlayManager(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
		if(mOverlayOptionList == null ) {
			mOverlayOptionList = new ArrayList<>();
		}
		
		if(mOverlayList == null ) {
			mOverlayList = new ArrayList<>();
		}
		
	}

	/**
	 * 供Overlay自定义线段点击事件
	 */
	protected BaiduMap.OnPolylineClickListener mPolineClick;

	public void setPolineClick( BaiduMap.OnPolylineClickListener listener ){
		this.mPolineClick = listener;
	}

	protected boolean isFromCRN;
	protected boolean isDash;

	public boolean isDash() {
		return isDash;
	}

	public void setDash(boolean dash) {
		isDash = dash;
	}

	/**
	 * Used as the z-index of the subclasses' raw point lines.
	 */
	protected int displayPriority;


	public int getDisplayPriority() {
		return displayPriority;
	}

	public void setDisplayPriority(int displayPriority) {
		this.displayPriority = displayPriority;
	}

	/**
	 * When set, subclasses draw dotted, 20-wide lines with arrow textures.
	 */
	protected boolean isShowDirection;

	public boolean isShowDirection() {
		return isShowDirection;
	}

	public void setShowDirection(boolean showDirection) {
		isShowDirection = showDirection;
	}
	/**
	 * Chooses route_arrow.png when true and route_arrow_reverse.png otherwise.
	 */
	protected boolean isDestinationForward;

	public boolean isDestinationForward() {
		return isDestinationForward;
	}

	public void setDestinationForward(boolean destinationForward) {
		isDestinationForward = destinationForward;
	}

	/**
	 * Lets the driving overlay apply traffic textures when it has traffic values.
	 */
	protected boolean supportTraffic;

	public boolean isSupportTraffic() {
		return supportTraffic;
	}

	public void setSupportTraffic(boolean supportTraffic) {
		this.supportTraffic = supportTraffic;
	}



	/**
	 * 设置是否由CRN调整视野
	 * @param isFromCRN
	 */
	public void setFromCRN(boolean isFromCRN){
		this.isFromCRN = isFromCRN;
	}



	/**
	 * 获取OverlayOptions列表
	 * @return OverlayOptions列表
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 获取每一段step中的坐标点
	 */
	public List<LatLng> getOverlayStepsLatLng(){
		// Returning null makes both CRN zoom methods leave the camera unchanged unless a subclass
		// overrides this.
		return null;
	}

	/**
	 * 把overlay加到地图上
	 */
	public final void addToMap(){
		if (mBaiduMap == null) {
			return;
		}
		// Removing first makes repeated calls replace the drawn overlays instead of stacking
		// duplicates.
		removeFromMap();
		List<OverlayOptions> overlayOptions = getOverlayOptions();
		if(overlayOptions != null){
			mOverlayOptionList.addAll(overlayOptions);
		}
		Overlay overlay;
		for (OverlayOptions mOverlayOptions : mOverlayOptionList) {
			// An option the map rejects is logged and skipped; only non-null overlays are kept, so
			// later removal and zooming see only what was drawn.
			try {
				overlay = mBaiduMap.addOverlay(mOverlayOptions);
				if(overlay != null) {
					mOverlayList.add(overlay);
				}
			}catch(Throwable e){
				CTMapLogUtil.logCatchBaiduSDKException(e,"","");
			}
		}
	}
	/**
	 * 把overlay从地图上删除
	 */
	public final void removeFromMap() {
		if (mBaiduMap == null) {
			return;
		}
		// Both lists are cleared even when removal throws part way.
		try {
			for (Overlay mMarker : mOverlayList) {
				mMarker.remove();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		mOverlayOptionList.clear();
		mOverlayList.clear();
	}


	/**
	 * 缩放地图，使所有Overlay都在合适的视野内<br>
	 * 注： 该方法只对Marker类型的overlay有效
	 */
	public void zoomToSpan() {
		if (mBaiduMap == null) {
			return;
		}
		try {
			if (mOverlayList.size() > 0) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				// Stays true until a marker is found; polylines are ignored, so an overlay made
				// only of lines leaves the camera where it is.
				boolean isSpanLatLng = true;
				for (Overlay mMarker : mOverlayList) {
					if (mMarker instanceof Marker) {
						isSpanLatLng = false;
						builder.include(((Marker) mMarker).getPosition());
					}
				}
				if (!isSpanLatLng) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * CRN 专用的视野调整方法
	 */
	public void zoomToSpanForCRN(){
		if (mBaiduMap == null) {
			return;
		}
		// Frames every point from getOverlayStepsLatLng, so polyline routes can be fitted without
		// any markers.
		List<LatLng> latLngList = getOverlayStepsLatLng();
		if(latLngList != null) {
			try {
				if (latLngList.size() > 0) {
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (LatLng latLng : latLngList) {
						builder.include(latLng);
					}
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * CRN 专用的视野调整方法
	 */
	public void zoomToSpanWithPadding(int left, int top, int right, int bottom){
		if (mBaiduMap == null) {
			return;
		}
		List<LatLng> latLngList = getOverlayStepsLatLng();
		if(latLngList != null) {
			try {
				if (latLngList.size() > 0) {
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (LatLng latLng : latLngList) {
						builder.include(latLng);
					}
					// The four values go to the SDK as left, top, right and bottom padding around
					// the bounds.
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), left, top, right, bottom));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 缩放地图，使所有Overlay都在合适的视野内<br>
	 * 注： 该方法只对Marker类型的overlay有效
	 *
	 * @param duration
	 *            动画时长，小于等于0时直接调整视野
	 */
	public void zoomToSpan(int duration) {
		if (mBaiduMap == null) {
			return;
		}
		// A duration of 0 or less falls back to the instant zoomToSpan; otherwise the same marker
		// bounds are animated over the duration, with no catch around it.
		if (duration <= 0) {
			zoomToSpan();
		} else {
			if (mOverlayList.size() > 0) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				boolean isSpanLatLng = true;
				for (Overlay mMarker : mOverlayList) {
					if (mMarker instanceof Marker) {
						isSpanLatLng = false;
						builder.include(((Marker) mMarker).getPosition());
					}
				}
				if (!isSpanLatLng) {
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()),duration);
				}
			}
		}
	}

	/**
	 * 自定义行驶的方向及路况纹理
	 */
	 List<BitmapDescriptor> getCustomTextureList() {
		 ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
		 // Order matters: traffic index 0 selects the arrow, 1 the smooth, 2 the slow and 3 the
		 // congestion texture.
		 bitmapDescriptors.add(BitmapDescriptorFactory.fromAsset(isDestinationForward()?"route_arrow.png":"route_arrow_reverse.png"));
		 bitmapDescriptors.add(BitmapDescriptorFactory.fromAsset("route_smooth.png"));
		 bitmapDescriptors.add(BitmapDescriptorFactory.fromAsset("route_slow.png"));
		 bitmapDescriptors.add(BitmapDescriptorFactory.fromAsset("route_congestion.png"));
		return bitmapDescriptors;
	}
	/**
	 * 自定义行驶的方向
	 */
	BitmapDescriptor getCustomTexture() {
		return BitmapDescriptorFactory.fromAsset(isDestinationForward()?"route_arrow.png":"route_arrow_reverse.png");
	}
}

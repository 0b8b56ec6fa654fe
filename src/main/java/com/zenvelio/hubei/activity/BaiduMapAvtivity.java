/*
 * Shows a Baidu map centred on a coordinate passed in the intent, with a marker view pinned at
 * that point and a my-location overlay fed by network positioning. onCreate creates and
 * initialises BMapManager before init builds the views and overlay. The lifecycle methods use the
 * manager and overlay that init sets up. onResume turns location on and starts the manager,
 * onPause does the reverse, and onDestroy releases the manager.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.zenvelio.hubei.R;
import com.ralrivia.skin.Skin;

/**
 * <p>百度地图 activity
 */
public class BaiduMapAvtivity extends MapActivity implements View.OnClickListener{
	
	private BMapManager mBMapManager = null;
	protected Button btnTitleLeft;
	protected TextView txtTitleContent;
	private MapView mMapView;
	private MKLocationManager mLocationManager = null;
	private MyLocationOverlay mLocationOverlay = null;
	private MapController mMapController = null;
	//弹出一个标识
	private View _marker;
	protected RelativeLayout rlayTitle;

	protected RelativeLayout rlayRoot;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume(){
		mLocationOverlay.enableMyLocation();
		mBMapManager.start();
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_location);
		// Any exception thrown while setting up the map manager is caught and ignored. init still
		// runs afterwards.
		try {
			mBMapManager = new BMapManager(this);
			mBMapManager.init(getString(R.string.baiduMapKey), null);
			super.initMapActivity(mBMapManager);
		} catch (Exception e) {
		}

		init();//初始化
	}
	
	@Override
	protected void onPause(){
		mLocationOverlay.disableMyLocation();
		mBMapManager.stop();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// The null check covers the case where the manager was never created.
		if(mBMapManager != null)
			mBMapManager.destroy();
		super.onDestroy();
	}
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	private void init() {
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(getIntent().getStringExtra("titleName"));
		// Root, title bar and back button backgrounds come from the Skin theme resources.
		rlayRoot.setBackgroundResource(Skin.R.drawable.theme_bg);
		rlayTitle.setBackgroundResource(Skin.R.drawable.app_header_bg);
		btnTitleLeft.setBackgroundResource(Skin.R.drawable.app_main_back);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
        mMapView.setDrawOverlayWhenZooming(true);
        //设置在缩放动画过程中也显示overlay,默认为不绘制


        //设置我的位置
        //设置开启定位图层 
		mLocationManager = mBMapManager.getLocationManager();
		// 开启网络定位，关闭GPS定位
		mLocationManager.enableProvider(1);
		mLocationManager.disableProvider(0);

        // 创建定位图层
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
        // 添加定位图层
        mMapView.getOverlays().add(mLocationOverlay);
      //将传入的位置设置在地图的中心位置
      	mMapController = mMapView.getController();
      	// Missing extras default to 0, which centres the map on latitude 0, longitude 0.
      	double geoLongitude = getIntent().getDoubleExtra("userLongitude",0d);
      	double geoLatitude = getIntent().getDoubleExtra("userLatitude",0d);
      	// GeoPoint takes integer millionths of a degree, so degrees are scaled by 1e6 and
      	// truncated by the int casts. For example, 114.305 becomes 114305000.
      	geoLongitude *= 1*1e6;
		geoLatitude *= 1*1e6;
		// Latitude comes first and longitude second.
		GeoPoint geoPoints = new GeoPoint((int)geoLatitude,(int)geoLongitude);
		//设置弹出一个标识
    	_marker = LayoutInflater.from(this).inflate(R.layout.baidu_needle_view, null);
    	// The marker is attached at the same point the map then animates to.
    	showFloatView(_marker,geoPoints);//设置弹出标识在地图上的位置
        if(mMapController != null){
        	mMapController.animateTo(geoPoints);
        }
		mMapView.invalidate();
	}
	
	/**将需要显示的弹出视图添加到地图上*/
	 public void showFloatView(View v, GeoPoint gp){
		 // The view is sized to wrap its content and anchored to the geographic point gp rather
		 // than to a fixed screen position.
		 mMapView.addView(v, 
		new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
		 MapView.LayoutParams.WRAP_CONTENT, gp, 17));
	 }
	 
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title's left button closes the map the same way the Back key does.
		case R.id.btnTitleLeft:
			finish();
			break;
		default:
			break;
		}
		
	}
	
}

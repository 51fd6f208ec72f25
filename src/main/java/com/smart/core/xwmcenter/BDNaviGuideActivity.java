/*
 * Shows a Baidu map that tracks the device's position and plans a cycling route from the first
 * location fix to coordinates passed in the starting intent. initViews reads the target and then
 * starts a LocationClient. The client's listener updates the position marker on every fix, and on
 * the first fix it calls StarRoute, which asks RoutePlanSearch for a biking route. The search
 * listener clears the map, draws the first returned route with the custom overlay and zooms to fit
 * it. The isFirstin flag, shared by the location and search callbacks, limits route planning to
 * one request, and onDestroy releases the location client, search and map in turn.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.overlayutil.BikingRouteOverlay;
import com.smart.core.overlayutil.WalkingRouteOverlay;
import com.smart.dameijinchuan.R;

public class BDNaviGuideActivity extends RxBaseActivity {

    private XWMOrderDetail.OrderDetail mOrderDetail;
    private Context context;

    @BindView(R.id.bmapView)
    public MapView mMapView;

    @BindView(R.id.map_bak)
    public ImageView map_bak;

    private BaiduMap mBaiduMap;
    public BDAbstractLocationListener myListener;

    private LocationClient mLocationClient;


    private double mLatitude;
    private double mLongtitude;

    /**
     * Latest heading from the orientation listener, copied into each MyLocationData as the marker
     * direction; it stays 0 until a reading arrives.
     */
    private float mCurrentX;
    private MyOrientationListener mMyOrientationListener;
    private BitmapDescriptor mIconLocation;
    private LatLng mLastLocationData;
    /**
     * True until the first location fix triggers route planning; both the location and route
     * callbacks set it false, so later fixes only move the marker.
     */
    private boolean isFirstin=true;
    private LatLng endLatLng;
    private double endlatitude;
    private double endlongitude;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bdnavi_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing extras default to 0, so the route end then becomes latitude 0, longitude 0.
        endlongitude =getIntent().getDoubleExtra("longitude",0.00);
        endlatitude = getIntent().getDoubleExtra("latitude",0.00);
        context=this;
        // The map must be fetched before initMyLocation, which configures it and starts location
        // updates.
        mBaiduMap = mMapView.getMap();
        initMyLocation();
        // Creates mSearch, which StarRoute needs when the first fix arrives.
        initPoutePlan();
        map_bak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        // Location callbacks are stopped first so that no fix reaches a destroyed map; then the
        // search is released, and finally the MapView, before the base class runs.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mMyOrientationListener.setOnOrientationListener(null);
        mBaiduMap.setMyLocationEnabled(false);
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView has to follow the activity lifecycle, so pause and resume are forwarded to it.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    public class MyLocationListener extends BDAbstractLocationListener {

        private MyLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Ignores null fixes and any fix that arrives after the map view is gone.
            if (location == null || mMapView == null) {
                return;
            }
            // Builds the marker data from the fix, using the radius as accuracy and the last
            // compass heading as direction.
            MyLocationData locationData= new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentX)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locationData);
            mLatitude=location.getLatitude();
            mLongtitude=location.getLongitude();
            mLastLocationData=new LatLng(mLatitude,mLongtitude);
            // Rebuilt on every fix from the intent coordinates, so it is already set when the
            // first StarRoute runs.
            endLatLng=new LatLng(endlatitude,endlongitude);
            if (isFirstin){
                StarRoute();
                // The location type only picks the toast text: GPS, network and offline fixes show
                // the resolved address, the three error types show a fixed message, and any other
                // type shows nothing.
                if (location.getLocType()==BDLocation.TypeGpsLocation){
                    Toast.makeText(context,"定位:"+location.getAddrStr(),Toast.LENGTH_SHORT).show();

                }else if (location.getLocType()==BDLocation.TypeNetWorkLocation){
                    Toast.makeText(context,"定位:"+location.getAddrStr(),Toast.LENGTH_SHORT).show();

                }else if (location.getLocType()==BDLocation.TypeOffLineLocation){
                    Toast.makeText(context,"定位:"+location.getAddrStr(),Toast.LENGTH_SHORT).show();

                }else if (location.getLocType()==BDLocation.TypeServerError){
                    Toast.makeText(context,"定位:服务器错误",Toast.LENGTH_SHORT).show();

                }else if (location.getLocType()==BDLocation.TypeNetWorkException){
                    Toast.makeText(context,"定位:网络错误",Toast.LENGTH_SHORT).show();

                }
                else if (location.getLocType()==BDLocation.TypeCriteriaException){
                    Toast.makeText(context,"定位:手机模式错误，请检查是否飞行",Toast.LENGTH_SHORT).show();

                }
                isFirstin=false;
            }

        }


    }

    /**
     * Overrides the overlay styling: a line colour parsed from a fixed hex string, and start and
     * end markers taken from app mipmap resources.
     */
    public class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public int getLineColor() {
            return Color.parseColor("#0099ff");
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.qidian);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.zhongdian);
        }
    }
    /**
     * Same styling as the walking overlay, applied to biking routes; this is the overlay the route
     * listener draws.
     */
    public class MyBikingRouteOverlay extends BikingRouteOverlay {

        public MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public int getLineColor() {
            return Color.parseColor("#0099ff");
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.qidian);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.zhongdian);
        }
    }
    /**
     * Clears all overlays, records (la, lo) as the last location and animates the camera there
     * without changing the zoom.
     */
    private void centerToMyLocation(double la,double lo){
        mBaiduMap.clear();
        mLastLocationData=new LatLng(la,lo);
        LatLng ll=mLastLocationData;
        MapStatusUpdate status= MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(status);
    }
    private void initPoutePlan(){
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
    }
    /**
     * Only biking results are handled, because StarRoute issues nothing but bikingSearch; the
     * other route callbacks are empty.
     */
    public OnGetRoutePlanResultListener listener=new OnGetRoutePlanResultListener() {
        //骑行
        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
            // A null result or any error ends handling without drawing anything.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                isFirstin=false;
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

                //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                result.getSuggestAddrInfo();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR){
                // Clearing removes any earlier overlay; only the first planned route line is
                // drawn, and the camera then zooms to fit it.
                mBaiduMap.clear();
                MyBikingRouteOverlay overlay=new MyBikingRouteOverlay(mBaiduMap);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();

            }
            isFirstin=false;

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }
    };
    private RoutePlanSearch mSearch = null;
    /**
     * Plans from the last fix to the intent's end point; onReceiveLocation sets both just before
     * calling this.
     */
    private void StarRoute(){
        PlanNode startnode=PlanNode.withLocation(mLastLocationData);
        PlanNode endnode=PlanNode.withLocation(endLatLng);
        mSearch.bikingSearch(new BikingRoutePlanOption().from(startnode).to(endnode));
    }
    private void initMyLocation() {
        //设置缩放
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        //允许定位
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        //定位请求
        mLocationClient = new LocationClient(this);
        //定位设置
        LocationClientOption option = new LocationClientOption();
        // Turns on GPS, requests bd09ll coordinates and a reverse-geocoded address (used in the
        // first-fix toast), and sets a 1000 ms scan span so fixes repeat about once a second.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);

        mLocationClient.setLocOption(option);
        // The listener is registered before start() so that the first fix is delivered to it.
        myListener = new MyLocationListener();

        mLocationClient.registerLocationListener(myListener);

        //自定义定位图案
        mIconLocation = BitmapDescriptorFactory
                .fromResource(R.mipmap.self);

        initOrientation();
        mLocationClient.start();
    }

    /**
     * 定位方向
     */
    private void initOrientation() {

        // Each heading change overwrites mCurrentX; the marker picks up the new value on the next
        // location fix, not immediately.
        mMyOrientationListener = new MyOrientationListener(context);
        mMyOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mCurrentX = x;


            }
        });
    }
}

/*
 * Sets up and drives a client from the location SDK. Builder setters write straight into one
 * LocationHelper that the builder holds. build(Context) creates the LocationClient, registers the
 * listener, copies every stored setting into a LocationClientOption, stores the client on that
 * same helper and returns it. startLocation and stopLocation then work on the stored client.
 * Settings must be made before build: later setter calls change the fields but never reach the
 * client's options.
 */
package location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/**
 * 参数属性
 */
public class LocationHelper {
    /**
     * Registered on the client in build. Location results reach this listener, not startLocation's
     * return value.
     */
    private BDLocationListener locationListener;
    /**
     * Only Builder.build sets this. On a helper made with the plain constructor it stays null, so
     * startLocation does nothing and returns null, and stopLocation does nothing.
     */
    private LocationClient locationClient;
    // 定位模式
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    // 坐标类型
    private String coordType = "gcj02";
    // 刷新频率
    private int scanSpan = 0;
    // 使用gps定位
    private boolean openGps = true;
    // 返回地址信息
    private boolean needAddress = true;
    // 回调时间
    private boolean locationNotify = true;
    // 位置语义化结果
    private boolean needLocationDescribe = false;
    // POI数据
    private boolean needPoiList = true;
    // 是否忽略杀死进程
    private boolean ignoreKillProcess = false;
    // 是否忽略缓存异常
    private boolean ignoreCacheException = false;
    // 是否允许模拟GPS
    private boolean enableSimulateGps = false;

    /**
     * Starts the client on first use and asks it for a location on every call. Returns the stored
     * client, or null if build never ran.
     */
    public LocationClient startLocation() {
        if (locationClient != null) {
            // Guards against starting twice, so later calls only send another location request.
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
            locationClient.requestLocation();
        }
        return locationClient;
    }

    /**
     * Does nothing when no client was built.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Each Builder owns one helper. Calling build twice returns that same helper with a new client
     * in place of the first one, and the first client is dropped without being stopped.
     */
    public static class Builder {
        /**
         * Setters write to this instance directly, so build returns the configured object without
         * copying it.
         */
        LocationHelper config = new LocationHelper();

        public static Builder create() {
            return new Builder();
        }

        public Builder setScanSpan(int scanSpan) {
            config.scanSpan = scanSpan;
            return this;
        }

        public Builder setLocationListener(BDLocationListener locationListener) {
            config.locationListener = locationListener;
            return this;
        }

        public Builder setLocationMode(LocationMode locationMode) {
            config.locationMode = locationMode;
            return this;
        }

        public Builder setCoordType(String coordType) {
            config.coordType = coordType;
            return this;
        }

        public Builder setOpenGps(boolean openGps) {
            config.openGps = openGps;
            return this;
        }

        /**
         * 创建定位实例
         */
        public LocationHelper build(Context context) {
            // If setLocationListener was never called, the listener field is still null and is
            // passed on as is.
            LocationClient locationClient = new LocationClient(context);
            locationClient.registerLocationListener(config.locationListener);
            // 设置定位参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(config.locationMode);
            option.setOpenGps(config.openGps);
            option.setCoorType(config.coordType);
            // scanSpan defaults to 0 and is passed unchanged; the SDK defines what the value
            // means.
            option.setScanSpan(config.scanSpan);
            option.setLocationNotify(config.locationNotify);
            option.setIsNeedAddress(config.needAddress);
            option.setIsNeedLocationDescribe(config.needLocationDescribe);
            option.setIgnoreKillProcess(config.ignoreKillProcess);
            option.setIsNeedLocationPoiList(config.needPoiList);
            option.SetIgnoreCacheException(config.ignoreCacheException);
            option.setEnableSimulateGps(config.enableSimulateGps);
            locationClient.setLocOption(option);
            // 保存location实例
            config.locationClient = locationClient;
            // Returns the builder's own helper rather than a copy, so later setter calls still
            // change its fields but not the client's options.
            return config;
        }

        /**
         * Controls whether address information is requested; it defaults to true.
         */
        public Builder setNeedAddress(boolean b) {
            config.needAddress = b;
            return this;
        }

        public Builder setLocationNotify(boolean locationNotify) {
            config.locationNotify = locationNotify;
            return this;
        }

        public Builder setNeedLocationDescribe(boolean needLocationDescribe) {
            config.needLocationDescribe = needLocationDescribe;
            return this;
        }

        public Builder setNeedPoiList(boolean needPoiList) {
            config.needPoiList = needPoiList;
            return this;
        }

        public Builder setIgnoreKillProcess(boolean ignoreKillProcess) {
            config.ignoreKillProcess = ignoreKillProcess;
            return this;
        }

        public Builder setIgnoreCacheException(boolean ignoreCacheException) {
            config.ignoreCacheException = ignoreCacheException;
            return this;
        }

        public Builder setEnableSimulateGps(boolean enableSimulateGps) {
            config.enableSimulateGps = enableSimulateGps;
            return this;
        }
    }
}

/*
 * Receives location results and passes each non-null one to a callback first. It then builds a
 * multi-line text report and logs it at verbose level. The report always has time, type code,
 * coordinates and radius. Extra fields and a description depend on the type: GPS, network,
 * offline, or one of three failure kinds, and any other type gets no description. The location
 * description and the POI entries are added for every result.
 */
package location;

import app.util.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

import java.util.List;

/**
 * 实现定位监听，记录日志
 */
public class LocationLogListener implements BDLocationListener {
    private LocationCallback locationHelper;

    /**
     * The callback must not be null, because it is called for every non-null location.
     */
    public LocationLogListener(LocationCallback helper) {
        this.locationHelper = helper;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)
            return;
        // The callback runs before the report is built, so an exception thrown by it skips the
        // logging.
        locationHelper.onLocation(location);

        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        // The location type code is logged as the error code, and the same value picks the branch
        // below.
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // Only GPS results add speed, satellite count, altitude and direction.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            // 运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location
                .getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());
        List<Poi> list = location.getPoiList();
        // The POI section appears only when the list is present, and each entry shows id, name and
        // rank on one line.
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }

        // Fixed log tag; the whole report is one multi-line log entry.
        Logger.verbose("BaiduLocationApiDem", sb.toString());
    }

    public interface LocationCallback {
        void onLocation(BDLocation location);
    }
}

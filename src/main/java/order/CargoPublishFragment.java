/*
 * Sends a new cargo listing to the server. submitCargo shows a loading indicator, turns the
 * cargo's pay plans into a JSON array and posts every cargo field as a key/value pair to the
 * publish URL. The reply goes to one CargoPublishCallback, which removes the indicator and reports
 * the result. This fragment never clears the indicator itself, so every path after showLoading
 * must reach the callback.
 */
package order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api2.ApiUrls;
import app.ui.CargoPublishFragment2;
import freight.CargoInfo;
import freight.OrderIdResponse;
import net.ApiClient;
import net.ErrorHandler;

/**
 * 货源发布页面.
 */
public class CargoPublishFragment extends CargoPublishFragment2 {
    /**
     * Created once per fragment and reused for every submit, so each reply is delivered to the
     * same callback holding this fragment.
     */
    ErrorHandler<OrderIdResponse> publishCallback = new CargoPublishCallback(this);

    @Override
    protected void submitCargo(CargoInfo cargoInfo) {
        // Shown before the request; only CargoPublishCallback dismisses it, on success and on
        // error.
        showLoading(false);
        JSONArray payArray = new JSONArray();
        // Each pay plan becomes one object with five keys. With two plans the array holds two
        // objects in list order.
        try {
            for (CargoInfo.PayPlan payPlan : cargoInfo.getPayPlanDTOList()) {
                JSONObject payObject = new JSONObject();
                payObject.put("amount", payPlan.getAmount());
                payObject.put("gasolineCard", payPlan.getGasolineCard());
                payObject.put("bradatraSerial", payPlan.getBradatraSerial());
                payObject.put("type", payPlan.getType());
                payObject.put("mode", payPlan.getMode());
                payArray.put(payObject);
            }
        } catch (JSONException e) {
            // A JSONException here is only printed and not rethrown, so the request is still sent
            // with the plans added before the failure.
            e.printStackTrace();
        }
        // The arguments alternate key, value, so adding or removing a field must keep them in
        // pairs. settleType is always sent as 2, whatever the cargo holds.
        ApiClient.getInstance()
                .requestUrl(ApiUrls.publishOrderUrl(), publishCallback,
                        "startCity", cargoInfo.getStartCity(),//始发地
                        "endCity", cargoInfo.getEndCity(),//目的地
                        "loadDate", cargoInfo.getLoadDate(),//装货日期
                        "loadPeriodTime", cargoInfo.getLoadPeriodTime(),//时段
                        "goodsWeight", cargoInfo.getGoodsWeight(),//货物重量
                        "goodsCapacity", cargoInfo.getGoodsCapacity(),//货物体积
                        "expectFreight", cargoInfo.getExpectFreight(),
                        "loadAddress", cargoInfo.getLoadAddress(),//装货点
                        "unloadingAdress", cargoInfo.getUnloadingAddress(),
                        "goodsName", cargoInfo.getGoodsName(),//货物
                        "settleType", 2,
                        "needReceipt", cargoInfo.getNeedReceipt(),//是否开据
                        "beyondCarriageSpecs", cargoInfo.isBeyondCarriageSpecs(),//货物是否超出车厢尺寸
                        "factCarriageLength", cargoInfo.getFactCarriageLength(),
                        "factCarriageWidth", cargoInfo.getFactCarriageWidth(),
                        "factCarriageHeight", cargoInfo.getFactCarriageHeight(),
                        "unloadingType", cargoInfo.getUnloadingType(),//卸货方式
                        "truckType",
                        cargoInfo.getTruckType(),//车型
                        "truckCount",
                        cargoInfo.getTruckCount(), //车辆数
                        "truckLength",
                        cargoInfo.getTruckLength(),//车长
                        "description",
                        cargoInfo.getDescription(),
                        "lat",
                        cargoInfo.getLat(),
                        "lon",
                        cargoInfo.getLon(),
                        "payPlanList",payArray);
    }

}

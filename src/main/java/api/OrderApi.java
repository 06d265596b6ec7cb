/*
 * Wraps each order endpoint in a static method that passes alternating name/value arguments to
 * ApiClient.requestUrl, so the server's parameter names are kept here. Most methods use the
 * ApiClient singleton. fetchOrder uses a client supplied by the caller, and uploadFreightImage
 * builds a multipart ImageRequest instead. Each reply goes to the callback or error handler passed
 * in, typed with the model expected from that endpoint.
 */
package api;

import api2.ApiUrls;
import app.model.OrderDetailResponse;
import app.model.OrderListPage;
import app.model.OrderListResponse;
import app.model.WebpageList;
import co.ApiResponse;
import request.ImageRequest;
import callback.ListCallback;
import com.bradatra.common.ui.widget.order.driver_certi.DriverPosition;
import upload.ImageOption;
import freight.CargoOrder;
import net.ApiClient;
import net.ErrorHandler;

import java.io.File;

public class OrderApi {
    public static void listOrdersByStatus(int status, long requestTime, int pageSize, ListCallback<OrderListResponse> callback) {
        // The page is chosen by requestTime and pageSize together with the status filter, not by a
        // page number.
        ApiClient.getInstance().requestUrl(ApiUrls.bidOrderListUrl(),callback,
                "requestTime", requestTime,
                "status", status,
                "pageSize", pageSize);
    }

    public static void commentOrder(long orderId,int level, String content, ErrorHandler<ApiResponse> handler) {
        // The level and text are sent under the server names commentLevel and commentContent. The
        // result goes to an ErrorHandler rather than a ListCallback.
        ApiClient.getInstance().requestUrl(ApiUrls.commentAddUrl(),handler,"orderId",orderId,"commentLevel",level,"commentContent",content);

    }

    public static void bindDriver(long driverId, long orderId,String driverTelePhone, ListCallback<DriverPosition> callback) {
        // Posts the driver id, order id and telephone to the driver-position endpoint, and the
        // reply is parsed as a DriverPosition.
        ApiClient.getInstance().requestUrl(ApiUrls.driverPositionUrl(),callback,"driverId",driverId,"orderId",orderId,"telephone",driverTelePhone);
    }

    public static void checkVersion(ListCallback<WebpageList> callback) {
        // Requests the banner list for this app code, which is the same code login sends, and
        // parses the reply as a WebpageList.
        ApiClient.getInstance().requestUrl(ApiUrls.bannerListUrl(),callback,"appCode","sample_shipper_app_android");
    }

    public static void getOrderDetail(ListCallback<CargoOrder> callback ,long orderId) {
        ApiClient.getInstance().requestUrl(ApiUrls.cargoUrl(),callback,"orderId",orderId);
    }

    public static void listOrdersByType(ListCallback<OrderListPage> callback, long requestTime, int pageSize, int type) {
        ApiClient.getInstance().requestUrl(ApiUrls.newOrderListUrl(),callback,"requestTime",requestTime,"pageSize",pageSize,"type",type);
    }

    public static void cancelOrder(ListCallback<CargoOrder> callback , long orderId, int type, String reason) {
        // The numeric type is sent under cancelReason and the free text under cancelRemark.
        ApiClient.getInstance().requestUrl(ApiUrls.cancelOrderUrl(),callback,"orderId",orderId,"cancelReason",type,"cancelRemark",reason);
    }

    public static void sendRequest(ListCallback<ApiResponse> callback, Object... args){
        // The varargs are forwarded unchanged, so the caller must supply them as alternating name
        // and value pairs for the replay endpoint.
        ApiClient.getInstance().requestUrl(ApiUrls.replayOrderUrl(),callback,args);
    }

    /**
     * Uploads the freight image as a multipart request together with the order id and remark.
     */
    public static void uploadFreightImage(ErrorHandler<ApiResponse> errorHandler, String freightRemark, long orderId, String filePath) {
        // Collects the file part and the text fields that make up one multipart body.
        ImageOption option = new ImageOption();
        // The part is named "file" and labelled image/jpeg whatever the file on disk actually
        // holds.
        option.addFile("file", new File(filePath),"image/jpeg");
        // The id is sent as text, so 42 is sent as "42".
        option.addParam("orderId",""+orderId);
        option.addParam("freightRemark",freightRemark);
        // Runs the request and sends both success and failure to the given error handler.
        ImageRequest.Builder.newBuilder().url(ApiUrls.payFreightUrl()).params(option).build().execute(errorHandler);
    }

    /**
     * 获取竞标订单详情
     */
    public static void fetchOrder(ApiClient client, ListCallback<OrderDetailResponse> callback, long orderId) {
        // Uses the client passed in rather than the singleton, so the caller decides which
        // instance carries the request.
        client.requestUrl(ApiUrls.bidOrderDetailUrl(),callback,"orderId",orderId);
    }

    public static void findDriverByPhone(String telephone,long createTime, ListCallback<DriverPosition> callback){
        ApiClient.getInstance().requestUrl(ApiUrls.driverPositionLogUrl(),callback,"telephone",telephone,"createTime",createTime);
    }
    /**
     * Posts only the order id to the accomplish-order endpoint. finishOrder below uses the
     * separate delivery endpoint with the same parameter.
     */
    public static void confirmOrder(ListCallback<ApiResponse> callback,long orderId){
        ApiClient.getInstance().requestUrl(ApiUrls.accomplishOrderUrl(),callback,"orderId",orderId);
    }
    /**
     * 已收到货物,完成订单
     */
    public static void finishOrder(ListCallback<ApiResponse> callback, long orderId) {
        ApiClient.getInstance().requestUrl(ApiUrls.deliveryUrl(),callback,"orderId",orderId);
    }

}

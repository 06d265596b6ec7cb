/*
 * Sends tender create, update, list, detail and delete requests through the ApiClient singleton.
 * Create and update post the same twelve named fields, and update also sends the tender id. List
 * sends no parameters, and detail and delete identify the tender by its id alone.
 */
package api;

import api2.ApiUrls;
import app.model.TenderInfo;
import app.model.TenderListResponse;
import co.ApiResponse;
import callback.ListCallback;
import net.ApiClient;

public class TenderApi {

    /**
     * The three time values go out as strings, while TenderInfo reads the same keys back as long
     * values. The telephone is sent as a long.
     */
    public static void updateTender(long id, String userName, String remark, int frequency,
                                    int payment, String startTime, String endTime, String tenderCloseTime,
                                    int volume, int weight, long telephone, String start, String end,
                                    ListCallback<ApiResponse> callback) {
        // The field list matches createTender with "id" added. A field added to one method also
        // has to be added to the other.
        ApiClient.getInstance().requestUrl(ApiUrls.tenderUpdateUrl(), callback,
                "userName", userName,
                "remark", remark,
                "frequency", frequency,
                "payment", payment,
                "startTime", startTime,
                "endTime", endTime,
                "tenderCloseTime", tenderCloseTime,
                "volume", volume,
                "weight", weight,
                "telephone", telephone,
                "start", start,
                "end", end,
                "id",id);
    }

    public static void listTenders(ListCallback<TenderListResponse> callback) {
        // Sends only the callback. The reply is parsed into TenderListResponse with one TenderItem
        // per tender.
        ApiClient.getInstance().requestUrl(ApiUrls.tenderListUrl(), callback);
    }


    public static void createTender(String userName, String remark, int frequency,
                                    int payment, String startTime, String endTime, String tenderCloseTime,
                                    int volume, int weight, long telephone, String start, String end,
                                    ListCallback<ApiResponse> callback) {
        // Has no id pair. That, together with the endpoint, is what separates a create request
        // from an update.
        ApiClient.getInstance().requestUrl(ApiUrls.tenderAddUrl(), callback,
                "userName", userName,
                "remark", remark,
                "frequency", frequency,
                "payment", payment,
                "startTime", startTime,
                "endTime", endTime,
                "tenderCloseTime", tenderCloseTime,
                "volume", volume,
                "weight", weight,
                "telephone", telephone,
                "start", start,
                "end", end);
    }

    public static void deleteTender(long id, ListCallback<ApiResponse> callback) {
        // The id is the same value that TenderInfo.getId and TenderItem.getId return.
        ApiClient.getInstance().requestUrl(ApiUrls.tenderDeleteUrl(), callback,"id",id);
    }

    public static void getTenderDetail(long id, ListCallback<TenderInfo> callback) {
        ApiClient.getInstance().requestUrl(ApiUrls.tenderDetailUrl(), callback,"id",id);
    }
}

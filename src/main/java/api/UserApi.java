/*
 * Issues wallet and account requests through the ApiClient singleton, each keyed by a user id. It
 * covers paged trade lists filtered by state, paged wallet trades, the account summary and a
 * withdrawal application.
 */
package api;

import api2.ApiUrls;
import app.model.TenderResponse;
import app.model.TradePage;
import app.model.UserAccount;
import co.ApiResponse;
import callback.ListCallback;
import net.ApiClient;

public class UserApi {
    public static void listTradesByState(long id, int pageId, int pageSize, int state, ListCallback<TenderResponse> callback) {
        // The reply is a TenderResponse whose Page holds the TradeRecord entries for the requested
        // pageId and pageSize.
        ApiClient.getInstance().requestUrl(ApiUrls.redDetailUrl(),callback,
                "userId", id,
                "pageId", pageId,
                "pageSize", pageSize,
                "state", state);
    }

    public static void listWalletTrades(long userId, int pageId, int pageSize, ListCallback<TradePage> callback) {
        ApiClient.getInstance().requestUrl(ApiUrls.walletUrl(),callback,"userId",userId,"pageId",pageId,"pageSize",pageSize);
    }

    public static void getAccount(long userId, ListCallback<UserAccount> callback){
        ApiClient.getInstance().requestUrl(ApiUrls.redAmountUrl(),callback,"userId",userId);
    }
    public static void applyWithdraw(long userId, String bankName, String cardHolder, String cardNumber,int amount, ListCallback<ApiResponse> callback){
        // The amount is sent as a whole int under the key "amonut", spelled as written here.
        ApiClient.getInstance().requestUrl(ApiUrls.applyWithdrawUrl(),callback,
                "userId", userId,"bankName",bankName,"cardHolder",cardHolder,"cardNumber",cardNumber,"amonut",amount);

    }


}

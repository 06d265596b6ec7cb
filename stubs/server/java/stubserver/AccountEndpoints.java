// Part of the stand-in for the app's backend: wallet, red-bag and withdrawal endpoints (/account/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's wallet endpoints (api/UserApi): /account/mywallet (balance + trades),
 * /account/myRedAmount (red-bag totals), /account/redDetail (red bags by state) and
 * /account/applyWithDraw (key "amonut" as the app spells it). Each account's wallet (area
 * "wallets", userId -> wallet) is seeded from account.json: trades are replayed to compute every
 * trade's balance and the withdrawable amount; a withdrawal lowers the balance and adds a trade.
 * Money is in fen (1/100 yuan) as the app sends and reads it.
 */
public final class AccountEndpoints {

    static final int TYPE_EXPENSE = 6;
    static final int MIN_WITHDRAW = 5000;
    static final int MAX_WITHDRAW = 200000;
    private static final String[] RED_BAG_STATES = {"", "Coming", "Received", "Invalid"};

    private AccountEndpoints() {
    }

    /** Wallets by userId: {"accountId", "balance", "trades": [newest first], "redBags": [...]}. */
    public static Map<Long, JsonObject> wallets(State state) {
        return state.area("wallets", () -> seed(state));
    }

    private static Map<Long, JsonObject> seed(State state) {
        Map<Long, JsonObject> wallets = new LinkedHashMap<Long, JsonObject>();
        for (JsonElement e : state.readData("account.json").getAsJsonObject().getAsJsonArray("wallets")) {
            JsonObject seed = e.getAsJsonObject();
            long userId = seed.get("userId").getAsLong();
            JsonObject wallet = new JsonObject();
            wallet.add("accountId", seed.get("accountId"));
            wallet.addProperty("balance", 0);
            wallet.add("trades", new JsonArray());
            for (JsonElement t : seed.getAsJsonArray("trades")) {
                JsonObject trade = t.getAsJsonObject();
                addTrade(state, wallet, userId, trade.get("tradeType").getAsInt(), trade.get("bookType").getAsInt(),
                        trade.get("description").getAsString(), trade.get("bizTradeNumber").getAsString(),
                        trade.get("amount").getAsInt(), trade.get("addTime").getAsString(), trade.get("remark").getAsString());
            }
            JsonArray redBags = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("redBags")) {
                JsonObject bag = State.copy(r.getAsJsonObject());
                int s = bag.get("state").getAsInt();
                bag.addProperty("id", state.nextId());
                bag.addProperty("userId", userId);
                bag.add("accountId", seed.get("accountId"));
                bag.addProperty("stateName", s > 0 && s < RED_BAG_STATES.length ? RED_BAG_STATES[s] : "");
                redBags.add(bag);
            }
            wallet.add("redBags", redBags);
            wallets.put(userId, wallet);
        }
        return wallets;
    }

    /** Books one trade: income adds, an expense takes off; the trade keeps the balance before and after. */
    private static JsonObject addTrade(State state, JsonObject wallet, long userId, int tradeType, int bookType,
                                       String description, String bizTradeNumber, int amount, String time, String remark) {
        int before = wallet.get("balance").getAsInt();
        int after = tradeType == TYPE_EXPENSE ? before - amount : before + amount;
        long id = state.nextId();
        JsonObject trade = new JsonObject();
        trade.addProperty("id", id);
        trade.addProperty("bizTradeNumber", bizTradeNumber);
        trade.addProperty("accountTradeNumber", "AT" + id);
        trade.addProperty("userId", userId);
        trade.add("accountId", wallet.get("accountId"));
        trade.addProperty("tradeType", tradeType);
        trade.addProperty("bookType", bookType);
        trade.addProperty("description", description);
        trade.addProperty("amount", amount);
        trade.addProperty("beforeAmount", before);
        trade.addProperty("balance", after);
        trade.addProperty("addTime", time);
        trade.addProperty("updateTime", time);
        trade.addProperty("remark", remark);
        JsonArray trades = new JsonArray();
        trades.add(trade);
        for (JsonElement t : wallet.getAsJsonArray("trades")) {
            trades.add(t);
        }
        wallet.add("trades", trades);
        wallet.addProperty("balance", after);
        return trade;
    }

    public static void register(StubServer server) {
        server.route("/account/mywallet", req -> {
            JsonObject wallet = wallet(req);
            if (wallet == null) {
                return StubServer.error("No wallet for this account");
            }
            JsonObject reply = page(wallet.getAsJsonArray("trades"), req);
            reply.add("amount", wallet.get("balance"));
            return reply;
        });

        server.route("/account/myRedAmount", req -> {
            JsonObject wallet = wallet(req);
            if (wallet == null) {
                return StubServer.error("No wallet for this account");
            }
            double coming = 0;
            double already = 0;
            for (JsonElement e : wallet.getAsJsonArray("redBags")) {
                JsonObject bag = e.getAsJsonObject();
                if (bag.get("state").getAsInt() == 1) {
                    coming += bag.get("amount").getAsDouble();
                } else if (bag.get("state").getAsInt() == 2) {
                    already += bag.get("amount").getAsDouble();
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("comingArrive", coming);
            reply.addProperty("alreadyArrive", already);
            return reply;
        });

        server.route("/account/redDetail", req -> {
            JsonObject wallet = wallet(req);
            if (wallet == null) {
                return StubServer.error("No wallet for this account");
            }
            int state = req.params.has("state") ? req.params.get("state").getAsInt() : 0;
            JsonArray bags = new JsonArray();
            for (JsonElement e : wallet.getAsJsonArray("redBags")) {
                if (state == 0 || e.getAsJsonObject().get("state").getAsInt() == state) {
                    bags.add(e);
                }
            }
            return page(bags, req);
        });

        server.route("/account/applyWithDraw", req -> {
            JsonObject wallet = wallet(req);
            if (wallet == null) {
                return StubServer.error("No wallet for this account");
            }
            String bank = req.str("bankName");
            String holder = req.str("cardHolder");
            String card = req.str("cardNumber");
            if (empty(bank) || empty(holder) || empty(card)) {
                return StubServer.error("Bank, card holder and card number are required");
            }
            int amount = req.params.has("amonut") ? req.params.get("amonut").getAsInt() : 0;
            if (amount < MIN_WITHDRAW || amount > MAX_WITHDRAW) {
                return StubServer.error("A withdrawal is 50 to 2000 yuan");
            }
            if (amount > wallet.get("balance").getAsInt()) {
                return StubServer.error("The balance is not enough");
            }
            String tail = card.length() > 4 ? card.substring(card.length() - 4) : card;
            addTrade(req.state, wallet, req.account.get("userId").getAsLong(), TYPE_EXPENSE, 2, "Withdrawal", "",
                    amount, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                    bank + " " + holder + " ****" + tail);
            return new JsonObject();
        });
    }

    /** The logged-in account's wallet; a userId parameter must name that account. */
    private static JsonObject wallet(StubServer.Request req) throws StubServer.HttpError {
        long userId = req.account.get("userId").getAsLong();
        JsonElement asked = req.params.get("userId");
        if (asked != null && !asked.isJsonNull() && asked.getAsLong() != userId) {
            throw new StubServer.HttpError(403, "Not your account");
        }
        return wallets(req.state).get(userId);
    }

    /** One page (pageId from 0, pageSize) of rows in the reply shape of TradePage/TenderResponse. */
    static JsonObject page(JsonArray rows, StubServer.Request req) {
        int pageId = req.params.has("pageId") ? req.params.get("pageId").getAsInt() : 0;
        int size = req.params.has("pageSize") ? req.params.get("pageSize").getAsInt() : 10;
        if (size <= 0) {
            size = 10;
        }
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement e : rows) {
            all.add(e);
        }
        int total = all.size();
        int totalPages = (total + size - 1) / size;
        JsonArray content = new JsonArray();
        for (int i = pageId * size; i >= 0 && i < Math.min(total, (pageId + 1) * size); i++) {
            content.add(State.copy(all.get(i).getAsJsonObject()));
        }
        boolean last = pageId >= totalPages - 1;
        JsonObject list = new JsonObject();
        list.add("content", content);
        list.addProperty("number", pageId);
        list.addProperty("size", size);
        list.addProperty("numberOfElements", content.size());
        list.addProperty("totalElements", total);
        list.addProperty("totalPages", totalPages);
        list.addProperty("firstPage", pageId == 0);
        list.addProperty("lastPage", last);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("lastPage", last);
        reply.addProperty("requestTime", 0);
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

// Part of the stand-in for the app's backend: cargo publishing and re-publish prefill (/order/publish, /order/cargo).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's cargo endpoints: /order/publish (order/CargoPublishFragment) and
 * /order/cargo (order/CargoEditLauncher, re-publish). Published orders go into the shared area
 * "orders" (Map orderId -> order): the cargo fields under CargoInfo's JSON names (startCity, endCity,
 * loadDate, loadPeriodTime, goodsName, goodsWeight, goodsCapacity, truckType, truckLength,
 * truckCount, loadAddress, unloadingAdress, payPlanDTOList, ...) plus orderId, cargoId,
 * orderNumber, state (10 = waiting), createTime, updateTime, companyId, userId, telephone,
 * companyName, bidCount, driverCount, pushStatus.
 */
public final class CargoEndpoints {

    /** Request keys copied into the order as sent. */
    private static final String[] CARGO_KEYS = {"startCity", "endCity", "loadDate", "loadPeriodTime", "goodsWeight",
            "goodsCapacity", "expectFreight", "loadAddress", "unloadingAdress", "goodsName", "settleType", "needReceipt",
            "beyondCarriageSpecs", "factCarriageLength", "factCarriageWidth", "factCarriageHeight", "unloadingType",
            "truckType", "truckCount", "truckLength", "description", "lat", "lon"};

    private CargoEndpoints() {
    }

    public static Map<Long, JsonObject> orders(State state) {
        return state.area("orders", LinkedHashMap<Long, JsonObject>::new);
    }

    public static void register(StubServer server) {
        server.route("/order/publish", req -> {
            JsonObject p = req.params;
            if (num(p, "startCity") <= 0 || num(p, "endCity") <= 0) {
                return StubServer.error("请选择出发地和目的地");
            }
            if (req.str("goodsName") == null || req.str("goodsName").trim().isEmpty()) {
                return StubServer.error("请填写货物名称");
            }
            if (num(p, "truckCount") <= 0) {
                return StubServer.error("请填写车辆数");
            }
            if (num(p, "goodsWeight") <= 0 && num(p, "goodsCapacity") <= 0) {
                return StubServer.error("货物重量和体积至少填写一项");
            }
            JsonArray plans = payPlans(p.get("payPlanList"));
            if (plans.size() == 0) {
                return StubServer.error("请选择付款方式");
            }
            long id = req.state.nextId();
            long now = System.currentTimeMillis();
            JsonObject order = new JsonObject();
            for (String key : CARGO_KEYS) {
                if (p.has(key) && !p.get(key).isJsonNull()) {
                    order.add(key, p.get(key));
                }
            }
            for (JsonElement e : plans) {
                e.getAsJsonObject().addProperty("orderId", id);
            }
            order.add("payPlanDTOList", plans);
            order.addProperty("orderId", id);
            order.addProperty("cargoId", id);
            order.addProperty("orderNumber", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now)) + id);
            order.addProperty("state", 10);
            order.addProperty("createTime", now);
            order.addProperty("updateTime", now);
            order.addProperty("addTime", now);
            order.addProperty("bidCount", 0);
            order.addProperty("driverCount", 0);
            order.addProperty("pushStatus", 0);
            JsonObject account = req.account;
            order.add("userId", account.get("userId"));
            order.add("companyId", account.get("companyId"));
            order.add("telephone", account.get("telephone"));
            JsonObject company = req.state.companies.get(account.get("companyId").getAsLong());
            if (company != null) {
                order.add("companyName", company.get("companyName"));
                order.add("contacts", company.get("contact"));
            }
            orders(req.state).put(id, order);
            JsonObject reply = new JsonObject();
            reply.addProperty("orderId", id);
            return reply;
        });

        // the cargo of one of the account's orders, for re-publishing
        server.route("/order/cargo", req -> {
            long id = (long) num(req.params, "orderId");
            JsonObject order = orders(req.state).get(id);
            if (order == null || !order.get("companyId").equals(req.account.get("companyId"))) {
                return StubServer.error("订单不存在");
            }
            JsonObject cargo = State.copy(order);
            JsonObject reply = new JsonObject();
            reply.add("cargoDTO", cargo);
            return reply;
        });
    }

    private static double num(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The pay plans, sent as a JSON array or as its text. */
    private static JsonArray payPlans(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            return s.isEmpty() ? new JsonArray() : new JsonParser().parse(s).getAsJsonArray();
        }
        return State.copy(wrap(e)).getAsJsonArray("a");
    }

    private static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("a", e);
        return o;
    }
}

// Part of the stand-in for the app's backend: bid-order list and detail and the banner list with its pages (/order/bidOrderList, /order/bidOrderDetail, /webpage/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's bid-order and banner endpoints: /order/bidOrderList (the account's
 * orders in bidding, state 10-19, or cancelled, state 0/-1, paged by createTime) and
 * /order/bidOrderDetail (one order in OrderDetailResponse's shape) on the shared order area
 * "orders" (CargoEndpoints), and /webpage/getBannerList with the banner pages and pictures it
 * points at (/webpage/page/{id}, /webpage/picture/{id}.png, drawn from banners.json).
 */
public final class BidEndpoints {

    private BidEndpoints() {
    }

    static Map<Long, JsonObject> banners(State state) {
        return state.area("banners", () -> {
            Map<Long, JsonObject> m = new LinkedHashMap<Long, JsonObject>();
            for (JsonElement e : state.readData("banners.json").getAsJsonObject().getAsJsonArray("banners")) {
                m.put(e.getAsJsonObject().get("page_id").getAsLong(), e.getAsJsonObject());
            }
            return m;
        });
    }

    public static void register(StubServer server) {
        server.route("/order/bidOrderList", req -> {
            int status = req.params.has("status") ? req.params.get("status").getAsInt() : 0;
            long before = req.params.has("requestTime") ? req.params.get("requestTime").getAsLong() : Long.MAX_VALUE;
            int size = req.params.has("pageSize") ? req.params.get("pageSize").getAsInt() : 20;
            OrderEndpoints.data(req.state);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : CargoEndpoints.orders(req.state).values()) {
                if (!o.get("companyId").equals(req.account.get("companyId"))) {
                    continue;
                }
                OrderEndpoints.quote(req.state, o);
                int state = o.get("state").getAsInt();
                boolean match = status == 0 ? state >= 10 && state < 20 : state <= 0;
                if (match && o.get("createTime").getAsLong() < before) {
                    rows.add(o);
                }
            }
            Collections.sort(rows, (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < rows.size() && (size <= 0 || i < size); i++) {
                list.add(listItem(rows.get(i)));
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });

        server.route("/order/bidOrderDetail", req -> {
            long id = req.params.has("orderId") ? req.params.get("orderId").getAsLong() : -1;
            OrderEndpoints.data(req.state);
            JsonObject o = CargoEndpoints.orders(req.state).get(id);
            if (o == null || !o.get("companyId").equals(req.account.get("companyId"))) {
                return StubServer.error("No such order");
            }
            OrderEndpoints.quote(req.state, o);
            JsonObject reply = new JsonObject();
            reply.add("detail", detail(o));
            return reply;
        });

        server.route("/webpage/getBannerList", req -> {
            String appCode = req.str("appCode");
            JsonArray pages = new JsonArray();
            for (JsonObject b : banners(req.state).values()) {
                if (appCode != null && appCode.equals(b.get("app_code").getAsString())) {
                    JsonObject page = new JsonObject();
                    long id = b.get("page_id").getAsLong();
                    page.addProperty("page_id", id);
                    page.add("app_code", b.get("app_code"));
                    page.add("name", b.get("name"));
                    page.add("description", b.get("description"));
                    page.addProperty("picture", req.server.baseUrl() + "/webpage/picture/" + id + ".png");
                    page.addProperty("url", req.server.baseUrl() + "/webpage/page/" + id);
                    pages.add(page);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("webpageList", pages);
            return reply;
        });

        server.plain("/webpage/page/*", req -> {
            JsonObject b = banners(req.state).get(idOf(req.path));
            if (b == null) {
                return new StubServer.Response(404, "text/html;charset=UTF-8", "<html><body>No such page</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            String html = "<html><head><title>" + TenderEndpoints.esc(b.get("name").getAsString()) + "</title></head><body><h3>"
                    + TenderEndpoints.esc(b.get("name").getAsString()) + "</h3><p>"
                    + TenderEndpoints.esc(b.get("description").getAsString()) + "</p></body></html>";
            return new StubServer.Response(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // the banner picture: the banner's colour with one white bar per page id (no fonts needed)
        server.plain("/webpage/picture/*", req -> {
            JsonObject b = banners(req.state).get(idOf(req.path));
            if (b == null) {
                return new StubServer.Response(404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            }
            BufferedImage img = new BufferedImage(720, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(b.get("color").getAsString()));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(Color.WHITE);
            for (int i = 0; i < b.get("page_id").getAsInt(); i++) {
                g.fillRect(40 + i * 60, 80, 40, 80);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new StubServer.Response(200, "image/png", out.toByteArray());
        });
    }

    private static long idOf(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        try {
            return Long.parseLong(last);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The quotes of an order: its "quotes" array (driver + bidFreight), empty when none; OrderEndpoints keeps them. */
    static JsonArray quotes(JsonObject order) {
        return State.array(order.get("quotes"));
    }

    /** A row of OrderListResponse.list. */
    private static JsonObject listItem(JsonObject o) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"orderId", "telephone", "truckType", "truckLength", "createTime", "updateTime",
                "orderNumber", "startCity", "endCity", "goodsWeight", "goodsCapacity", "loadDate", "loadPeriodTime",
                "goodsName", "contacts", "expectFreight", "truckCount", "state", "pushStatus"}) {
            if (o.has(key)) {
                item.add(key, o.get(key));
            }
        }
        JsonArray quotes = quotes(o);
        int min = 0;
        for (JsonElement q : quotes) {
            int f = q.getAsJsonObject().get("bidFreight").getAsInt();
            min = min == 0 ? f : Math.min(min, f);
        }
        item.addProperty("bidCount", quotes.size());
        item.addProperty("minBidFreight", min);
        return item;
    }

    /**
     * OrderDetailResponse.detail of an order: its cargo, state, the bids (open quotes and accepted
     * ones) and the drivers: the quoting ones while waiting, the accepted ones from state 20 on.
     */
    private static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"orderId", "orderNumber", "contacts", "telephone", "state", "pushStatus",
                "cancelReason", "cancelRemark", "cancelTime", "cancelSource", "freightAmount", "payableAmount",
                "payableRemark", "redEnvelopeAmount", "bidStatus"}) {
            if (o.has(key)) {
                d.add(key, o.get(key));
            }
        }
        JsonObject cargo = State.copy(o);
        for (String key : new String[]{"quotes", "drivers", "refusedQuotes", "comments"}) {
            cargo.remove(key);
        }
        d.add("cargoDTO", cargo);
        JsonArray bids = new JsonArray();
        JsonArray drivers = new JsonArray();
        JsonArray accepted = State.array(o.get("drivers"));
        for (JsonArray group : new JsonArray[]{quotes(o), accepted}) {
            for (JsonElement e : group) {
                JsonObject bid = State.copy(e.getAsJsonObject());
                bid.remove("locationTime");
                bid.add("orderId", o.get("orderId"));
                bid.addProperty("isWin", group == accepted ? 1 : 0);
                bids.add(bid);
            }
        }
        for (JsonElement e : o.get("state").getAsInt() >= 20 ? accepted : quotes(o)) {
            JsonObject driver = State.copy(e.getAsJsonObject());
            driver.remove("bidFreight");
            // Driver.locationTime is epoch ms here
            JsonElement t = driver.get("locationTime");
            if (t == null || !t.isJsonPrimitive() || !t.getAsJsonPrimitive().isNumber()) {
                driver.addProperty("locationTime", 0);
            }
            drivers.add(driver);
        }
        d.add("driverBidDTO", bids);
        d.add("driverList", drivers);
        d.add("brokerList", new JsonArray());
        return d;
    }
}

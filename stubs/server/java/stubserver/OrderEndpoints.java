// Part of the stand-in for the app's backend: my-orders endpoints (/order/newlist, /order/detail, cancel, quotes, delivery, accomplish, driver positions, /comment/add) and the file server (/file/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's "my orders" endpoints on the shared order area "orders"
 * (CargoEndpoints): /order/newlist, /order/detail, /order/replay (accept/reject quotes),
 * /order/delivery (arrived, 20 -> 30), /order/accomplish (received, 30 -> 40), /order/cancel
 * (waiting -> 0), /comment/add, /file/payFreight (voucher upload), /order/driverPosition,
 * /order/driverPositionLog, and the file server's images under /file/ (certificate pictures drawn
 * on request, uploaded vouchers as stored).
 * Seed (orders.json): drivers with their quotes, certificate pictures and tracks, the drivers that
 * quote on every waiting order, and orders of the first account in other states.
 * An order keeps: "quotes" (drivers quoting while waiting), "drivers" (accepted ones), "comments",
 * freight fields, cancel fields; a driver's position moves one track point per query and each
 * position given out is logged for /order/driverPositionLog.
 */
public final class OrderEndpoints {

    private OrderEndpoints() {
    }

    /** Seed data and the areas this class keeps. */
    static final class Data {
        final Map<Long, JsonObject> drivers = new LinkedHashMap<Long, JsonObject>();
        final List<Long> quoting = new ArrayList<Long>();
        int redEnvelope;
        long trackStep;
        /** Next track index per driver. */
        final Map<Long, Integer> trackIndex = new HashMap<Long, Integer>();
        /** Logged positions per driver telephone. */
        final Map<String, List<JsonObject>> positionLog = new HashMap<String, List<JsonObject>>();
        /** Uploaded files by path below /file/. */
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
    }

    static Data data(State state) {
        return state.area("orderEndpoints", () -> {
            Data d = new Data();
            JsonObject seed = state.readData("orders.json").getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("drivers")) {
                d.drivers.put(e.getAsJsonObject().get("driverId").getAsLong(), e.getAsJsonObject());
            }
            for (JsonElement e : seed.getAsJsonArray("quotingDrivers")) {
                d.quoting.add(e.getAsLong());
            }
            d.redEnvelope = seed.get("redEnvelopeAmount").getAsInt();
            d.trackStep = seed.get("trackStepMinutes").getAsLong() * 60000L;
            seedOrders(state, d, seed);
            return d;
        });
    }

    public static void register(StubServer server) {

        server.route("/order/newlist", req -> {
            int type = req.params.has("type") ? req.params.get("type").getAsInt() : 1000;
            long before = req.params.has("requestTime") ? req.params.get("requestTime").getAsLong() : Long.MAX_VALUE;
            int size = req.params.has("pageSize") ? req.params.get("pageSize").getAsInt() : 20;
            data(req.state);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : CargoEndpoints.orders(req.state).values()) {
                if (!mine(req, o)) {
                    continue;
                }
                quote(req.state, o);
                if (inTab(type, o.get("state").getAsInt()) && o.get("createTime").getAsLong() < before) {
                    rows.add(o);
                }
            }
            Collections.sort(rows, (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray list = new JsonArray();
            long cursor = before;
            for (int i = 0; i < rows.size() && (size <= 0 || i < size); i++) {
                list.add(listRow(rows.get(i)));
                cursor = rows.get(i).get("createTime").getAsLong();
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("requestTime", cursor);
            reply.addProperty("lastPage", size <= 0 || rows.size() <= size);
            reply.add("list", list);
            return reply;
        });

        server.route("/order/detail", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return StubServer.error("No such order");
            }
            quote(req.state, o);
            JsonObject reply = new JsonObject();
            reply.add("orderDetail", detail(o));
            return reply;
        });

        // accept (result 1) or reject (result 0) the quotes of the drivers in driverId
        server.route("/order/replay", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return StubServer.error("No such order");
            }
            if (o.get("state").getAsInt() != 10) {
                return StubServer.error("The order is no longer waiting for a truck");
            }
            List<Long> ids = longs(req.params.get("driverId"));
            JsonArray quotes = BidEndpoints.quotes(o);
            JsonArray chosen = new JsonArray();
            JsonArray rest = new JsonArray();
            for (JsonElement e : quotes) {
                (ids.contains(e.getAsJsonObject().get("driverId").getAsLong()) ? chosen : rest).add(e);
            }
            if (chosen.size() == 0) {
                return StubServer.error("No quote of these drivers");
            }
            long now = System.currentTimeMillis();
            if (req.params.has("result") && req.params.get("result").getAsInt() == 1) {
                long freight = 0;
                for (JsonElement e : chosen) {
                    freight += e.getAsJsonObject().get("bidFreight").getAsLong();
                }
                o.add("drivers", chosen);
                o.add("quotes", new JsonArray());
                o.addProperty("state", 20);
                o.addProperty("pushStatus", 2);
                o.addProperty("driverCount", chosen.size());
                o.addProperty("freight", freight);
                o.addProperty("payableAmount", freight);
                o.addProperty("freightAmount", freight);
                o.addProperty("redEnvelopeAmount", data(req.state).redEnvelope);
                o.addProperty("acceptTime", now);
            } else {
                JsonArray refused = State.array(o.get("refusedQuotes"));
                for (JsonElement e : chosen) {
                    JsonObject r = State.copy(e.getAsJsonObject());
                    r.add("refuseReason", req.params.get("refuseReason"));
                    r.add("refuseRemark", req.params.get("refuseRemark"));
                    refused.add(r);
                }
                o.add("refusedQuotes", refused);
                o.add("quotes", rest);
                o.addProperty("pushStatus", rest.size() > 0 ? 1 : 0);
            }
            o.addProperty("updateTime", now);
            return new JsonObject();
        });

        server.route("/order/delivery", req -> step(req, 20, 30, "The truck is not on the way"));

        server.route("/order/accomplish", req -> step(req, 30, 40, "The truck has not arrived yet"));

        server.route("/order/cancel", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return StubServer.error("No such order");
            }
            int state = o.get("state").getAsInt();
            if (state < 10 || state >= 20) {
                return StubServer.error("Only an order waiting for a truck can be cancelled");
            }
            long now = System.currentTimeMillis();
            o.addProperty("state", 0);
            o.addProperty("cancelSource", 1);
            o.addProperty("cancelTime", String.valueOf(now));
            o.add("cancelReason", req.params.get("cancelReason"));
            o.add("cancelRemark", req.params.get("cancelRemark"));
            o.addProperty("updateTime", now);
            JsonObject reply = new JsonObject();
            reply.add("cargoDTO", State.copy(o));
            return reply;
        });

        server.route("/comment/add", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return StubServer.error("No such order");
            }
            int state = o.get("state").getAsInt();
            if (state != 40 && state != 99) {
                return StubServer.error("Only a finished order can be rated");
            }
            if (o.has("commentFlag") && o.get("commentFlag").getAsInt() > 0) {
                return StubServer.error("The order is already rated");
            }
            int level = req.params.has("commentLevel") ? req.params.get("commentLevel").getAsInt() : 0;
            String content = req.str("commentContent");
            if (level < 1 || level > 5) {
                return StubServer.error("Choose a rating");
            }
            if (content == null || content.trim().isEmpty()) {
                return StubServer.error("Write a comment");
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentLevel", level);
            c.addProperty("commentContent", content.trim());
            c.add("userId", req.account.get("userId"));
            c.addProperty("addTime", System.currentTimeMillis());
            JsonArray comments = State.array(o.get("comments"));
            comments.add(c);
            o.add("comments", comments);
            o.addProperty("commentFlag", 1);
            return new JsonObject();
        });

        // the payment voucher: multipart "file" (image) with orderId and freightRemark
        server.route("/file/payFreight", req -> {
            JsonObject o = order(req);
            if (o == null) {
                return StubServer.error("No such order");
            }
            if (o.get("state").getAsInt() < 20) {
                return StubServer.error("No truck has taken the order yet");
            }
            StubServer.UploadedFile file = req.files.get("file");
            String remark = req.str("freightRemark");
            if ((file == null || file.data.length == 0) && (remark == null || remark.trim().isEmpty())) {
                return StubServer.error("Add a picture or a remark");
            }
            if (file != null && file.data.length > 0) {
                String path = "freight/" + o.get("orderId").getAsLong() + "-" + req.state.nextId() + ".jpg";
                data(req.state).files.put(path, file.data);
                o.addProperty("freightUrl", path);
            }
            o.addProperty("freightRemark", remark == null ? "" : remark.trim());
            o.addProperty("freightFlag", 1);
            o.addProperty("updateTime", System.currentTimeMillis());
            return new JsonObject();
        });

        // a driver of the order reports his next track point
        server.route("/order/driverPosition", req -> {
            JsonObject o = order(req);
            long driverId = req.params.has("driverId") ? req.params.get("driverId").getAsLong() : -1;
            if (o == null || !hasDriver(State.array(o.get("drivers")), driverId)) {
                return StubServer.error("The driver does not carry this order");
            }
            Data d = data(req.state);
            JsonObject driver = d.drivers.get(driverId);
            JsonArray track = driver.getAsJsonArray("track");
            int i = d.trackIndex.containsKey(driverId) ? d.trackIndex.get(driverId) : 0;
            d.trackIndex.put(driverId, Math.min(i + 1, track.size() - 1));
            JsonObject p = point(track.get(i).getAsJsonArray(), System.currentTimeMillis(), driver);
            log(d, driver.get("telephone").getAsString(), p);
            return State.copy(p);
        });

        server.route("/order/driverPositionLog", req -> {
            String phone = req.str("telephone");
            long since = req.params.has("createTime") ? req.params.get("createTime").getAsLong() : 0;
            List<JsonObject> log = data(req.state).positionLog.get(phone);
            JsonArray list = new JsonArray();
            if (log != null) {
                for (JsonObject p : log) {
                    if (p.get("positionTime").getAsLong() >= since) {
                        list.add(State.copy(p));
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("positionInfoList", list);
            return reply;
        });

        // file server: uploaded vouchers as stored, certificate pictures drawn with their name
        server.plain("/file/*", req -> {
            String path = req.path.substring("/file/".length());
            byte[] stored = data(req.state).files.get(path);
            if (stored != null) {
                return new StubServer.Response(200, "image/jpeg", stored);
            }
            if (!path.startsWith("certi/") || !path.endsWith(".png") || !knownPicture(data(req.state), path)) {
                return new StubServer.Response(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x3598D9));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
            g.drawString(path.substring(6, path.length() - 4), 20, 130);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new StubServer.Response(200, "image/png", out.toByteArray());
        });
    }

    /**
     * Orders of the first account in states other than "just published", with their drivers and
     * tracks; added when this area is first used, so other areas start from an empty order list.
     */
    private static void seedOrders(State state, Data d, JsonObject seed) {
        JsonObject account = state.accounts.values().iterator().next();
        JsonObject company = state.companies.get(account.get("companyId").getAsLong());
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = State.copy(e.getAsJsonObject());
            long id = o.get("orderId").getAsLong();
            long created = now - o.remove("ageHours").getAsLong() * 3600000L;
            JsonArray accepted = new JsonArray();
            long freight = 0;
            for (JsonElement a : o.remove("acceptedDrivers").getAsJsonArray()) {
                JsonObject q = quoteOf(d.drivers.get(a.getAsLong()));
                freight += q.get("bidFreight").getAsLong();
                accepted.add(q);
                // the track so far, one point per step up to now
                JsonObject driver = d.drivers.get(a.getAsLong());
                JsonArray track = driver.getAsJsonArray("track");
                for (int i = 0; i < track.size() - 1; i++) {
                    long t = now - (track.size() - 1 - i) * d.trackStep;
                    log(d, driver.get("telephone").getAsString(), point(track.get(i).getAsJsonArray(), t, driver));
                }
                d.trackIndex.put(a.getAsLong(), track.size() - 1);
            }
            o.addProperty("cargoId", id);
            o.addProperty("orderNumber", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(created)) + id);
            o.addProperty("createTime", created);
            o.addProperty("updateTime", created);
            o.addProperty("addTime", created);
            o.add("userId", account.get("userId"));
            o.add("companyId", account.get("companyId"));
            o.add("telephone", account.get("telephone"));
            if (company != null) {
                o.add("companyName", company.get("companyName"));
                o.add("contacts", company.get("contact"));
            }
            o.addProperty("bidCount", 0);
            o.addProperty("driverCount", accepted.size());
            if (accepted.size() > 0) {
                o.add("drivers", accepted);
                o.add("quotes", new JsonArray());
                o.addProperty("pushStatus", 2);
                o.addProperty("freight", freight);
                o.addProperty("freightAmount", freight);
                o.addProperty("payableAmount", freight);
                o.addProperty("redEnvelopeAmount", d.redEnvelope);
                o.addProperty("acceptTime", created);
            } else {
                o.addProperty("pushStatus", 0);
            }
            CargoEndpoints.orders(state).put(id, o);
        }
    }

    /** The seed drivers quote on a waiting order that has had no quotes yet (also for other areas' tests). */
    public static void quote(State state, JsonObject o) {
        if (o.get("state").getAsInt() != 10 || o.has("quotes")) {
            return;
        }
        Data d = data(state);
        JsonArray quotes = new JsonArray();
        for (long id : d.quoting) {
            quotes.add(quoteOf(d.drivers.get(id)));
        }
        o.add("quotes", quotes);
        o.addProperty("pushStatus", quotes.size() > 0 ? 1 : 0);
        o.addProperty("bidCount", quotes.size());
        long freight = 0;
        for (JsonElement e : quotes) {
            freight += e.getAsJsonObject().get("bidFreight").getAsLong();
        }
        o.addProperty("freight", freight);
    }

    /** A driver as a quote: the driver's fields without the track, position from its first track point. */
    private static JsonObject quoteOf(JsonObject driver) {
        JsonObject q = State.copy(driver);
        JsonArray first = q.remove("track").getAsJsonArray().get(0).getAsJsonArray();
        q.addProperty("latitude", first.get(0).getAsDouble());
        q.addProperty("longitude", first.get(1).getAsDouble());
        q.addProperty("locationTime", "");
        return q;
    }

    private static JsonObject point(JsonArray latLon, long time, JsonObject driver) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", latLon.get(0).getAsDouble());
        p.addProperty("lon", latLon.get(1).getAsDouble());
        p.add("userId", driver.get("driverId"));
        p.addProperty("positionTime", time);
        p.addProperty("updateTime", time);
        p.addProperty("address", "");
        p.addProperty("type", 1);
        return p;
    }

    private static void log(Data d, String phone, JsonObject p) {
        List<JsonObject> log = d.positionLog.get(phone);
        if (log == null) {
            log = new ArrayList<JsonObject>();
            d.positionLog.put(phone, log);
        }
        log.add(p);
    }

    private static JsonObject step(StubServer.Request req, int from, int to, String refusal) {
        JsonObject o = order(req);
        if (o == null) {
            return StubServer.error("No such order");
        }
        if (o.get("state").getAsInt() != from) {
            return StubServer.error(refusal);
        }
        o.addProperty("state", to);
        o.addProperty("updateTime", System.currentTimeMillis());
        return new JsonObject();
    }

    /** The account's order named by orderId, or null. */
    private static JsonObject order(StubServer.Request req) {
        data(req.state);
        if (!req.params.has("orderId")) {
            return null;
        }
        JsonObject o = CargoEndpoints.orders(req.state).get(req.params.get("orderId").getAsLong());
        return o != null && mine(req, o) ? o : null;
    }

    private static boolean mine(StubServer.Request req, JsonObject o) {
        return o.get("companyId").equals(req.account.get("companyId"));
    }

    /** Tabs of OrderTabFragment: 10 waiting, 20 on the way (20, 30), 40 done or cancelled; 1000 all. */
    private static boolean inTab(int type, int state) {
        switch (type) {
            case 10:
                return state >= 10 && state < 20;
            case 20:
                return state == 20 || state == 30;
            case 40:
                return state == 40 || state == 99 || state <= 0;
            default:
                return true;
        }
    }

    /** A row of OrderListPage.list. */
    private static JsonObject listRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"orderId", "state", "expectFreight", "amount", "truckCount", "payIdentification",
                "loadPeriodTime", "createTime", "startCity", "endCity", "loadDate", "goodsWeight", "goodsCapacity",
                "truckType", "truckLength", "orderNumber", "freight", "commentFlag", "freightFlag", "payableAmount",
                "amountRemark", "payFlag", "payTime", "updateTime", "bidCount", "driverCount", "readFlag", "pushStatus"}) {
            if (o.has(key)) {
                row.add(key, o.get(key));
            }
        }
        JsonArray phones = new JsonArray();
        for (JsonElement e : State.array(o.get("drivers"))) {
            JsonObject p = new JsonObject();
            p.add("userName", e.getAsJsonObject().get("driverName"));
            p.addProperty("telephone", Long.parseLong(e.getAsJsonObject().get("telephone").getAsString()));
            phones.add(p);
        }
        row.add("telephones", phones);
        return row;
    }

    /** OrderDetailResponse2.orderDetail of an order. */
    private static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"orderId", "orderNumber", "userId", "state", "freight", "freightUrl",
                "freightRemark", "commentFlag", "freightFlag", "cancelReason", "cancelSource", "cancelRemark",
                "cancelTime", "payableAmount", "informationAmount", "amount", "amountRemark", "payFlag", "payTime",
                "payIdentification", "pushStatus", "redEnvelopeAmount"}) {
            if (o.has(key) && !o.get(key).isJsonNull()) {
                d.add(key, o.get(key));
            }
        }
        JsonObject cargo = State.copy(o);
        for (String key : new String[]{"quotes", "drivers", "comments", "refusedQuotes"}) {
            cargo.remove(key);
        }
        d.add("cargoDTO", cargo);
        d.add("commentDtos", State.array(o.get("comments")));
        int state = o.get("state").getAsInt();
        d.add("drivers", state == 10 ? BidEndpoints.quotes(o) : State.array(o.get("drivers")));
        return d;
    }

    private static boolean hasDriver(JsonArray drivers, long driverId) {
        for (JsonElement e : drivers) {
            if (e.getAsJsonObject().get("driverId").getAsLong() == driverId) {
                return true;
            }
        }
        return false;
    }

    private static boolean knownPicture(Data d, String path) {
        for (JsonObject driver : d.drivers.values()) {
            for (JsonElement e : driver.getAsJsonArray("picUrls")) {
                if (e.getAsString().equals("/" + path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Driver ids sent as a JSON array, as its text, or as one number. */
    private static List<Long> longs(JsonElement e) {
        List<Long> ids = new ArrayList<Long>();
        if (e == null || e.isJsonNull()) {
            return ids;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (!s.startsWith("[")) {
                ids.add(Long.parseLong(s));
                return ids;
            }
            e = new JsonParser().parse(s);
        }
        for (JsonElement x : e.getAsJsonArray()) {
            ids.add(x.getAsLong());
        }
        return ids;
    }
}

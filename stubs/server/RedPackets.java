// Stand-in servers: the red-packet service (the app's api()/redpack/ and redpack/cover/) and the payment
// service behind it. A packet is made unpaid; its payment (redpackPay) answers a payment page of a wallet that pays
// nothing, so every packet stays unpaid: no one can open it (checkRedEnvelope answers 10, none to take). Only a
// test's own call, StandIns.redPackets().pay(rid), marks one paid; then its shares are split (equal, or at random
// for a lucky one) and taken by those it is for. Covers and greetings come from the seed (a cover's pictures, plain
// placeholders of its colour, on the file server).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class RedPackets {

    static final int NONE_LEFT = 10;
    static final int CAN_OPEN = 11;
    static final int CAN_OPEN_LUCKY = 12;
    static final int NOT_FOR_YOU = 13;
    static final int GOT_A_SHARE = 14;
    static final int RECEIVED = 15;
    static final int ALL_TAKEN = 16;
    static final int EXPIRED = 17;
    static final int NOT_PAID = 40101;
    static final long LIFETIME = 24 * 3600_000L;

    /** One packet. */
    private static final class Packet {
        int rid;
        int sendRecordId;
        String jid;
        int type;
        String message;
        String redCoverUrl;
        String receivedId;
        List<String> receivedIds = new ArrayList<>();
        int quantity;
        BigDecimal totalAmount;
        BigDecimal unitAmount;
        long created;
        /** when the last share was taken */
        long lastTaken;
        boolean paid;
        boolean cancelled;
        /** the shares still to take */
        List<BigDecimal> left = new ArrayList<>();
        /** the shares taken: {jid, splitAmount, createTime, isBestLuck} */
        List<JsonObject> taken = new ArrayList<>();
    }

    private final Directory directory;
    private final StandIns standIns;
    private final Map<Integer, Packet> packets = new LinkedHashMap<>();
    private final Map<String, Integer> coverCounts = new LinkedHashMap<>();
    private final Random random = new Random();
    private final Pictures pictures;

    RedPackets(Directory directory, StandIns standIns) {
        this.directory = directory;
        this.standIns = standIns;
        this.pictures = new Pictures(standIns.files(), standIns);
    }

    /** A test's own call: the packet is paid (as if its sender paid it in the wallet); its shares are split. */
    public synchronized void pay(int rid) {
        Packet packet = packets.get(rid);
        if (packet == null || packet.paid) {
            throw new IllegalStateException("no unpaid packet " + rid);
        }
        packet.paid = true;
        packet.left = split(packet);
    }

    /** The packets that the user sent, newest last (rid). */
    public synchronized List<Integer> sentBy(String uid) {
        List<Integer> out = new ArrayList<>();
        packets.values().stream().filter(p -> p.jid.equals(uid)).forEach(p -> out.add(p.rid));
        return out;
    }

    void register(Http http) {
        http.onUser("redpack/packRedEnvelope", (call, user) -> {
            synchronized (this) {
                Packet packet = new Packet();
                packet.rid = packets.size() + 1;
                packet.sendRecordId = 5000 + packet.rid;
                packet.jid = user.uid;
                packet.type = Integer.parseInt(String.valueOf(call.param("type")));
                packet.message = String.valueOf(call.param("message"));
                packet.redCoverUrl = call.param("redCoverUrl") == null ? "" : call.param("redCoverUrl");
                packet.receivedId = call.param("received_id");
                String ids = call.param("received_ids");
                if (ids != null && !ids.isEmpty()) {
                    packet.receivedIds.addAll(Arrays.asList(ids.split(",")));
                }
                packet.quantity = Integer.parseInt(String.valueOf(call.param("quantity")));
                packet.totalAmount = new BigDecimal(String.valueOf(call.param("total_amount"))).setScale(2, RoundingMode.DOWN);
                String unit = call.param("unit_amount");
                packet.unitAmount = unit == null || unit.isEmpty() ? BigDecimal.ZERO : new BigDecimal(unit);
                if (packet.quantity < 1 || packet.totalAmount.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(packet.quantity))) < 0) {
                    call.fail(40001, "each share needs at least 0.01");
                    return;
                }
                packet.created = System.currentTimeMillis();
                packets.put(packet.rid, packet);
                call.ok(data(packet, user.uid, false));
            }
        });
        http.onUser("redpack/redpackPay", (call, user) -> {
            Packet packet = packet(call.param("rid"));
            if (packet == null || !packet.jid.equals(user.uid)) {
                call.fail(40001, "no packet of yours");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", standIns.baseUrl() + "/redpack/pay/page");
            data.addProperty("param", "rid=" + packet.rid + "&uid=" + user.uid);
            call.ok(data);
        });
        // the wallet's payment page: this payment service takes no payment
        http.on("redpack/pay/page", call -> call.raw(200, "text/html;charset=UTF-8",
                "<html><body>Payment service stand-in: nothing is paid here.</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        http.onUser("redpack/redpackPayResult", (call, user) -> paidOrNot(call, packet(call.param("rid"))));
        http.onUser("redpack/notifyPayResult", (call, user) -> {
            Packet packet = packet(call.param("rid"));
            if (packet != null && "0".equals(call.param("payResult")) && !packet.paid) {
                packet.cancelled = true;
            }
            paidOrNot(call, packet);
        });
        http.onUser("redpack/checkRedEnvelope", (call, user) -> {
            synchronized (this) {
                Packet packet = packet(call.param("rid"));
                int code = state(packet, user.uid);
                call.fail(code == CAN_OPEN && packet.type == 2 ? CAN_OPEN_LUCKY : code, message(code));
            }
        });
        http.onUser("redpack/openRedEnvelope", (call, user) -> {
            synchronized (this) {
                Packet packet = packet(call.param("rid"));
                int code = state(packet, user.uid);
                if (code != CAN_OPEN) {
                    call.fail(code, message(code));
                    return;
                }
                BigDecimal share = packet.left.remove(0);
                JsonObject taken = new JsonObject();
                taken.addProperty("jid", user.uid);
                taken.addProperty("splitAmount", share);
                packet.lastTaken = System.currentTimeMillis();
                taken.addProperty("createTime", time(packet.lastTaken));
                taken.addProperty("isBestLuck", false);
                packet.taken.add(taken);
                if (packet.left.isEmpty() && packet.type == 2) {
                    JsonObject best = packet.taken.get(0);
                    for (JsonObject each : packet.taken) {
                        if (each.get("splitAmount").getAsBigDecimal().compareTo(best.get("splitAmount").getAsBigDecimal()) > 0) {
                            best = each;
                        }
                    }
                    best.addProperty("isBestLuck", true);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", GOT_A_SHARE);
                reply.addProperty("msg", message(GOT_A_SHARE));
                reply.addProperty("data", packet.jid);
                call.json(reply);
            }
        });
        http.onUser("redpack/getRedEnvelope", (call, user) -> {
            synchronized (this) {
                Packet packet = packet(call.param("rid"));
                if (packet == null) {
                    call.fail(40001, "no such packet");
                    return;
                }
                call.ok(data(packet, user.uid, true));
            }
        });
        http.onUser("redpack/getRedEnvelopeByJid", (call, user) -> pageOf(call, user, true));
        http.onUser("redpack/getRedEnvelopeByReceivedId", (call, user) -> pageOf(call, user, false));
        http.onUser("redpack/getRedEnvelopeStatisticalByJid", (call, user) -> statistics(call, user, true));
        http.onUser("redpack/getRedEnvelopeStatisticalByReceivedId", (call, user) -> statistics(call, user, false));
        http.onUser("redpack/greetList", (call, user) -> call.ok(directory.seed("greetings")));
        http.onUser("redpack/cover/list", (call, user) -> {
            JsonObject body = call.jsonObject();
            int pageNum = body.has("pageNum") ? Math.max(1, body.get("pageNum").getAsInt()) : 1;
            int pageSize = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 20;
            List<JsonObject> covers = new ArrayList<>();
            for (JsonElement cover : directory.seed("redPacketCovers").getAsJsonArray()) {
                covers.add(cover(cover.getAsJsonObject()));
            }
            call.ok(listPage(covers, pageNum, pageSize));
        });
        http.onUser("redpack/cover/recommend", (call, user) -> {
            JsonArray covers = directory.seed("redPacketCovers").getAsJsonArray();
            call.ok(covers.size() == 0 ? null : cover(covers.get(0).getAsJsonObject()));
        });
        http.onUser("redpack/cover/getByCode", (call, user) -> {
            for (JsonElement cover : directory.seed("redPacketCovers").getAsJsonArray()) {
                if (Directory.text(cover.getAsJsonObject(), "code").equals(call.param("code"))) {
                    call.ok(cover(cover.getAsJsonObject()));
                    return;
                }
            }
            call.fail(40001, "no such cover");
        });
        http.onUser("redpack/cover/setCount", (call, user) -> {
            synchronized (coverCounts) {
                coverCounts.merge(String.valueOf(call.param("code")), 1, Integer::sum);
            }
            call.ok(null);
        });
    }

    /** A seeded cover as the service gives it: a cover with a colour has its pictures on the file server. */
    private JsonObject cover(JsonObject seed) throws java.io.IOException {
        JsonObject cover = seed.deepCopy();
        if (seed.has("colour")) {
            String code = Directory.text(seed, "code");
            cover.remove("colour");
            cover.addProperty("topUrl", pictures.url("cover-" + code + "-top", Directory.text(seed, "colour"), 120));
            cover.addProperty("coverFullUrl", pictures.url("cover-" + code, Directory.text(seed, "colour"), 240));
        }
        return cover;
    }

    private synchronized void paidOrNot(Http.Call call, Packet packet) throws java.io.IOException {
        if (packet == null) {
            call.fail(40001, "no such packet");
        } else if (!packet.paid) {
            call.fail(NOT_PAID, "not paid");
        } else {
            call.ok(null);
        }
    }

    private Packet packet(String rid) {
        try {
            return packets.get(Integer.parseInt(String.valueOf(rid)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** What the user may do with the packet: CAN_OPEN, or why not. */
    private int state(Packet packet, String uid) {
        if (packet == null || !packet.paid || packet.cancelled) {
            return NONE_LEFT;
        }
        for (JsonObject taken : packet.taken) {
            if (Directory.text(taken, "jid").equals(uid)) {
                return RECEIVED;
            }
        }
        if (System.currentTimeMillis() - packet.created > LIFETIME) {
            return EXPIRED;
        }
        boolean forUser = !packet.receivedIds.isEmpty() ? packet.receivedIds.contains(uid)
                : directory.user(packet.receivedId) != null ? packet.receivedId.equals(uid) : isMember(packet.receivedId, uid);
        if (!forUser || packet.jid.equals(uid) && directory.user(packet.receivedId) != null) {
            return NOT_FOR_YOU;
        }
        return packet.left.isEmpty() ? ALL_TAKEN : CAN_OPEN;
    }

    private boolean isMember(String teamId, String uid) {
        Teams.Team team = standIns.teams().get(teamId);
        synchronized (standIns.teams()) {
            return team != null && team.has(uid);
        }
    }

    private static String message(int code) {
        switch (code) {
            case NONE_LEFT:
                return "nothing to take";
            case CAN_OPEN:
                return "can open";
            case NOT_FOR_YOU:
                return "not for you";
            case GOT_A_SHARE:
                return "got a share";
            case RECEIVED:
                return "already received";
            case ALL_TAKEN:
                return "all taken";
            case EXPIRED:
                return "expired";
            default:
                return "";
        }
    }

    private List<BigDecimal> split(Packet packet) {
        List<BigDecimal> shares = new ArrayList<>();
        if (packet.type != 2) {
            BigDecimal unit = packet.unitAmount.signum() > 0 ? packet.unitAmount
                    : packet.totalAmount.divide(BigDecimal.valueOf(packet.quantity), 2, RoundingMode.DOWN);
            for (int i = 0; i < packet.quantity; i++) {
                shares.add(unit);
            }
            return shares;
        }
        long cents = packet.totalAmount.movePointRight(2).longValue();
        for (int i = packet.quantity; i > 1; i--) {
            long max = cents - (i - 1);
            long share = 1 + (long) (random.nextDouble() * Math.max(0, Math.min(max, 2 * cents / i) - 1));
            shares.add(BigDecimal.valueOf(share, 2));
            cents -= share;
        }
        shares.add(BigDecimal.valueOf(cents, 2));
        return shares;
    }

    private JsonObject data(Packet packet, String uid, boolean details) {
        JsonObject data = new JsonObject();
        data.addProperty("rid", packet.rid);
        data.addProperty("sendRecordId", packet.sendRecordId);
        data.addProperty("jid", packet.jid);
        data.addProperty("type", packet.type);
        data.addProperty("message", packet.message);
        data.addProperty("redCoverUrl", packet.redCoverUrl);
        data.addProperty("createTime", time(packet.created));
        data.addProperty("sendee", packet.receivedId);
        data.addProperty("quantity", packet.quantity);
        data.addProperty("receivedCount", packet.taken.size());
        // as the records read it: 0 once the packet has expired, 1 while it can be opened
        data.addProperty("expired", System.currentTimeMillis() - packet.created > LIFETIME ? 0 : 1);
        data.addProperty("isSplitOver", packet.paid && packet.left.isEmpty());
        data.addProperty("totalAmount", packet.totalAmount);
        data.addProperty("unitAmount", packet.unitAmount);
        BigDecimal split = BigDecimal.ZERO;
        BigDecimal mine = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject taken : packet.taken) {
            split = split.add(taken.get("splitAmount").getAsBigDecimal());
            if (Directory.text(taken, "jid").equals(uid)) {
                mine = taken.get("splitAmount").getAsBigDecimal();
            }
            list.add(taken.deepCopy());
        }
        data.addProperty("splitAmount", split);
        data.addProperty("mySplitAmount", mine);
        data.addProperty("duration", packet.left.isEmpty() && !packet.taken.isEmpty() ? packet.lastTaken - packet.created : 0);
        if (details) {
            JsonObject dtls = new JsonObject();
            dtls.addProperty("pageIndex", 1);
            dtls.addProperty("pageSize", list.size());
            dtls.addProperty("total", list.size());
            dtls.addProperty("hasNextPage", false);
            dtls.add("list", list);
            data.add("redEnvelopeDtls", dtls);
        }
        return data;
    }

    private void pageOf(Http.Call call, Directory.User user, boolean sent) throws java.io.IOException {
        int pageIndex = intParam(call, "pageIndex", 1);
        int pageSize = intParam(call, "pageSize", 20);
        List<JsonObject> found = new ArrayList<>();
        synchronized (this) {
            for (Packet packet : packets.values()) {
                boolean took = packet.taken.stream().anyMatch(t -> Directory.text(t, "jid").equals(user.uid));
                // the packets the user paid for (as the totals count them), or took a share of
                if (sent ? packet.jid.equals(user.uid) && packet.paid : took) {
                    JsonObject row = data(packet, user.uid, false);
                    if (!sent) {
                        // a received packet's row shows the user's own share
                        row.add("unitAmount", row.get("mySplitAmount"));
                    }
                    found.add(0, row);
                }
            }
        }
        call.ok(listPage(found, pageIndex, pageSize));
    }

    private void statistics(Http.Call call, Directory.User user, boolean sent) throws java.io.IOException {
        BigDecimal total = BigDecimal.ZERO;
        int quantity = 0;
        int bestLuck = 0;
        synchronized (this) {
            for (Packet packet : packets.values()) {
                if (sent && packet.jid.equals(user.uid) && packet.paid) {
                    total = total.add(packet.totalAmount);
                    quantity++;
                }
                for (JsonObject taken : packet.taken) {
                    if (!sent && Directory.text(taken, "jid").equals(user.uid)) {
                        total = total.add(taken.get("splitAmount").getAsBigDecimal());
                        quantity++;
                        bestLuck += taken.get("isBestLuck").getAsBoolean() ? 1 : 0;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", total);
        data.addProperty("quantity", quantity);
        data.addProperty("bestLuckQuantity", bestLuck);
        call.ok(data);
    }

    private static JsonObject listPage(List<JsonObject> found, int pageIndex, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
            list.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", found.size());
        page.addProperty("hasNextPage", pageIndex * pageSize < found.size());
        page.add("list", list);
        return page;
    }

    private static int intParam(Http.Call call, String name, int otherwise) throws java.io.IOException {
        try {
            return Math.max(1, Integer.parseInt(String.valueOf(call.param(name))));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}

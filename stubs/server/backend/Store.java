// Backend stand-in: the in-memory state of the stand-in server, seeded from /backend/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    static final Map<Integer, String> STATUS_DESC = new HashMap<>();
    static final Map<String, String> TASK_DESC = new HashMap<>();
    static final Map<Integer, String> ROLE_DESC = new HashMap<>();
    static final Map<Integer, String> RESCUE_DESC = new HashMap<>();
    static final String[] CAR_DESC = {"", "吊车", "拖车", "其他", "拖车+吊车", "非事故救援"};
    static final String[] SETTLE = {"待报价", "审核中", "重新报价", "已报价", "待收现", "已收现"};

    static {
        STATUS_DESC.put(1, "新订单");
        STATUS_DESC.put(2, "待派车");
        STATUS_DESC.put(3, "进行中");
        STATUS_DESC.put(4, "已完成");
        STATUS_DESC.put(7, "系统取消");
        STATUS_DESC.put(8, "已取消");
        STATUS_DESC.put(9, "历史待支付");
        TASK_DESC.put("0", "已完成");
        TASK_DESC.put("1", "待救援");
        TASK_DESC.put("2", "待送修");
        TASK_DESC.put("4", "审核未通过");
        TASK_DESC.put("5", "待出发");
        ROLE_DESC.put(0, "管理员");
        ROLE_DESC.put(1, "司机");
        ROLE_DESC.put(2, "车队老板");
        ROLE_DESC.put(3, "查勘员");
        ROLE_DESC.put(4, "客户");
        ROLE_DESC.put(5, "外协");
        ROLE_DESC.put(7, "保险公司");
        RESCUE_DESC.put(1, "其他");
        RESCUE_DESC.put(2, "送油");
        RESCUE_DESC.put(4, "搭电");
        RESCUE_DESC.put(8, "换胎");
    }

    /** The server's own address, used in media paths, the APK url and document pages. */
    public String baseUrl = "";
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> fleets = new LinkedHashMap<>();
    /** Active login tokens: token to userId. */
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Set<String> revokedTokens = new HashSet<>();
    /** Verification codes issued by U1: phone to code. */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    public final List<JSONObject> assignments = new ArrayList<>();
    /** Last reported position per userId (U7). */
    public final Map<Integer, JSONObject> positions = new HashMap<>();
    /** Objects put through the OSS interface: object key to bytes. */
    public final Map<String, byte[]> ossObjects = new LinkedHashMap<>();
    /** Accident (X7) and fix (X6) finish uploads, as received plus userId and kind. */
    public final List<JSONObject> uploads = new ArrayList<>();
    public final Map<Integer, JSONObject> payments = new LinkedHashMap<>();
    public final Map<String, JSONObject> quotes = new LinkedHashMap<>();
    public final List<JSONObject> bills = new ArrayList<>();
    public final Map<String, JSONObject> disasters = new LinkedHashMap<>();
    public final List<JSONObject> disasterDrivers = new ArrayList<>();
    public final List<JSONObject> sites = new ArrayList<>();
    public final List<String> cancelLabels = new ArrayList<>();
    public final List<String> reasons = new ArrayList<>();
    /** Destination (fix address) change requests (O10). */
    public final List<JSONObject> destinationRequests = new ArrayList<>();
    /** Charge mode applications (X2). */
    public final List<JSONObject> chargeModeRequests = new ArrayList<>();
    /** WeChat unified orders issued (G6). */
    public final List<JSONObject> payOrders = new ArrayList<>();
    public JSONObject apk = new JSONObject();
    public JSONObject documents = new JSONObject();
    private int seq = 5000;

    public Store() {
        JSONObject seed = JSON.parseObject(readResource("/backend/seed.json"));
        apk = seed.getJSONObject("apk");
        documents = seed.getJSONObject("documents");
        for (JSONObject f : list(seed, "fleets")) fleets.put(f.getInteger("fleetId"), f);
        for (JSONObject u : list(seed, "users")) users.put(u.getInteger("userId"), u);
        for (JSONObject o : list(seed, "orders")) orders.put(o.getString("orderNo"), o);
        for (JSONObject a : list(seed, "assignments")) assignments.add(fillAssignment(a));
        for (JSONObject q : list(seed, "quotes")) quotes.put(q.getString("orderNo"), q);
        bills.addAll(list(seed, "bills"));
        for (JSONObject d : list(seed, "disasters")) disasters.put(d.getString("disasterId"), d);
        disasterDrivers.addAll(list(seed, "disasterDrivers"));
        sites.addAll(list(seed, "sites"));
        cancelLabels.addAll(seed.getJSONArray("cancelLabels").toJavaList(String.class));
        reasons.addAll(seed.getJSONArray("reasons").toJavaList(String.class));
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) r.add(a.getJSONObject(i));
        return r;
    }

    static String readResource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    public synchronized int nextId() {
        return ++seq;
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) if (phone != null && phone.equals(u.getString("phone"))) return u;
        return null;
    }

    public List<JSONObject> fleetMembers(int fleetId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject u : users.values()) {
            int role = u.getIntValue("roleId");
            if (fleetId != 0 && u.getIntValue("fleetId") == fleetId && (role == 1 || role == 2)) r.add(u);
        }
        return r;
    }

    public List<JSONObject> assignmentsOf(String orderNo) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject a : assignments) if (a.getString("orderNo").equals(orderNo)) r.add(a);
        return r;
    }

    static boolean active(JSONObject a) {
        String f = a.getString("taskFlag");
        return "1".equals(f) || "2".equals(f) || "5".equals(f);
    }

    static boolean cancelled(JSONObject order) {
        int s = order.getIntValue("status");
        return s == 7 || s == 8;
    }

    /** The user's assignment on the order that is still under way, or null. */
    public JSONObject activeAssignment(String orderNo, int userId) {
        for (JSONObject a : assignmentsOf(orderNo)) if (a.getIntValue("driverUserId") == userId && active(a)) return a;
        return null;
    }

    /** The disaster record of a user who was sent to a disaster and not released, or null. */
    public JSONObject dispatchOf(int userId) {
        for (JSONObject d : disasterDrivers)
            if (d.getIntValue("userId") == userId) return d;
        return null;
    }

    public void setStatus(JSONObject order, int status) {
        order.put("status", status);
        order.put("statusDesc", STATUS_DESC.get(status));
    }

    JSONObject fillAssignment(JSONObject a) {
        JSONObject u = users.get(a.getIntValue("driverUserId"));
        if (u != null) {
            a.put("driverName", u.getString("name"));
            a.put("phone", u.getString("phone"));
            a.put("driverFleetId", u.getIntValue("fleetId"));
        }
        int car = a.getIntValue("carType");
        a.put("carTypeDesc", car >= 0 && car < CAR_DESC.length ? CAR_DESC[car] : "");
        if (!a.containsKey("pictureAndVideo")) {
            JSONObject pv = new JSONObject();
            for (String k : new String[]{"accidentPictures", "accidentVideos", "fixPictures", "fixVideos"}) pv.put(k, new JSONArray());
            a.put("pictureAndVideo", pv);
        }
        if (!a.containsKey("chargeModeVerifyStatus")) a.put("chargeModeVerifyStatus", 0);
        return a;
    }

    /** The order as the app reads it (OrderBasic): stored fields plus drivers, payment and descriptions. */
    public JSONObject render(JSONObject o) {
        JSONObject r = new JSONObject(new LinkedHashMap<String, Object>(o));
        int status = o.getIntValue("status");
        r.put("statusDesc", STATUS_DESC.get(status));
        boolean accident = !"2".equals(o.getString("orderType"));
        r.put("orderTypeDesc", accident ? "事故救援" : "非事故救援");
        r.put("rescueTypeDesc", accident ? "拖车救援" : RESCUE_DESC.get(o.getIntValue("rescueType")));
        r.put("createRoleDesc", ROLE_DESC.get(o.getIntValue("createRoleId")));
        r.put("chargeModeDesc", o.getIntValue("chargeMode") == 2 ? "免费" : "现金");
        r.put("displayFixAddress", accident);
        JSONArray ads = new JSONArray();
        for (JSONObject a : assignmentsOf(o.getString("orderNo"))) {
            JSONObject c = new JSONObject(new LinkedHashMap<String, Object>(a));
            c.put("taskFlagDesc", TASK_DESC.containsKey(a.getString("taskFlag")) ? TASK_DESC.get(a.getString("taskFlag")) : "已取消");
            c.put("remarkOfVoice", voiceUrl(a));
            ads.add(c);
        }
        r.put("assignDriverses", ads);
        for (String k : new String[]{"orderPictures", "videos", "pictures"}) if (!r.containsKey(k)) r.put(k, new JSONArray());
        JSONObject p = payments.get(o.getIntValue("paymentId"));
        if (p != null) {
            r.put("payment", p);
            r.put("payStatus", p.getString("payStatus"));
        }
        return r;
    }

    /** The assignment's voice remark as the app plays it: the stored OSS key as a URL. */
    String voiceUrl(JSONObject a) {
        String voice = a.getString("remarkOfVoice");
        return voice != null && !voice.isEmpty() && !voice.startsWith("http") ? baseUrl + "/" + BackendServer.BUCKET + "/" + voice : voice;
    }

    /** The quote of an order, or a new one to be filled (status 待报价) built from its assignments. */
    public JSONObject quoteOf(JSONObject order) {
        JSONObject q = quotes.get(order.getString("orderNo"));
        if (q != null) return q;
        q = new JSONObject();
        q.put("orderNo", order.getString("orderNo"));
        q.put("rescueFee", 0);
        q.put("settleFee", 0);
        q.put("settleStatusDesc", SETTLE[0]);
        q.put("verifyRemark", "");
        q.put("authorized", (order.getIntValue("orderFlag") & 1) != 0);
        q.put("bHelpBuy", false);
        q.put("chargeDesc", "");
        JSONArray fees = new JSONArray();
        for (JSONObject a : assignmentsOf(order.getString("orderNo"))) {
            if (!"0".equals(a.getString("taskFlag")) && !active(a)) continue;
            JSONObject f = new JSONObject();
            f.put("assignId", a.getIntValue("id"));
            f.put("driverName", a.getString("driverName"));
            f.put("driverPhone", a.getString("phone"));
            f.put("carTypeDesc", a.getString("carTypeDesc"));
            f.put("carRemark", a.getString("carRemark"));
            f.put("carTonDesc", a.containsKey("carTon") ? a.getString("carTon") + "吨" : "");
            f.put("distance", 0);
            f.put("fee", 0);
            fees.add(f);
        }
        q.put("assignFeeList", fees);
        q.put("otherFeeList", new JSONArray());
        return q;
    }

    static int settleIndex(String desc) {
        for (int i = 0; i < SETTLE.length; i++) if (SETTLE[i].equals(desc)) return i;
        return 0;
    }

    /** Latest request of the order in the list, or null. */
    static JSONObject latest(List<JSONObject> list, String orderNo) {
        JSONObject r = null;
        for (JSONObject x : list) if (orderNo.equals(x.getString("orderNo"))) r = x;
        return r;
    }

    /** A reviewer's decision on the pending destination change of an order (outside the app). */
    public synchronized void reviewDestination(String orderNo, boolean pass, String remark) {
        JSONObject d = latest(destinationRequests, orderNo);
        if (d == null || d.getIntValue("verifyStatus") != 1) return;
        d.put("verifyStatus", pass ? 2 : 3);
        d.put("verifyTime", System.currentTimeMillis());
        d.put("verifyName", "审核员");
        d.put("verifyRemark", remark);
        if (pass) {
            JSONObject o = orders.get(orderNo);
            o.put("fixAddress", d.getString("applyAddress"));
            o.put("fixLatitude", d.getDoubleValue("applyLatitude"));
            o.put("fixLongitude", d.getDoubleValue("applyLongitude"));
            if (d.containsKey("disasterAddressId")) o.put("saveSpaceId", d.getString("disasterAddressId"));
        }
    }

    /** A reviewer's decision on the pending charge mode application of an order (outside the app). */
    public synchronized void reviewChargeMode(String orderNo, boolean pass, String remark) {
        JSONObject c = latest(chargeModeRequests, orderNo);
        if (c == null || c.getIntValue("verifyStatus") != 1) return;
        c.put("verifyStatus", pass ? 2 : 3);
        c.put("verifyStatusDesc", pass ? "审核通过" : "审核未通过");
        c.put("verifyDesc", pass ? "审核通过" : "审核未通过");
        c.put("verifyRemark", remark);
        c.put("verifyTime", System.currentTimeMillis());
        if (pass) orders.get(orderNo).put("chargeMode", c.getIntValue("chargeMode"));
        for (JSONObject a : assignmentsOf(orderNo)) a.put("chargeModeVerifyStatus", pass ? 2 : 3);
    }

    /** A reviewer's decision on a submitted quote (outside the app): 已报价 or 重新报价. */
    public synchronized void reviewQuote(String orderNo, boolean pass, String remark) {
        JSONObject q = quotes.get(orderNo);
        if (q == null || !SETTLE[1].equals(q.getString("settleStatusDesc"))) return;
        q.put("settleStatusDesc", pass ? SETTLE[3] : SETTLE[2]);
        q.put("verifyRemark", remark);
    }

    /** A reviewer's decision on a boss's release of a sent driver (outside the app): passed, the driver is free. */
    public synchronized void reviewLeave(int userId, boolean pass) {
        JSONObject d = dispatchOf(userId);
        if (d == null || d.getIntValue("isApplyLeave") != 1) return;
        if (pass) disasterDrivers.remove(d);
        else d.put("isApplyLeave", 0);
    }
}

// Backend stand-in: routes each call (path after /extrication/) to its work on the Store and builds the reply envelope.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Handler {

    interface Fn {
        JSONObject run(Call c);
    }

    static final class Route {
        final Pattern pattern;
        final boolean open;
        final Fn fn;

        Route(String regex, boolean open, Fn fn) {
            this.pattern = Pattern.compile(regex);
            this.open = open;
            this.fn = fn;
        }
    }

    static final class Call {
        String method;
        Matcher m;
        Map<String, String> q = new HashMap<>();
        JSONObject b = new JSONObject();
        JSONObject u;
        int uid;
        String token;

        String g(int i) {
            return m.group(i);
        }

        String q(String k) {
            return q.get(k);
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q.get(k).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    static final class ApiError extends RuntimeException {
        final String code;
        final String detail;

        ApiError(String code, String message, String detail) {
            super(message);
            this.code = code;
            this.detail = detail;
        }
    }

    private final Store s;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();

    public Handler(Store store) {
        this.s = store;
        user();
        orders();
        assign();
        disaster();
        gathering();
        others();
    }

    private void on(String regex, boolean open, Fn fn) {
        routes.add(new Route(regex, open, fn));
    }

    /** Answers one call; path is the request path, query the raw query, body "" or JSON text. */
    public JSONObject handle(String method, String path, String query, String body, String token) {
        Call c = new Call();
        c.method = method;
        c.token = token;
        int i = path.indexOf("/extrication/");
        String p = (i >= 0 ? path.substring(i + "/extrication/".length()) : path).replaceAll("/+", "/");
        p = p.replaceAll("^/|/$", "");
        if (query != null) {
            for (String kv : query.split("&")) {
                int e = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                c.q.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
            }
        }
        try {
            if (body != null && body.trim().startsWith("{")) c.b = JSON.parseObject(body);
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(p);
                if (!m.matches()) continue;
                c.m = m;
                synchronized (s) {
                    if (!r.open) {
                        Integer uid = token == null ? null : s.tokens.get(token);
                        if (uid == null || s.users.get(uid) == null) throw fail("token.error", "登录已失效，请重新登录");
                        c.uid = uid;
                        c.u = s.users.get(uid);
                    }
                    return r.fn.run(c);
                }
            }
            JSONObject r = error("not.found", "no such call: " + p, "");
            r.put("http_status", 404);
            return r;
        } catch (ApiError e) {
            return error(e.code, e.getMessage(), e.detail);
        } catch (RuntimeException e) {
            return error("bad.request", String.valueOf(e.getMessage()), "");
        }
    }

    // ---- envelope and helpers ----

    static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("http_status", 200);
        r.put("http_code", "ok");
        r.put("message", "");
        return r;
    }

    static JSONObject ok(Map<String, Object> payload) {
        JSONObject r = ok();
        r.putAll(payload);
        r.putAll(ok());
        return r;
    }

    static JSONObject error(String code, String message, String detail) {
        JSONObject r = new JSONObject(true);
        r.put("http_status", 400);
        r.put("http_code", code);
        r.put("message", message);
        r.put("detail", detail == null ? "" : detail);
        return r;
    }

    static ApiError fail(String code, String message) {
        return new ApiError(code, message, "");
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0;
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes("UTF-8"))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of the list as {count, items}, from $offset and $limit. */
    static JSONObject page(List<JSONObject> all, Call c) {
        int off = Math.max(0, c.qi("$offset", 0));
        int lim = Math.max(0, c.qi("$limit", 15));
        JSONArray items = new JSONArray();
        for (int i = off; i < all.size() && i < off + lim; i++) items.add(all.get(i));
        return obj("count", all.size(), "items", items);
    }

    static void newestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
            }
        });
    }

    private JSONObject order(String orderNo) {
        JSONObject o = orderNo == null ? null : s.orders.get(orderNo);
        if (o == null) throw fail("order.not.exist", "订单不存在");
        return o;
    }

    private JSONObject liveOrder(String orderNo) {
        JSONObject o = order(orderNo);
        if (Store.cancelled(o)) throw fail("order.canceled", "订单已取消");
        return o;
    }

    private void checkCode(String phone, String code) {
        String issued = phone == null ? null : s.codes.get(phone);
        if (issued == null || !issued.equals(code)) throw fail("authenticode.error", "验证码错误");
    }

    private String url(String key) {
        return empty(key) ? "" : s.baseUrl + "/" + BackendServer.BUCKET + "/" + key;
    }

    private JSONObject newAssignment(JSONObject order, JSONObject driver, JSONObject b) {
        JSONObject a = obj("id", s.nextId(), "orderNo", order.getString("orderNo"), "driverUserId", driver.getIntValue("userId"),
                "taskFlag", "1", "carType", b.containsKey("carType") ? b.getString("carType") : "2",
                "carRemark", b.getString("carRemark"), "remark", b.getString("remark"), "remarkOfVoice", b.getString("remarkOfVoice"),
                "createTime", System.currentTimeMillis(), "departureTime", System.currentTimeMillis(), "orderProcedure", 0);
        if (b.containsKey("carTon")) a.put("carTon", b.getString("carTon"));
        s.assignments.add(s.fillAssignment(a));
        return a;
    }

    // ---- U1-U7, V1 ----

    private void user() {
        on("actions/authenticode", true, c -> {
            String phone = c.q("phone");
            if (empty(phone)) throw fail("phone.empty", "请输入手机号");
            JSONObject u = s.userByPhone(phone);
            if ("SIGN_UP".equals(c.q("operation")) && u != null) throw fail("user.phone.exists", "该手机号已注册");
            if ("FORGOT_PASSWORD".equals(c.q("operation")) && u == null) throw fail("user.not.exist", "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(phone, code);
            return ok(obj("authentiCode", code, "service_spend_time", 0));
        });
        on("signup/ordinaryuser", true, c -> {
            String phone = c.b.getString("phone");
            checkCode(phone, c.b.getString("authenticode"));
            if (s.userByPhone(phone) != null) throw fail("user.phone.exists", "该手机号已注册");
            String pwd = c.b.getString("password");
            if (empty(pwd) || !pwd.equals(c.b.getString("confirmPassword"))) throw fail("password.not.same", "两次输入的密码不一致");
            int id = s.nextId();
            s.users.put(id, obj("userId", id, "phone", phone, "loginName", phone, "password", pwd.toLowerCase(), "name", phone,
                    "roleId", 1, "boss", false, "fleetId", 0, "imUser", String.valueOf(id), "imPwd", md5(phone).substring(0, 8)));
            s.codes.remove(phone);
            return ok();
        });
        on("actions/forgot-password", true, c -> {
            String phone = c.b.getString("phone");
            checkCode(phone, c.b.getString("authenticode"));
            JSONObject u = s.userByPhone(phone);
            if (u == null) throw fail("user.not.exist", "该手机号未注册");
            String pwd = c.b.getString("password");
            if (empty(pwd) || !pwd.equals(c.b.getString("confirmPassword"))) throw fail("password.not.same", "两次输入的密码不一致");
            u.put("password", pwd.toLowerCase());
            s.codes.remove(phone);
            return ok();
        });
        on("login/action/token", true, c -> {
            String phone = c.b.getString("phone");
            String name = c.b.getString("loginName");
            JSONObject u = null;
            for (JSONObject x : s.users.values()) {
                if ((phone != null && phone.equals(x.getString("phone"))) || (name != null && name.equals(x.getString("loginName")))) u = x;
            }
            String pwd = c.b.getString("password");
            if (u == null || pwd == null || !pwd.equalsIgnoreCase(u.getString("password"))) throw fail("login.failed", "用户名或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            int uid = u.getIntValue("userId");
            s.tokens.put(token, uid);
            u.put("deviceVersion", c.b.getString("deviceVersion"));
            String disasterId = "";
            int mode = 0;
            JSONObject dispatch = s.dispatchOf(uid);
            if (dispatch != null) {
                disasterId = dispatch.getString("disasterId");
                mode = 9;
            } else if (u.getBooleanValue("boss")) {
                for (JSONObject d : s.disasters.values()) {
                    if (d.getIntValue("fleetId") == u.getIntValue("fleetId") && "进行中".equals(d.getString("statusDesc"))) {
                        disasterId = d.getString("disasterId");
                        mode = d.getIntValue("mode");
                    }
                }
            }
            return ok(obj("userId", uid, "fleetId", u.getIntValue("fleetId"), "token", token, "boss", u.getBooleanValue("boss"),
                    "surveyor", u.getIntValue("roleId") == 3, "roleId", u.getIntValue("roleId"), "name", u.getString("name"),
                    "phone", u.getString("phone"), "imUser", u.getString("imUser"), "imPwd", u.getString("imPwd"),
                    "disasterId", disasterId, "disasterMode", mode));
        });
        on("version2/([^/]+)/([^/]+)", true, c -> {
            String cur = c.q("currentVersion");
            String v = s.apk.getString("version");
            boolean newer = compareVersion(v, cur) > 0;
            return ok(obj("version", newer ? v : cur, "update", newer, "force", newer && s.apk.getBooleanValue("force"),
                    "content", newer ? s.apk.getString("content") : "", "url", s.baseUrl + "/apk"));
        });
        on("v1/user/actions/loginout", false, c -> {
            s.tokens.remove(c.token);
            s.revokedTokens.add(c.token);
            return ok();
        });
        on("v1/user/actions/modify/password", false, c -> {
            String old = c.b.getString("oldPassword");
            if (old == null || !old.equalsIgnoreCase(c.u.getString("password"))) throw fail("password.old.error", "原密码错误");
            String pwd = c.b.getString("newPassword");
            if (empty(pwd) || !pwd.equals(c.b.getString("confirmPassword"))) throw fail("password.not.same", "两次输入的密码不一致");
            c.u.put("password", pwd.toLowerCase());
            return ok();
        });
        on("v1/location", false, c -> {
            s.positions.put(c.uid, obj("latitude", c.b.getDoubleValue("latitude"), "longitude", c.b.getDoubleValue("longitude"),
                    "time", System.currentTimeMillis()));
            return ok();
        });
    }

    static int compareVersion(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- O1-O12 ----

    private void orders() {
        on("v1/order", false, c -> {
            int status = c.qi("status", 1);
            String disasterId = c.q("disasterId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : s.orders.values()) {
                if (o.getIntValue("status") != status) continue;
                if (status != 1 && o.getIntValue("grabFleetId") != c.u.getIntValue("fleetId")) continue;
                if (!empty(disasterId) && !"null".equals(disasterId) && !disasterId.equals(o.getString("disasterId"))) continue;
                list.add(s.render(o));
            }
            newestFirst(list);
            JSONObject p = page(list, c);
            return ok(obj("orderList", p.get("items"), "orderCounts", list.size()));
        });
        on("v1/order/add", false, c -> {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"accidentAddress", "accidentLongitude", "accidentLatitude", "fixAddress", "fixLongitude",
                    "fixLatitude", "accidentDriverName", "accidentDriverPhone", "caseNo", "caseSource", "inspectorPhone", "fixPhone",
                    "orderType", "rescueType", "remark"}) {
                if (c.b.containsKey(k)) o.put(k, c.b.get(k));
            }
            if (empty(o.getString("accidentAddress"))) throw fail("order.address.empty", "请输入事故地址");
            String no = "R" + s.nextId();
            o.put("orderNo", no);
            if (!o.containsKey("orderType")) o.put("orderType", "1");
            o.put("createRoleId", c.u.getIntValue("roleId"));
            o.put("createUserId", c.uid);
            o.put("createTime", System.currentTimeMillis());
            o.put("carSizeDesc", "小型车");
            o.put("chargeMode", 1);
            s.setStatus(o, 1);
            s.orders.put(no, o);
            return ok(obj("orderNo", no));
        });
        on("v1/order/grab/([^/]+)", false, c -> {
            JSONObject o = liveOrder(c.g(1));
            if (o.getIntValue("status") != 1) throw fail("grab.order.grabbed", "订单已被抢");
            int fleetId = c.u.getIntValue("fleetId");
            for (JSONObject q : s.quotes.values()) {
                JSONObject qo = s.orders.get(q.getString("orderNo"));
                if (qo != null && fleetId != 0 && qo.getIntValue("grabFleetId") == fleetId && "待收现".equals(q.getString("settleStatusDesc"))) {
                    throw new ApiError("grab.order.pending.user.pay", "您有订单等待用户付款，请先处理", q.getString("orderNo"));
                }
            }
            JSONObject fleet = s.fleets.get(fleetId);
            o.put("grabFleetId", fleetId);
            o.put("grabFleetName", fleet == null ? "" : fleet.getString("name"));
            o.put("grabUserId", c.uid);
            o.put("grabUserName", c.u.getString("name"));
            o.put("grabPhone", c.u.getString("phone"));
            o.put("grabTime", System.currentTimeMillis());
            o.put("grabLongitude", c.b.getDoubleValue("grabLongitude"));
            o.put("grabLatitude", c.b.getDoubleValue("grabLatitude"));
            if (!empty(o.getString("disasterId")) || c.u.getIntValue("roleId") != 2) {
                newAssignment(o, c.u, obj("carType", "2"));
                s.setStatus(o, 3);
            } else {
                s.setStatus(o, 2);
            }
            return ok(s.render(o));
        });
        on("v1/order/user/(\\d+)/task/details", false, c -> {
            int userId = Integer.parseInt(c.g(1));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : s.orders.values()) {
                boolean took = false;
                for (JSONObject a : s.assignmentsOf(o.getString("orderNo"))) took |= a.getIntValue("driverUserId") == userId;
                if (took) list.add(o);
            }
            return ok(history(list, c));
        });
        on("v1/order/fleet/(\\d+)/order/details", false, c -> {
            int fleetId = Integer.parseInt(c.g(1));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : s.orders.values()) if (o.getIntValue("grabFleetId") == fleetId) list.add(o);
            return ok(history(list, c));
        });
        on("v1/order/payment/fleet/(\\d+)/(true|false)", false, c -> {
            int fleetId = Integer.parseInt(c.g(1));
            boolean payed = Boolean.parseBoolean(c.g(2));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject bill : s.bills) {
                if (bill.getIntValue("fleetId") != fleetId || bill.getBooleanValue("payed") != payed) continue;
                JSONArray nos = bill.getJSONArray("orderNos");
                long total = 0;
                for (int i = 0; i < nos.size(); i++) total += s.quoteOf(order(nos.getString(i))).getLongValue("settleFee");
                list.add(obj("billId", bill.getIntValue("billId"), "receiptName", bill.getString("receiptName"), "orderCnt", nos.size(),
                        "totalSettleFee", total, "payed", payed));
            }
            return ok(page(list, c));
        });
        on("v1/order/payment/bill/(\\d+)", false, c -> {
            JSONObject bill = null;
            for (JSONObject x : s.bills) if (x.getIntValue("billId") == Integer.parseInt(c.g(1))) bill = x;
            if (bill == null) throw fail("bill.not.exist", "账单不存在");
            List<JSONObject> list = new ArrayList<>();
            JSONArray nos = bill.getJSONArray("orderNos");
            for (int i = 0; i < nos.size(); i++) {
                JSONObject o = s.render(order(nos.getString(i)));
                JSONObject q = s.quoteOf(o);
                list.add(obj("orderNo", o.getString("orderNo"), "accidentAddress", o.getString("accidentAddress"),
                        "fixAddress", o.getString("fixAddress"), "createTime", o.getString("createTime"), "chargeMode", o.getIntValue("chargeMode"),
                        "chargeModeDesc", o.getString("chargeModeDesc"), "rescueFee", q.getIntValue("rescueFee"), "settleFee", q.getIntValue("settleFee")));
            }
            return ok(page(list, c));
        });
        on("v1/order/([^/]+)/detail", false, c -> ok(s.render(order(c.g(1)))));
        on("v1/order/([^/]+)/actions/end", false, c -> {
            JSONObject o = liveOrder(c.g(1));
            int st = o.getIntValue("status");
            if (st == 4) throw fail("order.finished", "订单已完成");
            if (st == 1) throw fail("order.status.illegal", "订单尚未被抢，不能完成");
            s.setStatus(o, 4);
            o.put("finishTime", System.currentTimeMillis());
            return ok();
        });
        on("v1/order/([^/]+)/actions/cancel", false, c -> {
            JSONObject o = liveOrder(c.g(1));
            boolean towed = o.getIntValue("status") == 4;
            for (JSONObject a : s.assignmentsOf(o.getString("orderNo"))) towed |= "2".equals(a.getString("taskFlag")) || "0".equals(a.getString("taskFlag"));
            if (towed) throw fail("order.cancel.forbidden", "车辆已拖离现场，订单不能取消");
            for (JSONObject a : s.assignmentsOf(o.getString("orderNo"))) if (Store.active(a)) a.put("taskFlag", "8");
            s.setStatus(o, 8);
            o.put("cancelCause", c.b.getString("cancelCause"));
            o.put("cancelUserId", c.uid);
            o.put("cancelTime", System.currentTimeMillis());
            return ok();
        });
        on("v1/order/([^/]+)", false, c -> {
            JSONObject o = order(c.g(1));
            if (c.b.containsKey("fixAddress")) {
                for (String k : new String[]{"fixAddress", "fixLatitude", "fixLongitude"}) o.put(k, c.b.get(k));
            }
            return ok(s.render(o));
        });
        on("v1/verifyaddress", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            JSONObject last = Store.latest(s.destinationRequests, o.getString("orderNo"));
            if (last != null && last.getIntValue("verifyStatus") == 1) throw fail("verifyaddress.pending", "目的地审核中，请勿重复提交");
            if (empty(c.b.getString("applyAddress"))) throw fail("verifyaddress.address.empty", "请选择目的地");
            JSONObject d = new JSONObject(true);
            d.putAll(c.b);
            d.put("id", s.nextId());
            d.put("driverUserId", c.uid);
            d.put("driverName", c.u.getString("name"));
            d.put("createTime", System.currentTimeMillis());
            d.put("verifyStatus", 1);
            s.destinationRequests.add(d);
            return ok();
        });
        on("v1/verifyaddress/status/([^/]+)", false, c -> {
            JSONObject o = order(c.g(1));
            JSONObject d = Store.latest(s.destinationRequests, o.getString("orderNo"));
            boolean severe = !empty(o.getString("disasterId"));
            String addr = o.getString("fixAddress");
            double lat = o.getDoubleValue("fixLatitude");
            double lng = o.getDoubleValue("fixLongitude");
            int icon;
            int btn;
            String desc;
            long countDown = 0;
            int vs = d == null ? 0 : d.getIntValue("verifyStatus");
            if (vs == 1) {
                icon = 1;
                btn = 2;
                desc = "目的地审核中";
                addr = d.getString("applyAddress");
                lat = d.getDoubleValue("applyLatitude");
                lng = d.getDoubleValue("applyLongitude");
                countDown = Math.max(0, 300 - (System.currentTimeMillis() - d.getLongValue("createTime")) / 1000);
            } else if (vs == 2 || (vs == 0 && !empty(addr))) {
                icon = 2;
                btn = 3;
                desc = vs == 2 ? "目的地审核通过" : "目的地已确认";
            } else {
                icon = vs == 3 ? 3 : 1;
                btn = severe ? 5 : 1;
                desc = vs == 3 ? "目的地审核未通过：" + d.getString("verifyRemark") : "请选择目的地并提交申请";
            }
            boolean assigned = !Store.cancelled(o) && s.activeAssignment(o.getString("orderNo"), c.uid) != null;
            return ok(obj("assignStatus", assigned ? 1 : 0, "addrIcon", icon, "addrBtnStatus", btn, "addrStatusDesc", desc,
                    "fixAddress", addr, "fixLatitude", lat, "fixLongitude", lng, "voiceRemark", o.getString("remarkOfVoice"),
                    "countDownSecond", countDown));
        });
        on("v1/verifyaddress/history/([^/]+)", false, c -> {
            JSONArray result = new JSONArray();
            for (JSONObject d : s.destinationRequests) {
                if (!c.g(1).equals(d.getString("orderNo"))) continue;
                // verifyTime is epoch ms as text; remark is the reviewer's response (同意/拒绝 and the reviewer's remark)
                int vs = d.getIntValue("verifyStatus");
                String response = vs == 2 || vs == 3 ? (vs == 2 ? "同意" : "拒绝") + (empty(d.getString("verifyRemark")) ? "" : "：" + d.getString("verifyRemark")) : "";
                result.add(obj("createTime", d.getLongValue("createTime"), "fixAddressDesc", d.getString("applyAddress"), "driverApply", true,
                        "verifyTime", d.containsKey("verifyTime") ? d.getString("verifyTime") : "",
                        "remark", response, "remarkOfVoice", d.getString("remarkOfVoice"), "verifyName", d.getString("verifyName")));
            }
            return ok(obj("result", result));
        });
    }

    /** O8/O9: the orders filtered by OrderStatus2 and the yyMM time, as ListOrderBasic rows. */
    private JSONObject history(List<JSONObject> orders, Call c) {
        String kind = String.valueOf(c.q("OrderStatus2"));
        String time = c.q("time") == null ? "" : c.q("time").replace(' ', '0');
        SimpleDateFormat yymm = new SimpleDateFormat("yyMM");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            int st = o.getIntValue("status");
            if (kind.equals("DRIVER_FINISH") && st != 4) continue;
            if (kind.equals("DRIVER_CANCEL") && st != 7 && st != 8) continue;
            if (kind.equals("DRIVER_HISTORY") && st != 9) continue;
            if (!time.isEmpty() && !yymm.format(new Date(o.getLongValue("createTime"))).startsWith(time)) continue;
            JSONObject r = s.render(o);
            list.add(obj("orderNo", r.getString("orderNo"), "accidentAddress", r.getString("accidentAddress"),
                    "createTime", r.getLongValue("createTime"), "orderTypeDesc", r.getString("orderTypeDesc"),
                    "orderStatus", st, "orderStatusDesc", r.getString("statusDesc")));
        }
        newestFirst(list);
        return page(list, c);
    }

    // ---- A1-A8, X6, X7, charge mode X2-X4 ----

    private void assign() {
        on("v1/driver", false, c -> {
            int fleetId = c.qi("fleetId", c.u.getIntValue("fleetId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : s.fleetMembers(fleetId)) {
                list.add(obj("userId", u.getIntValue("userId"), "name", u.getString("name"), "phone", u.getLongValue("phone")));
            }
            JSONObject p = page(list, c);
            return ok(obj("count", list.size(), "driverList", p.get("items")));
        });
        on("v1/fleet/drivers/order/([^/]+)", false, c -> {
            order(c.g(1));
            JSONArray list = new JSONArray();
            for (JSONObject u : s.fleetMembers(c.u.getIntValue("fleetId"))) {
                int id = u.getIntValue("userId");
                int tasks = 0;
                for (JSONObject a : s.assignments) if (a.getIntValue("driverUserId") == id && Store.active(a)) tasks++;
                JSONObject pos = s.positions.get(id);
                if (pos == null) pos = obj("latitude", u.getDoubleValue("latitude"), "longitude", u.getDoubleValue("longitude"));
                list.add(obj("userId", id, "name", u.getString("name"), "phone", u.getString("phone"), "countTask", tasks,
                        "location", obj("latitude", pos.getDoubleValue("latitude"), "longitude", pos.getDoubleValue("longitude"))));
            }
            return ok(obj("driverList", list));
        });
        on("v1/assigndrivers/phone/([^/]+)/acitons/assign", false, c -> {
            JSONObject driver = s.userByPhone(c.g(1));
            if (driver == null) {
                int id = s.nextId();
                driver = obj("userId", id, "phone", c.g(1), "loginName", c.g(1), "password", "", "name", c.g(1), "roleId", 5,
                        "boss", false, "fleetId", 0, "imUser", String.valueOf(id), "imPwd", "");
                s.users.put(id, driver);
            }
            return doAssign(c, driver);
        });
        on("v1/assigndrivers/actions/cancel", false, c -> {
            JSONObject o = order(c.q("orderNo"));
            JSONObject a = s.activeAssignment(o.getString("orderNo"), c.qi("driverUserId", -1));
            if (a == null) throw fail("assign.not.exist", "派车记录不存在");
            s.assignments.remove(a);
            if (o.getIntValue("status") == 3 && s.assignmentsOf(o.getString("orderNo")).isEmpty()) s.setStatus(o, 2);
            return ok();
        });
        on("v1/assigndrivers/task/first", false, c -> {
            JSONObject found = null;
            for (JSONObject a : s.assignments) {
                JSONObject o = s.orders.get(a.getString("orderNo"));
                int st = o == null ? 0 : o.getIntValue("status");
                if (found == null && a.getIntValue("driverUserId") == c.uid && Store.active(a) && (st == 2 || st == 3)) found = a;
            }
            JSONObject r = ok();
            if (found == null) return r;
            JSONObject o = s.render(s.orders.get(found.getString("orderNo")));
            for (Map.Entry<String, Object> e : found.entrySet()) r.put(e.getKey(), e.getValue());
            r.put("remarkOfVoice", s.voiceUrl(found));
            r.put("pictureAndVideo", found.getJSONObject("pictureAndVideo").toJSONString());
            r.put("order", o);
            for (String k : new String[]{"accidentAddress", "accidentCarNo", "grabPhone", "grabUserName", "disasterId", "statusDesc"}) r.put(k, o.get(k));
            r.put("currentChargeMode", o.getIntValue("chargeMode"));
            r.put("currentChargeModeDesc", o.getString("chargeModeDesc"));
            JSONObject cm = Store.latest(s.chargeModeRequests, o.getString("orderNo"));
            // The photo step reads 800 (to confirm), 802 (under review), 803 (passed) or 804 (refused).
            r.put("chargeModeVerifyStatus", cm == null ? 800 : 801 + cm.getIntValue("verifyStatus"));
            r.put("chargeModeRemark", cm == null ? "" : cm.getString("verifyRemark"));
            return ok(r);
        });
        on("v1/assigndrivers/(\\d+)/accident/reach", false, c -> {
            JSONObject a = assignment(Integer.parseInt(c.g(1)));
            a.put("accidentReachTime", System.currentTimeMillis());
            return ok();
        });
        on("v1/assigndrivers/(\\d+)/actions/accident", false, c -> {
            JSONObject a = assignment(Integer.parseInt(c.g(1)));
            a.put("taskFlag", "1");
            a.put("departureTime", System.currentTimeMillis());
            return ok();
        });
        on("v1/assigndrivers/acitons/count", false, c -> {
            int userId = c.qi("userId", c.uid);
            String t = c.q("time") == null ? "" : c.q("time").replace(' ', '0');
            int year = 0;
            int month = 0;
            int day = 0;
            Calendar cal = Calendar.getInstance();
            for (JSONObject a : s.assignments) {
                if (a.getIntValue("driverUserId") != userId || !"0".equals(a.getString("taskFlag")) || a.getLongValue("taskEndTime") == 0) continue;
                cal.setTimeInMillis(a.getLongValue("taskEndTime"));
                String key = String.format("%02d%02d%02d", cal.get(Calendar.YEAR) % 100, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                if (t.length() >= 2 && key.startsWith(t.substring(0, 2))) year++;
                if (t.length() >= 4 && key.startsWith(t.substring(0, 4))) month++;
                if (key.equals(t)) day++;
            }
            return ok(obj("countByYear", year, "countByMonth", month, "countByDay", day));
        });
        on("v1/assigndrivers/accident/finish", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            JSONObject a = s.activeAssignment(o.getString("orderNo"), c.uid);
            if (a == null || !"1".equals(a.getString("taskFlag"))) throw fail("assign.no.doing.illegal", "没有待救援的任务");
            record(a, c, "accident");
            boolean fix = "2".equals(a.getString("carType")) || "4".equals(a.getString("carType"));
            if (!a.containsKey("accidentReachTime")) a.put("accidentReachTime", System.currentTimeMillis());
            a.put("taskFlag", fix ? "2" : "0");
            if (!fix) a.put("taskEndTime", System.currentTimeMillis());
            return ok(obj("fix", fix));
        });
        on("v1/assigndrivers/fix/finish", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            JSONObject a = s.activeAssignment(o.getString("orderNo"), c.uid);
            if (a == null || !"2".equals(a.getString("taskFlag"))) throw fail("assign.no.doing.illegal", "没有待送修的任务");
            record(a, c, "fix");
            a.put("taskFlag", "0");
            a.put("taskEndTime", System.currentTimeMillis());
            a.put("fixReachTime", System.currentTimeMillis());
            if (!empty(c.b.getString("failReason"))) a.put("notFixAddrRemark", c.b.getString("failReason"));
            return ok();
        });
        on("v1/assigndrivers/(\\d+)", false, c -> {
            JSONObject driver = s.users.get(Integer.parseInt(c.g(1)));
            if (driver == null) throw fail("user.not.exist", "司机不存在");
            return doAssign(c, driver);
        });
        on("v1/charge-mode-history", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            JSONObject last = Store.latest(s.chargeModeRequests, o.getString("orderNo"));
            if (last != null && last.getIntValue("verifyStatus") == 1) throw fail("chargeMode.only.one", "已有待审核的收费方式申请");
            int mode = c.b.getIntValue("chargeMode");
            String desc = mode == 2 ? "免费" : "现金";
            JSONObject r = obj("chargeModeHitoryId", s.nextId(), "orderNo", o.getString("orderNo"), "chargeMode", mode, "chargeModeDesc", desc,
                    "preChargeMode", o.getIntValue("chargeMode"), "createRoleId", c.u.getIntValue("roleId"), "createUserId", c.uid,
                    "createUserName", c.u.getString("name"), "createTime", System.currentTimeMillis(), "verifyStatus", 1,
                    "verifyStatusDesc", "待审核", "desc", "申请收费方式：" + desc, "chargeModeRemark", "", "verifyRemark", "", "verifyDesc", "");
            s.chargeModeRequests.add(r);
            JSONObject a = s.activeAssignment(o.getString("orderNo"), c.uid);
            if (a != null) a.put("chargeModeVerifyStatus", 1);
            return ok(r);
        });
        on("v1/charge-mode-history/order/([^/]+)/list", false, c -> {
            JSONObject o = liveOrder(c.g(1));
            if (c.q("bRefresh") != null && s.activeAssignment(o.getString("orderNo"), c.uid) == null) {
                throw fail("assign.no.doing.illegal", "任务已结束");
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject r : s.chargeModeRequests) if (r.getString("orderNo").equals(o.getString("orderNo"))) items.add(r);
            Collections.reverse(items);
            return ok(obj("items", items));
        });
    }

    private JSONObject assignment(int id) {
        for (JSONObject a : s.assignments) if (a.getIntValue("id") == id) return a;
        throw fail("assign.not.exist", "派车记录不存在");
    }

    private JSONObject doAssign(Call c, JSONObject driver) {
        JSONObject o = liveOrder(c.b.getString("orderNo"));
        int st = o.getIntValue("status");
        if (st != 2 && st != 3) throw fail("assign.order.status.illegal", "订单当前状态不能派车");
        if (s.activeAssignment(o.getString("orderNo"), driver.getIntValue("userId")) != null) throw fail("assign.driver.repeat", "该司机已在执行此订单");
        newAssignment(o, driver, c.b);
        s.setStatus(o, 3);
        return ok();
    }

    /** Keeps the photos and videos of an X6/X7 upload on the assignment and in Store.uploads. */
    private void record(JSONObject a, Call c, String kind) {
        JSONObject pv = a.getJSONObject("pictureAndVideo");
        JSONArray urls = c.b.getJSONArray("urlList");
        if (urls != null) for (int i = 0; i < urls.size(); i++) {
            pv.getJSONArray(kind + "Pictures").add(obj("path", url(urls.getString(i)), "zoomOutView", url(urls.getString(i))));
        }
        JSONArray videos = c.b.getJSONArray("videos");
        if (videos != null) for (int i = 0; i < videos.size(); i++) {
            JSONObject v = videos.getJSONObject(i);
            pv.getJSONArray(kind + "Videos").add(obj("path", url(v.getString("videoKey")), "zoomOutView", url(v.getString("previewKey"))));
        }
        JSONObject up = new JSONObject(true);
        up.putAll(c.b);
        up.put("kind", kind);
        up.put("userId", c.uid);
        up.put("assignId", a.getIntValue("id"));
        up.put("time", System.currentTimeMillis());
        s.uploads.add(up);
    }

    // ---- D1-D9 ----

    private JSONObject disasterOf(JSONObject d, JSONObject dispatch) {
        JSONObject r = new JSONObject(true);
        r.putAll(d);
        r.put("isArrived", dispatch == null ? 0 : dispatch.getIntValue("isArrived"));
        return r;
    }

    /** The user's dispatch record when it is for this disaster (a driver is sent to one disaster at a time), or null. */
    private JSONObject dispatchRecord(String disasterId, int userId) {
        JSONObject x = s.dispatchOf(userId);
        return x != null && x.getString("disasterId").equals(disasterId) ? x : null;
    }

    private JSONObject driverRow(JSONObject u, int leave) {
        return obj("userId", u.getString("userId"), "name", u.getString("name"), "phone", u.getString("phone"), "isApplyLeave", leave);
    }

    private void disaster() {
        on("v1/disaster/current", false, c -> {
            JSONObject dispatch = s.dispatchOf(c.uid);
            JSONObject d = dispatch == null ? null : s.disasters.get(dispatch.getString("disasterId"));
            return d == null ? ok() : ok(obj("disaster", disasterOf(d, dispatch)));
        });
        on("v1/disaster-driver/arrived", false, c -> {
            JSONObject x = dispatchRecord(String.valueOf(c.b.getString("disasterId")), c.uid);
            if (x == null) throw fail("disaster.driver.illegal", "您未被派往该灾害区域");
            x.put("isArrived", 1);
            x.put("arriveLatitude", c.b.getDoubleValue("arriveLatitude"));
            x.put("arriveLongitude", c.b.getDoubleValue("arriveLongitude"));
            x.put("arriveTime", System.currentTimeMillis());
            return ok();
        });
        on("v1/disaster/boss", false, c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : s.disasters.values()) {
                if (d.getIntValue("fleetId") == c.u.getIntValue("fleetId")) list.add(disasterOf(d, dispatchRecord(d.getString("disasterId"), c.uid)));
            }
            return ok(page(list, c));
        });
        on("v1/disaster-driver/dispatched/([^/]+)", false, c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject x : s.disasterDrivers) {
                JSONObject u = s.users.get(x.getIntValue("userId"));
                if (x.getString("disasterId").equals(c.g(1)) && u != null) list.add(driverRow(u, x.getIntValue("isApplyLeave")));
            }
            return ok(page(list, c));
        });
        on("v1/disaster-driver/leave/([^/]+)/([^/]+)", false, c -> {
            JSONObject x = dispatchRecord(c.g(1), Integer.parseInt(c.g(2)));
            if (x == null) throw fail("disaster.driver.illegal", "该司机未派往此灾害");
            x.put("isApplyLeave", 1);
            return ok();
        });
        on("v1/disaster-driver/available", false, c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : s.fleetMembers(c.u.getIntValue("fleetId"))) {
                if (s.dispatchOf(u.getIntValue("userId")) == null) list.add(driverRow(u, 0));
            }
            return ok(page(list, c));
        });
        on("v1/disaster-driver/([^/]+)/([^/]+)", false, c -> {
            if (!s.disasters.containsKey(c.g(1))) throw fail("disaster.not.exist", "灾害不存在");
            JSONObject u = s.users.get(Integer.parseInt(c.g(2)));
            if (u == null) throw fail("user.not.exist", "司机不存在");
            if (s.dispatchOf(u.getIntValue("userId")) != null) throw fail("disaster.driver.repeat", "该司机已派往灾害区域");
            s.disasterDrivers.add(obj("disasterId", c.g(1), "userId", u.getIntValue("userId"), "isArrived", 0, "isApplyLeave", 0));
            return ok();
        });
        on("v1/disaster-address/list", false, c -> {
            double lat = dbl(c.q("lat"));
            double lng = dbl(c.q("lng"));
            TreeMap<Double, List<JSONObject>> byDistance = new TreeMap<>();
            for (JSONObject site : s.sites) {
                if (!site.getString("disasterId").equals(c.q("disasterId"))) continue;
                double m = distance(lat, lng, site.getDoubleValue("latitude"), site.getDoubleValue("longitude"));
                JSONObject r = new JSONObject(true);
                r.putAll(site);
                r.put("distance", m >= 1000 ? String.format("%.1f", m / 1000) : String.valueOf(Math.round(m)));
                r.put("unit", m >= 1000 ? "km" : "m");
                if (!byDistance.containsKey(m)) byDistance.put(m, new ArrayList<JSONObject>());
                byDistance.get(m).add(r);
            }
            List<JSONObject> list = new ArrayList<>();
            for (List<JSONObject> l : byDistance.values()) list.addAll(l);
            return ok(page(list, c));
        });
        on("v1/disaster-tag/list", false, c -> ok(obj("items", s.cancelLabels)));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- G1-G8 ----

    private void gathering() {
        on("v1/order-quote/list/boss", false, c -> {
            String type = String.valueOf(c.q("QuoteQryType"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : s.orders.values()) {
                int st = o.getIntValue("status");
                if (o.getIntValue("grabFleetId") != c.u.getIntValue("fleetId") || (st != 3 && st != 4)) continue;
                JSONObject q = s.quoteOf(o);
                int idx = Store.settleIndex(q.getString("settleStatusDesc"));
                if (type.equals("WAIT_QUOTE") && idx != 0 || type.equals("VERIFYING") && idx != 1
                        || type.equals("VERIFY_FAIL") && idx != 2 || type.equals("VERIFY_SUCC") && idx < 3) continue;
                JSONObject r = s.render(o);
                list.add(obj("orderNo", r.getString("orderNo"), "accidentAddress", r.getString("accidentAddress"),
                        "fixAddress", r.getString("fixAddress"), "createTime", r.getString("createTime"),
                        "chargeMode", r.getIntValue("chargeMode"), "chargeModeDesc", r.getString("chargeModeDesc"),
                        "rescueFee", q.getIntValue("rescueFee"), "settleStatus", idx, "settleStatusDesc", q.getString("settleStatusDesc"),
                        "grabFleetId", r.getIntValue("grabFleetId"), "grabFleetName", r.getString("grabFleetName")));
            }
            newestFirst(list);
            return ok(page(list, c));
        });
        on("v1/order-quote/detail/([^/]+)", false, c -> {
            JSONObject o = order(c.g(1));
            JSONObject r = new JSONObject(true);
            r.putAll(s.quoteOf(o));
            r.put("accidentCarNo", o.getString("accidentCarNo"));
            r.put("accidentDriverPhone", o.getString("accidentDriverPhone"));
            r.put("chargeMode", o.getIntValue("chargeMode"));
            r.put("settleStatus", Store.settleIndex(r.getString("settleStatusDesc")));
            return ok(r);
        });
        on("v1/order-quote", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            JSONObject q = s.quoteOf(o);
            int idx = Store.settleIndex(q.getString("settleStatusDesc"));
            if (idx != 0 && idx != 2) throw fail("quote.status.illegal", "当前状态不能报价");
            int fee = (int) dbl(c.b.getString("rescueFee"));
            q.put("rescueFee", fee);
            q.put("settleFee", fee);
            if (c.b.containsKey("assignFeeList")) q.put("assignFeeList", c.b.getJSONArray("assignFeeList"));
            if (c.b.containsKey("otherFeeList")) q.put("otherFeeList", c.b.getJSONArray("otherFeeList"));
            q.put("settleStatusDesc", Store.SETTLE[1]);
            q.put("submitTime", System.currentTimeMillis());
            s.quotes.put(o.getString("orderNo"), q);
            return ok();
        });
        on("v1/wechat/pay/unifiedorder", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            JSONObject q = s.quoteOf(o);
            if (Store.SETTLE[5].equals(q.getString("settleStatusDesc"))) throw fail("order.payed", "订单已支付");
            TreeMap<String, Object> p = new TreeMap<>();
            p.put("appid", "YOUR_WECHAT_APP_ID");
            p.put("partnerid", "1900000109");
            p.put("prepayid", "wx" + System.currentTimeMillis() + o.getString("orderNo"));
            p.put("noncestr", md5(UUID.randomUUID().toString()).substring(0, 16));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            // The sign follows WeChat Pay's app-payment MD5 scheme: the fields are sorted and
            // joined as key=value&, then key= is appended and the digest is uppercased. This stub
            // signs with a fixed key rather than the merchant's API key. It also builds the prepay
            // id itself instead of getting it from WeChat's unified-order service. As a result,
            // WeChat would not accept these parameters.
            for (Map.Entry<String, Object> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            JSONObject r = obj("appId", p.get("appid"), "partnerId", p.get("partnerid"), "prepayId", p.get("prepayid"),
                    "nonceStr", p.get("noncestr"), "timeStamp", p.get("timestamp"), "packageValue", p.get("package"),
                    "sign", md5(sb + "key=standin").toUpperCase());
            JSONObject rec = new JSONObject(true);
            rec.putAll(r);
            rec.put("orderNo", o.getString("orderNo"));
            rec.put("totalFee", q.getIntValue("settleFee"));
            rec.put("userId", c.uid);
            s.payOrders.add(rec);
            q.put("bHelpBuy", true);
            s.quotes.put(o.getString("orderNo"), q);
            return ok(r);
        });
        on("v1/payment", false, c -> {
            JSONObject o = liveOrder(c.b.getString("orderNo"));
            if (s.payments.containsKey(o.getIntValue("paymentId"))) throw fail("payment.exists", "该订单已有支付记录");
            int id = s.nextId();
            JSONObject p = obj("id", id, "orderNo", o.getString("orderNo"), "tipsPrice", c.b.getLongValue("tipsPrice"), "payStatus", "4");
            s.payments.put(id, p);
            o.put("paymentId", id);
            return ok(p);
        });
        on("v1/payment/(\\d+)", false, c -> {
            JSONObject p = s.payments.get(Integer.parseInt(c.g(1)));
            if (p == null) throw fail("payment.not.exist", "支付记录不存在");
            if ("0".equals(p.getString("payStatus"))) throw fail("payment.payed", "已支付，不能修改");
            p.put("tipsPrice", c.b.getLongValue("tipsPrice"));
            return ok();
        });
    }

    // ---- M1, X1, X5, X8 ----

    private void others() {
        on("v1/im/contacts", false, c -> {
            Map<Integer, JSONObject> people = new LinkedHashMap<>();
            for (JSONObject u : s.fleetMembers(c.u.getIntValue("fleetId"))) people.put(u.getIntValue("userId"), u);
            // People on the user's orders: those the fleet grabbed, and those the user created or inspects.
            int fleetId = c.u.getIntValue("fleetId");
            for (JSONObject o : s.orders.values()) {
                int[] ids = {o.getIntValue("createUserId"), o.getIntValue("inspectorUserId"), o.getIntValue("grabUserId")};
                boolean mine = (fleetId != 0 && o.getIntValue("grabFleetId") == fleetId) || ids[0] == c.uid || ids[1] == c.uid;
                for (int id : ids) if (mine && s.users.containsKey(id) && !people.containsKey(id)) people.put(id, s.users.get(id));
            }
            people.remove(c.uid);
            JSONArray list = new JSONArray();
            for (JSONObject u : people.values()) {
                list.add(obj("userId", u.getIntValue("userId"), "userName", u.getString("name"), "phone", u.getString("phone"),
                        "roleId", u.getIntValue("roleId"), "imUserId", u.getString("imUser")));
            }
            return ok(obj("contacts", list));
        });
        on("v1/oss/sts", false, c -> ok(obj("accessKeyId", "STS." + md5("id" + c.token).substring(0, 16),
                "accessKeySecret", md5("secret" + c.token), "securityToken", md5(UUID.randomUUID().toString()),
                "endpoint", s.baseUrl, "bucketName", BackendServer.BUCKET, "expirationSeconds", 3600)));
        on("v1/reason/list", false, c -> ok(obj("items", s.reasons)));
        on("v1/documents/find-one", false, c -> {
            String type = c.b.getString("type");
            if (type == null || !s.documents.containsKey(type)) throw fail("document.not.exist", "未找到文档");
            String city = c.b.getString("city");
            try {
                return ok(obj("object", s.baseUrl + "/doc/" + type + "?city=" + URLEncoder.encode(city == null ? "" : city, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

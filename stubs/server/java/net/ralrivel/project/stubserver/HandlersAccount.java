/*
 * Part of the backend stand-in (stubs/server): the school list, login and device binding, the
 * user's own information, interests, and the freshman services (admission notice, welcome state,
 * late arrival, the dean's registration and payment overviews).
 */
package net.ralrivel.project.stubserver;

import static net.ralrivel.project.stubserver.Store.n;
import static net.ralrivel.project.stubserver.Store.o;
import static net.ralrivel.project.stubserver.Store.pick;
import static net.ralrivel.project.stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.ralrivel.project.stubserver.StubServer.Call;
import net.ralrivel.project.stubserver.StubServer.Fail;
import net.ralrivel.project.stubserver.StubServer.Handler;
import net.ralrivel.project.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class HandlersAccount {

    static final int TRUE = 1;
    static final int FALSE = 0;
    /** Login "what": this user is bound to another device / this device is bound to another user. */
    static final int WHAT_USER_BOUND_ELSEWHERE = 110;
    static final int WHAT_DEVICE_BOUND_TO_OTHER = 112;

    private HandlersAccount() {
    }

    static void register(Map<String, Handler> h) {
        h.put("wisdom.tenant.tenantList", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject t : c.store.rows("tenants")) {
                list.add(pick(t, "code", "name", "appUrl", "appUploadUrl", "appUmengShareUrl"));
            }
            return list;
        });
        h.put("wisdom.system.login", c -> {
            return login(c);
        });
        // the web login page's codes (GET /weblogin hands them out): checked when scanned, then logged in
        h.put("wisdom.system.login.scanLoginQR", c -> {
            c.user();
            loginCode(c);
            return o();
        });
        h.put("wisdom.system.login.qrLogin", c -> {
            JsonObject code = loginCode(c);
            code.addProperty("userId", s(c.user(), "userId"));
            code.addProperty("loginTime", Store.now());
            return o();
        });
        h.put("wisdom.user.updateDeviceBindingId", c -> {
            JsonObject user = c.user();
            String device = c.need("deviceBindingId", "设备标识为空");
            for (JsonObject other : c.store.where("users", "deviceBindingId", device)) {
                if (other != user) {
                    throw new Fail("该设备已绑定其他用户");
                }
            }
            user.addProperty("deviceBindingId", device);
            return o();
        });
        h.put("wisdom.deviceunbindingapply.checkReviewSubmit", c -> {
            c.user();
            return pendingUnbind(c) == null ? FALSE : TRUE;
        });
        h.put("wisdom.deviceunbindingapply.save", c -> {
            JsonObject user = c.user();
            if (s(user, "deviceBindingId").isEmpty()) {
                throw new Fail("您尚未绑定设备");
            }
            if (pendingUnbind(c) != null) {
                throw new Fail("解绑申请已提交，请等待审核");
            }
            c.store.insert("deviceUnbindApplies", "id", o("userId", s(user, "userId"), "state", 1,
                    "deviceBindingId", s(user, "deviceBindingId"), "createTime", Store.now()));
            return o();
        });
        h.put("wisdom.user.checkDeviceBindingId", c -> {
            JsonObject user = c.user();
            String bound = s(user, "deviceBindingId");
            if (bound.isEmpty() ? n(user, "isBindCellphone") == TRUE : !bound.equals(c.p("deviceBindingId"))) {
                throw new Fail("请使用已绑定的设备签到");
            }
            return o();
        });
        h.put("wisdom.freshman.checkinnotice.getByOrgCode", c -> {
            JsonObject notice = c.store.find("checkinNotices", "orgCode", c.p("orgCode"));
            if (notice == null) {
                throw new Fail("暂无入学须知");
            }
            return pick(notice, "id", "title", "content", "startDate", "endDate");
        });
        h.put("wisdom.freshman.checkinnotice.confirm", c -> {
            c.user().addProperty("checkinNoticeConfirm", TRUE);
            return o();
        });
        h.put("wisdom.freshman.welcomestate.getState", c -> {
            return s(c.store.find("welcomeStates", "batchCode", c.p("batchCode")), "state");
        });
        h.put("wisdom.user.detail", c -> {
            JsonObject user = c.user();
            JsonObject d = pick(user, "userId", "realName", "sno", "orgName", "batchName", "levelName",
                    "specialtyName", "mobile", "email", "address");
            d.addProperty("imageUrl", s(user, "imageUrl").isEmpty() ? null : c.store.url(s(user, "imageUrl")));
            return d;
        });
        h.put("wisdom.user.update", c -> {
            JsonObject user = c.user();
            if (c.params.containsKey("mobile")) {
                String mobile = c.p("mobile");
                if (!mobile.matches("^1\\d{10}$")) {
                    throw new Fail("手机号格式不正确");
                }
                for (JsonObject other : c.store.where("users", "mobile", mobile)) {
                    if (other != user) {
                        throw new Fail("该手机号已被其他用户使用");
                    }
                }
            }
            if (c.params.containsKey("email") && !c.p("email").isEmpty() && !c.p("email").matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
                throw new Fail("邮箱格式不正确");
            }
            for (String field : new String[]{"mobile", "email", "address", "realName"}) {
                if (c.params.containsKey(field)) {
                    user.addProperty(field, c.p(field));
                }
            }
            user.addProperty("userInfoConfirm", TRUE);
            user.addProperty("firstLogin", FALSE);
            return o();
        });
        h.put("wisdom.user.updateImageUrl", c -> {
            JsonObject user = c.user();
            String path = c.need("imageUrl", "图片地址为空");
            if (!path.startsWith("http") && c.store.file(path) == null) {
                throw new Fail("图片不存在，请重新上传");
            }
            user.addProperty("imageUrl", path);
            return o("imageUrl", c.store.url(path));
        });
        h.put("megrez.user.updatePasswordAndActivie", c -> {
            JsonObject user = findLoginUser(c, c.p("loginId"));
            if (user == null || !s(user, "password").equals(c.p("oldPassword"))) {
                throw new Fail("原密码错误");
            }
            if (c.p("newPassword").length() < 6) {
                throw new Fail("新密码至少6位");
            }
            user.addProperty("password", c.p("newPassword"));
            user.addProperty("firstLogin", FALSE);
            return o();
        });
        h.put("wisdom.user.checkinStateDetail", c -> {
            return pick(c.user(), "checkinState", "unarrivedReasonId", "unarrivedReasonDetail");
        });
        h.put("wisdom.freshmanunarrivedreason.list", c -> {
            return c.store.rows("unarrivedReasons");
        });
        h.put("wisdom.user.updateCheckinState", c -> {
            JsonObject user = c.user();
            if (n(user, "checkinState") == 2) {
                throw new Fail("您已报到，无需说明");
            }
            if (c.store.find("unarrivedReasons", "id", c.p("unarrivedReasonId")) == null) {
                throw new Fail("请选择未按时报到的原因");
            }
            user.addProperty("checkinState", 3);
            user.addProperty("unarrivedReasonId", c.p("unarrivedReasonId"));
            user.addProperty("unarrivedReasonDetail", c.p("unarrivedReasonDetail"));
            return o();
        });
        h.put("wisdom.interest.list", c -> {
            List<String> mine = Store.strings(c.user(), "interestIds");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject i : c.store.rows("interests")) {
                JsonObject row = pick(i, "id", "name");
                row.addProperty("checked", mine.contains(s(i, "id")) ? TRUE : FALSE);
                list.add(row);
            }
            return list;
        });
        h.put("wisdom.interest.submit", c -> {
            JsonObject user = c.user();
            JsonArray ids = new JsonArray();
            for (String id : c.p("interestIds").split("[^A-Za-z0-9_-]+")) {
                if (!id.isEmpty()) {
                    if (c.store.find("interests", "id", id) == null) {
                        throw new Fail("兴趣不存在：" + id);
                    }
                    ids.add(id);
                }
            }
            if (ids.size() == 0) {
                throw new Fail("请至少选择一个兴趣");
            }
            user.add("interestIds", ids);
            return o();
        });
        // The dean's overviews: freshmen grouped by department, major or dormitory.
        h.put("wisdom.welcome.statistical.orgCheckIn", stats("orgName", false));
        h.put("wisdom.welcome.statistical.specialtyCheckIn", stats("specialtyName", false));
        h.put("wisdom.report.dormitorycheckin", stats("dormitory", false));
        h.put("wisdom.welcome.statistical.orgPayCost", stats("orgName", false));
        h.put("wisdom.welcome.statistical.orgPaymentAmount", stats("orgName", true));
        h.put("wisdom.welcome.statistical.specialtyPaymentAmount", stats("specialtyName", true));
    }

    // ---------------------------------------------------------------------------------------------

    private static JsonObject findLoginUser(Call c, String loginId) {
        for (JsonObject user : c.store.rows("users")) {
            if (!loginId.isEmpty() && (loginId.equals(s(user, "loginId")) || loginId.equals(s(user, "mobile")))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Checks the password within the school the request names, and the device binding: what 110
     * when the user is bound to another device, 112 when this device is bound to another user.
     */
    private static Object login(Call c) {
        JsonObject user = findLoginUser(c, c.p("loginId"));
        if (user == null || !s(user, "tenantCode").equals(c.p("tenantCode"))
                || !s(user, "password").equals(c.p("password"))) {
            throw new Fail("用户名或密码错误");
        }
        String bound = s(user, "deviceBindingId");
        String device = c.p("deviceBindingId");
        int what = 0;
        if (!device.isEmpty()) {
            if (!bound.isEmpty() && !bound.equals(device)) {
                what = WHAT_USER_BOUND_ELSEWHERE;
            } else if (bound.isEmpty()) {
                for (JsonObject other : c.store.where("users", "deviceBindingId", device)) {
                    if (other != user) {
                        what = WHAT_DEVICE_BOUND_TO_OTHER;
                    }
                }
            }
        }
        JsonObject reply = pick(user, "userId", "username", "realName", "roleTypes", "isBindCellphone", "firstLogin",
                "checkinNoticeConfirm", "userInfoConfirm", "orgCode", "orgName", "specialtyName", "klassName", "batchCode");
        reply.addProperty("isDeviceBindingId", bound.isEmpty() ? FALSE : TRUE);
        reply.addProperty("imageUrl", c.store.url(s(user, "imageUrl")));
        reply.addProperty("appPackageUrl", "");
        reply.addProperty("appVersionCode", 3);
        reply.addProperty("forceUpdate", FALSE);
        return new Reply(reply, what);
    }

    /** A new code for the web login page, not yet logged in. */
    static String newLoginCode(Store store) {
        String code = "LOGIN-" + UUID.randomUUID();
        store.insert("loginCodes", null, o("code", code, "userId", "", "createTime", Store.now()));
        return code;
    }

    /** The web login code the call names; refused when unknown or already logged in. */
    private static JsonObject loginCode(Call c) {
        JsonObject code = c.store.find("loginCodes", "code", c.need("qrcode", "请扫描网页登录二维码"));
        if (code == null) {
            throw new Fail("二维码无效");
        }
        if (!s(code, "userId").isEmpty()) {
            throw new Fail("二维码已使用，请刷新网页后重新扫描");
        }
        return code;
    }

    private static JsonObject pendingUnbind(Call c) {
        for (JsonObject apply : c.store.where("deviceUnbindApplies", "userId", c.p("userId"))) {
            if (n(apply, "state") == 1) {
                return apply;
            }
        }
        return null;
    }

    /** Rows {name, totalNum, checkinNum, payNum, amount} of the freshmen grouped by the field. */
    private static Handler stats(final String field, final boolean amounts) {
        return c -> {
            c.user();
            Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
            for (JsonObject f : c.store.rows("freshmen")) {
                JsonObject user = c.store.find("users", "userId", s(f, "userId"));
                boolean checkedIn = user != null ? n(user, "checkinState") == 2 : n(f, "checkin") == TRUE;
                JsonObject g = groups.get(s(f, field));
                if (g == null) {
                    g = o("name", s(f, field), "totalNum", 0, "checkinNum", 0, "payNum", 0, "amountValue", 0);
                    groups.put(s(f, field), g);
                }
                add(g, "totalNum", 1);
                add(g, "checkinNum", checkedIn ? 1 : 0);
                add(g, "payNum", n(f, "paid"));
                add(g, "amountValue", n(f, "amount"));
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject g : groups.values()) {
                JsonElement amount = g.remove("amountValue");
                if (amounts) {
                    g.addProperty("amount", String.format("%.2f", amount.getAsDouble()));
                }
                list.add(g);
            }
            return list;
        };
    }

    private static void add(JsonObject row, String field, int amount) {
        row.add(field, new JsonPrimitive(n(row, field) + amount));
    }
}

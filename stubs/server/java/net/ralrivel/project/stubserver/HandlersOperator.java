/*
 * Part of the backend stand-in (stubs/server): the second classroom as an organiser sees it:
 * launched activities and the launch wizard, member audit, scene photos and videos, roll calls.
 */
package net.ralrivel.project.stubserver;

import static net.ralrivel.project.stubserver.HandlersActivity.PASSED;
import static net.ralrivel.project.stubserver.HandlersActivity.PENDING;
import static net.ralrivel.project.stubserver.HandlersActivity.REFUSED;
import static net.ralrivel.project.stubserver.HandlersActivity.activity;
import static net.ralrivel.project.stubserver.HandlersActivity.json;
import static net.ralrivel.project.stubserver.HandlersActivity.memberRow;
import static net.ralrivel.project.stubserver.HandlersActivity.roleOf;
import static net.ralrivel.project.stubserver.HandlersActivity.sceneRow;
import static net.ralrivel.project.stubserver.HandlersActivity.signup;
import static net.ralrivel.project.stubserver.HandlersActivity.task;
import static net.ralrivel.project.stubserver.Store.arr;
import static net.ralrivel.project.stubserver.Store.n;
import static net.ralrivel.project.stubserver.Store.o;
import static net.ralrivel.project.stubserver.Store.pick;
import static net.ralrivel.project.stubserver.Store.s;
import static net.ralrivel.project.stubserver.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ralrivel.project.stubserver.StubServer.Call;
import net.ralrivel.project.stubserver.StubServer.Fail;
import net.ralrivel.project.stubserver.StubServer.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class HandlersOperator {

    static final int QR = 1;
    static final int RADAR = 2;
    static final int OPEN = 1;
    static final int CLOSED = 2;
    static final int TRANSFORMED = 2;
    /** Activity states of the launched list: uncommitted (a draft). */
    static final int UNCOMMITTED = 5;

    private HandlersOperator() {
    }

    static void register(Map<String, Handler> h) {
        // ---- launched activities and the wizard -------------------------------------------------
        h.put("wisdom.extra.activity.operationListPaging", c -> {
            c.user();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            List<JsonObject> activities = new ArrayList<JsonObject>(c.store.rows("activities"));
            Collections.reverse(activities);
            for (JsonObject a : activities) {
                List<JsonObject> tasks = c.store.where("tasks", "activityId", s(a, "activityId"));
                String names = s(a, "name");
                for (JsonObject t : tasks) {
                    names += s(t, "taskName");
                }
                boolean mine = s(a, "createUserId").equals(c.p("userId")) || strings(a, "organizerIds").contains(c.p("userId"));
                if (mine && (c.p("activityCategoryCode").isEmpty() || c.p("activityCategoryCode").equals(s(a, "activityCategoryCode")))
                        && (c.p("organizeMode").isEmpty() || "0".equals(c.p("organizeMode")) || c.p("organizeMode").equals(s(a, "organizeMode")))
                        && names.contains(c.p("taskName").trim())) {
                    JsonObject row = tasks.isEmpty() ? o("activityId", s(a, "activityId"), "taskId", "", "interestVOResultList", new JsonArray())
                            : HandlersActivity.taskRow(c, tasks.get(0));
                    row.addProperty("taskName", s(a, "name"));
                    row.addProperty("imageUrl", c.store.url(s(a, "imageUrl")));
                    row.addProperty("organizeMode", n(a, "organizeMode"));
                    int state = n(a, "state");
                    row.addProperty("taskState", state >= UNCOMMITTED || tasks.isEmpty() ? state : HandlersActivity.taskState(tasks.get(0)));
                    rows.add(row);
                }
            }
            JsonObject page = Store.page(rows, c.i("pageNo", 1), c.i("pageSize", 10));
            return o("totalPageCount", n(page, "totalPages"), "activityList", page.get("paginateData"));
        });
        h.put("wisdom.extra.activity.operationSave", c -> {
            c.user();
            String name = c.need("name", "请填写活动名称").trim();
            if (c.store.find("categories", "activityCategoryCode", c.p("activityCategoryCode")) == null) {
                throw new Fail("请选择活动类别");
            }
            JsonObject level = c.store.find("orgLevels", "activityOrgLevelCode", c.p("activityOrgLevelCode"));
            if (level == null) {
                throw new Fail("请选择活动级别");
            }
            times(c.p("startTime"), c.p("endTime"), "活动结束时间须晚于开始时间");
            JsonObject user = c.user();
            List<String> tags = new ArrayList<String>();
            for (JsonObject tag : c.store.rows("abilityTags")) {
                tags.add(s(tag, "abilityTagId"));
            }
            JsonObject a = c.store.insert("activities", "activityId", o("name", name,
                    "activityCategoryCode", c.p("activityCategoryCode"), "organizeMode", 1,
                    "activityOrgLevelCode", c.p("activityOrgLevelCode"), "activityOrgId", "", "activityOrgName", s(user, "orgName"),
                    "activitySubjectName", "", "activityModeName", "线下", "imageUrl", c.p("imageUrl").isEmpty() ? "cover.jpg" : c.p("imageUrl"),
                    "organizerIds", Collections.singletonList(c.p("userId")), "undertaker", new JsonArray(), "interestIds", new JsonArray(),
                    "abilityTagIds", tags, "state", UNCOMMITTED, "createUserId", c.p("userId"),
                    "hasSubActivity", c.i("hasSubActivity", 1), "startTime", c.p("startTime"), "endTime", c.p("endTime")));
            return s(a, "activityId");
        });
        h.put("wisdom.extra.activity.aiTaskAbilityTagInit", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (String id : strings(launched(c), "abilityTagIds")) {
                rows.add(o("abilityTagId", id, "abilityTagName", HandlersActivity.tagName(c.store, id), "expectScore", 3, "score", 0));
            }
            return rows;
        });
        h.put("wisdom.extra.activity.taskAdd", c -> {
            launched(c);
            return c.store.rows("roleTemplates");
        });
        h.put("wisdom.extra.activity.placeGet", c -> {
            launched(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject p : c.store.rows("places")) {
                rows.add(pick(p, "id", "name"));
            }
            return rows;
        });
        h.put("wisdom.extra.activity.placeSave", c -> {
            JsonObject a = launched(c);
            JsonObject place = c.store.find("places", "id", c.p("placeId"));
            if (place == null) {
                throw new Fail("请选择活动地点");
            }
            String time = (c.p("placeDate") + " " + c.p("placeTime")).trim();
            JsonObject task = c.store.find("tasks", "taskId", c.p("taskId"));
            if (task == null) {
                task = c.store.insert("tasks", "taskId", o("activityId", s(a, "activityId"), "taskName", "", "draft", 1,
                        "finishAuditState", 0, "needAudit", 2, "applyrange", 1, "applyrangeName", "所有人", "roles", new JsonArray(),
                        "organizerIds", Collections.singletonList(c.p("userId")), "fileList", new JsonArray(),
                        "certificateList", new JsonArray(), "ruleItems", new JsonArray(), "scope", new JsonArray()));
            }
            JsonArray places = new JsonArray();
            places.add(o("id", s(place, "id"), "placeName", s(place, "name"), "startTime", time, "endTime", time, "remark", ""));
            task.add("places", places);
            return o("placeId", s(place, "id"), "taskId", s(task, "taskId"));
        });
        h.put("wisdom.extra.activity.userActivityOrganizersList", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject u : c.store.where("users", "tenantCode", s(me, "tenantCode"))) {
                if (u != me && (n(u, "roleTypes") & 6) != 0) {
                    rows.add(o("id", s(u, "userId"), "realName", s(u, "realName"), "telephone", s(u, "mobile")));
                }
            }
            return rows;
        });
        h.put("wisdom.extra.activity.taskSave", HandlersOperator::taskSave);
        h.put("wisdom.extra.activity.taskRemove", c -> {
            JsonObject task = task(c);
            if (!c.store.where("signups", "taskId", s(task, "taskId")).isEmpty()) {
                throw new Fail("已有学生报名，不能删除");
            }
            c.store.rows("tasks").remove(task);
            return o();
        });

        // ---- member audit -----------------------------------------------------------------------
        h.put("wisdom.extra.activity.auditUserList", c -> {
            JsonObject task = task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject su : c.store.where("signups", "taskId", s(task, "taskId"))) {
                JsonObject team = c.store.find("teams", "teamId", s(su, "teamId"));
                if (n(su, "auditState") == PENDING && (team == null || n(team, "state") == HandlersActivity.TEAM_SUBMITTED)) {
                    rows.add(memberRow(c, task, su));
                }
            }
            return Store.page(rows, c.i("pageNo", 0), c.i("pageSize", 10));
        });
        h.put("wisdom.extra.activity.updateAuditUser", c -> {
            JsonObject task = organised(c, c.p("currentUserId"));
            audit(c, task, c.p("userId"), c.p("roleId"));
            return o();
        });
        h.put("wisdom.extra.activity.batchUpdateAuditUser", c -> {
            JsonObject task = organised(c, c.p("currentUserId"));
            JsonArray users = json(c.p("auditUserJson"));
            if (users.size() == 0) {
                throw new Fail("请选择要审核的成员");
            }
            for (JsonElement e : users) {
                audit(c, task, s(e.getAsJsonObject(), "userId"), "");
            }
            return o();
        });
        h.put("wisdom.extra.activity.defaultMessageList", c -> c.store.rows("defaultMessages"));
        h.put("wisdom.extra.activity.updateUserRole", c -> {
            JsonObject task = organised(c, c.p("currentUserId"));
            JsonObject su = signup(c.store, s(task, "taskId"), c.p("userId"));
            JsonObject role = roleOf(task, c.p("activityRoleId"));
            if (su == null || role == null) {
                throw new Fail("成员或角色不存在");
            }
            su.addProperty("roleId", s(role, "roleId"));
            return o();
        });

        // ---- the scene --------------------------------------------------------------------------
        h.put("wisdom.extra.activity.imageListScene", c -> {
            JsonObject task = task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject m : c.store.where("scene", "taskId", s(task, "taskId"))) {
                if (n(m, "past") == 0) {
                    rows.add(sceneRow(c, m));
                }
            }
            Collections.reverse(rows);
            return Store.page(rows, c.i("pageNo", 1), c.i("pageSize", 10));
        });
        h.put("wisdom.extra.activity.imageListPrevious", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject m : c.store.where("scene", "activityId", c.p("activityId"))) {
                if (n(m, "past") == 1) {
                    rows.add(sceneRow(c, m));
                }
            }
            Collections.reverse(rows);
            return Store.page(rows, c.i("pageNo", 1), c.i("pageSize", 10));
        });
        h.put("wisdom.extra.activity.imageSaveScene", c -> {
            JsonObject task = organised(c, c.p("userId"));
            String path = uploaded(c, c.need("imagePath", "图片地址为空"));
            c.store.insert("scene", "id", o("taskId", s(task, "taskId"), "activityId", s(task, "activityId"), "userId", c.p("userId"),
                    "imageUrl", path, "resType", 1, "transformed", TRANSFORMED, "transformedUrl", "", "past", 0, "createTime", Store.now()));
            return o();
        });
        h.put("wisdom.extra.activity.videoSaveScene", c -> {
            JsonObject task = organised(c, c.p("userId"));
            String path = uploaded(c, c.p("folder") + "/" + c.p("fileKey") + "." + c.p("extName"));
            c.store.insert("scene", "id", o("taskId", s(task, "taskId"), "activityId", s(task, "activityId"), "userId", c.p("userId"),
                    "imageUrl", "scene.jpg", "resType", 2, "transformed", TRANSFORMED, "transformedUrl", path, "size", c.i("size", 0),
                    "past", 0, "createTime", Store.now()));
            return o();
        });
        h.put("wisdom.extra.activity.imageDeleteScene", c -> {
            JsonObject task = organised(c, c.p("userId"));
            List<String> ids = new ArrayList<String>();
            for (JsonElement e : json(c.p("ids"))) {
                ids.add(e.getAsString());
            }
            if (ids.isEmpty()) {
                throw new Fail("请选择要删除的图片或视频");
            }
            for (JsonObject m : new ArrayList<JsonObject>(c.store.where("scene", "taskId", s(task, "taskId")))) {
                if (ids.contains(s(m, "id"))) {
                    c.store.rows("scene").remove(m);
                }
            }
            return o();
        });

        // ---- roll calls -------------------------------------------------------------------------
        h.put("wisdom.extra.activity.rollcallList", c -> {
            JsonObject task = task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject rc : c.store.where("rollcalls", "taskId", s(task, "taskId"))) {
                rows.add(rollcallRow(c, task, rc));
            }
            Collections.reverse(rows);
            return rows;
        });
        h.put("wisdom.extra.activity.rollcallScanLaunch", c -> launch(c, QR));
        h.put("wisdom.extra.activity.rollcallRadarLaunch", c -> launch(c, RADAR));
        h.put("wisdom.extra.activity.QRRefreshHandler", c -> {
            JsonObject rc = rollcall(c);
            if (n(rc, "state") != OPEN) {
                throw new Fail("签到已结束");
            }
            rc.addProperty("previousCode", s(rc, "code"));
            rc.addProperty("code", newCode(rc));
            return o("rollcallId", s(rc, "rollcallId"), "pathUrl", qrUrl(c, rc));
        });
        h.put("wisdom.extra.activity.rollcallNum", c -> o("rollcallNum", c.store.where("rollcallSigns", "rollcallId", s(rollcall(c), "rollcallId")).size()));
        h.put("wisdom.extra.activity.rollcallFinish", c -> {
            JsonObject rc = rollcall(c);
            if (n(rc, "state") != OPEN) {
                throw new Fail("签到已结束");
            }
            rc.addProperty("state", CLOSED);
            rc.addProperty("endTime", Store.now());
            return o();
        });
        h.put("wisdom.extra.activity.userRollcallList", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject sign : c.store.where("rollcallSigns", "rollcallId", s(rollcall(c), "rollcallId"))) {
                JsonObject u = c.store.find("users", "userId", s(sign, "userId"));
                rows.add(o("userId", s(u, "userId"), "realName", s(u, "realName"), "imageUrl", c.store.url(s(u, "imageUrl")),
                        "studentNo", s(u, "sno"), "signTime", s(sign, "signTime")));
            }
            return rows;
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** The activity the call names, which the calling user launched or organises. */
    static JsonObject launched(Call c) {
        JsonObject a = c.store.find("activities", "activityId", c.p("activityId"));
        if (a == null) {
            throw new Fail("活动不存在");
        }
        String userId = c.p("userId").isEmpty() ? c.p("anonymousId") : c.p("userId");
        if (!s(a, "createUserId").equals(userId) && !strings(a, "organizerIds").contains(userId)) {
            throw new Fail("您不是该活动的组织者");
        }
        return a;
    }

    /** The task the call names, which the user organises. */
    private static JsonObject organised(Call c, String userId) {
        JsonObject task = task(c);
        if (!HandlersActivity.isOrganizer(c.store, task, userId)) {
            throw new Fail("您不是该活动的组织者");
        }
        return task;
    }

    private static Object taskSave(Call c) {
        JsonObject t = object(c.p("taskJson"));
        JsonObject a = launched(withActivity(c, s(t, "activityId")));
        String name = s(t, "name").trim();
        if (name.isEmpty()) {
            throw new Fail("请填写活动名称");
        }
        times(s(t, "vStartTime"), s(t, "vEndTime"), "活动结束时间须晚于开始时间");
        times(s(t, "vApplyStartTime"), s(t, "vApplyEndTime"), "报名结束时间须晚于报名开始时间");
        if (Store.time(s(t, "vApplyEndTime")) > Store.time(s(t, "vEndTime"))) {
            throw new Fail("报名须在活动结束前截止");
        }
        JsonArray places = json(c.p("placeJson"));
        JsonObject place = places.size() == 0 ? null : c.store.find("places", "id", s(places.get(0).getAsJsonObject(), "id"));
        String remark = places.size() == 0 ? "" : s(places.get(0).getAsJsonObject(), "remark");
        if (place == null && remark.isEmpty()) {
            throw new Fail("请选择活动地点");
        }
        JsonArray participants = json(c.p("roleParticipants"));
        if (participants.size() == 0) {
            throw new Fail("请选择参与角色");
        }
        JsonObject task = c.store.find("tasks", "taskId", s(t, "taskId"));
        if (task == null) {
            task = c.store.insert("tasks", "taskId", o("activityId", s(a, "activityId"), "finishAuditState", 0,
                    "fileList", new JsonArray(), "certificateList", new JsonArray(), "ruleItems", new JsonArray(), "scope", new JsonArray()));
        }
        String start = s(t, "vStartTime");
        String end = s(t, "vEndTime");
        task.remove("draft");
        task.addProperty("taskName", name);
        task.addProperty("mnemonicCode", s(task, "taskId").toUpperCase());
        task.addProperty("startTime", start);
        task.addProperty("endTime", end);
        task.addProperty("applyStartTime", s(t, "vApplyStartTime"));
        task.addProperty("applyEndTime", s(t, "vApplyEndTime"));
        task.addProperty("isInterDay", start.length() >= 10 && end.length() >= 10 && start.substring(0, 10).equals(end.substring(0, 10)) ? 2 : 1);
        task.addProperty("placeStartTime", start.length() >= 13 ? String.valueOf(Integer.parseInt(start.substring(11, 13))) : "0");
        task.addProperty("placeEndTime", end.length() >= 13 ? String.valueOf(Integer.parseInt(end.substring(11, 13))) : "0");
        task.addProperty("needAudit", n(t, "studentNeedAudit") == 1 ? 1 : 2);
        task.addProperty("applyrange", 1);
        task.addProperty("applyrangeName", "所有人");
        task.addProperty("description", s(a, "name") + "：" + name);
        task.addProperty("activityRoleScoreRuleDesc", "按出勤计分");
        task.addProperty("maxRollcallNum", 1);
        JsonArray taskPlaces = new JsonArray();
        taskPlaces.add(o("id", s(place, "id"), "placeName", place == null ? remark : s(place, "name"), "startTime", start,
                "endTime", end, "remark", remark));
        task.add("places", taskPlaces);
        JsonArray roles = new JsonArray();
        for (JsonElement e : participants) {
            JsonObject p = e.getAsJsonObject();
            JsonObject template = c.store.find("roleTemplates", "id", s(p, "roleId"));
            if (template == null) {
                throw new Fail("参与角色不存在");
            }
            int max = n(p, "maxNum") <= 0 ? HandlersActivity.UNLIMITED : n(p, "maxNum");
            boolean team = n(p, "roleType") == HandlersActivity.TEAM;
            JsonArray tags = new JsonArray();
            for (JsonElement tag : arr(p, "aiTaskAbilityTagList")) {
                tags.add(pick(tag.getAsJsonObject(), "abilityTagId", "expectScore"));
            }
            roles.add(o("roleId", s(task, "taskId") + "-" + s(template, "id"), "roleName", s(template, "name"),
                    "signUpType", team ? HandlersActivity.TEAM : HandlersActivity.PERSONAL,
                    "maxRoleMemberNum", team ? HandlersActivity.UNLIMITED : max, "memberRestrictionType", max < HandlersActivity.UNLIMITED ? 3 : 1,
                    "maleMaxNum", 0, "femaleMaxNum", 0, "isRestrictTeamNum", team && max < HandlersActivity.UNLIMITED ? 1 : 0,
                    "teamMaxNum", team ? max : 0, "isSubmitWork", 0, "isNeedReason", 0, "abilityTags", tags));
        }
        task.add("roles", roles);
        JsonArray organizers = new JsonArray();
        organizers.add(c.p("userId"));
        for (JsonElement e : json(c.p("userSponsorJson"))) {
            if (c.store.find("users", "userId", e.getAsString()) == null) {
                throw new Fail("组织者不存在");
            }
            if (!e.getAsString().equals(c.p("userId"))) {
                organizers.add(e.getAsString());
            }
        }
        task.add("organizerIds", organizers);
        return o("taskId", s(task, "taskId"));
    }

    /** A copy of the call naming the activity, so the ownership check sees it. */
    private static Call withActivity(Call c, String activityId) {
        Map<String, String> params = new java.util.HashMap<String, String>(c.params);
        params.put("activityId", activityId);
        return new Call(params, c.store);
    }

    private static JsonObject object(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
    }

    private static void times(String start, String end, String message) {
        long s = Store.time(start);
        long e = Store.time(end);
        if (s == 0 || e == 0) {
            throw new Fail("请选择时间");
        }
        if (e <= s) {
            throw new Fail(message);
        }
    }

    /** Passes or refuses one pending sign-up (a team member's decides for the whole team). */
    private static void audit(Call c, JsonObject task, String userId, String roleId) {
        int state = c.i("auditState", 0);
        if (state != PASSED && state != REFUSED) {
            throw new Fail("审核状态有误");
        }
        JsonObject su = signup(c.store, s(task, "taskId"), userId);
        if (su == null || n(su, "auditState") != PENDING) {
            throw new Fail("该成员不在待审核列表中");
        }
        if (state == REFUSED && c.p("auditMessage").trim().isEmpty()) {
            throw new Fail("请填写不通过的理由");
        }
        List<JsonObject> decided = new ArrayList<JsonObject>();
        decided.add(su);
        JsonObject team = c.store.find("teams", "teamId", s(su, "teamId"));
        if (team != null) {
            team.addProperty("auditState", state);
            decided = c.store.where("signups", "teamId", s(team, "teamId"));
        }
        for (JsonObject row : decided) {
            row.addProperty("auditState", state);
            row.addProperty("auditMessage", c.p("auditMessage"));
        }
        if (state == PASSED && roleOf(task, roleId) != null) {
            su.addProperty("roleId", roleId);
        }
    }

    private static String uploaded(Call c, String path) {
        if (c.store.file(path) == null) {
            throw new Fail("文件不存在，请重新上传");
        }
        return path;
    }

    private static JsonObject rollcall(Call c) {
        JsonObject rc = c.store.find("rollcalls", "rollcallId", c.p("rollcallId"));
        if (rc == null) {
            throw new Fail("签到不存在");
        }
        return rc;
    }

    private static Object launch(Call c, int type) {
        JsonObject task = organised(c, c.p("userId"));
        for (JsonObject rc : c.store.where("rollcalls", "taskId", s(task, "taskId"))) {
            if (n(rc, "state") == OPEN) {
                throw new Fail("已有进行中的签到，请先结束");
            }
        }
        if (n(task, "finishAuditState") == HandlersActivity.FINISHED) {
            throw new Fail("活动已结束，不能发起签到");
        }
        JsonObject rc = o("taskId", s(task, "taskId"), "activityId", s(task, "activityId"), "rollcallType", type,
                "previousCode", "", "startTime", Store.now(), "endTime", "", "state", OPEN, "userId", c.p("userId"));
        if (type == QR) {
            rc.addProperty("code", newCode(rc));
        } else {
            try {
                rc.addProperty("longitude", Double.parseDouble(c.p("longitude")));
                rc.addProperty("latitude", Double.parseDouble(c.p("latitude")));
            } catch (NumberFormatException e) {
                throw new Fail("未获取到位置信息");
            }
            rc.addProperty("radius", c.i("radius", 200));
        }
        c.store.insert("rollcalls", "rollcallId", rc);
        return rollcallRow(c, task, rc);
    }

    private static String newCode(JsonObject rc) {
        return "QR-" + s(rc, "taskId") + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static String qrUrl(Call c, JsonObject rc) {
        return c.store.url("qrcode.png") + "?code=" + s(rc, "code");
    }

    private static JsonObject rollcallRow(Call c, JsonObject task, JsonObject rc) {
        return o("rollcallId", s(rc, "rollcallId"), "rollcallType", n(rc, "rollcallType"), "startTime", s(rc, "startTime"),
                "endTime", s(rc, "endTime"), "rollcallNum", c.store.where("rollcallSigns", "rollcallId", s(rc, "rollcallId")).size(),
                "maxMemberNum", HandlersActivity.memberNum(c.store, task), "state", n(rc, "state"),
                "pathUrl", n(rc, "rollcallType") == QR && n(rc, "state") == OPEN ? qrUrl(c, rc) : "",
                "longitude", Store.d(rc, "longitude"), "latitude", Store.d(rc, "latitude"), "radius", n(rc, "radius"));
    }
}

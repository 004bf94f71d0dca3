/*
 * Part of the backend stand-in (stubs/server): the second classroom as a student sees it:
 * activity lists and filters, an activity's detail, sign-up with its rules (scope, time, limits,
 * audit), cancelling, teams and invitations, reservations, sign-in by QR code or location,
 * evaluation, honours and the score report.
 */
package net.ralrivel.project.stubserver;

import static net.ralrivel.project.stubserver.Store.arr;
import static net.ralrivel.project.stubserver.Store.d;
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

final class HandlersActivity {

    static final int TRUE = 1;
    static final int FALSE = 0;
    /** finishAuditState of a finished task. */
    static final int FINISHED = 4;
    static final int PERSONAL = 1;
    static final int TEAM = 2;
    static final int PENDING = 1;
    static final int PASSED = 2;
    static final int REFUSED = 3;
    static final int TEAM_FORMING = 1;
    static final int TEAM_SUBMITTED = 2;
    static final int MEMBER = 1;
    static final int LEADER = 2;
    static final int CREATOR = 3;
    static final int UNLIMITED = 99999;

    private HandlersActivity() {
    }

    static void register(Map<String, Handler> h) {
        // ---- lists and filters ------------------------------------------------------------------
        h.put("wisdom.extra.activity.conditionList", c -> {
            List<JsonObject> levels = new ArrayList<JsonObject>();
            for (JsonObject level : c.store.rows("orgLevels")) {
                JsonObject row = pick(level, "activityOrgLevelCode", "ActivityOrgLevelName");
                row.add("childList", orgs(level));
                levels.add(row);
            }
            return o("activityCategoryResultList", c.store.rows("categories"),
                    "activityOrganizeModeResultList", c.store.rows("organizeModes"),
                    "activityOrgLevelResultList", levels,
                    "extraActivityStateAPPResultList", c.store.rows("activityStates"));
        });
        h.put("wisdom.extra.activity.conditionnLevelOrgList", c -> {
            JsonObject level = c.store.find("orgLevels", "activityOrgLevelCode", c.p("activityOrgLevelCode"));
            if (level == null) {
                throw new Fail("级别不存在");
            }
            return o("activityOrgResultList", orgs(level));
        });
        h.put("wisdom.extra.activity.categoryList", c -> o("activityCategoryList", c.store.rows("categories")));
        h.put("wisdom.extra.activity.taskList", c -> {
            List<JsonObject> tasks = new ArrayList<JsonObject>();
            for (JsonObject task : c.store.rows("tasks")) {
                JsonObject a = activity(c.store, task);
                boolean keep = published(c.store, task)
                        && any(c.p("activityCategoryCode"), "", s(a, "activityCategoryCode"))
                        && any(c.p("activityOrganizeModeId"), "0", s(a, "organizeMode"))
                        && any(c.p("activityOrgLevelCode"), "000", s(a, "activityOrgLevelCode"))
                        && any(c.p("activityOrgId"), "000", s(a, "activityOrgId"))
                        && any(c.p("extraActivityStateId"), "0", String.valueOf(stateId(task)))
                        && (s(task, "taskName") + s(a, "name")).contains(c.p("activityName").trim());
                if (keep) {
                    tasks.add(task);
                }
            }
            sortByStart(tasks);
            int size = c.i("pageSize", 10);
            int start = Math.max(0, c.i("startNum", 0));
            List<JsonObject> slice = tasks.subList(Math.min(start, tasks.size()), Math.min(start + size, tasks.size()));
            int next = start + size < tasks.size() ? start + size : 0;
            return o("startNum", next, "totalPages", (tasks.size() + size - 1) / size,
                    "paginateData", o("extraActivityTaskResult", taskRows(c, slice)));
        });
        h.put("wisdom.extra.activity.indexTaskList", c -> {
            List<JsonObject> tasks = new ArrayList<JsonObject>();
            for (JsonObject task : c.store.rows("tasks")) {
                if (published(c.store, task) && n(task, "finishAuditState") != FINISHED) {
                    tasks.add(task);
                }
            }
            sortByStart(tasks);
            return taskRows(c, tasks);
        });
        h.put("wisdom.extra.activity.taskSingle", c -> {
            JsonObject task = task(c);
            return o("taskId", s(task, "taskId"), "finishAuditState", n(task, "finishAuditState"), "studentNum", memberNum(c.store, task));
        });
        h.put("wisdom.extra.activity.myAttend", c -> {
            c.user();
            List<JsonObject> tasks = new ArrayList<JsonObject>();
            for (JsonObject su : c.store.where("signups", "userId", c.p("userId"))) {
                tasks.add(c.store.find("tasks", "taskId", s(su, "taskId")));
            }
            sortByStart(tasks);
            return taskRows(c, tasks);
        });
        h.put("wisdom.extra.activity.taskSiblingList", c -> {
            JsonObject task = task(c);
            List<JsonObject> siblings = new ArrayList<JsonObject>();
            for (JsonObject t : c.store.where("tasks", "activityId", s(task, "activityId"))) {
                if (t != task && published(c.store, t)) {
                    siblings.add(t);
                }
            }
            return taskRows(c, siblings);
        });

        // ---- an activity's detail ---------------------------------------------------------------
        h.put("wisdom.extra.activity.taskInfoCombination", HandlersActivity::taskInfo);
        h.put("wisdom.extra.activity.taskDetails", HandlersActivity::taskDetails);
        h.put("wisdom.extra.activity.imageListAll", c -> {
            JsonObject task = task(c);
            JsonArray current = new JsonArray();
            JsonArray past = new JsonArray();
            for (JsonObject m : c.store.where("scene", "activityId", s(task, "activityId"))) {
                if (n(m, "past") == 1) {
                    past.add(sceneRow(c, m));
                } else if (s(m, "taskId").equals(s(task, "taskId"))) {
                    current.add(sceneRow(c, m));
                }
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            if (current.size() > 0) {
                list.add(o("type", 1, "imageList", current));
            }
            if (past.size() > 0) {
                list.add(o("type", 2, "imageList", past));
            }
            return list;
        });
        h.put("wisdom.extra.activity.announcementList", c -> {
            task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject an : c.store.where("announcements", "taskId", c.p("taskId"))) {
                rows.add(pick(an, "id", "title", "content", "createTime"));
            }
            Collections.reverse(rows);
            return Store.page(rows, c.i("pageNo", 1), c.i("pageSize", 100));
        });
        h.put("wisdom.extra.activity.announcementDetail", c -> {
            JsonObject an = c.store.find("announcements", "id", c.p("announcementId"));
            if (an == null) {
                throw new Fail("公告不存在");
            }
            JsonObject row = pick(an, "id", "title", "content", "createTime");
            row.addProperty("realName", s(c.store.find("users", "userId", s(an, "userId")), "realName"));
            return row;
        });
        h.put("wisdom.extra.activity.roleList", c -> {
            JsonObject task = task(c);
            int type = c.i("signUpType", 0);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr(task, "roles")) {
                JsonObject role = e.getAsJsonObject();
                if (type == 0 || type == n(role, "signUpType")) {
                    JsonObject row = pick(role, "roleId", "roleName", "signUpType", "isNeedReason", "isSubmitWork", "maxRoleMemberNum");
                    row.addProperty("activityRoleId", s(role, "roleId"));
                    row.addProperty("memberNum", roleCount(c.store, task, s(role, "roleId")));
                    list.add(row);
                }
            }
            return list;
        });
        h.put("wisdom.extra.activity.userList", c -> {
            JsonObject task = task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject su : c.store.where("signups", "taskId", s(task, "taskId"))) {
                if (n(su, "auditState") == PASSED) {
                    rows.add(memberRow(c, task, su));
                }
            }
            // The organiser's member list (ActiveDetailOperatorActivity) sends pageNo and reads a
            // page; the registrant list (RegisteredMemberActivity) reads the rows themselves.
            return c.params.containsKey("pageNo") ? Store.page(rows, c.i("pageNo", 1), c.i("pageSize", 100)) : rows;
        });
        h.put("wisdom.extra.activity.task.memberList", c -> {
            JsonObject task = task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject su : c.store.where("signups", "taskId", s(task, "taskId"))) {
                if (n(su, "auditState") == PASSED) {
                    rows.add(memberRow(c, task, su));
                }
            }
            return rows;
        });
        h.put("wisdom.extra.activity.userInfo", c -> {
            JsonObject task = task(c);
            JsonObject su = signup(c.store, s(task, "taskId"), c.p("userId"));
            if (su == null) {
                throw new Fail("未找到报名信息");
            }
            JsonObject row = memberRow(c, task, su);
            row.addProperty("reason", s(su, "reason"));
            row.addProperty("signUpReason", s(su, "reason"));
            row.addProperty("works", s(su, "works"));
            row.addProperty("auditMessage", s(su, "auditMessage"));
            row.addProperty("auditRemark", s(su, "auditMessage"));
            JsonArray works = new JsonArray();
            if (!s(su, "works").isEmpty()) {
                works.add(o("name", s(su, "works"), "fileUrl", s(su, "works").contains(".") ? c.store.url(s(su, "works")) : ""));
            }
            row.add("workList", works);
            return row;
        });

        // ---- sign-up and cancelling -------------------------------------------------------------
        h.put("wisdom.extra.activity.signUpPersonalInit", c -> {
            check(c, task(c), role(c, task(c), c.p("roleId"), PERSONAL), c.user());
            return o();
        });
        h.put("wisdom.extra.activity.signUpTeamInit", c -> {
            check(c, task(c), role(c, task(c), c.p("roleId"), TEAM), c.user());
            return o();
        });
        h.put("wisdom.extra.activity.signUpSubmit@2.0", c -> {
            JsonObject task = task(c);
            JsonObject role = role(c, task, c.p("activityRoleId"), PERSONAL);
            JsonObject user = c.user();
            try {
                check(c, task, role, user);
            } catch (Refused r) {
                return r.result;
            }
            submitPersonal(c, task, role);
            return 0;
        });
        h.put("wisdom.extra.activity.signUpSubmit", c -> {
            JsonObject task = null;
            for (JsonObject t : c.store.rows("tasks")) {
                if (roleOf(t, c.p("activityRoleId")) != null) {
                    task = t;
                }
            }
            if (task == null) {
                throw new Fail("报名角色不存在");
            }
            JsonObject role = role(c, task, c.p("activityRoleId"), PERSONAL);
            check(c, task, role, c.user());
            submitPersonal(c, task, role);
            return o();
        });
        h.put("wisdom.extra.activity.signUpEdit", c -> {
            JsonObject task = task(c);
            JsonObject su = signup(c.store, s(task, "taskId"), c.p("userId"));
            if (su == null) {
                throw new Fail("未找到报名信息");
            }
            JsonObject role = roleOf(task, s(su, "roleId"));
            needReasonAndWorks(c, role);
            su.addProperty("reason", c.p("reason"));
            su.addProperty("works", c.p("works"));
            su.addProperty("auditState", n(task, "needAudit") == 1 ? PENDING : PASSED);
            su.addProperty("auditMessage", "");
            return o();
        });
        h.put("wisdom.extra.activity.signUpCancle", c -> {
            JsonObject task = task(c);
            JsonObject su = signup(c.store, s(task, "taskId"), c.p("userId"));
            if (su == null || !s(su, "teamId").isEmpty()) {
                throw new Fail("您没有个人报名该活动");
            }
            notStarted(task);
            c.store.rows("signups").remove(su);
            return o();
        });
        h.put("wisdom.extra.activity.team.completedCancle", c -> {
            JsonObject task = task(c);
            JsonObject team = team(c);
            if (memberType(c.store, team, c.p("userId")) < LEADER) {
                throw new Fail("只有组长可以取消团队报名");
            }
            notStarted(task);
            removeTeam(c.store, team);
            return o();
        });
        h.put("wisdom.extra.activity.team.memberLeaveTeam", c -> {
            JsonObject team = team(c);
            int type = memberType(c.store, team, c.p("userId"));
            if (type == 0) {
                throw new Fail("您不是该团队成员");
            }
            if (type >= LEADER) {
                throw new Fail("组长不能退出团队，请取消团队报名");
            }
            notStarted(task(c));
            leave(c.store, team, c.p("userId"));
            return o();
        });

        // ---- teams and invitations --------------------------------------------------------------
        h.put("wisdom.extra.activity.teamList", c -> {
            JsonObject task = task(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject team : c.store.where("teams", "taskId", s(task, "taskId"))) {
                // with a role: the teams of that role still taking members; without: every team
                if (c.p("roleId").isEmpty() || (s(team, "roleId").equals(c.p("roleId")) && n(team, "state") == TEAM_FORMING)) {
                    rows.add(teamRow(c.store, team));
                }
            }
            return rows;
        });
        h.put("wisdom.extra.activity.team.baseDetail", c -> teamRow(c.store, team(c)));
        h.put("wisdom.extra.activity.team.add", c -> {
            JsonObject task = task(c);
            JsonObject role = role(c, task, c.p("roleId").isEmpty() ? c.p("activityRoleId") : c.p("roleId"), TEAM);
            JsonObject user = c.user();
            check(c, task, role, user);
            if (n(role, "isRestrictTeamNum") == TRUE && c.store.where("teams", "roleId", s(role, "roleId")).size() >= n(role, "teamMaxNum")) {
                throw new Fail("团队数量已满");
            }
            String name = c.need("teamName", "请填写团队名称").trim();
            for (JsonObject other : c.store.where("teams", "taskId", s(task, "taskId"))) {
                if (s(other, "teamName").equals(name)) {
                    throw new Fail("团队名称已存在");
                }
            }
            JsonObject team = c.store.insert("teams", "teamId", o("taskId", s(task, "taskId"), "teamName", name,
                    "imageUrl", "avatar.png", "roleId", s(role, "roleId"), "creatorId", s(user, "userId"),
                    "state", TEAM_FORMING, "auditState", PENDING, "reason", c.p("reason")));
            join(c, task, team, CREATOR, PASSED);
            return o("teamId", s(team, "teamId"));
        });
        h.put("wisdom.extra.activity.team.userApply", c -> {
            JsonObject task = task(c);
            JsonObject team = team(c);
            if (n(team, "state") != TEAM_FORMING) {
                throw new Fail("该团队已提交报名，不能加入");
            }
            check(c, task, roleOf(task, s(team, "roleId")), c.user());
            join(c, task, team, MEMBER, PENDING);
            return o();
        });
        h.put("wisdom.extra.activity.team.memberList", c -> {
            JsonObject team = team(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject m : c.store.where("teamMembers", "teamId", s(team, "teamId"))) {
                JsonObject u = c.store.find("users", "userId", s(m, "userId"));
                rows.add(o("userId", s(m, "userId"), "imageUrl", c.store.url(s(u, "imageUrl")), "name", s(u, "realName"),
                        "roleName", s(roleOf(task(c), s(team, "roleId")), "roleName"), "studentNo", s(u, "sno"),
                        "userTeamRoleType", n(m, "userTeamRoleType"), "teamAuditState", n(m, "teamAuditState")));
            }
            return rows;
        });
        h.put("wisdom.extra.activity.team.newMemberAuditUpdate", c -> {
            JsonObject team = team(c);
            if (memberType(c.store, team, c.p("operatorId")) < LEADER) {
                throw new Fail("只有组长可以审核成员");
            }
            JsonObject m = member(c.store, team, c.p("userId"));
            int state = c.i("auditState", 0);
            if (m == null || (state != PASSED && state != REFUSED)) {
                throw new Fail("审核信息有误");
            }
            m.addProperty("teamAuditState", state);
            return o();
        });
        h.put("wisdom.extra.activity.team.completedSubmit", c -> {
            JsonObject task = task(c);
            JsonObject team = team(c);
            if (memberType(c.store, team, c.p("userId")) < LEADER) {
                throw new Fail("只有组长可以提交团队报名");
            }
            if (n(team, "state") == TEAM_SUBMITTED) {
                throw new Fail("团队已提交报名");
            }
            team.addProperty("state", TEAM_SUBMITTED);
            team.addProperty("auditState", n(task, "needAudit") == 1 ? PENDING : PASSED);
            for (JsonObject m : new ArrayList<JsonObject>(c.store.where("teamMembers", "teamId", s(team, "teamId")))) {
                if (n(m, "teamAuditState") == PASSED) {
                    signup(c.store, s(task, "taskId"), s(m, "userId")).addProperty("auditState", n(team, "auditState"));
                } else {
                    leave(c.store, team, s(m, "userId"));
                }
            }
            return o();
        });
        h.put("wisdom.extra.activity.teamInvitationList", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject iv : invitations(c.store, c.p("taskId"), c.p("userId"))) {
                rows.add(o("id", s(iv, "id"), "teamId", s(iv, "teamId"),
                        "teamName", s(c.store.find("teams", "teamId", s(iv, "teamId")), "teamName"),
                        "inviterName", s(c.store.find("users", "userId", s(iv, "inviterId")), "realName")));
            }
            return rows;
        });
        h.put("wisdom.extra.activity.team.invitation.agree", c -> {
            JsonObject iv = invitation(c);
            JsonObject task = task(c);
            JsonObject team = team(c);
            check(c, task, roleOf(task, s(team, "roleId")), c.user());
            join(c, task, team, MEMBER, PASSED);
            iv.addProperty("state", 2);
            return o();
        });
        h.put("wisdom.extra.activity.team.invitation.refuse", c -> {
            invitation(c).addProperty("state", 3);
            return o();
        });

        // ---- reservations -----------------------------------------------------------------------
        h.put("wisdom.extra.activity.bookingListSchedule", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject sc : c.store.where("schedules", "taskId", c.p("taskId"))) {
                List<JsonObject> booked = c.store.where("bookings", "scheduleId", s(sc, "scheduleId"));
                boolean mine = false;
                for (JsonObject b : booked) {
                    mine |= s(b, "userId").equals(c.p("userId"));
                }
                rows.add(o("scheduleId", s(sc, "scheduleId"), "placeName", s(sc, "placeName"), "startTime", s(sc, "startTime"),
                        "endTime", s(sc, "endTime"), "remainNum", n(sc, "capacity") - booked.size(), "booked", mine ? TRUE : FALSE));
            }
            return rows;
        });
        h.put("wisdom.extra.activity.bookingSave", c -> {
            JsonObject sc = c.store.find("schedules", "scheduleId", c.p("scheduleId"));
            if (sc == null) {
                throw new Fail("预约时段不存在");
            }
            for (JsonObject b : c.store.where("bookings", "userId", c.p("userId"))) {
                if (s(c.store.find("schedules", "scheduleId", s(b, "scheduleId")), "taskId").equals(s(sc, "taskId"))) {
                    throw new Fail("您已预约该活动的其他时段");
                }
            }
            if (c.store.where("bookings", "scheduleId", s(sc, "scheduleId")).size() >= n(sc, "capacity")) {
                throw new Fail("该时段已约满");
            }
            c.store.insert("bookings", null, o("scheduleId", s(sc, "scheduleId"), "userId", c.p("userId")));
            return o();
        });
        h.put("wisdom.extra.activity.bookingCancel", c -> {
            for (JsonObject b : c.store.where("bookings", "scheduleId", c.p("scheduleId"))) {
                if (s(b, "userId").equals(c.p("userId"))) {
                    c.store.rows("bookings").remove(b);
                    return o();
                }
            }
            throw new Fail("您没有预约该时段");
        });

        // ---- sign-in ----------------------------------------------------------------------------
        h.put("wisdom.extra.activity.userScanRollcall", c -> {
            JsonObject rc = openRollcall(c, 1, "当前没有进行中的扫码签到");
            String code = c.need("qrcode", "请扫描签到二维码");
            if (!code.equals(s(rc, "code")) && !code.equals(s(rc, "previousCode"))) {
                throw new Fail("二维码无效或已过期");
            }
            return signIn(c, rc);
        });
        h.put("wisdom.extra.activity.userRadarRollcall", c -> {
            JsonObject rc = openRollcall(c, 2, "当前没有进行中的雷达签到");
            double meters = distance(d(rc, "latitude"), d(rc, "longitude"), parse(c.p("latitude")), parse(c.p("longitude")));
            if (meters > d(rc, "radius")) {
                throw new Fail("您不在签到范围内（距离约" + Math.round(meters) + "米）");
            }
            return signIn(c, rc);
        });
        h.put("wisdom.extra.activity.userRollcallHistory", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject sign : c.store.where("rollcallSigns", "userId", c.p("userId"))) {
                if (s(sign, "taskId").equals(c.p("taskId"))) {
                    JsonObject rc = c.store.find("rollcalls", "rollcallId", s(sign, "rollcallId"));
                    rows.add(o("rollcallId", s(sign, "rollcallId"), "rollcallTypeName", n(rc, "rollcallType") == 1 ? "扫码签到" : "雷达签到",
                            "signTime", s(sign, "signTime")));
                }
            }
            return rows;
        });

        // ---- evaluation, honours, score report --------------------------------------------------
        h.put("wisdom.extra.activity.gradeJudge", c -> {
            JsonObject task = task(c);
            if (n(task, "finishAuditState") != FINISHED && n(task, "gradeOpen") != TRUE) {
                throw new Fail("活动尚未结束，暂不能评价");
            }
            JsonObject su = signup(c.store, s(task, "taskId"), c.p("anonymousId"));
            if (su == null || n(su, "auditState") != PASSED) {
                throw new Fail("您未参加该活动，不能评价");
            }
            return o();
        });
        h.put("wisdom.extra.activity.gradeUser", c -> {
            JsonObject task = task(c);
            JsonObject su = signup(c.store, s(task, "taskId"), c.p("userId"));
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonElement e : arr(task, "ruleItems")) {
                JsonObject item = pick(e.getAsJsonObject(), "ruleId", "ruleItemId", "ruleItemName");
                JsonObject grade = grade(c.store, s(task, "taskId"), c.p("userId"), s(item, "ruleItemId"));
                item.addProperty("star", n(grade, "star"));
                items.add(item);
            }
            List<JsonObject> tags = new ArrayList<JsonObject>();
            JsonObject role = roleOf(task, su == null ? c.p("roleId") : s(su, "roleId"));
            if (role != null) {
                for (JsonElement e : arr(role, "abilityTags")) {
                    JsonObject tag = e.getAsJsonObject();
                    JsonObject score = null;
                    for (JsonObject a : c.store.where("abilityScores", "userId", c.p("userId"))) {
                        if (s(a, "taskId").equals(s(task, "taskId")) && s(a, "abilityTagId").equals(s(tag, "abilityTagId"))) {
                            score = a;
                        }
                    }
                    tags.add(o("abilityTagId", s(tag, "abilityTagId"), "abilityTagName", tagName(c.store, s(tag, "abilityTagId")),
                            "expectScore", n(tag, "expectScore"), "score", n(score, "score")));
                }
            }
            return o("isFinish", su != null && n(su, "isGraded") == TRUE ? TRUE : FALSE, "itemList", items, "abilityTagList", tags);
        });
        h.put("wisdom.extra.activity.gradeUserSubmit", c -> {
            JsonArray items = json(c.p("params"));
            JsonArray abilities = json(c.p("abilityParams"));
            if (items.size() == 0 && abilities.size() == 0) {
                throw new Fail("请先评价");
            }
            JsonObject first = items.size() > 0 ? items.get(0).getAsJsonObject() : null;
            String userId = first != null && !s(first, "userId").isEmpty() ? s(first, "userId") : c.p("anonymousId");
            String taskId = s(first, "taskId");
            for (JsonObject t : c.store.rows("tasks")) {
                if (taskId.isEmpty() && abilities.size() > 0 && roleOf(t, s(abilities.get(0).getAsJsonObject(), "roleId")) != null) {
                    taskId = s(t, "taskId");
                }
            }
            JsonObject su = signup(c.store, taskId, userId);
            if (su == null || n(su, "auditState") != PASSED) {
                throw new Fail("您未参加该活动，不能评价");
            }
            if (n(su, "isGraded") == TRUE) {
                throw new Fail("您已评价过该活动");
            }
            if (items.size() > 0 && items.size() < arr(c.store.find("tasks", "taskId", taskId), "ruleItems").size()) {
                throw new Fail("请为每一项评分");
            }
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (n(item, "star") < 1 || n(item, "star") > 5) {
                    throw new Fail("评分须为1到5星");
                }
                c.store.insert("grades", null, o("taskId", s(su, "taskId"), "userId", userId, "ruleId", s(item, "ruleId"),
                        "ruleItemId", s(item, "ruleItemId"), "star", n(item, "star")));
            }
            for (JsonElement e : abilities) {
                JsonObject a = e.getAsJsonObject();
                c.store.insert("abilityScores", null, o("taskId", s(su, "taskId"), "userId", userId, "roleId", s(a, "roleId"),
                        "abilityTagId", s(a, "abilityTagId"), "score", n(a, "score"), "expectScore", n(a, "expectScore")));
            }
            su.addProperty("isGraded", TRUE);
            return o();
        });
        h.put("wisdom.extra.activity.taskMyHonorList", c -> {
            c.user();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject cert : c.store.where("certificates", "userId", c.p("userId"))) {
                JsonObject row = pick(cert, "activityId", "isTeam", "userActivityScoreDetailId", "extraActivityUserCertificateId",
                        "certificateLevelCode", "certificateName");
                row.addProperty("certificateUrl", c.store.url(s(cert, "certificateUrl")));
                rows.add(row);
            }
            return o("activityTaskMyHonorResultList", rows);
        });
        h.put("wisdom.extra.activity.taskMyHonorDetails", c -> {
            JsonObject cert = c.store.find("certificates", "extraActivityUserCertificateId", c.p("extraActivityUserCertificateId"));
            if (cert == null || !s(cert, "userId").equals(c.p("userId"))) {
                throw new Fail("荣誉不存在");
            }
            JsonObject task = c.store.find("tasks", "taskId", s(cert, "taskId"));
            JsonObject row = pick(cert, "certificateName", "cetificateDate", "certificateLevelName", "score");
            row.addProperty("activityName", s(activity(c.store, task), "name"));
            row.addProperty("startTime", s(task, "startTime"));
            row.addProperty("endTime", s(task, "endTime"));
            row.addProperty("certificateUrl", c.store.url(s(cert, "certificateUrl")));
            return row;
        });
        h.put("wisdom.extra.activity.myScoreReport", c -> {
            c.user();
            double total = 0;
            List<JsonObject> groups = new ArrayList<JsonObject>();
            for (JsonObject a : c.store.rows("activities")) {
                double score = 0;
                boolean scored = false;
                for (JsonObject su : scoredSignups(c, s(a, "activityId"))) {
                    score += d(su, "score");
                    scored = true;
                }
                total += score;
                if (scored && any(c.p("activityCategoryCode"), "", s(a, "activityCategoryCode"))) {
                    JsonObject first = c.store.where("tasks", "activityId", s(a, "activityId")).get(0);
                    groups.add(o("activityId", s(a, "activityId"), "activityName", s(a, "name"),
                            "activityCategoryName", categoryName(c.store, s(a, "activityCategoryCode")),
                            "startTime", s(first, "startTime"), "endTime", s(first, "endTime"), "score", score));
                }
            }
            JsonObject special = c.store.find("specialScores", "userId", c.p("userId"));
            return o("score", total + d(special, "total"), "isHaveSpecialImportScore", special == null ? FALSE : TRUE,
                    "specialScoreTotalTitle", s(special, "title"), "specialScoreTotal", d(special, "total"),
                    "lastSpecialScoreImportDate", s(special, "date"),
                    "paginateResult", Store.page(groups, c.i("pageNo", 0), c.i("pageSize", 10)));
        });
        h.put("wisdom.extra.activity.myScoreReportDetail", c -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject su : scoredSignups(c, c.p("activityId"))) {
                JsonObject task = c.store.find("tasks", "taskId", s(su, "taskId"));
                rows.add(o("taskId", s(task, "taskId"), "taskName", s(task, "taskName"),
                        "roleName", s(roleOf(task, s(su, "roleId")), "roleName"), "score", d(su, "score"),
                        "createTime", s(task, "endTime")));
            }
            return rows;
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Rows

    /** Task rows as the list entities (ExtraActivityTaskEntity, ActiveListExtraTaskResultEntity, ...) read them. */
    static List<JsonObject> taskRows(Call c, List<JsonObject> tasks) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject task : tasks) {
            rows.add(taskRow(c, task));
        }
        return rows;
    }

    static JsonObject taskRow(Call c, JsonObject task) {
        Store st = c.store;
        JsonObject a = activity(st, task);
        String userId = c.p("userId").isEmpty() ? c.p("anonymousId") : c.p("userId");
        JsonObject row = pick(task, "activityId", "taskId", "taskName", "startTime", "endTime", "isInterDay", "placeStartTime", "placeEndTime");
        row.addProperty("imageUrl", st.url(s(a, "imageUrl")));
        row.addProperty("organizeMode", n(a, "organizeMode"));
        row.addProperty("organizer", isOrganizer(st, task, userId) ? TRUE : FALSE);
        row.addProperty("memberNum", memberNum(st, task));
        row.addProperty("taskState", taskState(task));
        int personalMax = 0;
        int teamMax = 0;
        boolean personal = false;
        boolean team = false;
        boolean personalLimit = false;
        boolean teamLimit = false;
        for (JsonElement e : arr(task, "roles")) {
            JsonObject role = e.getAsJsonObject();
            if (n(role, "signUpType") == TEAM) {
                team = true;
                teamLimit |= n(role, "isRestrictTeamNum") == TRUE;
                teamMax += n(role, "teamMaxNum");
            } else {
                personal = true;
                personalLimit |= n(role, "maxRoleMemberNum") < UNLIMITED;
                personalMax += n(role, "maxRoleMemberNum");
            }
        }
        int personalPass = 0;
        for (JsonObject su : st.where("signups", "taskId", s(task, "taskId"))) {
            personalPass += s(su, "teamId").isEmpty() && n(su, "auditState") == PASSED ? 1 : 0;
        }
        int teamPass = 0;
        for (JsonObject t : st.where("teams", "taskId", s(task, "taskId"))) {
            teamPass += n(t, "state") == TEAM_SUBMITTED && n(t, "auditState") == PASSED ? 1 : 0;
        }
        row.addProperty("maxMemberNum", personalMax);
        row.addProperty("isPersonalRestriction", personalLimit ? TRUE : FALSE);
        row.addProperty("isTeamRestriction", teamLimit ? TRUE : FALSE);
        row.addProperty("personalPassNumTotal", personalPass);
        row.addProperty("personalMaxNumTotal", personalMax);
        row.addProperty("teamPassNumTotal", teamPass);
        row.addProperty("teamMaxNumTotal", teamMax);
        row.addProperty("signUpTypeFlag", personal && team ? 3 : team ? TEAM : PERSONAL);
        JsonArray interests = new JsonArray();
        for (String id : strings(a, "interestIds")) {
            interests.add(pick(st.find("interests", "id", id), "id", "name"));
        }
        row.add("interestVOResultList", interests);
        return row;
    }

    /** A passed member of a task as the member lists read it (MemberDataEntity and the registrant rows). */
    static JsonObject memberRow(Call c, JsonObject task, JsonObject su) {
        JsonObject u = c.store.find("users", "userId", s(su, "userId"));
        JsonObject role = roleOf(task, s(su, "roleId"));
        return o("extraActivityUserId", s(su, "extraActivityUserId"), "userId", s(su, "userId"), "roleId", s(su, "roleId"),
                "realName", s(u, "realName"), "imageUrl", c.store.url(s(u, "imageUrl")), "studentNo", s(u, "sno"),
                "orgName", s(u, "orgName"), "roleType", 2, "roleTypeLabel", s(role, "roleName"), "roleName", s(role, "roleName"),
                "auditState", n(su, "auditState"), "teamId", s(su, "teamId"));
    }

    static JsonObject sceneRow(Call c, JsonObject m) {
        return o("id", s(m, "id"), "imageUrl", c.store.url(s(m, "imageUrl")), "resType", n(m, "resType"),
                "transformed", n(m, "transformed"), "transformedUrl", c.store.url(s(m, "transformedUrl")));
    }

    private static JsonObject teamRow(Store st, JsonObject team) {
        String leader = s(team, "creatorId");
        for (JsonObject m : st.where("teamMembers", "teamId", s(team, "teamId"))) {
            if (n(m, "userTeamRoleType") == LEADER) {
                leader = s(m, "userId");
            }
        }
        int members = 0;
        for (JsonObject m : st.where("teamMembers", "teamId", s(team, "teamId"))) {
            members += n(m, "teamAuditState") == PASSED ? 1 : 0;
        }
        return o("teamId", s(team, "teamId"), "teamName", s(team, "teamName"),
                "leaderName", s(st.find("users", "userId", leader), "realName"), "memberNum", members,
                "teamImageUrl", st.url(s(team, "imageUrl")), "state", n(team, "state"), "auditState", n(team, "auditState"));
    }

    private static JsonArray orgs(JsonObject level) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(level, "orgs")) {
            JsonObject org = pick(e.getAsJsonObject(), "id", "name");
            org.addProperty("activityOrgLevelCode", s(level, "activityOrgLevelCode"));
            org.addProperty("activityOrgLevelName", s(level, "ActivityOrgLevelName"));
            list.add(org);
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // The detail

    private static Object taskInfo(Call c) {
        Store st = c.store;
        JsonObject task = task(c);
        JsonObject a = activity(st, task);
        String userId = c.p("userId");
        JsonObject user = st.find("users", "userId", userId);
        JsonObject su = signup(st, s(task, "taskId"), userId);
        JsonObject team = su == null ? null : st.find("teams", "teamId", s(su, "teamId"));
        JsonObject member = team == null ? null : member(st, team, userId);
        JsonObject role = su == null ? null : roleOf(task, s(su, "roleId"));
        JsonObject info = taskRow(c, task);
        int state;
        if (su == null) {
            state = signUpState(st, task);
        } else if (team != null && n(team, "state") == TEAM_FORMING) {
            state = -3;
        } else {
            state = auditToState(team != null ? n(team, "auditState") : n(su, "auditState"));
        }
        info.addProperty("signupState", state);
        info.addProperty("isSpecifyScope", user != null && inScope(st, task, user) ? TRUE : FALSE);
        info.addProperty("isSubTask", st.where("tasks", "activityId", s(task, "activityId")).size() > 1 ? TRUE : FALSE);
        info.addProperty("isTaskFinish", n(task, "finishAuditState") == FINISHED ? TRUE : FALSE);
        info.addProperty("finishAuditState", n(task, "finishAuditState"));
        info.addProperty("finishAuditStateTask", n(task, "finishAuditState"));
        int activityState = FINISHED;
        for (JsonObject t : st.where("tasks", "activityId", s(a, "activityId"))) {
            activityState = Math.min(activityState, n(t, "finishAuditState"));
        }
        info.addProperty("finishAuditStateActivity", activityState);
        info.addProperty("roleId", s(su, "roleId"));
        info.addProperty("roleName", s(role, "roleName"));
        info.addProperty("roleType", 2);
        info.addProperty("isTeam", team != null ? TRUE : FALSE);
        info.addProperty("teamId", s(team, "teamId"));
        info.addProperty("teamName", s(team, "teamName"));
        info.addProperty("teamImageUrl", team == null ? "" : st.url(s(team, "imageUrl")));
        info.addProperty("userTeamRoleType", n(member, "userTeamRoleType"));
        info.addProperty("teamAuditState", n(member, "teamAuditState"));
        info.addProperty("isSubmitWork", n(role, "isSubmitWork"));
        info.addProperty("isNeedReason", n(role, "isNeedReason"));
        info.addProperty("score", d(su, "score"));
        info.addProperty("isScored", su != null && su.has("score") ? TRUE : FALSE);
        info.addProperty("isGraded", n(su, "isGraded") == TRUE ? TRUE : FALSE);
        String levelName = "";
        String levelCode = s(su, "certificateLevelCode");
        for (JsonElement e : arr(task, "certificateList")) {
            if (!levelCode.isEmpty() && levelCode.equals(s(e.getAsJsonObject(), "certificateLevelCode"))) {
                levelName = s(e.getAsJsonObject(), "certificateLevelName");
            }
        }
        info.addProperty("certificateLevelName", levelName);
        String certificateUrl = "";
        for (JsonObject cert : st.where("certificates", "taskId", s(task, "taskId"))) {
            if (s(cert, "userId").equals(userId)) {
                certificateUrl = st.url(s(cert, "certificateUrl"));
            }
        }
        info.addProperty("certificateUrl", certificateUrl);
        int signs = 0;
        for (JsonObject sign : st.where("rollcallSigns", "userId", userId)) {
            signs += s(sign, "taskId").equals(s(task, "taskId")) ? 1 : 0;
        }
        info.addProperty("userRollcallNum", signs);
        info.addProperty("maxRollcallNum", Math.max(n(task, "maxRollcallNum"), st.where("rollcalls", "taskId", s(task, "taskId")).size()));
        info.addProperty("partyCount", memberNum(st, task));
        info.addProperty("invitationNum", invitations(st, s(task, "taskId"), userId).size());
        info.addProperty("fileSize", arr(task, "fileList").size());
        // the older detail screen (ActiveDetailsHeadEntity)
        info.addProperty("userTotoalCount", memberNum(st, task));
        JsonArray images = new JsonArray();
        for (JsonObject m : st.where("scene", "taskId", s(task, "taskId"))) {
            if (n(m, "resType") == 1) {
                images.add(st.url(s(m, "imageUrl")));
            }
        }
        info.add("imageUrlList", images);
        return info;
    }

    private static Object taskDetails(Call c) {
        Store st = c.store;
        JsonObject task = task(c);
        JsonObject a = activity(st, task);
        JsonObject d = pick(task, "applyStartTime", "applyEndTime", "applyrange", "applyrangeName", "mnemonicCode", "taskName",
                "activityRoleScoreRuleDesc", "needAudit", "description", "certificateList");
        d.add("activityScopeList", arr(task, "scope").deepCopy());
        d.addProperty("activitySubjectName", s(a, "activitySubjectName"));
        d.addProperty("activityCategoryName", categoryName(st, s(a, "activityCategoryCode")));
        d.addProperty("activityModeName", s(a, "activityModeName"));
        d.addProperty("organizeModeName", s(st.find("organizeModes", "activityOrganizeModeId", s(a, "organizeMode")), "activityOrganizeModeName"));
        d.addProperty("activityOrgName", s(a, "activityOrgName"));
        d.add("undertaker", arr(a, "undertaker").deepCopy());
        JsonArray places = arr(task, "places").deepCopy();
        // the asking user's reserved session of this task is one of its times and places
        for (JsonObject b : st.where("bookings", "userId", c.p("anonymousId"))) {
            JsonObject sc = st.find("schedules", "scheduleId", s(b, "scheduleId"));
            if (s(sc, "taskId").equals(s(task, "taskId"))) {
                places.add(o("id", s(sc, "scheduleId"), "placeName", s(sc, "placeName"), "startTime", s(sc, "startTime"),
                        "endTime", s(sc, "endTime"), "remark", "我的预约"));
            }
        }
        d.add("placeList", places);
        JsonArray organizers = new JsonArray();
        for (String id : strings(task, "organizerIds")) {
            JsonObject u = st.find("users", "userId", id);
            organizers.add(o("id", id, "name", s(u, "realName"), "mobile", s(u, "mobile")));
        }
        d.add("orgMemberList", organizers);
        JsonArray members = new JsonArray();
        for (JsonElement e : arr(task, "roles")) {
            JsonObject role = e.getAsJsonObject();
            JsonObject m = pick(role, "roleId", "maxRoleMemberNum", "isRestrictTeamNum", "teamMaxNum", "memberRestrictionType",
                    "maleMaxNum", "femaleMaxNum", "isSubmitWork", "signUpType", "isNeedReason");
            m.addProperty("roleTypeName", s(role, "roleName"));
            m.addProperty("applyStartTime", s(task, "applyStartTime"));
            m.addProperty("applyEndTime", s(task, "applyEndTime"));
            m.addProperty("isSignUp", roleCount(st, task, s(role, "roleId")) < n(role, "maxRoleMemberNum") ? TRUE : FALSE);
            members.add(m);
        }
        d.add("memberList", members);
        JsonArray interests = new JsonArray();
        for (String id : strings(a, "interestIds")) {
            interests.add(pick(st.find("interests", "id", id), "id", "name"));
        }
        d.add("interestList", interests);
        JsonArray files = new JsonArray();
        for (JsonElement e : arr(task, "fileList")) {
            JsonObject f = pick(e.getAsJsonObject(), "id", "name", "filePath", "fileType");
            f.addProperty("fileUrl", st.url(s(f, "filePath")));
            files.add(f);
        }
        d.add("fileList", files);
        return d;
    }

    // ---------------------------------------------------------------------------------------------
    // Sign-up rules

    /** A refused sign-up: the message for the init calls, the code signUpSubmit 2.0 answers with. */
    static final class Refused extends Fail {
        final int result;

        Refused(int result, String message) {
            super(message);
            this.result = result;
        }
    }

    private static void check(Call c, JsonObject task, JsonObject role, JsonObject user) {
        long now = System.currentTimeMillis();
        if (role == null) {
            throw new Fail("报名角色不存在");
        }
        if (n(task, "finishAuditState") == FINISHED || Store.time(s(task, "endTime")) < now) {
            throw new Refused(-4, "活动已结束");
        }
        if (!inScope(c.store, task, user)) {
            throw new Fail("您不在本活动的报名范围内");
        }
        if (Store.time(s(task, "applyStartTime")) > now || Store.time(s(task, "applyEndTime")) < now) {
            throw new Refused(-3, "不在报名时间内");
        }
        JsonObject su = signup(c.store, s(task, "taskId"), s(user, "userId"));
        if (su != null) {
            throw new Fail("您已报名该活动");
        }
        if (roleCount(c.store, task, s(role, "roleId")) >= n(role, "maxRoleMemberNum")) {
            throw new Refused(-5, "该角色报名人数已满");
        }
        if (n(role, "memberRestrictionType") == 2) {
            int same = 0;
            for (JsonObject other : c.store.where("signups", "roleId", s(role, "roleId"))) {
                JsonObject u = c.store.find("users", "userId", s(other, "userId"));
                same += n(other, "auditState") != REFUSED && n(u, "sex") == n(user, "sex") ? 1 : 0;
            }
            if (same >= n(role, n(user, "sex") == 2 ? "femaleMaxNum" : "maleMaxNum")) {
                throw new Refused(-5, "该角色的" + (n(user, "sex") == 2 ? "女生" : "男生") + "名额已满");
            }
        }
    }

    private static void needReasonAndWorks(Call c, JsonObject role) {
        if (n(role, "isNeedReason") == TRUE && c.p("reason").trim().isEmpty()) {
            throw new Fail("请填写报名理由");
        }
        if (n(role, "isSubmitWork") == TRUE && c.p("works").trim().isEmpty()) {
            throw new Fail("请提交作品");
        }
    }

    private static void submitPersonal(Call c, JsonObject task, JsonObject role) {
        if (c.params.containsKey("reason") || c.params.containsKey("works")) {
            needReasonAndWorks(c, role);
        } else if (n(role, "isNeedReason") == TRUE || n(role, "isSubmitWork") == TRUE) {
            throw new Fail("请先填写报名理由和作品");
        }
        c.store.insert("signups", "extraActivityUserId", o("taskId", s(task, "taskId"), "activityId", s(task, "activityId"),
                "userId", c.p("userId"), "roleId", s(role, "roleId"), "auditState", n(task, "needAudit") == 1 ? PENDING : PASSED,
                "teamId", "", "reason", c.p("reason"), "works", c.p("works"), "createTime", Store.now()));
    }

    private static void join(Call c, JsonObject task, JsonObject team, int type, int teamAuditState) {
        c.store.insert("teamMembers", null, o("teamId", s(team, "teamId"), "userId", c.p("userId"),
                "userTeamRoleType", type, "teamAuditState", teamAuditState));
        c.store.insert("signups", "extraActivityUserId", o("taskId", s(task, "taskId"), "activityId", s(task, "activityId"),
                "userId", c.p("userId"), "roleId", s(team, "roleId"), "auditState", PENDING, "teamId", s(team, "teamId"),
                "reason", c.p("reason"), "works", "", "createTime", Store.now()));
    }

    private static void leave(Store st, JsonObject team, String userId) {
        st.rows("teamMembers").remove(member(st, team, userId));
        st.rows("signups").remove(signup(st, s(team, "taskId"), userId));
    }

    private static void removeTeam(Store st, JsonObject team) {
        for (JsonObject m : new ArrayList<JsonObject>(st.where("teamMembers", "teamId", s(team, "teamId")))) {
            leave(st, team, s(m, "userId"));
        }
        st.rows("teams").remove(team);
    }

    private static void notStarted(JsonObject task) {
        if (Store.time(s(task, "startTime")) < System.currentTimeMillis()) {
            throw new Fail("活动已开始，不能取消报名");
        }
    }

    /** The sign-up state of a user who has not signed up. */
    private static int signUpState(Store st, JsonObject task) {
        long now = System.currentTimeMillis();
        if (arr(task, "roles").size() == 0) {
            return -5;
        }
        if (Store.time(s(task, "applyStartTime")) > now || Store.time(s(task, "applyEndTime")) < now) {
            return -1;
        }
        for (JsonElement e : arr(task, "roles")) {
            if (roleCount(st, task, s(e.getAsJsonObject(), "roleId")) < n(e.getAsJsonObject(), "maxRoleMemberNum")) {
                return 0;
            }
        }
        return -2;
    }

    private static int auditToState(int auditState) {
        return auditState == PASSED ? 3 : auditState == REFUSED ? 2 : 1;
    }

    static boolean inScope(Store st, JsonObject task, JsonObject user) {
        if (n(task, "applyrange") == 1) {
            return true;
        }
        return strings(task, "scopeOrgCodes").contains(s(user, "orgCode"));
    }

    // ---------------------------------------------------------------------------------------------
    // Sign-in

    private static JsonObject openRollcall(Call c, int type, String none) {
        JsonObject task = task(c);
        for (JsonObject rc : c.store.where("rollcalls", "taskId", s(task, "taskId"))) {
            if (n(rc, "rollcallType") == type && n(rc, "state") == 1) {
                if (Store.time(s(rc, "startTime")) > System.currentTimeMillis()) {
                    throw new Fail("签到尚未开始");
                }
                return rc;
            }
        }
        throw new Fail(none);
    }

    private static Object signIn(Call c, JsonObject rc) {
        JsonObject su = signup(c.store, s(rc, "taskId"), c.p("userId"));
        if (su == null || n(su, "auditState") != PASSED) {
            throw new Fail("您未报名该活动或报名未通过审核");
        }
        for (JsonObject sign : c.store.where("rollcallSigns", "rollcallId", s(rc, "rollcallId"))) {
            if (s(sign, "userId").equals(c.p("userId"))) {
                throw new Fail("您已签到");
            }
        }
        c.store.insert("rollcallSigns", null, o("rollcallId", s(rc, "rollcallId"), "taskId", s(rc, "taskId"),
                "userId", c.p("userId"), "signTime", Store.now()));
        return o();
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Fail("未获取到位置信息");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Lookups

    static JsonObject task(Call c) {
        JsonObject task = c.store.find("tasks", "taskId", c.p("taskId"));
        if (task == null) {
            throw new Fail("活动不存在");
        }
        return task;
    }

    static JsonObject activity(Store st, JsonObject task) {
        return st.find("activities", "activityId", s(task, "activityId"));
    }

    private static JsonObject team(Call c) {
        JsonObject team = c.store.find("teams", "teamId", c.p("teamId"));
        if (team == null) {
            throw new Fail("团队不存在");
        }
        return team;
    }

    private static JsonObject invitation(Call c) {
        for (JsonObject iv : invitations(c.store, c.p("taskId"), c.p("userId"))) {
            if (s(iv, "teamId").equals(c.p("teamId"))) {
                return iv;
            }
        }
        throw new Fail("邀请不存在或已处理");
    }

    private static List<JsonObject> invitations(Store st, String taskId, String userId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject iv : st.where("invitations", "userId", userId)) {
            if (s(iv, "taskId").equals(taskId) && n(iv, "state") == 1) {
                list.add(iv);
            }
        }
        return list;
    }

    static JsonObject roleOf(JsonObject task, String roleId) {
        if (task == null) {
            return null;
        }
        for (JsonElement e : arr(task, "roles")) {
            if (s(e.getAsJsonObject(), "roleId").equals(roleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject role(Call c, JsonObject task, String roleId, int signUpType) {
        JsonObject role = roleOf(task, roleId);
        if (role == null || n(role, "signUpType") != signUpType) {
            throw new Fail(signUpType == TEAM ? "该角色不是团队报名" : "该角色不是个人报名");
        }
        return role;
    }

    static JsonObject signup(Store st, String taskId, String userId) {
        for (JsonObject su : st.where("signups", "userId", userId)) {
            if (s(su, "taskId").equals(taskId)) {
                return su;
            }
        }
        return null;
    }

    static JsonObject member(Store st, JsonObject team, String userId) {
        for (JsonObject m : st.where("teamMembers", "teamId", s(team, "teamId"))) {
            if (s(m, "userId").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    private static int memberType(Store st, JsonObject team, String userId) {
        return n(member(st, team, userId), "userTeamRoleType");
    }

    private static JsonObject grade(Store st, String taskId, String userId, String ruleItemId) {
        for (JsonObject g : st.where("grades", "userId", userId)) {
            if (s(g, "taskId").equals(taskId) && s(g, "ruleItemId").equals(ruleItemId)) {
                return g;
            }
        }
        return null;
    }

    /** Sign-ups of a role that still count against its limit (pending or passed). */
    static int roleCount(Store st, JsonObject task, String roleId) {
        int count = 0;
        for (JsonObject su : st.where("signups", "taskId", s(task, "taskId"))) {
            count += s(su, "roleId").equals(roleId) && n(su, "auditState") != REFUSED ? 1 : 0;
        }
        return count;
    }

    static int memberNum(Store st, JsonObject task) {
        int count = 0;
        for (JsonObject su : st.where("signups", "taskId", s(task, "taskId"))) {
            count += n(su, "auditState") == PASSED ? 1 : 0;
        }
        return count;
    }

    static boolean isOrganizer(Store st, JsonObject task, String userId) {
        return strings(task, "organizerIds").contains(userId) || strings(activity(st, task), "organizerIds").contains(userId);
    }

    /** A task students can see: saved, and its activity published (not a draft or under review). */
    static boolean published(Store st, JsonObject task) {
        int state = n(activity(st, task), "state");
        return n(task, "draft") != 1 && state != 5 && state != 6 && state != 7;
    }

    /** The filter state: 1 signing up, 2 running, 3 not started, 4 ended. */
    private static int stateId(JsonObject task) {
        long now = System.currentTimeMillis();
        if (n(task, "finishAuditState") == FINISHED || Store.time(s(task, "endTime")) < now) {
            return 4;
        }
        if (Store.time(s(task, "startTime")) <= now) {
            return 2;
        }
        if (Store.time(s(task, "applyStartTime")) <= now && Store.time(s(task, "applyEndTime")) >= now) {
            return 1;
        }
        return 3;
    }

    /** MineActivityStateEnum: 0 not begun, 1 running, 2 ending under review, 4 finished. */
    static int taskState(JsonObject task) {
        int finish = n(task, "finishAuditState");
        if (finish >= 2) {
            return finish;
        }
        long now = System.currentTimeMillis();
        return Store.time(s(task, "endTime")) < now ? 4 : Store.time(s(task, "startTime")) <= now ? 1 : 0;
    }

    private static List<JsonObject> scoredSignups(Call c, String activityId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject su : c.store.where("signups", "userId", c.p("userId"))) {
            if (s(su, "activityId").equals(activityId) && n(su, "auditState") == PASSED && su.has("score")) {
                list.add(su);
            }
        }
        return list;
    }

    static String categoryName(Store st, String code) {
        return s(st.find("categories", "activityCategoryCode", code), "activityCategoryName");
    }

    static String tagName(Store st, String id) {
        return s(st.find("abilityTags", "abilityTagId", id), "abilityTagName");
    }

    private static boolean any(String filter, String all, String value) {
        return filter.isEmpty() || filter.equals(all) || filter.equals(value);
    }

    private static void sortByStart(List<JsonObject> tasks) {
        Collections.sort(tasks, (a, b) -> s(b, "startTime").compareTo(s(a, "startTime")));
    }

    static JsonArray json(String text) {
        if (text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
    }
}

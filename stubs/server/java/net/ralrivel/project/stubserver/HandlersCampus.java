/*
 * Part of the backend stand-in (stubs/server): the user's notices, and the freshman services'
 * school publicity material, school map, check-in flow page and the student's dormitory.
 */
package net.ralrivel.project.stubserver;

import static net.ralrivel.project.stubserver.Store.pick;
import static net.ralrivel.project.stubserver.Store.s;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.StubServer.Call;
import net.ralrivel.project.stubserver.StubServer.Fail;
import net.ralrivel.project.stubserver.StubServer.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class HandlersCampus {

    private HandlersCampus() {
    }

    static void register(Map<String, Handler> h) {
        h.put("wisdom.notice.list", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject notice : notices(c)) {
                list.add(pick(notice, "id", "title", "createTime"));
            }
            return list;
        });
        h.put("wisdom.notice.detail", c -> {
            for (JsonObject notice : notices(c)) {
                if (s(notice, "id").equals(c.p("id"))) {
                    return pick(notice, "id", "title", "content", "createTime");
                }
            }
            throw new Fail("通知不存在");
        });
        h.put("wisdom.freshman.publicitymaterial.list", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject material : school(c, "publicityMaterials")) {
                list.add(withImage(c, pick(material, "id", "title", "imageUrl")));
            }
            return list;
        });
        h.put("wisdom.freshman.publicitymaterial.get", c -> {
            for (JsonObject material : school(c, "publicityMaterials")) {
                if (s(material, "id").equals(c.p("id"))) {
                    return withImage(c, pick(material, "id", "title", "content", "imageUrl"));
                }
            }
            throw new Fail("资料不存在");
        });
        h.put("wisdom.freshman.schoolmap.list", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject map : school(c, "schoolMaps")) {
                list.add(withImage(c, pick(map, "id", "name", "imageUrl")));
            }
            return list;
        });
        h.put("wisdom.freshmancheckinflow.getUrl", c -> {
            List<JsonObject> flows = school(c, "checkinFlows");
            if (flows.isEmpty()) {
                throw new Fail("暂无报到流程");
            }
            return c.store.url(s(flows.get(0), "page"));
        });
        h.put("wisdom.userdormitory.getDetail", c -> {
            JsonObject row = c.store.find("freshmen", "userId", s(c.user(), "userId"));
            if (s(row, "dormitory").isEmpty()) {
                throw new Fail("暂未分配寝室，请留意学校通知");
            }
            return pick(row, "dormitory");
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** The notices sent to the whole school of the "userId" user or to the user's org, newest first. */
    private static List<JsonObject> notices(Call c) {
        JsonObject user = c.user();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject notice : c.store.where("notices", "tenantCode", s(user, "tenantCode"))) {
            if (s(notice, "orgCode").isEmpty() || s(notice, "orgCode").equals(s(user, "orgCode"))) {
                list.add(notice);
            }
        }
        Collections.sort(list, (a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return list;
    }

    /** The table's rows for the school of the "userId" user. */
    private static List<JsonObject> school(Call c, String table) {
        return c.store.where(table, "tenantCode", s(c.user(), "tenantCode"));
    }

    private static JsonObject withImage(Call c, JsonObject row) {
        row.addProperty("imageUrl", c.store.url(s(row, "imageUrl")));
        return row;
    }
}

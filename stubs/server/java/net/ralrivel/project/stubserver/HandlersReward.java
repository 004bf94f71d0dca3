/*
 * Part of the backend stand-in (stubs/server): the launch wizard's awards step: the certificate
 * templates for an activity's category, the levels of a template for its organising level, and
 * the reward chosen for the launched activity (hasCertificate 1 with the template and level, or 2
 * for no reward).
 */
package net.ralrivel.project.stubserver;

import static net.ralrivel.project.stubserver.HandlersOperator.launched;
import static net.ralrivel.project.stubserver.Store.o;
import static net.ralrivel.project.stubserver.Store.pick;
import static net.ralrivel.project.stubserver.Store.s;
import static net.ralrivel.project.stubserver.Store.strings;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.StubServer.Call;
import net.ralrivel.project.stubserver.StubServer.Fail;
import net.ralrivel.project.stubserver.StubServer.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HandlersReward {

    private HandlersReward() {
    }

    static void register(Map<String, Handler> h) {
        h.put("wisdom.extra.activity.rewardListCertificateTemplete", c -> {
            launched(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : c.store.rows("certificateTempletes")) {
                if (fits(t, "activityCategoryCodes", c.p("activityCategoryCode"))) {
                    rows.add(pick(t, "templeteId", "templeteName"));
                }
            }
            return rows;
        });
        h.put("wisdom.extra.activity.rewardListCertificateLevel", c -> {
            launched(c);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject l : levels(c, templete(c), c.p("activityOrgLevelCode"))) {
                rows.add(pick(l, "certificateLevelCode", "certificateLevelName"));
            }
            return rows;
        });
        h.put("wisdom.extra.activity.rewardSave", c -> {
            JsonObject a = launched(c);
            JsonObject t = templete(c);
            if (!fits(t, "activityCategoryCodes", s(a, "activityCategoryCode"))) {
                throw new Fail("该证书模板不适用于本活动");
            }
            JsonObject level = null;
            for (JsonObject l : levels(c, t, s(a, "activityOrgLevelCode"))) {
                if (s(l, "certificateLevelCode").equals(c.p("certificateLevelCode"))) {
                    level = l;
                }
            }
            if (level == null) {
                throw new Fail("请选择证书等级");
            }
            a.addProperty("hasCertificate", 1);
            a.add("reward", o("templeteId", s(t, "templeteId"), "templeteName", s(t, "templeteName"),
                    "certificateLevelCode", s(level, "certificateLevelCode"), "certificateLevelName", s(level, "certificateLevelName")));
            return o();
        });
        h.put("wisdom.extra.activity.rewardUpdateNoReward", c -> {
            JsonObject a = launched(c);
            a.addProperty("hasCertificate", 2);
            a.remove("reward");
            return o();
        });
    }

    private static JsonObject templete(Call c) {
        JsonObject t = c.store.find("certificateTempletes", "templeteId", c.p("templeteId"));
        if (t == null) {
            throw new Fail("请选择证书模板");
        }
        return t;
    }

    /** The template's levels that the organising level may award. */
    private static List<JsonObject> levels(Call c, JsonObject templete, String orgLevelCode) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject l : c.store.where("certificateLevels", "templeteId", s(templete, "templeteId"))) {
            if (fits(l, "activityOrgLevelCodes", orgLevelCode)) {
                rows.add(l);
            }
        }
        return rows;
    }

    /** An empty list of codes fits every code. */
    private static boolean fits(JsonObject row, String field, String code) {
        List<String> codes = strings(row, field);
        return codes.isEmpty() || codes.contains(code);
    }
}

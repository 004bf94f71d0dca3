/*
 * Part of the backend stand-in (stubs/server): the home page, terms and classrooms, course
 * content with in-video questions, watched-time records, learning analysis, notes and report
 * cards.
 */
package net.ralrivel.project.stubserver;

import static net.ralrivel.project.stubserver.Store.d;
import static net.ralrivel.project.stubserver.Store.n;
import static net.ralrivel.project.stubserver.Store.o;
import static net.ralrivel.project.stubserver.Store.pick;
import static net.ralrivel.project.stubserver.Store.s;
import static net.ralrivel.project.stubserver.Store.strings;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.StubServer.Call;
import net.ralrivel.project.stubserver.StubServer.Fail;
import net.ralrivel.project.stubserver.StubServer.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HandlersStudy {

    static final int NOTE_SHARED = 1;
    static final int NOTE_PRIVATE = 2;
    static final int CARD_GENERATING = 1;
    static final int CARD_FINISHED = 2;
    static final int NOTE_MAX_LENGTH = 200;

    private HandlersStudy() {
    }

    static void register(Map<String, Handler> h) {
        h.put("wisdom.home.list", c -> {
            return homeList(c);
        });
        h.put("wisdom.term.listAll", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject term : c.store.rows("terms")) {
                if (!classrooms(c, c.p("studentId"), s(term, "termId")).isEmpty()) {
                    list.add(pick(term, "termId", "name"));
                }
            }
            return list;
        });
        h.put("wisdom.classroom.listGroup", c -> {
            c.userById(c.p("studentId"));
            List<JsonObject> groups = new ArrayList<JsonObject>();
            for (JsonObject term : c.store.rows("terms")) {
                List<JsonObject> rooms = classrooms(c, c.p("studentId"), s(term, "termId"));
                if (!rooms.isEmpty()) {
                    groups.add(o("termId", s(term, "termId"), "name", s(term, "name"), "classroomList", rows(c, rooms)));
                }
            }
            return groups;
        });
        h.put("wisdom.classroom.listByTerm", c -> {
            c.userById(c.p("studentId"));
            return rows(c, classrooms(c, c.p("studentId"), c.p("termId")));
        });
        h.put("wisdom.classroom.listCourseByStudent", c -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject room : classrooms(c, c.p("studentId"), "")) {
                list.add(pick(room, "classroomId", "courseId", "courseVersionId", "termId", "courseName"));
            }
            return list;
        });
        h.put("wisdom.classroom.listByTeacherCurrentTerm", c -> {
            c.user();
            Map<String, JsonObject> courses = new LinkedHashMap<String, JsonObject>();
            for (JsonObject room : c.store.where("classrooms", "teacherId", c.p("userId"))) {
                if (n(c.store.find("terms", "termId", s(room, "termId")), "current") != 1) {
                    continue;
                }
                JsonObject course = courses.get(s(room, "courseId"));
                if (course == null) {
                    course = o("courseId", s(room, "courseId"), "name", s(room, "courseName"), "classroomList", new ArrayList<Object>());
                    courses.put(s(room, "courseId"), course);
                }
                JsonObject cls = pick(room, "classroomId", "name", "klassList");
                cls.addProperty("studentCount", Store.arr(room, "studentIds").size());
                cls.addProperty("mobileImageUrl", c.store.url(s(room, "mobileImageUrl")));
                cls.addProperty("webImageUrl", c.store.url(s(room, "webImageUrl")));
                Store.arr(course, "classroomList").add(cls);
            }
            return new ArrayList<JsonObject>(courses.values());
        });
        h.put("wisdom.study.courseversion.getActivityNode", c -> {
            c.user();
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject node : c.store.where("courseNodes", "courseVersionId", c.p("courseVersionId"))) {
                JsonObject row = node.deepCopy();
                row.remove("chapterName");
                row.remove("sectionName");
                if (row.has("url")) {
                    row.addProperty("url", c.store.url(s(node, "url")));
                }
                row.addProperty("classRoomId", c.p("classroomId"));
                row.addProperty("finish", watched(c, s(node, "courseActivityId")) ? 1 : 0);
                list.add(row);
            }
            return list;
        });
        h.put("wisdom.study.activity.video.eventList", c -> {
            c.user();
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject e : c.store.where("videoEvents", "courseActivityId", c.p("courseActivityId"))) {
                JsonObject row = pick(e, "eventId", "eventTime", "forced", "questionData");
                row.addProperty("passed", passed(c, s(e, "eventId")) ? 1 : 0);
                list.add(row);
            }
            return list;
        });
        h.put("wisdom.study.activity.video.saveuserevent", c -> {
            c.user();
            JsonObject event = c.store.find("videoEvents", "eventId", c.p("eventId"));
            if (event == null) {
                throw new Fail("题目不存在");
            }
            String answer = normalize(c.need("answer", "请选择答案"));
            boolean right = answer.equals(normalize(s(event.getAsJsonObject("questionData"), "answer")));
            c.store.insert("userEvents", null, o("eventId", c.p("eventId"), "userId", c.p("userId"),
                    "answer", answer, "passed", right ? 1 : 0, "createTime", Store.now()));
            return right ? 1 : 0;
        });
        h.put("megrez.video.assessment", c -> {
            c.user();
            for (JsonObject a : c.store.where("videoAssessments", "userId", c.p("userId"))) {
                if (s(a, "courseActivityId").equals(c.p("courseActivityId")) && s(a, "courseVersionId").equals(c.p("courseVersionId"))) {
                    return o("id", s(a, "id"));
                }
            }
            if (c.store.find("courseNodes", "courseActivityId", c.p("courseActivityId")) == null) {
                throw new Fail("课程活动不存在");
            }
            JsonObject a = c.store.insert("videoAssessments", "id", o("userId", c.p("userId"),
                    "courseVersionId", c.p("courseVersionId"), "courseActivityId", c.p("courseActivityId")));
            return o("id", s(a, "id"));
        });
        h.put("megrez.video.record", c -> {
            JsonObject a = c.store.find("videoAssessments", "id", c.p("assessmentId"));
            if (a == null || !s(a, "userId").equals(c.p("userId"))) {
                throw new Fail("学习记录不存在");
            }
            c.store.insert("videoRecords", null, o("assessmentId", c.p("assessmentId"), "userId", c.p("userId"),
                    "courseActivityId", s(a, "courseActivityId"), "watchSpot", c.i("watchSpot", 0),
                    "watchLength", c.i("watchLength", 0), "createTime", Store.now()));
            return o();
        });
        h.put("wisdom.report.classroom.index", c -> {
            c.user();
            JsonObject room = c.store.find("classrooms", "classroomId", c.p("classroomId"));
            if (room == null) {
                throw new Fail("课堂不存在");
            }
            int activities = 0;
            int finished = 0;
            for (JsonObject node : c.store.where("courseNodes", "courseVersionId", s(room, "courseVersionId"))) {
                if (n(node, "level") == 0) {
                    activities++;
                    finished += watched(c, s(node, "courseActivityId")) ? 1 : 0;
                }
            }
            int seconds = 0;
            for (JsonObject r : c.store.where("videoRecords", "userId", c.p("userId"))) {
                JsonObject node = c.store.find("courseNodes", "courseActivityId", s(r, "courseActivityId"));
                if (s(node, "courseVersionId").equals(s(room, "courseVersionId"))) {
                    seconds += n(r, "watchLength");
                }
            }
            int notes = 0;
            for (JsonObject note : c.store.where("notes", "userId", c.p("userId"))) {
                notes += s(note, "classroomId").equals(c.p("classroomId")) ? 1 : 0;
            }
            double score = 0;
            for (JsonObject mark : c.store.where("classroomScores", "userId", c.p("userId"))) {
                score = s(mark, "classroomId").equals(c.p("classroomId")) ? d(mark, "score") : score;
            }
            return o("activityNum", activities, "finishedActivityNum", finished, "studyLength", seconds / 60,
                    "noteNum", notes, "score", score);
        });

        // ---- notes ------------------------------------------------------------------------------
        h.put("wisdom.studynote.list", c -> {
            c.user();
            boolean shared = "1".equals(c.p("shared"));
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject note : c.store.rows("notes")) {
                boolean keep = shared ? n(note, "shared") == NOTE_SHARED : s(note, "userId").equals(c.p("userId"));
                for (String f : new String[]{"termId", "courseId", "courseVersionId", "courseActivityId"}) {
                    keep &= c.p(f).isEmpty() || c.p(f).equals(s(note, f));
                }
                if (keep) {
                    list.add(note);
                }
            }
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return s(b, "createTime").compareTo(s(a, "createTime"));
                }
            });
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject note : list) {
                rows.add(noteRow(c, note));
            }
            return Store.page(rows, c.i("pageNo", 0), c.i("pageSize", 10));
        });
        h.put("wisdom.studynote.get", c -> {
            JsonObject note = note(c);
            if (n(note, "shared") != NOTE_SHARED && !s(note, "userId").equals(c.p("anonymousId"))) {
                throw new Fail("该笔记未共享");
            }
            return noteRow(c, note);
        });
        h.put("wisdom.studynote.remove", c -> {
            JsonObject note = note(c);
            if (!s(note, "userId").equals(c.p("anonymousId"))) {
                throw new Fail("只能删除自己的笔记");
            }
            c.store.rows("notes").remove(note);
            return o();
        });
        h.put("wisdom.studynote.update", c -> {
            JsonObject note = note(c);
            if (!s(note, "userId").equals(c.p("userId"))) {
                throw new Fail("只能修改自己的笔记");
            }
            note.addProperty("content", content(c));
            note.addProperty("shared", sharedFlag(c));
            return o();
        });
        h.put("wisdom.studynote.save", c -> {
            c.user();
            JsonObject room = c.store.find("classrooms", "classroomId", c.need("classRoomId", "请选择课程"));
            if (room == null || !strings(room, "studentIds").contains(c.p("userId"))) {
                throw new Fail("您没有加入该课程");
            }
            boolean anchored = "1".equals(c.p("anchorFlag"));
            JsonObject note = o("userId", c.p("userId"), "classroomId", s(room, "classroomId"),
                    "termId", s(room, "termId"), "courseId", s(room, "courseId"), "courseVersionId", s(room, "courseVersionId"),
                    "courseTopicCode", c.p("courseTopicCode"), "courseActivityId", c.p("courseActivityId"),
                    "content", content(c), "shared", sharedFlag(c), "anchorFlag", anchored ? 1 : 2,
                    "anchor", anchored ? c.i("anchor", 0) : 0, "createTime", Store.now());
            c.store.insert("notes", "id", note);
            return o("id", s(note, "id"));
        });

        // ---- report cards -----------------------------------------------------------------------
        h.put("wisdom.userreportcard.list", c -> {
            c.user();
            List<JsonObject> cards = new ArrayList<JsonObject>(c.store.where("reportCards", "userId", c.p("userId")));
            Collections.reverse(cards);
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject card : cards) {
                // A requested card is reported as generating once, then it is finished.
                if (n(card, "convertState") == CARD_GENERATING && n(card, "listed") > 0) {
                    String file = "reportcard/" + s(card, "number") + ".pdf";
                    c.store.putFile(file, Store.seedBytes("files/sample.pdf"));
                    card.addProperty("file", file);
                    card.addProperty("convertState", CARD_FINISHED);
                }
                card.addProperty("listed", n(card, "listed") + 1);
                JsonObject row = pick(card, "id", "number", "description", "createTime", "convertState");
                row.addProperty("fileUrl", n(card, "convertState") == CARD_FINISHED ? c.store.url(s(card, "file")) : "");
                rows.add(row);
            }
            return Store.page(rows, c.i("pageNo", 0), c.i("pageSize", 10));
        });
        h.put("wisdom.userreportcard.checkGenerate", c -> {
            checkGenerate(c);
            return o();
        });
        h.put("wisdom.userreportcard.save", c -> {
            checkGenerate(c);
            String description = c.p("description").trim();
            if (description.isEmpty() || description.length() > 50) {
                throw new Fail("成绩单用途为1到50个字");
            }
            String number = "CJD" + Store.format(new java.util.Date(), "yyyy") + String.format("%03d", c.store.rows("reportCards").size() + 1);
            c.store.insert("reportCards", "id", o("userId", c.p("userId"), "number", number, "description", description,
                    "createTime", Store.now(), "convertState", CARD_GENERATING, "file", "", "listed", 0));
            return o();
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** The student's classrooms, in one term or (termId "") all terms. */
    static List<JsonObject> classrooms(Call c, String userId, String termId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject room : c.store.rows("classrooms")) {
            if (strings(room, "studentIds").contains(userId) && (termId.isEmpty() || termId.equals(s(room, "termId")))) {
                list.add(room);
            }
        }
        return list;
    }

    /** Classroom rows as ClassroomListEntity / HomeClassroomEntity read them. */
    private static List<JsonObject> rows(Call c, List<JsonObject> rooms) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject room : rooms) {
            JsonObject row = pick(room, "classroomId", "courseId", "courseVersionId", "termId", "courseName", "gradeScore", "gradeNum");
            row.addProperty("teacherName", s(c.store.find("users", "userId", s(room, "teacherId")), "realName"));
            row.addProperty("mobileImageUrl", c.store.url(s(room, "mobileImageUrl")));
            row.addProperty("webImageUrl", c.store.url(s(room, "webImageUrl")));
            row.addProperty("currentTerm", n(c.store.find("terms", "termId", s(room, "termId")), "current") == 1 ? 1 : 2);
            list.add(row);
        }
        return list;
    }

    private static Object homeList(Call c) {
        JsonObject user = c.user();
        List<JsonObject> current = new ArrayList<JsonObject>();
        for (JsonObject room : classrooms(c, c.p("userId"), "")) {
            if (n(c.store.find("terms", "termId", s(room, "termId")), "current") == 1) {
                current.add(room);
            }
        }
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject task : c.store.rows("tasks")) {
            if (n(task, "finishAuditState") != HandlersActivity.FINISHED && HandlersActivity.published(c.store, task)) {
                open.add(task);
            }
        }
        final Map<JsonObject, Integer> members = new LinkedHashMap<JsonObject, Integer>();
        for (JsonObject task : open) {
            members.put(task, HandlersActivity.memberNum(c.store, task));
        }
        List<JsonObject> hot = new ArrayList<JsonObject>(open);
        Collections.sort(hot, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return members.get(b) - members.get(a);
            }
        });
        List<String> interests = strings(user, "interestIds");
        List<JsonObject> liked = new ArrayList<JsonObject>();
        for (JsonObject task : open) {
            JsonObject activity = c.store.find("activities", "activityId", s(task, "activityId"));
            if (!Collections.disjoint(interests, strings(activity, "interestIds"))) {
                liked.add(task);
            }
        }
        return o("homeClassroomResultList", rows(c, current),
                "newExtraActivityTaskResultList", HandlersActivity.taskRows(c, hot.subList(0, Math.min(5, hot.size()))),
                "interestExtraActivityTaskResultList", HandlersActivity.taskRows(c, liked.subList(0, Math.min(5, liked.size()))));
    }

    private static boolean watched(Call c, String courseActivityId) {
        for (JsonObject r : c.store.where("videoRecords", "userId", c.p("userId"))) {
            if (s(r, "courseActivityId").equals(courseActivityId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean passed(Call c, String eventId) {
        for (JsonObject e : c.store.where("userEvents", "userId", c.p("userId"))) {
            if (s(e, "eventId").equals(eventId) && n(e, "passed") == 1) {
                return true;
            }
        }
        return false;
    }

    /** An answer with its letters only, upper-case and sorted ("c,a" and "AC" are the same). */
    private static String normalize(String answer) {
        char[] letters = answer.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    private static JsonObject note(Call c) {
        JsonObject note = c.store.find("notes", "id", c.p("noteId"));
        if (note == null) {
            throw new Fail("笔记不存在");
        }
        return note;
    }

    private static String content(Call c) {
        String content = c.p("content").trim();
        if (content.isEmpty()) {
            throw new Fail("笔记内容不能为空");
        }
        if (content.length() > NOTE_MAX_LENGTH) {
            throw new Fail("笔记内容不能超过200字");
        }
        return content;
    }

    private static int sharedFlag(Call c) {
        return "1".equals(c.p("shared")) ? NOTE_SHARED : NOTE_PRIVATE;
    }

    /** A note as StudyNoteDataEntity / StudyNoteItemEntity read it. */
    private static JsonObject noteRow(Call c, JsonObject note) {
        JsonObject row = pick(note, "id", "userId", "createTime", "content", "shared", "anchorFlag", "anchor",
                "classroomId", "courseId", "courseVersionId", "termId", "courseActivityId");
        JsonObject author = c.store.find("users", "userId", s(note, "userId"));
        row.addProperty("realName", s(author, "realName"));
        row.addProperty("imagePath", c.store.url(s(author, "imageUrl")));
        JsonObject room = c.store.find("classrooms", "classroomId", s(note, "classroomId"));
        JsonObject node = c.store.find("courseNodes", "courseActivityId", s(note, "courseActivityId"));
        row.addProperty("courseName", s(room, "courseName"));
        row.addProperty("courseActivityName", s(node, "courseActivityName"));
        row.add("coursePathData", o("courseName", s(room, "courseName"), "chapterName", s(node, "chapterName"),
                "sectionName", s(node, "sectionName"), "subsectionName", ""));
        return row;
    }

    private static void checkGenerate(Call c) {
        c.user();
        for (JsonObject card : c.store.where("reportCards", "userId", c.p("userId"))) {
            if (n(card, "convertState") == CARD_GENERATING) {
                throw new Fail("已有成绩单正在生成中，请稍后再试");
            }
        }
        if (classrooms(c, c.p("userId"), "").isEmpty()) {
            throw new Fail("暂无课程成绩，无法生成成绩单");
        }
    }
}

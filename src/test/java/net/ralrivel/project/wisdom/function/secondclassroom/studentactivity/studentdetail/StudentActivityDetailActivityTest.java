/*
 * Robolectric tests drive StudentActivityDetailActivity from rows of the activity home and list
 * screens, against a stub server whose Store the tests read and edit. Each test logs in as a
 * fixture user, launches the detail screen, waits for views that load later, then clicks into the
 * screens it starts and checks their text, the intents that start them, or what the Store
 * recorded. Those screens are the image and file previews, an announcement, a related detail, a
 * short video and the reserve screen. The private helpers at the bottom read list rows, build wait
 * conditions and click rows by position. They build each row with getView(position, null, parent),
 * so they work on freshly bound views rather than those on screen.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.common.preview.PreviewFileActivity;
import net.ralrivel.project.wisdom.function.common.preview.PreviewImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.SecondClassroomTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.common.announcement.AnnouncementDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.showlocale.ShortVideoActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentreserve.StudentReserveScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StudentActivityDetailActivityTest extends SecondClassroomTestSupport {

    @Test
    public void homeRowOpensTheIntroductionWhoseAttachmentsOpen() {
        loginAs("u1002");
        // Both storage permissions are granted on the shadow application before launch, so the
        // attachment steps further down run with them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final StudentActivityDetailActivity detail = launch(rowOfActivityHome("图书馆志愿整理"));
        // The condition checks the organiser and the activity name together, so the header and the
        // introduction tab have both bound before the plain assertions below read them without
        // waiting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.introduction_tab_organizer_tv).equals("校团委")
                        && text(detail, R.id.student_activity_detail_activity_name_tv).equals("图书馆志愿整理");
            }
        });
        assertEquals("志愿公益", text(detail, R.id.introduction_tab_category_tv));
        assertEquals("协助图书馆整理书架、引导读者。", text(detail, R.id.introduction_tab_introduction_content_tv));
        // texts collects one text per row, so each single-element list asserts that the list holds
        // exactly one row as well as its content.
        assertEquals(asList("所有人"), texts(list(detail, R.id.introduction_tab_sign_up_range_rv), R.id.student_activity_detail_sign_up_range_list_item_tv));
        assertEquals(asList("图书馆报告厅"), texts(list(detail, R.id.introduction_tab_time_place_rv), R.id.student_activity_detail_place_list_item_place_tv));
        assertEquals(asList("优秀志愿者"), texts(list(detail, R.id.introduction_tab_reward_rv), R.id.student_activity_detail_reward_list_item_level_tv));

        // The plan grid holds the task's attachments: a document at index 0 and an image at index
        // 1.
        GridView plan = (GridView) detail.findViewById(R.id.introduction_tab_plan_gv);
        assertEquals(2, plan.getAdapter().getCount());
        // The image sits second in the grid but the gallery shows "1/1", because the document is
        // not counted among the images.
        click(plan.getAdapter().getView(1, null, plan).findViewById(R.id.student_activity_detail_plan_list_item_container));
        PreviewImageActivity gallery = launch(waitForStarted(detail));
        assertEquals("1/1", text(gallery, R.id.preview_image_index_tv));

        click(plan.getAdapter().getView(0, null, plan).findViewById(R.id.student_activity_detail_plan_list_item_container));
        Intent file = waitForStarted(detail);
        assertEquals(PreviewFileActivity.class.getName(), file.getComponent().getClassName());
        final PreviewFileActivity preview = launch(file);
        assertEquals("志愿者须知.pdf", text(preview, R.id.preview_file_name));
        // Tapping the bottom bar of the file preview is expected to start an ACTION_VIEW intent
        // typed as PDF for the named file.
        click(preview.findViewById(R.id.preview_file_bottom_ll));
        Intent open = waitForStarted(preview);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        // the member's tabs: announcements, then the task's sibling
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.student_activity_detail_tl);
        // Index 2 is the announcements tab and index 3 the related-activities tab; both are
        // selected by index below.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(2).select();
        // waitForRows returns only after the list's title texts equal the expected list, so
        // rows(...).get(0) below finds a bound row.
        RecyclerView announcements = waitForRows(detail, R.id.student_activity_detail_announcement_tab_rv,
                R.id.student_activity_detail_announcement_list_item_title_tv, asList("志愿者培训通知"));
        click(rows(announcements, R.id.student_activity_detail_announcement_list_item_container).get(0));
        final AnnouncementDetailActivity announcement = launch(waitForStarted(detail));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(announcement, R.id.announcement_detail_content_tv).equals("活动前一天下午三点在图书馆报告厅进行培训。");
            }
        });
        assertEquals("赵明远", text(announcement, R.id.announcement_detail_publisher_tv));

        tabs.getTabAt(3).select();
        RecyclerView related = waitForRows(detail, R.id.student_activity_detail_related_activities_tab_rv,
                R.id.student_activity_detail_related_activity_list_item_title_tv, asList("社区关爱老人"));
        click(rows(related, R.id.student_activity_detail_related_activity_list_item_container_rl).get(0));
        // The related row starts another StudentActivityDetailActivity for task T12, while this
        // detail shows T11, the task id the share test also sees for this row.
        Intent sibling = waitForStarted(detail);
        assertEquals(StudentActivityDetailActivity.class.getName(), sibling.getComponent().getClassName());
        assertEquals("T12", sibling.getStringExtra("taskId"));
        final StudentActivityDetailActivity next = launch(sibling);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(next, R.id.student_activity_detail_activity_name_tv).equals("社区关爱老人");
            }
        });
    }

    @Test
    public void eachPlanImageAfterADocumentOpensTheGalleryOnItself() {
        loginAs("u1002");
        // The Store's file list for T11 is edited before launch, so the detail loads three plan
        // items instead of two, with the added .jpg at index 2.
        JsonArray files = Store.arr(server().store().find("tasks", "taskId", "T11"), "fileList");
        files.add(Store.o("id", "f13", "name", "现场照片.jpg", "filePath", "scene.jpg", "fileType", 9));
        final StudentActivityDetailActivity detail = launch(rowOfActivityHome("图书馆志愿整理"));
        // The count of 3 shows that the detail loaded the edited file list rather than the
        // fixture's two items.
        waitFor(() -> ((GridView) detail.findViewById(R.id.introduction_tab_plan_gv)).getAdapter().getCount() == 3);
        GridView plan = (GridView) detail.findViewById(R.id.introduction_tab_plan_gv);

        // The gallery numbers images only. The new image at grid index 2 shows "2/2", and the old
        // one at index 1 shows "1/2", because the document at index 0 is skipped.
        click(plan.getAdapter().getView(2, null, plan).findViewById(R.id.student_activity_detail_plan_list_item_container));
        PreviewImageActivity gallery = launch(waitForStarted(detail));
        assertEquals("2/2", text(gallery, R.id.preview_image_index_tv));
        click(plan.getAdapter().getView(1, null, plan).findViewById(R.id.student_activity_detail_plan_list_item_container));
        gallery = launch(waitForStarted(detail));
        assertEquals("1/2", text(gallery, R.id.preview_image_index_tv));
    }

    @Test
    public void listRowOpensTheSiteWhosePhotosOpenTheGalleryAndVideosPlay() {
        loginAs("u1001");
        StudentActivityDetailActivity detail = launch(rowOfActivityList("暑期社会实践"));
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.student_activity_detail_tl);
        // This detail has three tabs, and index 1 is the site tab whose two grids are read below.
        waitFor(tabCount(tabs, 3));
        tabs.getTabAt(1).select();
        final GridView current = (GridView) detail.findViewById(R.id.student_activity_detail_site_tab_current_site_gv);
        // The grid's adapter stays null until the site data arrives, so the counts can only be
        // read after this wait.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current.getAdapter() != null;
            }
        });
        assertEquals(4, current.getAdapter().getCount());
        GridView past = (GridView) detail.findViewById(R.id.student_activity_detail_site_tab_past_site_gv);
        assertEquals(2, past.getAdapter().getCount());

        // Position 1 of the four current-site items opens the gallery at "2/4", which is the
        // zero-based position plus one over the grid's four items.
        clickSite(current, 1);
        PreviewImageActivity gallery = launch(waitForStarted(detail));
        assertEquals("2/4", text(gallery, R.id.preview_image_index_tv));

        clickSite(current, 2);
        ShortVideoActivity player = launch(waitForStarted(detail));
        VideoView video = (VideoView) player.findViewById(R.id.short_video_vv);
        // The player is expected to be pointed at the Store's URL for sample.mp4 and already
        // started.
        assertEquals(server().store().url("sample.mp4"), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Item 3 only shows the transcoding toast. The null next-started activity proves that no
        // player or gallery was opened for it.
        clickSite(current, 3);
        assertEquals("视频正在转码，请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheLinkOfTheTaskAndTenant() {
        loginAs("u1001");
        // Resetting the recorded shares first lets get(0) below refer to the share this test
        // opens.
        ShareAction.clearOpenedShares();
        StudentActivityDetailActivity detail = launch(rowOfActivityHome("图书馆志愿整理"));
        click(detail.findViewById(R.id.student_activity_detail_share_btn));

        ShareAction share = ShareAction.getOpenedShares().get(0);
        String root = server().store().root;
        // The link carries taskId and tenant, and its provider parameter repeats the server root
        // followed by "router", unencoded.
        assertEquals(root + "share?taskId=T11&tenant=common&provider=" + root + "router", share.getMedia().getUrl());
        assertEquals("图书馆志愿整理", share.getMedia().getTitle());
        assertEquals(asList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE), share.getDisplayList());
        List<String> callbacks = new ArrayList<String>();
        // The messages logged under the "UmengShare" tag record the share callbacks in order. The
        // expected list is onStart then onResult, for QQ only.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengShare")) {
            callbacks.add(item.msg);
        }
        assertEquals(asList("onStart:QQ", "onResult:QQ"), callbacks);
    }

    @Test
    public void reserveBooksASessionThatTheDetailThenShows() {
        loginAs("u1001");
        // An ActivityController is used instead of launch, so the same detail instance can be
        // paused and resumed at the end.
        ActivityController<StudentActivityDetailActivity> controller = Robolectric.buildActivity(
                StudentActivityDetailActivity.class, rowOfActivityList("创新创业讲座")).setup();
        final StudentActivityDetailActivity detail = controller.get();
        // The button row must be visible before the reserve button is clicked, so the test waits
        // for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.student_activity_detail_btns_ll).getVisibility() == View.VISIBLE;
            }
        });
        click(detail.findViewById(R.id.student_activity_detail_reserve_btn));
        Intent intent = waitForStarted(detail);
        assertEquals("T51", intent.getStringExtra("taskId"));
        assertEquals("A5", intent.getStringExtra("activityId"));
        final StudentReserveScreenActivity reserve = launch(intent);
        // Each session string is place, a space, then state. The second session has no places
        // left.
        assertEquals(asList("创新创业园A区 剩余2个名额", "创新创业园B区 剩余0个名额"), sessions(reserve));

        pickSession(reserve, 1);
        assertEquals("该时段已约满", ShadowToast.getTextOfLatestToast());
        // After the full-session toast the latest toast is already non-null, so pickSession's own
        // wait passes at once here. The explicit wait below is what waits for the booking.
        pickSession(reserve, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sessions(reserve).get(0).equals("创新创业园A区 已预约");
            }
        });
        // One booking row for u1001 shows that the refused pick of the full session stored
        // nothing.
        assertEquals(1, server().store().where("bookings", "userId", "u1001").size());

        // Pausing and resuming the same instance is expected to reload the detail, so the
        // time-place list then includes the booked place after the existing one.
        controller.pause().resume();
        waitForRows(detail, R.id.introduction_tab_time_place_rv, R.id.student_activity_detail_place_list_item_place_tv,
                asList("图书馆报告厅", "创新创业园A区"));
    }

    /**
     * Waits for the schedule adapter, then joins each row's place and state text with one space,
     * e.g. a place text and a "剩余2个名额" state give one entry.
     */
    private static List<String> sessions(StudentReserveScreenActivity reserve) {
        waitFor(listed(reserve));
        ListView list = (ListView) reserve.findViewById(R.id.student_reserve_schedule_lv);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.item_student_reserve_place_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_student_reserve_state_tv)).getText());
        }
        return rows;
    }

    /**
     * The condition becomes true once the schedule ListView has an adapter, which sessions needs
     * before it reads the count.
     */
    private static Callable<Boolean> listed(final StudentReserveScreenActivity reserve) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) reserve.findViewById(R.id.student_reserve_schedule_lv)).getAdapter() != null;
            }
        };
    }

    /**
     * Passes the position as both position and id, then waits until any toast exists. Because the
     * latest toast stays set for the rest of the test, this wait cannot tell a new toast from an
     * earlier one.
     */
    private static void pickSession(StudentReserveScreenActivity reserve, int position) {
        ListView list = (ListView) reserve.findViewById(R.id.student_reserve_schedule_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    private static void clickSite(GridView grid, int position) {
        // Clicks the container of a freshly built row view, which relies on the adapter attaching
        // its click handling in getView.
        click(grid.getAdapter().getView(position, null, grid).findViewById(R.id.student_activity_detail_site_list_item_container));
    }

    private static Callable<Boolean> tabCount(final TabLayout tabs, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The condition is true only when the tab count equals the expected count exactly.
                return tabs.getTabCount() == count;
            }
        };
    }

    private static RecyclerView waitForRows(StudentActivityDetailActivity detail, int listId, int textId, List<String> texts) {
        // The cast assumes the id names a RecyclerView; the list is returned so callers can click
        // its rows after the wait.
        RecyclerView list = (RecyclerView) detail.findViewById(listId);
        waitForTexts(list, textId, texts);
        return list;
    }

    private static RecyclerView list(StudentActivityDetailActivity detail, int id) {
        // Unlike waitForRows, this does no waiting, so callers use it only after the detail has
        // loaded.
        return (RecyclerView) detail.findViewById(id);
    }
}

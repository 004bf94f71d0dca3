/*
 * Signs in as a student, opens the main screen on the "my" tab and taps each entry, using the
 * started intent to check which screen each entry leads to and with which extras. Grid cells 2 and
 * 6 start no screen. Cell 2 instead fills an in-tab list of activities, whose row count is checked
 * against the store's signups, and the honour row fills a list of certificates whose item opens
 * its detail.
 */
package net.ralrivel.project.wisdom.function.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.dictionary.BooleanEnum;
import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.dictionary.SourceTypeEnum;
import net.ralrivel.project.wisdom.function.main.MainTabActivity;
import net.ralrivel.project.wisdom.function.main.SignedInTestSupport;
import net.ralrivel.project.wisdom.function.measurement.MeasurementActivity;
import net.ralrivel.project.wisdom.function.mine.mistakesnotebook.MistakesNotebookActivity;
import net.ralrivel.project.wisdom.function.note.NoteListActivity;
import net.ralrivel.project.wisdom.function.reportcard.ReportCardActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.interest.InterestActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.myhonor.HonorDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.transcript.TranscriptActivity;
import net.ralrivel.project.wisdom.function.studyreport.StudyReportCourseListActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class DefaultMyFragmentTest extends SignedInTestSupport {

    @Test
    public void studentReachesEachMineScreenFromTheMyTab() {
        signIn("student", RoleTypeEnum.Student.getValue());
        final MainTabActivity main = openMain();
        click(main.findViewById(R.id.main_tab_my_tv));

        click(main.findViewById(R.id.my_header_rl));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPersonalInformationActivity.class.getName(), target(info));
        // 0 is the default when fromWhere is missing, so a missing extra fails the check unless
        // MYFRAGMENT's value is 0.
        assertEquals(SourceTypeEnum.MYFRAGMENT.getValue(), info.getIntExtra("fromWhere", 0));

        GridView menu = (GridView) main.findViewById(R.id.my_menu_gv);
        // Grid positions map as follows: 0 study report, 1 ability test, 3 transcript, 4 notes, 5
        // interests. Positions 2 and 6 are checked separately because they start nothing.
        assertEquals(StudyReportCourseListActivity.class.getName(), target(clickItem(main, menu, 0)));
        assertEquals(MeasurementActivity.class.getName(), target(clickItem(main, menu, 1)));
        assertEquals(TranscriptActivity.class.getName(), target(clickItem(main, menu, 3)));
        assertEquals(NoteListActivity.class.getName(), target(clickItem(main, menu, 4)));
        Intent interest = clickItem(main, menu, 5);
        assertEquals(InterestActivity.class.getName(), target(interest));
        // The default of -1 tells a missing firstLogin extra apart from the False value the menu
        // sends.
        assertEquals(BooleanEnum.False.getValue(), interest.getIntExtra("firstLogin", -1));
        assertNull(clickItem(main, menu, 6));
        click(main.findViewById(R.id.my_report_card_rl));
        assertEquals(ReportCardActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        click(main.findViewById(R.id.my_mistakes_notebook_rl));
        assertEquals(MistakesNotebookActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));

        // My activities: the tasks the student signed up for, each opening its detail.
        assertNull(clickItem(main, menu, 2));
        // Position 2 starts no screen; its list appears inside the tab and gets an adapter only
        // after the signups load, so the test waits before counting rows.
        final ListView activities = (ListView) main.findViewById(R.id.my_activity_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activities.getAdapter() != null;
            }
        });
        // The expected count is read from the signups stored for u1001, so adding seeded signups
        // changes it automatically.
        assertEquals(server().store().where("signups", "userId", "u1001").size(), activities.getAdapter().getCount());
        // getChildAt(0) needs the list laid out with at least one child; the click goes to the
        // row's inner layout.
        click(activities.getChildAt(0).findViewById(R.id.me_attend_activity_rl));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentActivityDetailActivity.class.getName(), target(detail));
        // The detail's taskId must lead back to a signup of this student, so the row opened one of
        // the user's own tasks.
        assertEquals(Store.s(server().store().find("signups", "taskId", detail.getStringExtra("taskId")), "userId"), "u1001");

        // My honours: each certificate opens its detail.
        click(main.findViewById(R.id.my_honor_rl));
        // The honours list fills only after the honour row is tapped and the data arrives, so its
        // adapter is waited for like the activities list.
        final RecyclerView honors = (RecyclerView) main.findViewById(R.id.my_honor_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return honors.getAdapter() != null;
            }
        });
        // Exactly one certificate is seeded for this student.
        assertEquals(1, honors.getAdapter().getItemCount());
        // The holder for position 0 is created and bound by hand instead of being taken from the
        // laid-out list, with 0 passed as its view type.
        RecyclerView.ViewHolder holder = honors.getAdapter().createViewHolder(honors, 0);
        honors.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView.findViewById(R.id.iv_team_or_personal_honor_img));
        Intent honor = shadowOf(main).getNextStartedActivity();
        assertEquals(HonorDetailActivity.class.getName(), target(honor));
        // cert1 is the seeded certificate's id, carried to the detail under
        // extraActivityUserCertificateId.
        assertEquals("cert1", honor.getStringExtra("extraActivityUserCertificateId"));
    }
}

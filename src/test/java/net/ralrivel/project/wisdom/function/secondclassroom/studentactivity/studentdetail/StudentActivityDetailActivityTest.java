package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.common.preview.PreviewFileActivity;
import net.ralrivel.project.wisdom.function.common.preview.PreviewImageActivity;
import net.ralrivel.project.wisdom.function.secondclassroom.SecondClassroomTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class StudentActivityDetailActivityTest extends SecondClassroomTestSupport {

    @Test
    public void homeRowOpensTheIntroductionWhoseAttachmentsOpen() {
        loginAs("u1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final StudentActivityDetailActivity detail = launch(rowOfActivityHome("图书馆志愿整理"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.introduction_tab_organizer_tv).equals("校团委");
            }
        });
        assertEquals("图书馆志愿整理", text(detail, R.id.student_activity_detail_activity_name_tv));
        assertEquals("志愿公益", text(detail, R.id.introduction_tab_category_tv));
        assertEquals("协助图书馆整理书架、引导读者。", text(detail, R.id.introduction_tab_introduction_content_tv));
        assertEquals(asList("所有人"), texts(list(detail, R.id.introduction_tab_sign_up_range_rv), R.id.student_activity_detail_sign_up_range_list_item_tv));
        assertEquals(asList("图书馆报告厅"), texts(list(detail, R.id.introduction_tab_time_place_rv), R.id.student_activity_detail_place_list_item_place_tv));
        assertEquals(asList("优秀志愿者"), texts(list(detail, R.id.introduction_tab_reward_rv), R.id.student_activity_detail_reward_list_item_level_tv));

        GridView plan = (GridView) detail.findViewById(R.id.introduction_tab_plan_gv);
        assertEquals(2, plan.getAdapter().getCount());
        click(plan.getAdapter().getView(1, null, plan).findViewById(R.id.student_activity_detail_plan_list_item_container));
        PreviewImageActivity gallery = launch(waitForStarted(detail));
        assertEquals("1/1", text(gallery, R.id.preview_image_index_tv));

        click(plan.getAdapter().getView(0, null, plan).findViewById(R.id.student_activity_detail_plan_list_item_container));
        Intent file = waitForStarted(detail);
        assertEquals(PreviewFileActivity.class.getName(), file.getComponent().getClassName());
        final PreviewFileActivity preview = launch(file);
        assertEquals("志愿者须知.pdf", text(preview, R.id.preview_file_name));
        click(preview.findViewById(R.id.preview_file_bottom_ll));
        Intent open = waitForStarted(preview);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    private static RecyclerView list(StudentActivityDetailActivity detail, int id) {
        return (RecyclerView) detail.findViewById(id);
    }
}

package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign.SignManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class ActiveDetailOperatorActivityTest extends OperatorTestSupport {

    private static List<String> tiles(GridView grid) {
        List<String> labels = new ArrayList<String>();
        for (View tile : rows(grid)) {
            labels.add(text(tile, R.id.item_active_detail_operator_tile_tv));
        }
        return labels;
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** Job 33: a row I organise opens the organiser's detail: its tiles, its members, back with the task. */
    @Test
    public void organisedRowOpensTheTilesAndMembers() {
        loginAs("u2001");
        final ActiveHomePageActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_active_hompage1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && texts(list, R.id.tv_active_homepage_list_name).contains("图书馆志愿整理");
            }
        });
        rows(list, R.id.rv_active_list_container).get(texts(list, R.id.tv_active_homepage_list_name).indexOf("图书馆志愿整理")).performClick();
        Intent open = waitForStarted(home);
        assertEquals(ActiveDetailOperatorActivity.class.getName(), open.getComponent().getClassName());

        final ActiveDetailOperatorActivity detail = launch(open);
        final GridView grid = (GridView) detail.findViewById(R.id.active_detail_operator_tile_gv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tiles(grid).equals(Arrays.asList("成员管理", "签到管理", "公告管理", "预约管理", "晒现场", "评价管理", "子活动完结申请", "成绩分数"));
            }
        });
        clickTile(detail, "公告管理");
        assertNull(shadowOf(detail).getNextStartedActivity());
        clickTile(detail, "签到管理");
        Intent sign = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignManagerActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("T11", sign.getStringExtra("taskId"));

        clickTile(detail, "成员管理");
        final RecyclerView members = (RecyclerView) detail.findViewById(R.id.active_detail_operator_member_rv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return members.getAdapter() != null
                        && texts(members, R.id.member_manager_list_item_name_tv).equals(Arrays.asList("李雨桐"));
            }
        });

        detail.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("T11", shadowOf(detail).getResultIntent().getStringExtra("taskId"));
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
    }
}

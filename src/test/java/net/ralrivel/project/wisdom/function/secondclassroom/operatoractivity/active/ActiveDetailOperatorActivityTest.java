/*
 * Drives an organiser's path from the activity list into the operator detail screen and back.
 * Logged in as u2001, the test opens the list, clicks the row, and launches the detail from the
 * intent that the click started. It then checks the header cover, the eight management tiles,
 * which tiles start another screen, and the member list. Last, it checks the result the detail
 * hands back to the list.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.OperatorTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.sign.SignManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Native graphics lets getPixel read real colours from the bitmap Glide decodes for the header.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActiveDetailOperatorActivityTest extends OperatorTestSupport {

    /** A row I organise opens the organiser's detail: its cover, tiles, members, back with the task. */
    @Test
    public void organisedRowOpensTheTilesAndMembers() {
        loginAs("u2001");
        ActiveHomePageActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), ActiveHomePageActivity.class));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_active_hompage1);
        waitFor(() -> texts(list, R.id.tv_active_homepage_list_name).contains("图书馆志愿整理"));
        click(row(list, "图书馆志愿整理").findViewById(R.id.rv_active_list_container));
        // Robolectric only records started intents, so the test launches the detail itself from
        // the recorded intent, and extras such as taskId reach it as in the app.
        Intent open = waitForStarted(home);
        ActiveDetailOperatorActivity detail = launch(open);
        // the header shows the seeded cover (Glide keeps it as RGB 565), crossfaded in over the placeholder
        ImageView header = (ImageView) detail.findViewById(R.id.active_detail_operator_header_iv);
        // Layer 1 of the TransitionDrawable is the loaded image and layer 0 the placeholder; the
        // colour check repeats until the asynchronous load has finished.
        waitFor(() -> header.getDrawable() instanceof TransitionDrawable && ((GlideBitmapDrawable) ((TransitionDrawable)
                header.getDrawable()).getDrawable(1)).getBitmap().getPixel(0, 0) == 0xFF295D9C);

        ViewGroup tiles = (ViewGroup) detail.findViewById(R.id.active_detail_operator_tile_gv);
        waitFor(() -> texts(tiles, R.id.item_active_detail_operator_tile_tv).equals(
                Arrays.asList("成员管理", "签到管理", "公告管理", "预约管理", "晒现场", "评价管理", "子活动完结申请", "成绩分数")));
        clickTile(detail, "公告管理");
        // 公告管理 must start no activity, so the next started activity is null.
        assertNull(shadowOf(detail).getNextStartedActivity());
        clickTile(detail, "签到管理");
        Intent sign = shadowOf(detail).getNextStartedActivity();
        // Class name and taskId are joined, so a mismatch shows both in one message.
        assertEquals(SignManagerActivity.class.getName() + " T11", sign.getComponent().getClassName() + " " + sign.getStringExtra("taskId"));
        clickTile(detail, "成员管理");
        RecyclerView members = (RecyclerView) detail.findViewById(R.id.active_detail_operator_member_rv);
        // After clicking 成员管理, the member names are read from the detail itself; only 李雨桐 is
        // expected.
        waitFor(() -> texts(members, R.id.member_manager_list_item_name_tv).equals(Arrays.asList("李雨桐")));

        detail.finish();
        // Finishing must leave RESULT_OK carrying taskId T11; receiveResult passes it to the list,
        // so the list's result handling runs as well.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("T11", shadowOf(detail).getResultIntent().getStringExtra("taskId"));
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
    }
}

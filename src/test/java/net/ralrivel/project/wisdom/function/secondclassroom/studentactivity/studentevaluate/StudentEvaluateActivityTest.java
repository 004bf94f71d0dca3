/*
 * Tests rating a finished task from its detail. The evaluate button starts StudentEvaluateActivity
 * with the role id, and the test waits for the three rating items and the ability tags. It then
 * rates all but one item and checks that the commit is refused and nothing is stored. After rating
 * the last item it commits again and checks the grades, the ability scores, the graded flag and
 * that the screen finishes.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentevaluate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import net.ralrivel.project.stubserver.Store;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.StudentActivityTestSupport;
import net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.studentdetail.StudentActivityDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Rating a finished activity from its detail. */
public class StudentEvaluateActivityTest extends StudentActivityTestSupport {

    @Test
    public void rateEveryItemThenTheRatingIsStored() {
        loginAs("u1001");
        StudentActivityDetailActivity detail = openDetail("T41");
        waitUntilVisible(detail, R.id.student_activity_detail_evaluate_btn);
        click(detail.findViewById(R.id.student_activity_detail_evaluate_btn));
        Intent next = waitForStarted(detail);
        assertEquals(StudentEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // The role id passed on is the user's sign-up role for T41.
        assertEquals("T41-R1", next.getStringExtra("roleId"));
        StudentEvaluateActivity evaluate = launch(next);
        final RecyclerView items = (RecyclerView) evaluate.findViewById(R.id.rv_stu_evaluate);
        final RecyclerView tags = (RecyclerView) evaluate.findViewById(R.id.rv_ability_tag);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both adapters are checked for null first, because they are set only when the
                // data arrives.
                return items.getAdapter() != null && items.getAdapter().getItemCount() == 3 && tags.getAdapter() != null;
            }
        });
        assertEquals("组织安排", text(row(items, 0), R.id.stu_item_evaluate_name_tv));
        // Only items 0 and 1 are rated, so the first commit meets an unrated item and is refused.
        star(items, 0, 4);
        star(items, 1, 5);
        // ability tags start at the expected score; one is lowered
        ((RatingBar) row(tags, 0).findViewById(R.id.ability_tag_ratingbar)).setRating(1.5f);
        // the rating stays when the list binds its rows again (as when they scroll off and back)
        tags.getAdapter().notifyDataSetChanged();
        // A rating of 1.5 on the first tag shows as "(3分)" after the rebind and is stored as score
        // 3 below.
        assertEquals("(3分)", text(row(tags, 0), R.id.ability_tag_score_tv));

        click(evaluate.findViewById(R.id.btn_stu_evaluate_commit));
        assertEquals("您还有未评价项,请完成!", ShadowToast.getTextOfLatestToast());
        // The refused commit stores no grades for the user.
        assertEquals(0, server().store().where("grades", "userId", "u1001").size());

        star(items, 2, 3);
        click(evaluate.findViewById(R.id.btn_stu_evaluate_commit));
        waitForToast("提交成功");
        List<JsonObject> grades = server().store().where("grades", "userId", "u1001");
        assertEquals(3, grades.size());
        // Grade index 1 holds the 5 stars given to item 1, so the stored grades follow the item
        // order.
        assertEquals(5, Store.n(grades.get(1), "star"));
        List<JsonObject> scores = server().store().where("abilityScores", "userId", "u1001");
        assertEquals(2, scores.size());
        assertEquals(3, Store.n(scores.get(0), "score"));
        // After a successful commit the sign-up is marked graded and the screen closes itself.
        assertEquals(1, Store.n(signup("T41", "u1001"), "isGraded"));
        assertEquals(true, evaluate.isFinishing());
    }

    private static void star(RecyclerView items, int position, int stars) {
        ((RatingBar) row(items, position).findViewById(R.id.stu_item_evaluate_ratingbar)).setRating(stars);
    }
}

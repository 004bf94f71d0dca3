package net.ralrivel.project.wisdom.function.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.wisdom.dictionary.RoleTypeEnum;
import net.ralrivel.project.wisdom.function.main.SignedInTestSupport;

/** Tests of the screens the student's "my" tab opens, and of their lists. */
public abstract class MineTestSupport extends SignedInTestSupport {

    protected static User signIn(String loginId) {
        return signIn(loginId, RoleTypeEnum.Student.getValue());
    }

    /** Data rows of an XRecyclerView (its header and footer left out). */
    protected static int rowCount(RecyclerView rv) {
        return rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE ? 0 : rv.getAdapter().getItemCount() - 2;
    }

    /** The data row at the index, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView rv, int index) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(index + 1));
        adapter.bindViewHolder(h, index + 1);
        return h.itemView;
    }

    /** Scrolls to the end of the list and lets it settle, which asks for the next page. */
    protected static void loadMore(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}

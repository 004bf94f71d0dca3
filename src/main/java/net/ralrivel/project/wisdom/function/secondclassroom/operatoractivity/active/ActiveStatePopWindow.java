/*
 * Shows a drop-down popup that lists activity states for a single choice. setDataList builds the
 * adapter on its first call and only swaps rows afterwards. A row tap is forwarded to the listener
 * set through setOnChildClickListener, the tapped state becomes the only checked row, and the
 * popup closes. showPopupWindow toggles the popup and dims the host activity's window, and the
 * dismiss override restores full opacity.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ExtraActivityStateAPPResultListEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter.ActiveStatePopAdapter;

public class ActiveStatePopWindow extends PopupWindow {
    private Context mContext;
    private ListView mListView;
    /**
     * Null until set. Without it, row taps do nothing, not even close the popup.
     */
    private OnChildClickListener mOnChildClickListener;
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }
    private View mContentView;

    private ActiveStatePopAdapter mAdapter;

    public ActiveStatePopWindow(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.active_orgnazition_popwindow_item,null);
        mListView = (ListView) mContentView.findViewById(R.id.lv_active_hompage_orgnazition_popwindow);

        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable lets a touch outside the popup or the back key
        // close it.
        setFocusable(true);

        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x4C000000));

    }

    public void setDataList(List<ExtraActivityStateAPPResultListEntity> entities) {
        // The row-click hookup is made only with the first list; later lists reuse it through
        // resetData.
        if (mAdapter == null) {
            mAdapter = new ActiveStatePopAdapter(mContext,entities);
            mListView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new ActiveStatePopAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(ExtraActivityStateAPPResultListEntity item) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onItemClick(item);
                        resetCheckedState(item);
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
        } else {
            mAdapter.resetData(entities);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void resetCheckedState(ExtraActivityStateAPPResultListEntity item) {
        if (mAdapter != null && item != null) {
            List<ExtraActivityStateAPPResultListEntity> entities = mAdapter.getData();
            if (entities != null && !entities.isEmpty()) {
                for (ExtraActivityStateAPPResultListEntity entity : entities) {
                    // A row is checked only when both its state id and its state name equal the
                    // tapped item's; every other row is unchecked.
                    if (entity.getExtraActivityStateId() == item.getExtraActivityStateId() && entity.getExtraActivityStateName().equals(item.getExtraActivityStateName())) {
                        entity.setChecked(true);
                    } else {
                        entity.setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // On API 24 and above, the popup is placed by absolute screen position at x 0 and 10
            // pixels below the anchor's bottom edge. For example, an anchor at y 200 with height
            // 48 gives y 258. Older versions anchor it as a drop-down.
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight() + 10);

            } else {
                showAsDropDown(parent);
            }

            // The host window is dimmed to 70% opacity while the popup shows.
            setWindowBackgroundAlpha(0.7f);

        } else {
            // Calling this again while the popup is shown closes it instead.
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowBackgroundAlpha(1f);
    }

    private void setWindowBackgroundAlpha(float bgAlpha) {
        if (mContext == null) {
            return;
        }
        // Dimming applies only when the context is an Activity; other contexts skip it.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

    public interface OnChildClickListener {
        public void onItemClick(ExtraActivityStateAPPResultListEntity item);
    }
}

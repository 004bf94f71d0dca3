/*
 * Shows a full-width popup list of organize modes and passes the tapped mode back to the caller.
 * setDataList builds the adapter on its first call and wires the item-click handler; later calls
 * only swap the data. A tap calls OnChildClickListener, marks the matching entry as checked,
 * refreshes the list and closes the popup. showPopupWindow toggles the popup and dims the host
 * activity while it is open; the overridden dismiss restores full brightness.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.util;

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
import net.ralrivel.project.wisdom.entity.ActivityOrganizeModeResultListEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.launchactive.adapter.ActiveOrgModePopAdapter;

public class ActiveOrgModePopWindow extends PopupWindow {

    private Context mContext;
    private ActiveOrgModePopAdapter mAdapter;
    private View mContentView;
    private ListView mListView;
    /**
     * If this is still null when a row is tapped, the tap does nothing: the checked state is not
     * updated and the popup stays open.
     */
    private OnChildClickListener mOnChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    public ActiveOrgModePopWindow(Context context) {
        this.mContext = context;
        //设置外部布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.active_orgnazition_popwindow_item,
                null);
        //设置ContentView
        mListView = (ListView) mContentView.findViewById(R.id.lv_active_hompage_orgnazition_popwindow);
        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, close
        // it.
        setFocusable(true);

        //设置点击外部消失
        setOutsideTouchable(true);
        update();

        // A tap on the root layout, outside the list rows, closes the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0x4c000000));
    }

    public void setDataList(List<ActivityOrganizeModeResultListEntity> data) {
        // The adapter and its click handler are created only once, so repeated data loads do not
        // register the handler again.
        if (mAdapter == null) {
            mAdapter = new ActiveOrgModePopAdapter(mContext,data);
            mListView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new ActiveOrgModePopAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(ActivityOrganizeModeResultListEntity organizeModeResultListEntity) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onItemClick(organizeModeResultListEntity);
                        // The listener runs before the checked flags change, so it still sees the
                        // old checked state in the adapter data.
                        resetCheckedState(organizeModeResultListEntity);
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
        } else {
            mAdapter.resetData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the checked flag only where both ID and name match; every other entry is cleared. For
     * example, choosing (2,"B") from [(1,"A"),(2,"B")] checks only the second entry.
     */
    private void resetCheckedState(ActivityOrganizeModeResultListEntity newCheckedOrgMode) {
        if (mAdapter == null || newCheckedOrgMode == null) {
            return;
        }
        List<ActivityOrganizeModeResultListEntity> initialData = mAdapter.getData();
        if(initialData != null && !initialData.isEmpty()){
            for(ActivityOrganizeModeResultListEntity organizeModeResultListEntity : initialData) {
                //通过判断出名称和ID都是一样的才代表是同样的对象
                if(organizeModeResultListEntity.getActivityOrganizeModeId().equals(newCheckedOrgMode.getActivityOrganizeModeId())
                   && organizeModeResultListEntity.getActivityOrganizeModeName().equals(newCheckedOrgMode.getActivityOrganizeModeName())) {
                    organizeModeResultListEntity.setChecked(true);
                } else {
                    organizeModeResultListEntity.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showPopupWindow(View anchor) {
        if (!this.isShowing()) {
            //显示窗口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 10);
            } else {
                this.showAsDropDown(anchor);
            }
            // Dims the host activity window while the popup is shown.
            setWindowBackgroundAlpha(0.7f);

        } else {
            // Calling this while the popup is showing closes it, so the method works as a toggle.
            this.dismiss();
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        setWindowBackgroundAlpha(1f);
    }
    private void setWindowBackgroundAlpha(float bgAlpha) {
        // Dimming works only when the context is an Activity; any other context leaves the window
        // unchanged.
        if (mContext == null) {
            return;
        }

        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }
    public interface OnChildClickListener {
        void onItemClick(ActivityOrganizeModeResultListEntity organizeModeResultListEntity);
    }
}

/*
 * Builds a full-width drop-down list of the given term names and shows it under an anchor view
 * while dimming the host activity's window. Tapping a row reports that row's position and then
 * closes the popup. The list is filled once, in the constructor. A listener set later with
 * setOnChildClickListener still takes effect, because the item handler reads the field at click
 * time. Dimming is applied in showPopupWindow and undone in the overridden dismiss, so the two
 * must stay paired.
 */
package net.ralrivel.project.wisdom.function.course;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.TeamListEntity;

/**
 * 选择学期：在指定控件下方弹出学期列表，选择后回调位置并关闭
 */
public class CourseTypePopupWindow extends PopupWindow {

    /**
     * Kept so the host activity's window alpha can be changed on show and restored on dismiss.
     */
    private Activity mActivity;
    private OnChildClickListener mOnChildClickListener;

    /**
     * 学期列表尚未返回时 teamList 为 null，此时列表为空
     */
    public CourseTypePopupWindow(Activity activity, List<TeamListEntity> teamList, int roleType) {
        this.mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_course_type, null);
        ListView listView = (ListView) contentView.findViewById(R.id.course_type_lv);
        List<String> names = new ArrayList<String>();
        // Names are added in list order, so the position passed to the listener is also the index
        // into teamList; a null list leaves the adapter empty.
        if (teamList != null) {
            for (TeamListEntity entity : teamList) {
                names.add(entity.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_course_type, R.id.item_course_type_tv, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onItemClick(position);
                }
                // Closing goes through the overridden dismiss, which restores the window alpha
                // after a selection.
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    /**
     * 在指定控件下方显示
     */
    public void showPopupWindow(View anchor) {
        // Guards against dimming twice or showing the same window again while it is already open.
        if (!isShowing()) {
            showAsDropDown(anchor);
            setWindowBackgroundAlpha(0.7f);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowBackgroundAlpha(1.0f);
    }

    private void setWindowBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnChildClickListener {
        void onItemClick(int position);
    }
}

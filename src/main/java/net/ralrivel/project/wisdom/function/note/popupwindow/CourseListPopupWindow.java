/*
 * Shows a full-width popup list of courses below an anchor view and reports the course the user
 * picks. setDataList builds the adapter on its first call and wires its item clicks; later calls
 * only swap in new data. An item click, when an outer listener is set, forwards the course, marks
 * it as the only checked entry, refreshes the list and closes the popup. Showing dims the host
 * activity window to 0.7 alpha, and the overridden dismiss brings it back to 1.
 */
package net.ralrivel.project.wisdom.function.note.popupwindow;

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
import net.ralrivel.project.wisdom.entity.CourseListPopupEntity;
import net.ralrivel.project.wisdom.function.note.adapter.CourseListPopupAdapter;

/**
 * @description:课程列表popupWindow
 */
public class CourseListPopupWindow extends PopupWindow {
    private Context mContext;
    private View mContentView;
    private CourseListPopupAdapter mAdapter;
    private ListView mListView;
    private OnChildClickListener mOnChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener{
        void onItemClick(CourseListPopupEntity currentCourseEntity);
    }

    public CourseListPopupWindow(Context context){
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.note_course_list_popupwindow,null);
        mListView = (ListView) mContentView.findViewById(R.id.note_course_list_popupwindow_lv);
        /**
         * 设置popupwindow属性
         */
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup or the back key close
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The background is translucent black: its alpha byte 0x4c is 76 of 255, about 30 percent.
        this.setBackgroundDrawable(new ColorDrawable(0x4c000000));

    }

    /**
     * 设置展示数据源
     * @param dataList
     */
    public void setDataList(List<CourseListPopupEntity> dataList){
        // Only the first call creates the adapter and its click handler; later calls reuse both.
        if(mAdapter == null){
            mAdapter = new CourseListPopupAdapter(mContext,dataList);
            mListView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new CourseListPopupAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(CourseListPopupEntity popupEntity) {
                    // All of the work below, including updating the checked state and closing the
                    // popup, runs only when an outer listener is set.
                    if(mOnChildClickListener != null){
                        /**
                         *回调被点击课程
                         */
                        mOnChildClickListener.onItemClick(popupEntity);
                        /**
                         * 批量设置item选中状态
                         */
                        resetCheckedState(popupEntity);
                        /**
                         * 刷新adapter状态
                         */
                        mAdapter.notifyDataSetChanged();
                        /**
                         * 选中后关闭
                         */
                        dismiss();
                    }
                }
            });
        }else{
            // The existing adapter keeps its click wiring; only its list is replaced and redrawn.
            mAdapter.resetData(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 重置当前选中item
     */
    private void resetCheckedState(CourseListPopupEntity currentCourseEntity){
        // Does nothing for a null entity, a missing adapter, or a null or empty list.
        if(mAdapter != null && currentCourseEntity != null){
            List<CourseListPopupEntity> data = mAdapter.getData();
            if(data != null && !data.isEmpty()){
                for (CourseListPopupEntity courseEntity : data){
                    // An entry counts as selected only if both course id and course name match.
                    // Every matching entry is checked and every other one is cleared, so earlier
                    // selections are undone.
                    if(courseEntity.getCourseId().equals(currentCourseEntity.getCourseId()) &&
                            courseEntity.getCourseName().equals(currentCourseEntity.getCourseName())){
                        courseEntity.setChecked(true);
                    }else{
                        courseEntity.setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * popupwindow展现方式
     */
    public void showPopupWindow(View view) {
        // Acts as a toggle: calling it while the popup is open closes it instead.
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {//7.0及以上
                // On API 24 and above, the popup is placed by absolute screen position: its top
                // equals the anchor's screen top plus its height plus 10 pixels. An anchor at y
                // 200 that is 48 high puts the popup at y 258.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight()+ 10);
            } else {
                showAsDropDown(view);
            }
            // The dimming is applied only after the popup has been shown through either branch.
            setWindowBackgroundAlpha(0.7f);//设置屏幕透明度
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every close through dismiss, from a toggle, an item pick or an outside touch, also
        // restores full window opacity.
        super.dismiss();
        setWindowBackgroundAlpha(1f);//设置屏幕透明度
    }
    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    private void setWindowBackgroundAlpha(float bgAlpha) {
        // Only an Activity has a window to dim; with any other context, the alpha is left alone.
        if(mContext == null){
            return;
        }
        if(mContext instanceof Activity){
            Window window = ((Activity)mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = bgAlpha;
            window.setAttributes(params);
        }
    }
}

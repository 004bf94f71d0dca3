/*
 * Shows a list of activity categories in a full-width popup and reports the one the user picks.
 * setDataList builds the adapter on its first call and wires its item click, and later calls only
 * swap the data. A click passes the item to the registered OnChildClickListener, marks the
 * matching entries checked and closes the popup. showPopupWindow toggles visibility, and while
 * shown the host Activity window is dimmed to 0.7 alpha, with dismiss restoring it to 1.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityCategoryResultListEntity;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter.ActiveCategoryPopAdapter;

/**
 * @Title: ActiveCategoryPopupWindow
 * @Package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active
 * @Description: 活动类别弹出式窗口
 */
public class ActiveCategoryPopupWindow extends PopupWindow {

    private View mContentView;
    /**
     * 上下文
     */
    private Context mContext;
    private ListView mListView;
    private ActiveCategoryPopAdapter mAdapter;

    /**
     * 点击监听事件
     */
    private OnChildClickListener mOnChildClickListener;

    /**
     * 内容条目点击监听事件
     * 
     * @param mOnChildClickListener
     */
    public void setOnChildClickListener(OnChildClickListener mOnChildClickListener) {
        this.mOnChildClickListener = mOnChildClickListener;
    }

    /**
     * 构造器，完成数据初始化
     * 
     * @param mContext
     */
    @SuppressWarnings("deprecation")
    public ActiveCategoryPopupWindow(Context mContext) {
        this.mContext = mContext;
        // Inflated with a null root, so the layout's own root size is ignored; width and height
        // are set explicitly below.
        this.mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.active_type_popwindow_item, null);
        this.mListView = (ListView) mContentView.findViewById(R.id.lv_active_hompage_popwindow);
        setContentView(mContentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside the popup close it instead of
        // reaching the views underneath.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable is set because on older platform versions PopupWindow only
        // dismisses on outside touch when one is present.
        ColorDrawable dw = new ColorDrawable(0x4c000000);
        setBackgroundDrawable(dw);
    }

    /**
     * 设置数据
     * 
     * @param childList
     */
    public void setDataList(List<ActivityCategoryResultListEntity> childList) {
        // Only the first call creates the adapter and attaches the click handler; later calls
        // reuse both and just replace the data, so the listener is never registered twice.
        if (mAdapter == null) {
            mAdapter = new ActiveCategoryPopAdapter(mContext, childList);
            mListView.setAdapter(mAdapter);

            // 条目点击监听事件
            mAdapter.setOnItemClickListener(new ActiveCategoryPopAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(ActivityCategoryResultListEntity item) {
                    // Without a registered listener a click does nothing: the checked state is not
                    // updated and the popup stays open.
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onItemClick(item);
                        // 计算当前条目
                        resetCheckedState(item);
                        mAdapter.notifyDataSetChanged();

                        // 去掉当前Popwindow界面
                        dismiss();
                    }
                }
            });
        } else {
            mAdapter.resetData(childList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算选中的条目
     * 
     * @param item 活动列表对象
     */
    private void resetCheckedState(ActivityCategoryResultListEntity item) {
        // 如果当前Item为空，则直接返回，否则计算选中状态
        if (mAdapter == null || item == null) {
            return;
        }
        // Works on the adapter's current list, so checks set here survive until the next
        // setDataList call replaces the data.
        List<ActivityCategoryResultListEntity> list = mAdapter.getData();
        // 如果列表为空，则直接返回
        if (list == null || list.isEmpty()) {
            return;
        }

        // 计算当前条目状态,列表中的条目和选中的活动对象一样就让条目处于选中状态
        for (ActivityCategoryResultListEntity childItem : list) {
            // An entry is checked only when both code and name equal the clicked item's; every
            // other entry is unchecked, so the previous selection is cleared.
            if (childItem.getActivityCategoryCode().equals(item.getActivityCategoryCode())
                    && childItem.getActivityCategoryName().equals(item.getActivityCategoryName())) {
                childItem.setChecked(true);
            } else {
                childItem.setChecked(false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展示弹窗，已展示时则关闭
     * 
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // On SDK 24 and up the popup is placed by absolute screen position: an anchor whose
            // top is at y=300 with height 120 gives x=0, y=430. Older versions anchor it as a
            // drop-down below the parent.
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight() + 10);// 后面控制高度
            } else {
                showAsDropDown(parent);// 跟随
            }
            // Dimming follows the show call, and the matching reset to 1 is done in dismiss.
            setWindowBackgroundAlpha(0.7f);
        } else {
            dismiss();
        }

    }

    /**
     * Overridden so that every dismissal going through dismiss, including the one after an item
     * click, also restores the window alpha.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setWindowBackgroundAlpha(1f);
    }

    /**
     * 设置背景遮盖层
     * 
     * @param bgAlpha
     */
    private void setWindowBackgroundAlpha(float bgAlpha) {
        // Dimming only takes effect when the context is an Activity; with any other context the
        // popup shows without changing the background.
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Activity ac = (Activity) mContext;
            // 获取当前窗口信息
            Window window = ac.getWindow();
            // 获取当前布局信息
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = bgAlpha;
            // 设置当前布局信息
            window.setAttributes(params);

        }
    }

    /**
     * 条目点击事件
     * 
     */
    public interface OnChildClickListener {
        /**
         * 条目点击回调事件
         * 
         * @param item 活动列表对象
         */
        void onItemClick(ActivityCategoryResultListEntity item);
    }

}

/*
 * Shows organisation levels in a popup list and lets the user drill into a level to pick one of
 * its organisations. Clicking a level with code "000" attaches a single locally built child entry.
 * Any other code posts an asynchronous request through WisdomHttpUtil, and the reply comes back to
 * the handler tagged 590740 in arg1. The reply's organisations are stamped with the level's code
 * and name and attached as that level's children. Clicking a child forwards it to
 * OnItemChildClickListener and closes the popup. Showing fits the height to the space below the
 * anchor and dims the host Activity window until dismiss restores it.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.corelib.utils.StringUtil;
import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultEntity;
import net.ralrivel.project.wisdom.entity.ActivityOrgLevelResultListEntity;
import net.ralrivel.project.wisdom.function.common.WisdomHttpUtil;
import net.ralrivel.project.wisdom.function.secondclassroom.operatoractivity.active.adapter.ActiveLevelAdapter;
import net.ralrivel.project.wisdom.global.Urls;
import net.ralrivel.project.wisdom.utils.ScreenUtils;
import net.ralrivel.project.wisdom.widget.dialog.LoadingProgressDialog;

/**
 * @Description: 活动组织级别弹出式窗口
 */
public class ActiveOrgLevelPopupWindow extends PopupWindow {

    /**
     * Receives the organisation entry chosen at the second level, not the level rows themselves.
     */
    private OnItemChildClickListener mOnItemChildClickListener;
    
    private View mContentView;
    /**
     * 上下文
     */
    private Context mContext;
    private ActiveLevelAdapter mAdapter;
    private RecyclerView mLevelRv;

    /**
     * 条目点击监听事件
     * 
     * @param mOnItemChildClickListener
     */
    public void setOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    /**
     * 构造器，完成数据初始化
     * 
     * @param mContext
     */
    @SuppressWarnings("deprecation")
    public ActiveOrgLevelPopupWindow(Context mContext) {
        this.mContext = mContext;
        this.mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.active_level_popwindow_item, null);
        this.mLevelRv = (RecyclerView) mContentView.findViewById(R.id.rv_active_homepage_popwindow);
        // The RecyclerView needs a layout manager before an adapter is set, or nothing is laid
        // out.
        mLevelRv.setLayoutManager(new LinearLayoutManager(mContext));

        setContentView(mContentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x4c000000);
        setBackgroundDrawable(dw);
    }

    /**
     * 设置数据
     * 
     * @param childList
     */
    public void setData(List<ActivityOrgLevelResultListEntity> childList) {

        // 如果传递过来的活动级别为空，则弹框提醒用户
        if (childList == null || childList.size() == 0) {
            // An empty or null list only shows a toast and returns, so any previously shown levels
            // stay in the adapter unchanged.
            Toast.makeText(mContext, "暂无级别", Toast.LENGTH_SHORT).show();
            return;
        }

        // The adapter and its click handler are created once; later non-empty calls reuse them and
        // only replace the level data.
        if (mAdapter == null) {
            mAdapter = new ActiveLevelAdapter(mContext, childList);
            mLevelRv.setAdapter(mAdapter);

            // 条目点击监听事件
            mAdapter.setOnItemClickListener(new ActiveLevelAdapter.OnItemClickListener() {
                @Override
                public void onItemChildClick(ActivityOrgLevelResultEntity childItem) {
                    // 将选中的组织回调给外部
                    if (mOnItemChildClickListener != null) {
                        // Unlike a level click, a child click always dismisses the popup, whether
                        // or not a listener is set.
                        mOnItemChildClickListener.onItemClick(childItem);
                    }

                    // 去掉当前Popwindow界面
                    dismiss();
                }

                @Override
                public void onItemClick(ActivityOrgLevelResultListEntity childItem) {
                    // Null items and levels with an empty code are ignored, so neither a request
                    // nor a local child is produced.
                    if (childItem == null) {
                        return;
                    }
                    // 传递组织集合
                    String activityOrgLevelCode = childItem.getActivityOrgLevelCode();
                    if (StringUtil.isEmpty(activityOrgLevelCode)) {
                        return;
                    }

                    // For code "000" no request is sent; one child with id "000" and the level's
                    // own code and name is built, so picking it reports the level itself.
                    if ("000".equals(activityOrgLevelCode)) {
                        ActivityOrgLevelResultEntity entity = new ActivityOrgLevelResultEntity();
                        entity.setName("全部");
                        entity.setId("000");
                        entity.setActivityOrgLevelCode(childItem.getActivityOrgLevelCode());
                        entity.setActivityOrgLevelName(childItem.getActivityOrgLevelName());

                        List<ActivityOrgLevelResultEntity> newList = new ArrayList<ActivityOrgLevelResultEntity>();
                        newList.add(entity);

                        // 给当前子条目添加子集合
                        childItem.setChildList(newList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // 加载选中活动级别下的组织集合
                        loadOrgChildData(activityOrgLevelCode, childItem.getActivityOrgLevelName());
                    }
                }
            });
        } else {
            mAdapter.resetData(childList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示弹窗，已展示时则关闭
     * 
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The height is recalculated on every show because the anchor's screen position can
            // differ between calls.
            setHeight(calculatePopWindowHeight(parent, mContentView));
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Placed at the anchor's left edge, directly below its bottom, for example anchor
            // x=40, top 200, height 80 gives 40, 280.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + parent.getHeight());
            setWindowBackgroundAlpha(0.7f);
        } else {
            dismiss();
        }

    }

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
     * @function 计算PopWindow的高度
     */
    private int calculatePopWindowHeight(View v, View windowView) {
        // The popup height is the content's natural height, capped at the space left below the
        // anchor. Example: screen 1920, anchor top 400, height 100 gives bottomSpace 1420; content
        // 600 returns 600, content 1600 returns 1420.
        int[] location = new int[2];
        // 获取控件在屏幕中的位置,返回数组分别为控件左顶点的x、y的值
        v.getLocationOnScreen(location);
        int selectViewTop = location[1];
        int selectViewHeight = v.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(v.getContext());
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the content reports its full
        // natural height regardless of the window size.
        windowView.measure(0, 0);
        int measureHeight = windowView.getMeasuredHeight();
        int bottomSpace = screenHeight - selectViewTop - selectViewHeight;
        if (bottomSpace < measureHeight) {
            return bottomSpace;
        } else {
            return measureHeight;
        }
    }

    /**
     * 条目点击事件
     * 
     */
    public interface OnItemChildClickListener {
        /**
         * 条目点击回调事件
         * 
         * @param item 活动级别列表对象
         */
        void onItemClick(ActivityOrgLevelResultEntity item);
    }

    /**
     * handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            // Dispatch is by arg1, which must equal the tag passed with the request in
            // loadOrgChildData; other values are ignored.
            switch (msg.arg1) {
                case 590740: // 加载选中活动级别下的组织
                    loadOrgChildDataResult(msg);
                    break;

                default:
                    break;
            }
        };
    };

    
    /**
     * 获取选中级别下的组织
     * 
     * @param levelCode 该级别code
     * @param levelName 该级别名称
     */
    private void loadOrgChildData(String levelCode, String levelName) {
        // These two keys are read back from the message's "params" bundle entry in
        // loadOrgChildDataResult, so the key names must stay the same in both places.
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityOrgLevelCode", levelCode);
        params.put("activityOrgLevelName", levelName);

        /**
         * 根据条件获取活动级别下的组织列表
         */
        LoadingProgressDialog.showLoadingProgressDialog(mContext);
        
        // The loading dialog shown just above is closed only when the handler receives the tagged
        // reply, in loadOrgChildDataResult.
        WisdomHttpUtil.sendAsyncPostRequest(Urls.EXTRA_ACTIVITY_CONDITIONLEVELORGLIST_URI, "2.0", params, handler,
                590740, ActivityOrgLevelEntity.class);

    }
    
    /**
     * 加载级别对应的组织返回函数
     * 
     * @param msg
     */
    private void loadOrgChildDataResult(Message msg) {
        // The dialog is cancelled first so that every early return below leaves it closed.
        LoadingProgressDialog.cancelLoadingDialog();

        // 获取服务器状态码，如果不为0则说明通过该级别获取组织为空
        int code = msg.arg2;

        // arg2 carries the server status; any value other than 0 is treated as no organisations
        // for this level.
        if (code != 0) {
            Toast.makeText(mContext, "该级别下无组织单位", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // 获取服务返回实体类
            ActivityOrgLevelEntity entity = (ActivityOrgLevelEntity) msg.obj;

            // 如果实体为空则弹框提示
            if (entity == null) {
                Toast.makeText(mContext, "该级别下无组织单位", Toast.LENGTH_SHORT).show();
                return;
            }

            // 获取服务器返回级别下的组织集合
            List<ActivityOrgLevelResultEntity> orgList = entity.getActivityOrgResultList();

            // 如果组织为空，则弹框提示用户
            if (orgList == null || orgList.isEmpty()) {
                Toast.makeText(mContext, "该级别下无组织单位", Toast.LENGTH_SHORT).show();
                return;
            }

            // 拿到当前加载出来的级别编码和名称
            Bundle data = msg.getData();
            // The level code and name come from the request's own parameters rather than the
            // response, so the organisations can be matched back to the level that was clicked.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) data.get("params");

            // 如果请求参数为空，则直接返回
            if (hashMap == null || hashMap.isEmpty()) {
                return;
            }

            // 拿到当前活动级别名称和code
            String levelCode = (String) hashMap.get("activityOrgLevelCode");
            String levelName = (String) hashMap.get("activityOrgLevelName");

            // 如果级别编码为空，则直接返回
            if (StringUtil.isEmpty(levelCode)) {
                return;
            }

            // 每个组织都设置级别code和name
            for(ActivityOrgLevelResultEntity orgItem :orgList){
                // Each organisation is stamped with its level so that a later child click reports
                // which level it belongs to.
                orgItem.setActivityOrgLevelCode(levelCode);
                orgItem.setActivityOrgLevelName(levelName);
            }
            
            // 适配器为空，则直接返回
            if ((mAdapter ==null)) {
                return;
            }

            // 找出对应的级别条目
            List<ActivityOrgLevelResultListEntity> levelList = mAdapter.getDataList();
            
            // 如果级别列表为空，则直接返回
            if (levelList == null || levelList.isEmpty()) {
                return;
            }

            // 为选中条目添加其对应的组织集合
            for (ActivityOrgLevelResultListEntity levelInfo : levelList) {

                // 如果级别编码相同，则此条目就是下面相应的组织的级别
                if (levelCode.equals(levelInfo.getActivityOrgLevelCode())) {
                    // Only the first level whose code matches receives the list, because the loop
                    // stops there.
                    levelInfo.setChildList(orgList);
                    break;
                }
            }

            // A single refresh after the attachment makes the new children appear under their
            // level.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception, such as a failed cast of msg.obj or the params entry, is printed and
            // swallowed, and the popup stays open without a refresh.
            e.printStackTrace();
        }

    }
    
}

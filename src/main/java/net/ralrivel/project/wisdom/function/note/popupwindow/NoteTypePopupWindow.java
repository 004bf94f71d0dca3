/*
 * Shows a full-width popup list of note types below an anchor view and reports the type the user
 * picks. setDataList creates the adapter and its click handler on the first call and only replaces
 * the data afterwards. A pick is forwarded to the outer listener and then closes the popup; with
 * no listener set, taps do nothing. showPopupWindow toggles the popup and dims the host activity
 * window, and the overridden dismiss brings back full opacity.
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
import net.ralrivel.project.wisdom.dictionary.NoteTypeEnum;
import net.ralrivel.project.wisdom.function.note.adapter.NoteTypePopupAdapter;

public class NoteTypePopupWindow extends PopupWindow{
    private Context mContext;
    private View mContentView;
    private NoteTypePopupAdapter mAdapter;
    private ListView mListView;
    private OnChildClickListener mOnChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener{
        void onItemClick(NoteTypeEnum currentType);
    }

    public NoteTypePopupWindow(Context context){
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.note_type_popupwindow,null);
        mListView = (ListView) mContentView.findViewById(R.id.note_type_popupwindow_lv);
        /**
         * 设置popupwindow属性
         */
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets outside touches or the back key close the
        // popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A translucent black background, with 0x4c of 0xff alpha.
        this.setBackgroundDrawable(new ColorDrawable(0x4c000000));

    }

    /**
     * 设置展示数据源
     * @param dataList
     */
    public void setDataList(List<NoteTypeEnum> dataList){
        // The first call builds the adapter and wires its clicks, and later calls reuse it.
        if(mAdapter == null){
            mAdapter = new NoteTypePopupAdapter(mContext,dataList);
            mAdapter.setOnItemClickListener(new NoteTypePopupAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(NoteTypeEnum currentTypeEntity) {
                    // If no outer listener is set, the popup stays open and the pick is ignored.
                    if(mOnChildClickListener != null){
                        mOnChildClickListener.onItemClick(currentTypeEntity);
                        dismiss();
                    }
                }
            });
            mListView.setAdapter(mAdapter);
        }else{
            // resetData does not redraw by itself, so the notify call that follows is needed.
            mAdapter.resetData(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * popupwindow展现方式
     */
    public void showPopupWindow(View view) {
        // Calling this while the popup is showing closes it.
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {//7.0及以上
                int[] location = new int[2];
                // On API 24 and above, the top of the popup is the anchor's screen top plus its
                // height plus 10 pixels. An anchor at y 300 that is 60 high gives y 370.
                view.getLocationOnScreen(location);
                showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight()+ 10);
            } else {
                showAsDropDown(view);
            }
            setWindowBackgroundAlpha(0.7f);//设置屏幕透明度
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Opacity is restored after the popup is dismissed, whichever path closed it through
        // dismiss.
        super.dismiss();
        setWindowBackgroundAlpha(1f);//设置屏幕透明度
    }
    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    private void setWindowBackgroundAlpha(float bgAlpha) {
        // Dimming applies only when the context is an Activity; other contexts are skipped.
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

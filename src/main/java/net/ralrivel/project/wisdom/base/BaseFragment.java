/*
 * Base fragment that stores its host activity on attach and holds a five-entry array of title-bar
 * visibilities for the host to read back; nothing in this class applies those values to any view.
 */
package net.ralrivel.project.wisdom.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 首页等 Tab 页面的基类。标题栏由所在的页面提供，这里只记下本页希望的标题栏控件可见性。
 */
public class BaseFragment extends Fragment {

    /**
     * 所在的页面，onAttach 后可用
     */
    protected Activity mActivity;

    /**
     * 标题栏控件可见性，顺序为：左侧按钮、左侧文字、标题、右侧文字、右侧按钮
     */
    private int[] mControlVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Comes from getActivity, so it stays null until the fragment is attached.
        mActivity = getActivity();
    }

    /**
     * 可在视图创建前调用，只记录各控件的可见性
     */
    public void setControlVisible(int leftBtnVisible, int leftTextVisible, int titleVisible, int rightTextVisible, int rightBtnVisible) {
        // Each call builds a new array, replacing any earlier values.
        mControlVisible = new int[]{leftBtnVisible, leftTextVisible, titleVisible, rightTextVisible, rightBtnVisible};
    }

    /**
     * setControlVisible 记录的可见性，未设置时为 null
     */
    public int[] getControlVisible() {
        return mControlVisible;
    }
}

/*
 * Stand-in for com.origin.pickerview.single.SingleWheelPopWin of the in-house wheel picker
 * library, written from this project's caller (DoNotGetToSchoolOnTimeActivity); not the
 * library's code. The wheel is the framework's NumberPicker.
 */
package com.origin.pickerview.single;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import com.origin.pickerview.WheelAdapter;

import net.ralrivel.project.wisdom.R;

/**
 * A popup at the bottom of the screen with one wheel of items and cancel / confirm buttons.
 * Confirm hands the selected position and item to the listener and closes; cancel or a tap on
 * the dimmed area closes without a pick.
 */
public class SingleWheelPopWin<T> extends PopupWindow {

    private final List<T> mDataList;
    private final NumberPicker mWheel;
    private final OnCompletedListener mListener;

    public SingleWheelPopWin(Context context, String textCancel, String textConfirm, List<T> dataList,
                             WheelAdapter adapter, OnCompletedListener listener) {
        this.mDataList = dataList;
        this.mListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wdg_picker_single_popwin, null);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.wdg_picker_cancel_tv);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.wdg_picker_confirm_tv);
        cancelTv.setText(textCancel);
        confirmTv.setText(textConfirm);
        mWheel = (NumberPicker) contentView.findViewById(R.id.wdg_picker_single_wheel);

        String[] texts = new String[dataList.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItemText(dataList.get(i));
        }
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            mWheel.setDisplayedValues(texts);
        }
        mWheel.setWrapSelectorWheel(false);
        mWheel.setValue(0);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mDataList.isEmpty()) {
                    int position = mWheel.getValue();
                    mListener.onCompleted(position, mDataList.get(position));
                }
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Shows the picker at the bottom of the activity's window.
     */
    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called on confirm with the selected position and item.
     */
    public interface OnCompletedListener {
        void onCompleted(int selectedPosition, Object item);
    }
}

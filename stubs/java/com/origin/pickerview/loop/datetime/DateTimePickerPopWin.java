/*
 * Stand-in for com.origin.pickerview.loop.datetime.DateTimePickerPopWin of the in-house wheel
 * picker library, written from this project's caller (InitiateActiveAdapter); not the library's
 * code. The wheels are the framework's NumberPicker.
 */
package com.origin.pickerview.loop.datetime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrivel.project.wisdom.R;

/**
 * A popup at the bottom of the screen with year / month / day / hour (/ minute) wheels and
 * cancel / confirm buttons. Confirm hands the picked values and the text "yyyy-MM-dd HH:mm" to
 * the listener and closes; cancel or a tap on the dimmed area closes without a pick.
 * Without the minute wheel the minute is 0.
 */
public class DateTimePickerPopWin extends PopupWindow {

    private final Builder mBuilder;
    private final NumberPicker mYearWheel;
    private final NumberPicker mMonthWheel;
    private final NumberPicker mDayWheel;
    private final NumberPicker mHourWheel;
    private final NumberPicker mMinuteWheel;

    private DateTimePickerPopWin(Builder builder) {
        this.mBuilder = builder;
        Context context = builder.context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wdg_picker_datetime_popwin, null);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.wdg_picker_cancel_tv);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.wdg_picker_confirm_tv);
        cancelTv.setText(builder.textCancel);
        confirmTv.setText(builder.textConfirm);
        cancelTv.setTextColor(builder.colorCancel);
        confirmTv.setTextColor(builder.colorConfirm);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        confirmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);

        mYearWheel = (NumberPicker) contentView.findViewById(R.id.wdg_picker_year);
        mMonthWheel = (NumberPicker) contentView.findViewById(R.id.wdg_picker_month);
        mDayWheel = (NumberPicker) contentView.findViewById(R.id.wdg_picker_day);
        mHourWheel = (NumberPicker) contentView.findViewById(R.id.wdg_picker_hour);
        mMinuteWheel = (NumberPicker) contentView.findViewById(R.id.wdg_picker_minute);
        mMinuteWheel.setVisibility(builder.showMinuteLoop ? View.VISIBLE : View.GONE);

        int[] chosen = parseDateTime(builder.dateChose);
        int year = Math.max(builder.minYear, Math.min(chosen[0], builder.maxYear));
        setRange(mYearWheel, builder.minYear, builder.maxYear, context.getString(R.string.wdg_picker_year), year);
        setRange(mMonthWheel, 1, 12, context.getString(R.string.wdg_picker_month), chosen[1]);
        setRange(mDayWheel, 1, daysOfMonth(year, chosen[1]), context.getString(R.string.wdg_picker_day), chosen[2]);
        setRange(mHourWheel, 0, 23, context.getString(R.string.wdg_picker_hour), chosen[3]);
        setRange(mMinuteWheel, 0, 59, context.getString(R.string.wdg_picker_minute), builder.showMinuteLoop ? chosen[4] : 0);
        mMonthWheel.setWrapSelectorWheel(true);
        mHourWheel.setWrapSelectorWheel(true);
        mMinuteWheel.setWrapSelectorWheel(true);

        NumberPicker.OnValueChangeListener dayRangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRange(mDayWheel, 1, daysOfMonth(mYearWheel.getValue(), mMonthWheel.getValue()),
                        mBuilder.context.getString(R.string.wdg_picker_day), mDayWheel.getValue());
            }
        };
        mYearWheel.setOnValueChangedListener(dayRangeUpdater);
        mMonthWheel.setOnValueChangedListener(dayRangeUpdater);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                    context.getResources().getDisplayMetrics());
            mYearWheel.setTextSize(textSizePx);
            mMonthWheel.setTextSize(textSizePx);
            mDayWheel.setTextSize(textSizePx);
            mHourWheel.setTextSize(textSizePx);
            mMinuteWheel.setTextSize(textSizePx);
        }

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
                int year = mYearWheel.getValue();
                int month = mMonthWheel.getValue();
                int day = mDayWheel.getValue();
                int hour = mHourWheel.getValue();
                int minute = mBuilder.showMinuteLoop ? mMinuteWheel.getValue() : 0;
                String dateTime = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
                if (mBuilder.listener != null) {
                    mBuilder.listener.onDateTimePickCompleted(year, month, day, hour, minute, dateTime);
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
     * Sets a wheel to min..max, each value shown two digits wide (years four) with its unit,
     * and selects value (kept within the range).
     */
    private static void setRange(NumberPicker wheel, int min, int max, String unit, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.format(Locale.CHINA, "%02d", min + i) + unit;
        }
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(min, Math.min(value, max)));
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads year, month, day, hour and minute from a date text such as "2018-05-20 14:30:00",
     * "2018-05-20 14:30" or "2018-05-20"; fields the text lacks (or an unreadable text) take the
     * current time's values.
     */
    private static int[] parseDateTime(String text) {
        Calendar now = Calendar.getInstance();
        int[] values = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
        if (text == null) {
            return values;
        }
        List<Integer> numbers = new ArrayList<Integer>();
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        while (matcher.find() && numbers.size() < values.length) {
            numbers.add(Integer.parseInt(matcher.group()));
        }
        if (numbers.size() < 3) {
            return values;
        }
        for (int i = 0; i < numbers.size(); i++) {
            values[i] = numbers.get(i);
        }
        return values;
    }

    /**
     * Called on confirm. month is 1..12; dateTime is "yyyy-MM-dd HH:mm".
     */
    public interface OnDateTimePickedListener {
        void onDateTimePickCompleted(int year, int month, int day, int hour, int minute, String dateTime);
    }

    /**
     * Collects the picker's settings; every setter returns the builder.
     */
    public static class Builder {
        private final Context context;
        private final OnDateTimePickedListener listener;
        private String textCancel;
        private String textConfirm;
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#1B9EFC");
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 100;
        private String dateChose;
        private boolean showMinuteLoop = true;

        public Builder(Context context, OnDateTimePickedListener listener) {
            this.context = context;
            this.listener = listener;
            this.textCancel = context.getString(R.string.wdg_picker_cancel);
            this.textConfirm = context.getString(R.string.wdg_picker_confirm);
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** Button text size in sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Wheel text size in sp (applied where the platform's wheel allows it, Android 10 and later). */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The date and time selected when the picker opens. */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /** Whether the minute wheel is shown. */
        public Builder showMinuteLoop(boolean showMinuteLoop) {
            this.showMinuteLoop = showMinuteLoop;
            return this;
        }

        public DateTimePickerPopWin build() {
            return new DateTimePickerPopWin(this);
        }
    }
}

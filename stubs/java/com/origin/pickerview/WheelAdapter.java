/*
 * Stand-in for com.origin.pickerview.WheelAdapter of the in-house wheel picker library, written
 * from this project's caller (DoNotGetToSchoolOnTimeActivity); not the library's code.
 */
package com.origin.pickerview;

import android.content.Context;

import com.origin.pickerview.picker.single.model.SingleModel;

/**
 * Turns the items of a wheel into the texts the wheel shows: a {@link SingleModel} shows its
 * name, anything else its toString().
 */
public class WheelAdapter {

    /**
     * @param context the screen showing the wheel (texts need nothing from it)
     */
    public WheelAdapter(Context context) {
    }

    public String getItemText(Object item) {
        if (item instanceof SingleModel) {
            return ((SingleModel) item).getName();
        }
        return String.valueOf(item);
    }
}

/*
 * Stand-in for com.origin.pickerview.picker.single.model.SingleModel of the in-house wheel picker
 * library, written from this project's caller (DoNotGetToSchoolOnTimeActivity); not the
 * library's code.
 */
package com.origin.pickerview.picker.single.model;

/**
 * One entry of a single wheel: an id and the name shown on the wheel.
 */
public class SingleModel {

    private final String mId;
    private final String mName;

    public SingleModel(String id, String name) {
        this.mId = id;
        this.mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}

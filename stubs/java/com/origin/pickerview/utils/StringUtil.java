/*
 * Stand-in for com.origin.pickerview.utils.StringUtil of the in-house wheel picker library,
 * written from this project's callers (CourseItemListAdapter, CourseListDetailsAdapter); not the
 * library's code.
 */
package com.origin.pickerview.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

/*
 * Sub-page whose header title is the classroomName extra from the launching intent. It sets its
 * header controls the same way as the other sub-pages here and sets no content view of its own.
 */
package net.ralrivel.project.wisdom.function.teacher.course;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 老师的课堂页面，标题为课堂名称
 */
public class CourseActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getIntent().getStringExtra("classroomName"));
    }
}

/*
 * Opens the mistake detail screen and configures only the base header's controls and its title.
 */
package net.ralrivel.project.wisdom.function.mine.mistakesnotebook;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.base.SubFragmentActivity;

/**
 * 错题详情
 */
public class MistakesNotebookDetailActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setControlVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle(getString(R.string.scro_mistakes_notebook_detail_title));
    }
}

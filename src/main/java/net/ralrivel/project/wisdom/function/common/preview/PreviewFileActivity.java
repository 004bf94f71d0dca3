/*
 * Reuses the note file preview screen unchanged and, after its setup in onCreate, hides the
 * header's right button, so no note can be started from this screen.
 */
package net.ralrivel.project.wisdom.function.common.preview;

import android.os.Bundle;
import android.view.View;

import net.ralrivel.project.wisdom.function.note.NotePreviewFileActivity;

/**
 * 文件预览：显示文件名和类型图标，点击底部下载并打开（extras fileType、fileName、fileUrl）。
 * 与笔记中的文件预览相同，只是没有写笔记按钮
 */
public class PreviewFileActivity extends NotePreviewFileActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRightBtn().setVisibility(View.GONE);
    }
}

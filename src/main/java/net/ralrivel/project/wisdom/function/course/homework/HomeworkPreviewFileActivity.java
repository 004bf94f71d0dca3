/*
 * Turns a homework attachment passed as extra "attach" into the fileName, fileUrl and fileType
 * extras that the file preview reads. It writes them into the intent before calling
 * super.onCreate, so the parent already sees them.
 */
package net.ralrivel.project.wisdom.function.course.homework;

import android.net.Uri;
import android.os.Bundle;

import net.ralrivel.project.wisdom.entity.UserTextAccessorys;
import net.ralrivel.project.wisdom.function.common.preview.PreviewFileActivity;

/**
 * Word 附件预览：extra "attach" 为附件，转换成文件预览所读的 fileType、fileName、fileUrl
 */
public class HomeworkPreviewFileActivity extends PreviewFileActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UserTextAccessorys attach = (UserTextAccessorys) getIntent().getSerializableExtra("attach");
        String url = attach.getUrl();
        String name = attach.getName();
        // 本地文件名需要带扩展名才能打开
        if (name == null || !name.contains(".")) {
            // A name without an extension borrows the last one from the URL path: name "report"
            // and a URL ending in "abc.docx" give "report.docx". If neither has one, the name
            // stays as it is, or becomes empty when it was null.
            String segment = Uri.parse(url).getLastPathSegment();
            int dot = segment == null ? -1 : segment.lastIndexOf(".");
            name = (name == null ? "" : name) + (dot < 0 ? "" : segment.substring(dot));
        }
        getIntent().putExtra("fileName", name);
        getIntent().putExtra("fileUrl", url);
        getIntent().putExtra("fileType", getFileType(url));
        super.onCreate(savedInstanceState);
    }
}

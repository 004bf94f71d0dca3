/*
 * Supplies the image preview with the URLs of the attachment images passed as extra "images".
 */
package net.ralrivel.project.wisdom.function.course.homework;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.entity.ThumbViewInfoEntity;
import net.ralrivel.project.wisdom.function.common.preview.PreviewImageActivity;

/**
 * 附件图片预览：extra "images" 为图片列表
 */
public class HomeworkPreviewImageActivity extends PreviewImageActivity {

    @Override
    protected List<String> getImageList() {
        // Order is kept, and a missing extra yields an empty list instead of null.
        List<ThumbViewInfoEntity> images = (List<ThumbViewInfoEntity>) getIntent().getSerializableExtra("images");
        List<String> urls = new ArrayList<String>();
        if (images != null) {
            for (ThumbViewInfoEntity image : images) {
                urls.add(image.getUrl());
            }
        }
        return urls;
    }
}

/*
 * Describes each attachment type by integer code, label, lowercase extension with its leading dot,
 * and the drawable id of its type icon. parse turns a code into a constant, getExt and getImgId
 * then give the extension and the icon for that type, and getEnumValues lets a caller go through
 * every type.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * Description:附件文件类型，ext 为带点的小写扩展名
 */
public enum FileTypeEnum implements IDictionary {

    /**
     * Codes start at 1; 0 means an unknown type (SubFragmentActivity.getFileType). Images have no
     * type icon (imgId 0), their own picture is shown instead.
     */
    // 1 doc
    Doc(1, "Word文档", ".doc", R.drawable.ent_file_type_word),
    // 2 docx
    Docx(2, "Word文档", ".docx", R.drawable.ent_file_type_word),
    // 3 xls
    Xls(3, "Excel表格", ".xls", R.drawable.ent_file_type_excel),
    // 4 xlsx
    Xlsx(4, "Excel表格", ".xlsx", R.drawable.ent_file_type_excel),
    // 5 ppt
    Ppt(5, "PPT演示文稿", ".ppt", R.drawable.ent_file_type_ppt),
    // 6 pptx
    Pptx(6, "PPT演示文稿", ".pptx", R.drawable.ent_file_type_ppt),
    // 7 pdf
    Pdf(7, "PDF文档", ".pdf", R.drawable.ent_file_type_pdf),
    // 8 txt
    Txt(8, "文本文件", ".txt", R.drawable.ent_file_type_txt),
    // 9 jpg
    Jpg(9, "图片", ".jpg", 0),
    // 10 jpeg
    Jpeg(10, "图片", ".jpeg", 0),
    // 11 png
    Png(11, "图片", ".png", 0);

    private int value;
    /**
     * Doc and Docx share both label and icon, as do the Excel pair and the PPT pair, so only value
     * or ext tells the two members of such a pair apart.
     */
    private String label;
    /**
     * Holds the leading dot, so a name ending in .pdf matches Pdf through endsWith but a bare pdf
     * does not; the values are lowercase, so an upper-case name would have to be lowercased first.
     */
    private String ext;
    private int imgId;

    private FileTypeEnum(int value, String label, String ext, int imgId) {
        this.value = value;
        this.label = label;
        this.ext = ext;
        this.imgId = imgId;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getExt() {
        return this.ext;
    }

    public int getImgId() {
        return this.imgId;
    }

    /**
     * Returns null for 0 and any other unknown code, so callers must check for null.
     */
    public static FileTypeEnum parse(int value) {
        // Codes run from 1 to 11 in declaration order, so value equals ordinal plus one, but the
        // switch does not rely on that; code 12 gives null.
        FileTypeEnum result = null;
        switch (value) {
            case 1:
                result = Doc;
                break;
            case 2:
                result = Docx;
                break;
            case 3:
                result = Xls;
                break;
            case 4:
                result = Xlsx;
                break;
            case 5:
                result = Ppt;
                break;
            case 6:
                result = Pptx;
                break;
            case 7:
                result = Pdf;
                break;
            case 8:
                result = Txt;
                break;
            case 9:
                result = Jpg;
                break;
            case 10:
                result = Jpeg;
                break;
            case 11:
                result = Png;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<FileTypeEnum> getEnumValues() {
        return java.util.Arrays.asList(FileTypeEnum.values());
    }
}

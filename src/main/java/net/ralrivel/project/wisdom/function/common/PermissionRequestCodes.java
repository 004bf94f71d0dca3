package net.ralrivel.project.wisdom.function.common;

/**
 * 权限请求码集合。
 */
public class PermissionRequestCodes {
    /**
     * logcat权限检查
     */
    public static final int LOGCAT_PERMISSIONS_REQUEST_CODE = 0x9000;
    /**
     * 布置作业相册选取权限检查
     */
    public static final int HOMEWORKWRITE_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9002;
    /**
     * 布置作业本地资源库文件选取权限检查
     */
    public static final int HOMEWORKWRITE_DATABASE_PERMISSIONS_REQUEST_CODE = 0x9001;
    
    /**
     * 布置作业本地选取文件权限检查
     */
    public static final int HOMEWORKWRITE_LOCALFILE_PERMISSIONS_REQUEST_CODE = 0x9003;
    
    /**
     * 布置作业拍照选取权限检查
     */
    public static final int HOMEWORKWRITE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9004;
    
    /**
     * 提问相册选取图片权限检查
     */
    public static final int QUESTION_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9005;
    
    /**
     * 个人信息修改 修改头像
     */
    public static final int PERSONALINFORMATION_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9008;
    
    /**
     * 个人信息修改 拍照
     */
    public static final int PERSONALINFORMATION_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9009;
    
    /**
     * 提问调用照相机拍照权限检查
     */
    public static final int QUESTION_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9006;
    
    /**
     * 文件选择权限检查
     */
    public static final int FILEPICKER_PERMISSIONS_REQUEST_CODE = 0x9007;
    
    /**
     * 摄像头扫码权限检查
     */
    public static final int CAPTURESCAN_INITCAMERA_PERMISSIONS_REQUEST_CODE = 0x9011;
    
    /**
     * 本地相册选取文件权限检查
     */
    public static final int ALBUMCHOOSEFILE_INITFILES_PERMISSIONS_REQUEST_CODE = 0x9013;
    
    /** 
     * 扫码登录权限检查
     */
    public static final int SCANLOGIN_INIT_PERMISSIONS_REQUEST_CODE = 0x9012;
    
    /**
     * 附件选取page页面图片
     */
    public static final int ALBUMCHOOSEATTACHMENT_INITIMAGES_PERMISSIONS_REQUEST_CODE = 0x9014;
    
    /**
     * 打开缓存文件预览权限检查
     */
    public static final int PREVIEWFILE_OPENFILE_PERMISSIONS_REQUEST_CODE = 0x9010;
    
    /**
     * 活动详情 拍照
     */
    public static final int ACTIVEDETAILOPERATOR_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9015;
    
    /**
     * 活动详情 本地相册
     */
    public static final int ACTIVEDETAILOPERATOR_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9016;
    
    /**
     * 活动详情 录像
     */
    public static final int ACTIVEDETAILOPERATOR_VIDEORECORD_PERMISSIONS_REQUEST_CODE = 0x9017;
    
    /**
     * 活动详情 本地文件
     */
    public static final int ACTIVEDETAILOPERATOR_LOCALFILE_PERMISSIONS_REQUEST_CODE = 0x9018;
    
    /**
     * 活动首页扫码权限
     */
    public static final int ACTIVEHOMEQRCODE_INITCAMERA_PERMISSIONS_REQUEST_CODE = 0x9048;
    
    /**
     * 活动首页雷达图权限
     */
    public static final int ACTIVEHOMERADARMAP_LOCATION_PERMISSIONS_REQUEST_CODE = 0x9049;
    
    /**
     * 布置作业本地文件选取权限检查
     */
    public static final int HOMEWORKLOCALFILESCHOOSEATTACHMENT_INITFILES_PERMISSIONS_REQUEST_CODE = 0x9029;
    
    /**
     * 布置作业数据库图片选取权限检查
     */
    public static final int HOMEWORKDATABASECHOOSEATTACHMENT_INITIMAGES_PERMISSIONS_REQUEST_CODE = 0x9027;
    
    /**
     * 布置作业数据库全部文件选取权限检查
     */
    public static final int HOMEWORKDATABASECHOOSEATTACHMENT_INITFILES_PERMISSIONS_REQUEST_CODE = 0x9028;
    
    /**
     * 布置作业相册上传页page页面图片点击
     */
    public static final int HOMEWORKALBUMCHOOSEATTACHMENT_INITIMAGES_PERMISSIONS_REQUEST_CODE = 0x9026;
    
    /**
     * 布置活动相册图片选取权限
     */
    public static final int LAUNCHACTIVEALBUMFILE_INITIMAGES_PERMISSIONS_REQUEST_CODE = 0x9025;
    
    /**
     * 布置活动点评页相机权限
     */
    public static final int LAUNCHACTIVEREVIEW_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9024;
    
    /**
     * 布置活动点评页相册权限
     */
    public static final int LAUNCHACTIVEREVIEW_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9023;
    
    /**
     * 布置活动相机权限
     */
    public static final int LAUNCHACTIVE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9022;
    
    /**
     * 布置活动相册权限
     */
    public static final int LAUNCHACTIVE_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9021;
    
    /**
     * 发布通告拍照权限检查
     */
    public static final int ANNOUNCEMENTRELEASE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9019;
    
    /**
     * 发布通告相册选取图片权限检查
     */
    public static final int ANNOUNCEMENTRELEASE_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9020;
    
    /**
     * 创建班级相册选取权限检查
     */
    public static final int TEAMCREATEALBUMFILE_INITIMAGES_PERMISSIONS_REQUEST_CODE = 0x9039;
    
    /**
     * 创建班级上传文件权限检查
     */
    public static final int TEAMCREATECHOOSEATTACHMENT_INITFILES_PERMISSIONS_REQUEST_CODE = 0x9040;
    
    /**
     * 创建班级拍照权限检查
     */
    public static final int TEAMCREATE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9037;
    
    /**
     * 创建班级相册选取权限检查
     */
    public static final int TEAMCREATE_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9038;
    
    /**
     * 班级上传作品拍照权限检查
     */
    public static final int TEAMCREATEUPLOADWORKS_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9041;
    
    /**
     * 班级上传图片权限检查
     */
    public static final int TEAMCREATEUPLOADWORKS_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9042;
    
    /**
     * 班级上传作品本地文件权限检查
     */
    public static final int TEAMCREATEUPLOADWORKS_LOCALFILE_PERMISSIONS_REQUEST_CODE = 0x9043;
    
    /**
     * 制作微课录像权限检查
     */
    public static final int MAKEWECLASS_VIDEORECORD_PERMISSIONS_REQUEST_CODE = 0x9044;
    
    /**
     * 制作微课本地文件权限检查
     */
    public static final int MAKEWECLASS_LOCALFILE_PERMISSIONS_REQUEST_CODE = 0x9045;
    
    /**
     * 教师我的页面拍照权限检查
     */
    public static final int TEACHERMY_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9046;
    
    /**
     * 教师我的页面相册选取图片权限检查
     */
    public static final int TEACHERMY_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9047;
    
    /**
     * 学生扫描权限检查
     */
    public static final int STUDENTQRCODE_INITCAMERA_PERMISSIONS_REQUEST_CODE = 0x9050;
    
    /**
     * 学生雷达图获取用户位置权限
     */
    public static final int STUDENTRADARMAP_LOCATION_PERMISSIONS_REQUEST_CODE = 0x9051;
    
    /**
     * 用户登陆页面扫描权限
     */
    public static final int LOGIN_PERMISSIONS_REQUEST_CODE = 0x9054;
    
    /**
     * 预览加载文件权限
     */
    public static final int PREVIEWFILE_LOADFILE_PERMISSIONS_REQUEST_CODE = 0x9053;
    
    /**
     * 摄像头扫码权限
     */
    public static final int CAPTURE_INITCAMERA_PERMISSIONS_REQUEST_CODE = 0x9052;
    
    /**
     * 活动签到扫一扫权限
     */
    public static final int ACTIVE_SIGN_QRCODE_PERMISSIONS_REQUEST_CODE = 0x9055;
    
    /**
     * 活动签到雷达图权限
     */
    public static final int ACTIVE_SIGN_RADAR_PERMISSIONS_REQUEST_CODE = 0x9056;
    
    /**
     * 本地缓存相册图片选取权限
     */
    public static final int SHOWLOCALEALBUMFILE_INITIMAGES_PERMISSIONS_REQUEST_CODE = 0x9030;
    
    /**
     * 本地缓存更新拍照权限检查
     */
    public static final int SHOWLOCALEUPDATE_PHOTOGRAPH_PERMISSIONS_REQUEST_CODE = 0x9031;
    
    /**
     * 本地缓存更新相册选取图片权限检查
     */
    public static final int SHOWLOCALEUPDATE_ALBUM_PERMISSIONS_REQUEST_CODE = 0x9032;
    
    /**
     * 本地缓存更新录像权限检查
     */
    public static final int SHOWLOCALEUPDATE_VIDEORECORD_PERMISSIONS_REQUEST_CODE = 0x9033;
    
    /**
     * 本地缓存更新本地文件权限检查
     */
    public static final int SHOWLOCALEUPDATE_LOCALFILE_PERMISSIONS_REQUEST_CODE = 0x9034;
    
    /**
     * 学生活动拍照签到定位
     */
    public static final int START_SIGN_LOCATION_PERMISSIONS_REQUEST_CODE = 0x9035;
    
    /**
     * 学生活动雷达图签到定位
     */
    public static final int START_SIGN_STARTRADAR_LOCATION_PERMISSIONS_REQUEST_CODE = 0x9036;
    /**
     * 学生版签到扫一扫权限
     */
    public static final int STUDENT_SIGN_QRCODE_PERMISSIONS_REQUEST_CODE = 0x9057;
    
    /**
     * 学生版雷达图权限
     */
    public static final int STUDENT_SIGN_RADAR_PERMISSIONS_REQUEST_CODE = 0x9058;

}

/*
 * Holds the dotted operation names the client uses to address remote services, plus one full web
 * address and one int, all as static fields of a single class with no methods or logic. Values
 * fall into two naming families, one starting "megrez." and one starting "wisdom.", and a single
 * feature often draws on both. Most fields are public static but not final, so other code reads
 * them at runtime and any assignment changes the value for every later reader. The few final
 * fields are compile-time constants, which Java copies into the classes that refer to them.
 * Several fields hold exactly the same text under different names.
 */
package net.ralrivel.project.wisdom.global;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance adds nothing,
 * because every member is static and is reached through the class name. Fields are grouped loosely
 * by feature, but prefixes, suffixes such as _URI or _URL, and the value families are not applied
 * consistently, so the value is the reliable guide to what a field names.
 */
public class Urls {


	/**
	 * Holds the same text as FRESHMAN_LOGIN_URI in the QR login group near the end, and that text
	 * is also the leading part of every SYSTEM_LOGIN_ value. The two equal fields are separate
	 * variables, so reassigning one leaves the other unchanged.
	 */
	public static String LOGIN_URI = "wisdom.system.login";

	/**
	 * Unlike every other String field in the class, this is a complete web address with the
	 * application package passed as a query parameter, not a dotted operation name. Code that
	 * treats the values alike has to tell this one apart.
	 */
	public static String SHARE_ADDRESS =
			"http://android.myapp.com/myapp/detail.htm?apkName=net.ralrivel.project.lzu";
	/**
	 * Sits in the megrez family, while APP_GETCURRENTVERSION_URI further down names a wisdom
	 * operation for the current version; they are two distinct strings and nothing here links
	 * them.
	 */
	public static String FIND_NEW_APPVERSION = "megrez.appversion.findNew";// 检测新版本uri

	public static String PERSON_INFO_URI = "megrez.person.info";// 请假申请个人信息uri
	public static String PERSON_SIGN_URI = "megrez.person.sign";// 补签申请个人信息uri
	public static String PERSON_WRITER_BACK_INFO_URI = "megrez.person.writerBackInfo";// 补签剩余次数uri
	/**
	 * The three STATIS_ fields use megrez values whose last parts name statistics; the field
	 * prefix is shortened, so search by value when tracing a caller.
	 */
	public static String STATIS_CHARGE_REQUEST = "megrez.charge.statistics";// 缴费统计
	public static String STATIS_ENROLMENT_REQUEST = "megrez.enrolment.networkEducationStatistics";// 本科生录取统计uri
	public static String STATIS_STU_NUMBER_REQUEST = "megrez.students.statistics";// 学生统计uri

	/**
	 * A single operation name serves every list variant named in the trailing note, so nothing in
	 * this value tells the variants apart.
	 */
	public static String DISCOVERY_LIST_URI =
			"megrez.discovery.list";// 进行中的课程列表 全部课程列表 专业基础课列表 公共基础课列表
	// 专业拓展课列表 文化素质课列表 建档立卡课列表

	public static String FIND_COURCSE_INFO = "megrez.study.findStudyInfo";// 查找课程详情

	public static String FIND_COURCSE_LIST = "megrez.study.findCourseList";// 根据课程名称参数查找课程

	public static String FIND_COURCSE_VIDEO_PATH = "megrez.video.path";// 查找课程视频的播放地址

	public static String FIND_PLAY_THE_HISTORY = "megrez.video.history";// 查看观看视频的播放进度

	/**
	 * The FIND_ prefix does not match what the value names, which is a cleanRecord action rather
	 * than a lookup; go by the value.
	 */
	public static String FIND_VIDEO_CLEAN_RECORD = "megrez.video.cleanRecord";// 清除历史播放记录

	/**
	 * The field speaks of a teaching plan, while the value names findCourseSchedule under
	 * megrez.study.
	 */
	public static String FIND_TEACHING_PLAN_URL = "megrez.study.findCourseSchedule";
	/**
	 * Differs by a single word from FIND_UNREAD_NOTICE_LIST (lastUnread here, listUnread there);
	 * swapping the two gives a different operation name, and nothing in this class would catch it.
	 */
	public static String FIND_LATEST_UNREADNOTICE = "wisdom.notice.lastUnread";

	/**
	 * Pairs with FIND_SETTING_URL below: both sit under megrez.userSetting, one to write the
	 * setting and one to read it.
	 */
	public static String UPDATE_SETTING_URL = "megrez.userSetting.setting";

	public static String FIND_SETTING_URL = "megrez.userSetting.findSetting";

	/**
	 * Differs from USER_UPDATEPASSWORD_URI only in its family prefix (megrez here, wisdom there);
	 * they are distinct names, not aliases.
	 */
	public static String UPDATE_PASSWORD_URL = "megrez.user.updatePassword";

	public static String UPDATE_USER_INFO_URL = "megrez.user.updateUserInfo";

	/**
	 * The values of this field, CHANGE_MOBILE_URL and SEND_VERIFY_CODE_RIGHT_URL all mention the
	 * mobile number; despite its name, SEND_VERIFY_CODE_RIGHT_URL holds a send operation, not a
	 * check.
	 */
	public static String EXISTED_MOBILE_URL = "megrez.user.isExistedMobile";

	public static String CHANGE_MOBILE_URL = "megrez.user.changeMobile";

	/**
	 * Three user-detail names exist side by side: wisdom.user.info here, wisdom.user.detail in
	 * USER_DETAIL_URI and FRESHMAN_USER_DETAIL_URI, and megrez.user.findUserDetail in
	 * FIND_USER_DETAIL.
	 */
	public static String USER_INFORMATION_URL = "wisdom.user.info";

	public static String USER_CHANNLE_UPDATE_URL = "wisdom.userchannle.update";

	public static String FIND_USER_DETAIL = "megrez.user.findUserDetail";

	/**
	 * The FRESHMAN_ fields that follow do not share one namespace: some sit under wisdom.freshman,
	 * others under wisdom.batch, wisdom.level, wisdom.chargeitem, wisdom.user or wisdom.report.
	 */
	public static String FRESHMAN_SCHOOL_MAP_URI = "wisdom.freshman.schoolmap.list";

	public static String SEND_VERIFY_CODE_RIGHT_URL = "megrez.verifyCode.sendVerifyCodeForChangeMobile";

	public static String IS_PASSWORD_RIGHT = "megrez.user.isPasswordRight";

	/**
	 * Generic verify-code send; the ChangeMobile variant and the isVerifyCodeRight check are
	 * separate names in the same megrez.verifyCode group.
	 */
	public static String SEND_VERFYCODE_URL = "megrez.verifyCode.sendVerifyCode";

	public static String VERIFY_CODE_RIGHT_URL = "megrez.verifyCode.isVerifyCodeRight";

	public static String UPDATE_PASSWORD_ANDACTIVIE_URL =
			"megrez.user.updatePasswordAndActivie";

	/**
	 * Password recovery has two names, retrievePassword here and updatePasswordByMobile next, both
	 * under megrez.user.
	 */
	public static String RETRIEVE_PASSWORD_URL = "megrez.user.retrievePassword";

	public static String UPDATE_PASSWORD_BY_MOBILE_URL = "megrez.user.updatePasswordByMobile";

	/**
	 * Reads a per-day count of verify-code sends from the same megrez.verifyCode group as the send
	 * operations above.
	 */
	public static String SEND_TODAY_TIMES = "megrez.verifyCode.findTodaySendTimes";

	public static String FIND_SCHOOL_REGISTERINFO = "megrez.study.findSchoolRegisterInfo";

	/**
	 * Named for freshmen, but the value is the plain wisdom.batch list, and the level list that
	 * follows is plain wisdom.level as well.
	 */
	public static String FRESHMAN_BATCH_LIST_ALL_VALID_URI = "wisdom.batch.list";

	public static String FRESHMAN_LEVEL_LIST_ALL_VALID_URI = "wisdom.level.list";

	public static String FRESHMAN_CHARGEITEM_LIST_URI = "wisdom.chargeitem.list";

	public static String FRESHMAN_USER_DORMITORY_GET_DETAIL_URI = "wisdom.userdormitory.getDetail";

	/**
	 * Identical text to USER_UPDATE_URI. Because neither field is final, each can be reassigned on
	 * its own, after which the two no longer agree.
	 */
	public static String FRESHMAN_EDIT_USER_DETAIL_URI = "wisdom.user.update";

	/**
	 * Identical text to USER_DETAIL_URI; the same independence holds as for the edit field above.
	 */
	public static String FRESHMAN_USER_DETAIL_URI = "wisdom.user.detail";

	public static String FRESHMAN_WELCOMESTATE_GET_STATE_URI = "wisdom.freshman.welcomestate.getState";

	/**
	 * Getting and confirming the check-in notice are two names under
	 * wisdom.freshman.checkinnotice; the get variant is keyed by organisation code, as its last
	 * part states.
	 */
	public static String FRESHMAN_CHECKIN_NOTICE_GET_URI = "wisdom.freshman.checkinnotice.getByOrgCode";

	public static String FRESHMAN_CHECKIN_NOTICE_CONFIRM_URI = "wisdom.freshman.checkinnotice.confirm";

	public static String FRESHMAN_PUBLICITYMATERIAL_URI = "wisdom.freshman.publicitymaterial.list";

	public static String FRESHMAN_PUBLICITYMATERIAL_DETAIL_URI = "wisdom.freshman.publicitymaterial.get";

	public static String FRESHMAN_UNARRIVED_REASON_LIST_URI = "wisdom.freshmanunarrivedreason.list";

	/**
	 * Sits under wisdom.report rather than wisdom.freshman, although its name groups it with the
	 * freshman fields.
	 */
	public static String FRESHMAN_DORMITORY_CHECKIN_URI = "wisdom.report.dormitorycheckin";

	/**
	 * The five statistical names below split by scope (org or specialty) and measure (check-in,
	 * pay cost, payment amount); only the org scope has a pay-cost variant.
	 */
	public static String FRESHMAN_STATISTICAL_ORG_CHECKIN_URI = "wisdom.welcome.statistical.orgCheckIn";

	public static String FRESHMAN_STATISTICAL_SPECIALTY_CHECKIN_URI = "wisdom.welcome.statistical.specialtyCheckIn";

	public static String FRESHMAN_STATISTICAL_ORG_PAY_COST_CHECKIN_URI = "wisdom.welcome.statistical.orgPayCost";

	public static String FRESHMAN_STATISTICAL_ORG_PAYMENT_AMOUNT_URI = "wisdom.welcome.statistical.orgPaymentAmount";

	public static String FRESHMAN_STATISTICAL_SPECIALTY_PAYMENT_AMOUNT_URI = "wisdom.welcome.statistical.specialtyPaymentAmount";

	/**
	 * Ends in getUrl, so it names an operation that fetches a check-in flow address, not the flow
	 * data itself.
	 */
	public static String FRESHMAN_CHECK_IN_FLOW_URI = "wisdom.freshmancheckinflow.getUrl";

	/**
	 * The check-in state detail and its update both live under wisdom.user, not wisdom.freshman.
	 */
	public static String FRESHMAN_CHECK_IN_STATE_DETAIL_URI = "wisdom.user.checkinStateDetail";

	public static String FRESHMAN_UPDATE_CHECK_IN_STATE_URI = "wisdom.user.updateCheckinState";

	/**
	 * Three unread-notice names exist: listUnread here, lastUnread in FIND_LATEST_UNREADNOTICE and
	 * listUnreadCount in NOTICE_FIND_UN_READ_COUNT_URI.
	 */
	public static String FIND_UNREAD_NOTICE_LIST = "wisdom.notice.listUnread";

	/**
	 * The only fuzzy user search in the class; exact lookups by user name use FIND_BY_USER_NAMES
	 * below.
	 */
	public static String SEARCH_CONTACT_URI = "megrez.user.findFuzzyUser";

	public static String TEAM_USER_BY_GROUPIDS = "megrez.team.findUserIdByGroupIds";

	public static String FIND_BY_USER_NAMES = "megrez.user.findByUserNames";

	/**
	 * Shares the TEAM_ prefix with its neighbours, but the value sits under megrez.user, not
	 * megrez.team.
	 */
	public static String TEAM_CONTACT_SYNCHRONIZE_STATE = "megrez.user.mobileContactState";

	public static String FIND_OTS_USERS_URI = "megrez.team.findOrganizationUsers";

	/**
	 * The USER_ fields from here to USER_DETAIL_URI all use the wisdom.user namespace, unlike the
	 * megrez.user fields near the top.
	 */
	public static String USER_MODIFY_URI = "wisdom.user.modify";

	/**
	 * Identical text to FRESHMAN_EDIT_USER_DETAIL_URI.
	 */
	public static String USER_UPDATE_URI = "wisdom.user.update";

	public static String USER_UPDATEIMAGEURL_URI = "wisdom.user.updateImageUrl";

	public static String USER_UPDATEPASSWORD_URI = "wisdom.user.updatePassword";

	/**
	 * Checking and updating the device binding id are two separate names; unbinding is requested
	 * through the deviceunbindingapply pair below.
	 */
	public static String USER_CHECKDEVICEBINDINGID_URI = "wisdom.user.checkDeviceBindingId";

	public static String USER_UPDATEDEVICEBINDINGID_URI = "wisdom.user.updateDeviceBindingId";

	/**
	 * Identical text to FRESHMAN_USER_DETAIL_URI.
	 */
	public static String USER_DETAIL_URI = "wisdom.user.detail";

	public static String HELP_FIND = "megrez.help.find";

	public static String FIND_NEXT_TEAM_ORG_USERS_URI = "megrez.team.findNextLevelOrganizationAndUsers";

	/**
	 * A check name (checkReviewSubmit) and a save name for device unbinding requests, both under
	 * wisdom.deviceunbindingapply.
	 */
	public static String DEVICEUNBINDINGAPPLY_CHECKREVIEWSUBMIT_URI = "wisdom.deviceunbindingapply.checkReviewSubmit";

	public static String DEVICEUNBINDINGAPPLY_SAVE_URI = "wisdom.deviceunbindingapply.save";

	public static String NOTICE_FIND_ALL_TEACHER_UNDER_ORG_URI = "megrez.team.findAllTeacherUnderOrg";//根据组织查找其包含的人物
	/**
	 * This notice operation is in the wisdom family, while the surrounding receiver lookups are
	 * megrez.team names.
	 */
	public static String NOTICE_SIGN_URI = "wisdom.notice.sign";// 试用于签收本人接收到的公告
	public static String NOTICE_FIND_RECEIVER_FOR_SEND_NOTICE_URI = "megrez.team.findReceiverForSendNotice";//定向发布所需接口

	public static String TEAM_ID_BY_GROUPID = "megrez.team.findTeamIdByGroupId";

	/**
	 * Tree lookups: findAllChildren here, findNextLevelOrganizationAndUsers in
	 * FIND_NEXT_TEAM_ORG_USERS_URI, and findAllTeacherUnderOrg in
	 * NOTICE_FIND_ALL_TEACHER_UNDER_ORG_URI.
	 */
	public static String TEAM_FIND_ALL_CHILDREN_URI = "megrez.team.findAllChildren";

	/**
	 * The only megrez.area name in the class; it takes a parent id, as its last part states.
	 */
	public static String FIND_BY_PARENTID_URL = "megrez.area.findByParentId";
	
	/**
	 * Final, so this is a compile-time constant whose text Java copies into every class that reads
	 * it; changing it means recompiling those classes. Identical text to
	 * EXTRA_ACTIVITY_SIGNUPSUBMIT_URI, which is not final and is read at runtime.
	 */
	public static final String COMMIT_SIGN_UP = "wisdom.extra.activity.signUpSubmit";
	
	public static String TASKDESIGN_DISCUSS_SAVE_URI = "wisdom.taskdesign.discuss.save";

	/**
	 * Final and identical to EXTRA_ACTIVITY_GRADEUSERSUBMIT, with the same difference in when the
	 * value is read; EXTRA_ACTIVITY_GRADEUSER is a separate name without the Submit suffix.
	 */
	public static final String EVALUATE_STUDENT = "wisdom.extra.activity.gradeUserSubmit";

	public static String TEAM_FIND_TEAM_USERS_URI = "megrez.team.findTeamUsers";//查询当前登录人可操作的班级或项目
	
	public static String TEAM_UPDATE_NAME = "megrez.team.updateName";//更新班级或项目的信息
	
	public static String TEAM_UPDATE_OPEN_STATE = "megrez.team.updateOpenState";//更新班级的开放状态

	public static String TEAM_FIND_MY_TEAM = "megrez.team.findMyTeams";//根据本人查找其所属团队

	/**
	 * The offline getCourseActivity differs from HOMEWORK_GETCOURSEACTIVITY_URI only in the
	 * namespace segment (offline here, homework there).
	 */
	public static String OFF_LINE_GETCOURSEACTIVITY_URI = "wisdom.study.activity.offline.getCourseActivity";//离线导学测试信息获取

	public static String INTEREST_LIST_URI = "wisdom.interest.list";

	public static String INTEREST_SUBMIT_URI = "wisdom.interest.submit";

	/**
	 * Course details appear under three names: wisdom.course.detail here, wisdom.study.courseInfo
	 * in STUDY_COURSEINFO_URI and megrez.user.courseinfo in USER_COURSEINFO_URI.
	 */
	public static String COURSE_DETAIL_URI = "wisdom.course.detail";

	public static String CLASS_ROOM_LIST_BY_TERM_URI = "wisdom.classroom.listByTerm";

	public static String CLASS_ROOM_LIST_GROUP_URI = "wisdom.classroom.listGroup";

	/**
	 * Teacher classroom lists come in two forms, the current term here and a chosen term in the
	 * next field; students use listCourseByStudent.
	 */
	public static String CLASSROOM_LISTBYTEACHERCURRENTTERM_URI = "wisdom.classroom.listByTeacherCurrentTerm";

	public static String CLASSROOM_LISTBYTEACHERTERM_URI = "wisdom.classroom.listByTeacherTerm";

	public static String CLASSROOM_LISTCOURSEBYSTUDENT_URI = "wisdom.classroom.listCourseByStudent";

	public static String CLASSROOM_LISTKLASS_URI = "wisdom.classroom.listKlass";

	public static String CLASSROOM_LISTSTUDENT_URI = "wisdom.classroom.listStudent";

	public static String CLASSROOM_VISITLOG_URI = "wisdom.classroom.visitLog";

	/**
	 * The three STUDY_ fields here are megrez.study names, while STUDY_ACTIVITY_ and
	 * STUDY_COURSEVERSION_ fields further down use wisdom.study.
	 */
	public static String STUDY_USERPROJECTLIST_URI = "megrez.study.userProjectList";

	public static String STUDY_CURRENTUSERPROJECT_URI = "megrez.study.currentUserProject";

	public static String STUDY_NOTDEGREELIST_URI = "megrez.study.notDegreeList";

	/**
	 * Uses the LAUNCH_ACTIVE_ prefix like the task-launch group further down, and its value
	 * likewise sits under wisdom.extra.activity.
	 */
	public static String LAUNCH_ACTIVE_USER_ACTIVITY_ORGANIZERS_LIST_URI = "wisdom.extra.activity.userActivityOrganizersList";
	
	public static String STUDY_COURSERECORD_URI = "megrez.study.courseRecord";

	/**
	 * Video recording has megrez names here (record, assessment, courseRecord) and a separate
	 * wisdom.study.activity.video.record name in STUDY_ACTIVITY_VIDEO_RECORD_URI.
	 */
	public static String VIDEO_RECORD_URI = "megrez.video.record";
	
	public static String VIDEO_ASSESSMENT_URI = "megrez.video.assessment";

	public static String VIDEO_COURSERECORD_URI = "megrez.video.courseRecord";

	/**
	 * The discussion names under wisdom.study.activity.discuss split into topic list and submit
	 * versus reply list and submit; the megrez.discussion group further down is a separate set.
	 */
	public static String ACTIVITY_DISCUSS_SUBMITREPLY_URI = "wisdom.study.activity.discuss.submitReply";

	public static String ACTIVITY_DISCUSS_LISTREPLY_URI = "wisdom.study.activity.discuss.listReply";

	public static String ACTIVITY_DISCUSS_SUBMIT_URI = "wisdom.study.activity.discuss.submit";

	public static String ACTIVITY_DISCUSS_LISTDISCUSS_URI = "wisdom.study.activity.discuss.listDiscuss";

	public static String STUDY_ACTIVITY_VIDEO_RECORD_URI = "wisdom.study.activity.video.record";

	/**
	 * The first three homework names are megrez.homework; from HOMEWORK_LISTREVIEW_URI on they
	 * move to wisdom.study.activity.homework.
	 */
	public static String HOMEWORK_LIST_URI = "megrez.homework.list";

	public static String HOMEWORK_EDIT_URI = "megrez.homework.edit";

	public static String HOMEWORK_ATTACHUPLOAD_URI = "megrez.homework.attachupload";

	public static String HOMEWORK_LISTREVIEW_URI = "wisdom.study.activity.homework.listReview";
	
	/**
	 * Peer-assessment review, student review and the user's own review list are three distinct
	 * operations in the same homework namespace.
	 */
	public static String HOMEWORK_LISTPEERASSESSMENTREVIEW_URI = "wisdom.study.activity.homework.listPeerAssessmentReview";
	
	public static String HOMEWORK_STUDENTREVIEW_URI = "wisdom.study.activity.homework.studentReview";
	
	public static String HOMEWORK_LISTMYREVIEW_URI = "wisdom.study.activity.homework.listMyReview";

	public static String HOMEWORK_GETUSERHOMEWORK_URI = "wisdom.study.activity.homework.getUserHomework";

	public static String HOMEWORK_SAVEFILE_URI = "wisdom.study.activity.homework.saveFile";

	public static String HOMEWORK_STARTSTUDY_URI = "wisdom.study.activity.homework.startStudy";

	public static String HOMEWORK_SUBMIT_URI = "wisdom.study.activity.homework.submit";
	
	public static String HOMEWORK_GETCOURSEACTIVITY_URI = "wisdom.study.activity.homework.getCourseActivity";

	public static String HOMEWORK_LISTSUBMITUSERHOMEWORK_URI = "wisdom.study.activity.homework.listSubmitUserHomework";

	/**
	 * Each activity type (exam, etext, video, webpage) has its own startStudy name, and only some
	 * of these fields carry the _URI suffix.
	 */
	public static String STUDY_ACTIVITY_EXAM_STARTSTUDY = "wisdom.study.activity.exam.startStudy";

	public static String STUDY_ACTIVITY_EXAM_SUBMIT_URI = "wisdom.study.activity.exam.submit";

	/**
	 * lastActivity and updateSeeFlag extend the exam names beyond start and submit;
	 * INTERACTION_CURRENT_SHOWANSWER further down is also an exam name.
	 */
	public static String STUDY_ACTIVITY_EXAM_LASTACTIVITY = "wisdom.study.activity.exam.lastActivity";

	public static String STUDY_ACTIVITY_ETEXT_STARTSTUDY = "wisdom.study.activity.etext.startStudy";

	public static String STUDY_ACTIVITY_EXAM_UPDATESEEFLAG_URI = "wisdom.study.activity.exam.updateSeeFlag";

	public static String STUDY_ACTIVITY_VIDEO_STARTSTUDY = "wisdom.study.activity.video.startStudy";

	public static String STUDY_ACTIVITY_VIDEO_SAVEUSEREVENT_URI = "wisdom.study.activity.video.saveuserevent";

	public static String STUDY_ACTIVITY_VIDEO_EVENTLIST_URI = "wisdom.study.activity.video.eventList";

	/**
	 * Two course-version names under wisdom.study.courseversion; the getUserGrade pair later uses
	 * wisdom.courseversion.grade instead, without the study segment.
	 */
	public static String STUDY_COURSEVERSION_GETACTIVITYNODE_URI = "wisdom.study.courseversion.getActivityNode";

	public static String STUDY_COURSEVERSION_INDEX = "wisdom.study.courseversion.index";

	public static String STUDY_ACTIVITY_WEBPAGE_RECORD_URI = "wisdom.study.activity.webpage.record";
	
	public static String STUDY_ACTIVITY_WEBPAGE_STARTSTUDY = "wisdom.study.activity.webpage.startStudy";

	public static String STUDY_COURSEINFO_URI = "wisdom.study.courseInfo";

	/**
	 * Team invitations span several names under wisdom.extra.activity: list, invited users, agree,
	 * invite and refuse; agree and refuse are separate operations, not one with a flag.
	 */
	public static String TEAM_INVITATION_LIST_URI = "wisdom.extra.activity.teamInvitationList";
	
	public static String TEAM_INVITATION_INVITED_USER_LIST_URI = "wisdom.extra.activity.team.invitedUserList";
	
	public static String TEAM_INVITATION_AGREE_URI = "wisdom.extra.activity.team.invitation.agree";
	
	public static String TEAM_INVITATION_TEAM_INVITE_URI = "wisdom.extra.activity.team.invitation.teaminvite";
	
	public static String TEAM_INVITATION_REFUSE_URI = "wisdom.extra.activity.team.invitation.refuse";
	
	public static String TEAM_TEAM_WORK_EDIT_URI = "wisdom.extra.activity.team.workEdit";

	public static String TEAM_WORK_UPDATE_URI = "wisdom.extra.activity.team.workUpdate";

	public static String TEAM_USER_APPLY_URI = "wisdom.extra.activity.team.userApply";

	public static String TEAM_MATCHED_USER_LIST_URI = "wisdom.extra.activity.team.matchedUserList";
	
	public static String TEAM_SIGNUPTEAMINIT_URI = "wisdom.extra.activity.signUpTeamInit";

	/**
	 * Identical text to EXTRA_ACTIVITY_TEAMLIST_URI.
	 */
	public static String TEAM_LIST_URI = "wisdom.extra.activity.teamList";

	public static String TEAM_SAVE_URI = "wisdom.extra.activity.team.save";

	public static String TEAM_ADD_URI = "wisdom.extra.activity.team.add";

	/**
	 * Named as a team field, but the value drops the activity segment and sits directly under
	 * wisdom.extra.
	 */
	public static String TEAM_FIELD_WORKLABEL_LIST_URI = "wisdom.extra.worklabelList";

	/**
	 * The three push-message names cover listing, removing and updating state, all under
	 * wisdom.message.
	 */
	public static String MESSAGE_USERPUSHMESSAGELIST_URI = "wisdom.message.userPushMessageList";

	public static String MESSAGE_USERPUSHMESSAGEREMOVE_URI = "wisdom.message.userPushMessageRemove";

	public static String MESSAGE_USERPUSHMESSAGEUPDATESTATE_URI = "wisdom.message.userPushMessageUpdateState";

	/**
	 * Notice names mix families: listing, detail and unread count use wisdom.notice, while delete,
	 * read, save and signReadUserList use megrez.notice.
	 */
	public static String NOTICE_LIST_URI = "wisdom.notice.list";

	public static String NOTICE_DELETE_URI = "megrez.notice.delete";

	public static String NOTICE_READ_URI = "megrez.notice.read";

	public static String NOTICE_DETAIL_URI = "wisdom.notice.detail";

	public static String NOTICE_SAVE_NOTICE_URI = "megrez.notice.saveNotice";

	public static String NOTICE_FIND_UN_READ_COUNT_URI = "wisdom.notice.listUnreadCount";

	public static String NOTICE_SIGN_READ_USER_LIST_URI = "megrez.notice.signReadUserList";


	/**
	 * Both HONOR_ values are wisdom.extra.activity names, even though the fields sit apart from
	 * that group.
	 */
	public static String HONOR_LIDT_URI = "wisdom.extra.activity.taskMyHonorList";

	public static String HONOR_DETAIL_URI = "wisdom.extra.activity.taskMyHonorDetails";

	/**
	 * The megrez.user tutor names cover scope, users, discussion detail and course info;
	 * discussions themselves are the megrez.discussion group that follows.
	 */
	public static String USER_TUTORSCOPE_URI = "megrez.user.tutorScope";

	public static String USER_DISCUSSIONDETAIL_URI = "megrez.user.discussionDetail";

	public static String USER_TUTORUSERS_URI = "megrez.user.tutorUsers";

	public static String USER_COURSEINFO_URI = "megrez.user.courseinfo";

	public static String DISCUSSION_CREATE_URI = "megrez.discussion.create";

	public static String DISCUSSION_LIST_URI = "megrez.discussion.list";

	public static String DISCUSSION_ADDPOST_URI = "megrez.discussion.addPost";

	/**
	 * Reply posting has two names, this one and DISCUSSION_ADD_REPLAY_POST_TUTOR_URI, and topic
	 * posting likewise has a plain and a Tutor variant.
	 */
	public static String DISCUSSION_ADDREPLAYPOST_URI = "megrez.discussion.addReplayPost";

	public static String DISCUSSION_SINGLEPOSTS_URI = "megrez.discussion.singlePosts";

	public static String DISCUSSION_INFOLIST_URI = "megrez.discussion.infoList";

	public static String DISCUSSION_ADD_POST_TUTOR_URI = "megrez.discussion.addPostTutor";//老师添加主题

	public static String DISCUSSION_ADD_REPLAY_POST_TUTOR_URI = "megrez.discussion.addReplayPostTutor";//添加回复

	/**
	 * Classroom-interaction discussion names under wisdom.interaction.current; team discussion has
	 * its own get, submit and list names further down.
	 */
	public static String INTERACTION_CURRENT_LISTDISCUSS_URI = "wisdom.interaction.current.listDiscuss";

	public static String INTERACTION_CURRENT_SUBMITDISCUSS_URI = "wisdom.interaction.current.submitDiscuss";

	public static String INTERACTION_CURRENT_REMOVEDISCUSS_URI = "wisdom.interaction.current.removeDiscuss";

	/**
	 * The only wisdom.interaction.history name in this run; the other history names sit near the
	 * end of the class.
	 */
	public static String HISTORY_LISTHISTORYTEAMDISCUSS_URI = "wisdom.interaction.history.listHistoryTeamDiscuss";

	public static String INTERACTION_CURRENT_GETDISCUSSTITLE_URI = "wisdom.interaction.current.getDiscussTitle";

	/**
	 * Final, so its text is compiled into readers, unlike every other INTERACTION_CURRENT_ field,
	 * which is read at runtime.
	 */
	public static final String INTERACTION_CURRENT_GETTEAM_URI = "wisdom.interaction.current.getTeam";

	public static String INTERACTION_CURRENT_GETTEAMDISCUSS_URI = "wisdom.interaction.current.getTeamDiscuss";

	public static String INTERACTION_CURRENT_SUBMITTEAMDISCUSS_URI = "wisdom.interaction.current.submitTeamDiscuss";

	/**
	 * hasClassroomTeam, listClassroomTeamMember and joinClassroomTeam form a related set of
	 * classroom-team names.
	 */
	public static String INTERACTION_CURRENT_HASCLASSROOMTEAM_URI = "wisdom.interaction.current.hasClassroomTeam";

	public static String INTERACTION_CURRENT_LISTCLASSROOMTEAMMEMBER_URI = "wisdom.interaction.current.listClassroomTeamMember";

	public static String INTERACTION_CURRENT_JOINCLASSROOMTEAM_URI = "wisdom.interaction.current.joinClassroomTeam";

	public static String INTERACTION_CURRENT_LISTTEAMDISCUSS_URI = "wisdom.interaction.current.listTeamDiscuss";

	/**
	 * Despite its INTERACTION_CURRENT_ name, the value is under wisdom.study.activity.exam; the
	 * test-answer name on the next field does sit under wisdom.interaction.current.
	 */
	public static String INTERACTION_CURRENT_SHOWANSWER = "wisdom.study.activity.exam.showAnswer";
	
	public static String INTERACTION_CURRENT_SHOWTESTANSWER = "wisdom.interaction.current.showTestAnswer";

	/**
	 * Study notes have separate names for all notes, the user's own and shared ones, plus get,
	 * save, update and remove.
	 */
	public static String STUDYNOTE_LIST_URI = "wisdom.studynote.list";

	public static String STUDYNOTE_LISTMY_URI = "wisdom.studynote.listMy";

	public static String STUDYNOTE_LISTSHARED_URI = "wisdom.studynote.listShared";

	public static String STUDYNOTE_GET_URI = "wisdom.studynote.get";

	public static String STUDYNOTE_SAVE_URI = "wisdom.studynote.save";

	public static String STUDYNOTE_UPDATE_URI = "wisdom.studynote.update";

	public static String STUDYNOTE_REMOVE_URI = "wisdom.studynote.remove";

	/**
	 * The only wisdom.term name; it lists every term.
	 */
	public static String TERM_LIST_ALL_URI = "wisdom.term.listAll";


	/**
	 * Named as a statistic, but the value is a megrez.tutor name, the same family as the tutor
	 * group that follows.
	 */
	public static String STATIS_TUTOR_DISCUSS_REQUREST = "megrez.tutor.findCourseDiscussionList";//答疑统计


	/**
	 * begin tutor teacher
	 */
	public static String TUTOR_FIND_COURSE_LIST_URI = "megrez.tutor.findCourseList";//答疑课程列表

	/**
	 * The tutor group below is all megrez.tutor; TUTOR_COURSE_LIST_BY_TYPE_URI lists by course
	 * type, while TUTOR_FIND_COURSE_LIST_URI takes no type.
	 */
	public static String TUTOR_FIND_COURSE_INFO_URI = "megrez.tutor.findCourseInfo";//答疑课程信息

	public static String TUTOR_FIND_DISCUSSION_LIST_URI = "megrez.tutor.findDiscussionList";//答疑主题

	public static String TUTOR_FIND_DISCUSSION_DETAIL_LIST_URI = "megrez.tutor.findDiscussionDetailList";//答疑详情

	public static String TUTOR_FIND_VIDEO_LIST_URI = "megrez.tutor.findVideoList";//答疑视频

	public static String TUTOR_COURSE_LIST_BY_TYPE_URI = "megrez.tutor.courseListByType";//根据答疑课程类型获取所有的答疑课程
	/**
	 * end tutor
	 */

	/**
	 * begin tutor homework
	 */

	public static String TUTOR_HOMEWORK_HOMEWORK_LIST_URI = "megrez.tutorHomework.homeworkList";//作业列表数据分页查询

	/**
	 * Tutor homework names under megrez.tutorHomework, separate from the student-side
	 * megrez.homework and wisdom homework names above.
	 */
	public static String TUTOR_HOMEWORK_HOMEWORK_UN_COMMENT_URI = "megrez.tutorHomework.homeworkUnComment";// 未评阅作业列表数据分页查询

	public static String TUTOR_HOMEWORK_SUBMIT_COMMENT_URI = "megrez.tutorHomework.submitComment";//作业评阅

	public static String TUTOR_HOMEWORK_VIEW_FOR_COMMENT_URI = "megrez.tutorHomework.viewForComment";//作业评阅预览

	public static String TUTOR_HOMEWORK_VIEW_FOR_UNCOMMENT_URI = "megrez.tutorHomework.viewForUnComment";// 学生作业预览页面

	public static String TUTOR_HOMEWORK_FIND_AND_COMMENT_URI = "megrez.tutorHomework.findAndComment";// 查询作业上次评语，和标准成绩

	public static String TUTOR_HOMEWORK_HOMEWORK_COMMENT_URI = "megrez.tutorHomework.homeworkComment";// 批量评阅作业

	/**
	 * The last two tutor homework names list unsubmitted work and a detail view; the field names
	 * keep the value's spelling.
	 */
	public static String TUTOR_HOMEWORK_HOMEWORK_UN_SUBMIT_URI = "megrez.tutorHomework.homeworkUnSubmit";

	public static String TUTOR_HOMEWORK_HOMEWORK_DETAL_URI = "megrez.tutorHomework.homeworkDetal";

	/**
	 * end tutor homework
	 */

	public static String THESIS_PAPER_COMMIT = "megrez.paper.submit";//毕业论文生成文档

	/**
	 * Thesis paper names are all under megrez.paper: submit, list, delete, edit and entrance.
	 */
	public static String THESIS_PAPER_LIST = "megrez.paper.list";//获取论文文档的导学转载信息

	public static String THESIS_PAPER_DELETE = "megrez.paper.delete";//删除文档

	public static String THESIS_PAPER_EDIT = "megrez.paper.edit";//查看当前文档

	public static String THESIS_PAPER_ENTRANCE = "megrez.paper.entrance";//进入当前文档

	/**
	 * A number-based sign-in for classroom interaction; INTERACTION_CURRENT_SIGNROLLCALL near the
	 * end is a separate sign-in name.
	 */
	public static String CURRENT_NUMBERSIGNROLLCALL_URI = "wisdom.interaction.current.numberSignRollCall";


	/** begin 公告接口 */

	public static final String NOTICE_LIST = "wisdom.extra.activity.announcementList";

	/**
	 * Final and identical to EXTRA_ACTIVITY_ANNOUNCEMENTDETAIL_URI, while NOTICE_LIST just above
	 * matches EXTRA_ACTIVITY_ANNOUNCEMENTLIST_URI. These differ from NOTICE_LIST_URI and
	 * NOTICE_DETAIL_URI, which are wisdom.notice names.
	 */
	public static final String NOTICE_DETAILS = "wisdom.extra.activity.announcementDetail";
	/** end 公告接口 */

	/** begin 分组接口*/
	public static String TEAM_FIND_MYTEAM_AND_ORGANIZATIONS_URI = "megrez.team.findMyTeamAndOrganizations";
	/** end 分组接口*/

	//临时课前导学
	public static String EXTRA_ACTIVITY_TASKFINISH_URI="wisdom.extra.activity.taskfinish";
	/**
	 * Three of the four wisdom.extra.activity names in this group carry the _URI suffix;
	 * taskfinish above pairs with noTaskfinish in the after-class group.
	 */
	public static String EXTRA_ACTIVITY_USERINFO_URI="wisdom.extra.activity.userInfo";
	public static String EXTRA_ACTIVITY_DEFAULTMESSAGELIST_URI="wisdom.extra.activity.defaultMessageList";
	public static String EXTRA_ACTIVITY_CHANNELTASKLIST_URI="wisdom.extra.activity.channelTaskList";



	//临时课中导学
	public static String EXTRA_ACTIVITY_LIST_USER_RADAR_ROLLCALL_URI = "wisdom.extra.activity.listUserRadarRollcall";
	public static String EXTRA_ACTIVITY_GRADEJUDGE_URI = "wisdom.extra.activity.gradeJudge";
	public static String EXTRA_ACTIVITY_USER_RADAR_ROLLCALL_SAVE_URI = "wisdom.extra.activity.userRadarRollcallSave";
	/**
	 * Final, unlike the scene image names further down (imageListPrevious, imageListScene,
	 * imageSaveScene), which are read at runtime.
	 */
	public static final String ACTIVE_SCENE_IMAGELISTALL = "wisdom.extra.activity.imageListAll";



	//临时课后导学
	public static String EXTRA_ACTIVITY_TASKROLESCORELIST_URI="wisdom.extra.activity.taskRoleScoreList";
	/**
	 * Role score lists come in task and no-task variants; roleScoreList in
	 * EXTRA_ACTIVITY_ROLESCORELIST_URI is a third, separate name.
	 */
	public static String EXTRA_ACTIVITY_NOTASKROLESCORELIST_URI="wisdom.extra.activity.noTaskRoleScoreList";
	public static String EXTRA_ACTIVITY_NOTASKFINISH_URI="wisdom.extra.activity.noTaskfinish";


	//临时课分数
	public static String EXTRA_ACTIVITY_USERSCORELIST_URI="wisdom.extra.activity.userScoreList";


	//临时课 导学和测试
	public static String EXTRA_ACTIVITY_TASKLISTITEM_URI = "wisdom.extra.activity.taskListItem";
	/**
	 * Task lists under wisdom.extra.activity include indexTaskList here, indexTagTaskList,
	 * taskList, taskListItem and channelTaskList, each a distinct name.
	 */
	public static String EXTRA_ACTIVITY_INDEXTASKLIST_URI = "wisdom.extra.activity.indexTaskList";
	public static String EXTRA_ACTIVITY_CONDITIONLIST = "wisdom.extra.activity.conditionList";
	public static String EXTRA_ACTIVITY_ROLELIST_URI = "wisdom.extra.activity.roleList";
	public static String EXTRA_ACTIVITY_USERLIST_URI = "wisdom.extra.activity.userList";
	public static String EXTRA_ACTIVITY_TASKINFO = "wisdom.extra.activity.taskInfo";
	public static String EXTRA_ACTIVITY_UPDATEUSERROLE_URI = "wisdom.extra.activity.updateUserRole";
	public static String EXTRA_ACTIVITY_GRADESUMMARY = "wisdom.extra.activity.gradeSummary";
	public static String EXTRA_ACTIVITY_GRADEUSER = "wisdom.extra.activity.gradeUser";
	public static String EXTRA_ACTIVITY_GRADELISTNOTFINISHEDUSER = "wisdom.extra.activity.gradeListNotFinishedUser";
	public static String EXTRA_ACTIVITY_AI_TASK_ABILITY_TAG_INIT_URI = "wisdom.extra.activity.aiTaskAbilityTagInit";
	public static String EXTRA_ACTIVITY_INDEXTAGTASKLIST_URI = "wisdom.extra.activity.indexTagTaskList";

	//临时课 公告
	public static String EXTRA_ACTIVITY_ANNOUNCEMENTLIST_URI = "wisdom.extra.activity.announcementList";
	/**
	 * Announcement save and remove have no counterpart among the NOTICE_ fields; their list and
	 * detail names match NOTICE_LIST and NOTICE_DETAILS.
	 */
	public static String EXTRA_ACTIVITY_ANNOUNCEMENTSAVE_URI = "wisdom.extra.activity.announcementSave";
	public static String EXTRA_ACTIVITY_ANNOUNCEMENTDETAIL_URI = "wisdom.extra.activity.announcementDetail";
	public static String EXTRA_ACTIVITY_ANNOUNCEMENTREMOVE_URI = "wisdom.extra.activity.announcementRemove";
	public static String EXTRA_ACTIVITY_INDEXADVERTISEMENTTOPLIST_URI = "wisdom.extra.activity.indexAdvertisementTopList";

	//qrcode 扫码登录 二维码登录
	public static String SYSTEM_LOGIN_SCANLOGINQR_URI = "wisdom.system.login.qrLogin";
	/**
	 * The field names and values cross over: this CHECK field holds the scanLoginQR name, and
	 * SYSTEM_LOGIN_SCANLOGINQR_URI just above holds qrLogin, so choose by value.
	 */
	public static String SYSTEM_LOGIN_CHECKLOGINQR_URI = "wisdom.system.login.scanLoginQR";

	//tenant and qrcode

	public static String TENANT_TENANTLIST_URI = "wisdom.tenant.tenantList";

	/**
	 * Registration is split between wisdom.system.login (getRegister, register, teacherRegister)
	 * and wisdom.system.register (sendCode, registerUser).
	 */
	public static String SYSTEM_LOGIN_LISTSPECIALTY_URI = "wisdom.system.login.listSpecialty";

	public static String SYSTEM_LOGIN_GETREGISTER_URI = "wisdom.system.login.getRegister";

	public static String SYSTEM_LOGIN_REGISTER_URI = "wisdom.system.login.register";

	public static String SYSTEM_LOGIN_TEACHERREGISTER_URI = "wisdom.system.login.teacherRegister";

	public static String SYSTEM_REGISTER_SENDCODE_URI = "wisdom.system.register.sendCode";

	public static String SYSTEM_REGISTER_REGISTERUSER_URI = "wisdom.system.register.registerUser";

	//grade 班级和课程的成绩
	public static String GRADE_GETUSERGRADE_URI = "wisdom.courseversion.grade.getUserGrade";
	/**
	 * Both grade names are under wisdom.courseversion.grade; getUserGrade and userGrade are
	 * distinct operations.
	 */
	public static String GRADE_USERGRADE_URI = "wisdom.courseversion.grade.userGrade";

	//resource 教师资料
	public static String RESOURCE_LISTCATEGORY_URI = "wisdom.resource.listCategory";
	public static String RESOURCE_GET_URI = "wisdom.resource.get";

	/**
	 * getNew stands apart from the teacher-evaluation group below, which covers detail, save,
	 * ignore, count and evaluated or unevaluated lists.
	 */
	public static String TEACHEREVALUATING_GETNEW_URI = "wisdom.teacherevaluating.getNew";

	//新的评价
	public static String TEACHEREVALUATING_GETDETAIL_URI = "wisdom.teacherevaluating.getDetail";
	public static String TEACHEREVALUATING_SAVE_URI = "wisdom.teacherevaluating.save";
	public static String TEACHEREVALUATING_SAVEIGNORE_URI = "wisdom.teacherevaluating.saveignore";
	public static String TEACHEREVALUATING_GETCOUNT_URI = "wisdom.teacherevaluating.getcount";
	public static String TEACHEREVALUATING_GETEVALUATED_URI = "wisdom.teacherevaluating.getEvaluated";
	public static String TEACHEREVALUATING_LISTEVALUATED_URI = "wisdom.teacherevaluating.listEvaluated";
	/**
	 * The field says UNEVALUATED, while the value ends in listUnEvaluating; go by the value.
	 */
	public static String TEACHEREVALUATING_LISTUNEVALUATED_URI = "wisdom.teacherevaluating.listUnEvaluating";

	//用户选择新版阅卷
	public static String REPORT_CLASSROOM_INDEX_URI = "wisdom.report.classroom.index";
	public static String REPORT_CLASSROOM_SCORE_URI = "wisdom.report.classroom.socre";

	/**
	 * 任务圈
	 */
	//任务基础属性
	public static String EXTRA_ACTIVITY_TASKSINGLE_URI = "wisdom.extra.activity.taskSingle";

	//修改用户角色
	public static String EXTRA_ACTIVITY_UPDATEAUDITUSER_URI = "wisdom.extra.activity.updateAuditUser";

	//审核用户名单 获取接口
	public static String EXTRA_ACTIVITY_AUDITUSERLIST_URI = "wisdom.extra.activity.auditUserList";

	/**
	 * Roll-call names from here to EXTRA_ACTIVITY_ROLLCALLRADARLAUNCH cover counting, state,
	 * per-user lists, QR refresh and the scan and radar launch variants.
	 */
	public static String EXTRA_ACTIVITY_ROLESCORELIST_URI = "wisdom.extra.activity.roleScoreList";

	public static String EXTRA_ACTIVITY_ROLLCALLNUM = "wisdom.extra.activity.rollcallNum";

	public static String EXTRA_ACTIVITY_ROLLCALLSTATE = "wisdom.extra.activity.rollcallState";

	public static String EXTRA_ACTIVITY_USERROLLCALLLIST = "wisdom.extra.activity.userRollcallList";

	/**
	 * The last part of this value is QRRefreshHandler, written with capitals unlike the
	 * surrounding names.
	 */
	public static String EXTRA_ACTIVITY_QRREFRESHHANDLER_URI = "wisdom.extra.activity.QRRefreshHandler";

	/**
	 * Identical text to EVALUATE_STUDENT, but this field is not final.
	 */
	public static String EXTRA_ACTIVITY_GRADEUSERSUBMIT = "wisdom.extra.activity.gradeUserSubmit";

	//教师查看学生签到
	public static String EXTRA_ACTIVITY_ROLLCALLFINISHUSERLIST = "wisdom.extra.activity.rollcallFinishUserList";

	public static String EXTRA_ACTIVITY_ROLLCALLFINISH = "wisdom.extra.activity.rollcallFinish";

	public static String EXTRA_ACTIVITY_ROLLCALLLIST = "wisdom.extra.activity.rollcallList";

	public static String EXTRA_ACTIVITY_ROLLCALLSCANLAUNCH = "wisdom.extra.activity.rollcallScanLaunch";

	public static String EXTRA_ACTIVITY_ROLLCALLRADARLAUNCH = "wisdom.extra.activity.rollcallRadarLaunch";

	/**
	 * Identical text to COMMIT_SIGN_UP, but this field is not final.
	 */
	public static String EXTRA_ACTIVITY_SIGNUPSUBMIT_URI = "wisdom.extra.activity.signUpSubmit";

	public static String EXTRA_ACTIVITY_USERRADARROLLCALL = "wisdom.extra.activity.userRadarRollcall";

	public static String EXTRA_ACTIVITY_SIGNUPCANCLE_URI = "wisdom.extra.activity.signUpCancle";

	public static String EXTRA_ACTIVITY_SIGNUPPERSONALINIT_URI = "wisdom.extra.activity.signUpPersonalInit";

	public static String EXTRA_ACTIVITY_USERSCANROLLCALL = "wisdom.extra.activity.userScanRollcall";

	public static String EXTRA_ACTIVITY_USERROLLCALLHISTORY = "wisdom.extra.activity.userRollcallHistory";

	/**
	 * Named for teachers, yet the value is a wisdom.extra.activity name, unlike the
	 * TEACHER_ROLLCALL_ fields near the end, which sit under wisdom.interaction.teacher.
	 */
	public static String TEACHER_USER_TOTAL_ROLLCALL_HISTORY_URI = "wisdom.extra.activity.userTotalRollcallHistory";

	/**
	 * The team certificate save is teamCertificateBatchSave; the user counterpart,
	 * EXTRA_ACTIVITY_USERCERTIFICATE, holds userCertificateBatchSave.
	 */
	public static String EXTRA_ACTIVITY_TEAM_CERTIFICATE_SAVE_URI = "wisdom.extra.activity.teamCertificateBatchSave";

	public static String EXTRA_ACTIVITY_TASKLIST = "wisdom.extra.activity.taskList";

	public static String EXTRA_ACTIVITY_SETUSERROLLCALL = "wisdom.extra.activity.setUserRollcall";

	/**
	 * Team member lists and task member lists are separate names (team.memberList here,
	 * task.memberList two fields down).
	 */
	public static String EXTRA_ACTIVITY_TEAM_MEMBERLIST_URI = "wisdom.extra.activity.team.memberList";

	public static String EXTRA_ACTIVITY_TEAM_BASEDETAIL_URI = "wisdom.extra.activity.team.baseDetail";

	public static String EXTRA_ACTIVITY_TASK_MEMBERLIST_URI = "wisdom.extra.activity.task.memberList";

	public static String EXTRA_ACTIVITY_IMAGELISTPREVIOUS = "wisdom.extra.activity.imageListPrevious";

	public static String EXTRA_ACTIVITY_IMAGEDELETESCENE = "wisdom.extra.activity.imageDeleteScene";

	public static String EXTRA_ACTIVITY_IMAGELISTSCENE = "wisdom.extra.activity.imageListScene";

	public static String EXTRA_ACTIVITY_IMAGESAVESCENE = "wisdom.extra.activity.imageSaveScene";

	/**
	 * Named like the image scene save, but the value is videoSaveScene.
	 */
	public static String EXTRA_ACTIVITY_IMAGESAVESCENE_VIDEO_RUI = "wisdom.extra.activity.videoSaveScene";

	public static String EXTRA_ACTIVITY_TEAM_DISSOLUTION_URI = "wisdom.extra.activity.team.dissolution";

	/**
	 * The new-member audit has a list and an update name; member leave and member remove that
	 * follow are separate operations.
	 */
	public static String EXTRA_ACTIVITY_TEAM_NEWMEMBERAUDITUPDATE_URI = "wisdom.extra.activity.team.newMemberAuditUpdate";

	public static String EXTRA_ACTIVITY_TEAM_NEWMEMBERAUDITLIST_URI = "wisdom.extra.activity.team.newMemberAuditList";

	public static String EXTRA_ACTIVITY_TEAM_MEMBERLEAVETEAM_URI = "wisdom.extra.activity.team.memberLeaveTeam";

	public static String EXTRA_ACTIVITY_TEAM_MEMBERREMOVE_URI = "wisdom.extra.activity.team.memberRemove";

	/**
	 * Team completion has a submit and a cancel name, paired like signUpSubmit and signUpCancle
	 * for sign-up.
	 */
	public static String EXTRA_ACTIVITY_TEAM_COMPLETEDSUBMIT_URI = "wisdom.extra.activity.team.completedSubmit";

	public static String EXTRA_ACTIVITY_TEAM_COMPLETEDCANCLE_URI = "wisdom.extra.activity.team.completedCancle";

	public static String EXTRA_ACTIVITY_TEAM_CERTIFICATEINIT_URI = "wisdom.extra.activity.teamCertificateInit";

	/**
	 * The sign-up reason names come in detail, update and edit variants under
	 * wisdom.extra.activity.team.
	 */
	public static String EXTRA_ACTIVITY_TEAM_SIGNUPREASONDETAIL_URI = "wisdom.extra.activity.team.signUpReasonDetail";

	public static String EXTRA_ACTIVITY_TEAM_SIGNUPREASONUPDATE_URI = "wisdom.extra.activity.team.signUpReasonUpdate";

	public static String EXTRA_ACTIVITY_TEAM_SIGNUPREASONEDIT_URI = "wisdom.extra.activity.team.signUpReasonEdit";

	public static String EXTRA_ACTIVITY_TEAM_CERTIFICATE_TEAM_LIST_URI = "wisdom.extra.activity.teamCertificateTeamList";

	public static String EXTRA_ACTIVITY_TEAM_DETAIL_URI = "wisdom.extra.activity.team.detail";

	public static String EXTRA_ACTIVITY_TEAM_WORKDETAIL_URI = "wisdom.extra.activity.team.workDetail";

	public static String EXTRA_ACTIVITY_TEAM_AUDITLIST_URI = "wisdom.extra.activity.team.auditList";

	public static String EXTRA_ACTIVITY_TEAM_USERLIST_URI = "wisdom.extra.activity.team.userList";

	public static String EXTRA_ACTIVITY_CONDITIONLEVELORGLIST_URI = "wisdom.extra.activity.conditionnLevelOrgList";

	public static String EXTRA_ACTIVITY_BATCHUPDATEAUDITUSER_URI = "wisdom.extra.activity.batchUpdateAuditUser";

	/**
	 * LAUNCH_ACTIVE_ fields from here on are all wisdom.extra.activity names for creating and
	 * maintaining a task, covering task, operation, place and reward steps.
	 */
	public static String LAUNCH_ACTIVE_TASKSAVE_URI = "wisdom.extra.activity.taskSave";

	public static String LAUNCH_ACTIVE_TASKREMOVE_URI = "wisdom.extra.activity.taskRemove";

	public static String LAUNCH_ACTIVE_TASKADD_URI = "wisdom.extra.activity.taskAdd";

	public static String LAUNCH_ACTIVE_APPLY_RANGE_LIST_URI = "wisdom.extra.activity.applyRangeList";

	public static String LAUNCH_ACTIVE_IMAGE_LIST_REVIEW_PAST_URI = "wisdom.extra.activity.imageListReviewPast";

	/**
	 * Named as a list, but the value is imageSaveReviewPast; the matching list name is
	 * LAUNCH_ACTIVE_IMAGE_LIST_REVIEW_PAST_URI just above.
	 */
	public static String LAUNCH_ACTIVE_IMAGE_LIST_SAVE_PAST_URI = "wisdom.extra.activity.imageSaveReviewPast";

	public static String LAUNCH_ACTIVE_IMAGE_REMOVE_URI = "wisdom.extra.activity.imageRemove";

	public static String LAUNCH_ACTIVE_KLASS_LIST_URI = "wisdom.extra.activity.klassList";

	public static String LAUNCH_ACTIVE_OPERATIONPUBLISH_URI = "wisdom.extra.activity.operationPublish";

	public static String LAUNCH_ACTIVE_OPERATION_BASIC_ADD_INDEX_URI = "wisdom.extra.activity.operationBasicAddIndex";

	public static String LAUNCH_ACTIVE_OPERATION_GET_URI = "wisdom.extra.activity.operationGet";

	public static String LAUNCH_ACTIVE_OPERATION_LIST_PAGING_URI = "wisdom.extra.activity.operationListPaging";

	public static String LAUNCH_ACTIVE_OPERATION_LIST_TAG_PAGING_URI = "wisdom.extra.activity.operationListTagPaging";

	public static String LAUNCH_ACTIVE_OPERATION_SAVE_URI = "wisdom.extra.activity.operationSave";

	public static String LAUNCH_ACTIVE_OPERATION_UPDATE_URI = "wisdom.extra.activity.operationUpdate";

	public static String LAUNCH_ACTIVE_PLACEGET_URI = "wisdom.extra.activity.placeGet";

	public static String LAUNCH_ACTIVE_PLACESAVE_URI = "wisdom.extra.activity.placeSave";

	public static String LAUNCH_ACTIVE_REWARD_LIST_CERTIFIAVTE_TEMPLETE_URI = "wisdom.extra.activity.rewardListCertificateTemplete";

	public static String LAUNCH_ACTIVE_REWARD_LIST_CERTIFICATE_LEVEL_URI = "wisdom.extra.activity.rewardListCertificateLevel";

	public static String LAUNCH_ACTIVE_REWARD_SAVE_URI = "wisdom.extra.activity.rewardSave";

	/**
	 * rewardUpdateNoReward and rewardUpdate are two distinct names, so the no-reward case is its
	 * own operation.
	 */
	public static String LAUNCH_ACTIVE_REWARD_UPDATE_NO_REWARD_URI = "wisdom.extra.activity.rewardUpdateNoReward";

	public static String LAUNCH_ACTIVE_REWARD_UPDATE_URI = "wisdom.extra.activity.rewardUpdate";

	/**
	 * Booking names split into a manage set (bookingManageList...) and a user set (bookingList...,
	 * bookingSave, bookingCancel, bookingListHistory).
	 */
	public static String EXTRA_ACTIVITY_BOOKINGMANAGELISTPLACE_URI = "wisdom.extra.activity.bookingManageListPlace";

	public static String EXTRA_ACTIVITY_BOOKINGMANAGELISTDETAIL_URI = "wisdom.extra.activity.bookingManageListDetail";

	public static String EXTRA_ACTIVITY_BOOKINGMANAGELISTSCHEDULE_URI = "wisdom.extra.activity.bookingManageListSchedule";

	public static String EXTRA_ACTIVITY_BOOKINGLISTHISTORY_URI = "wisdom.extra.activity.bookingListHistory";

	public static String EXTRA_ACTIVITY_BOOKINGCANCEL_URI = "wisdom.extra.activity.bookingCancel";

	public static String EXTRA_ACTIVITY_BOOKINGSAVE_URI = "wisdom.extra.activity.bookingSave";

	public static String EXTRA_ACTIVITY_BOOKINGLISTSCHEDULE_URI = "wisdom.extra.activity.bookingListSchedule";

	public static String EXTRA_ACTIVITY_BOOKINGLISTDETAIL_URI = "wisdom.extra.activity.bookingListDetail";

	public static String EXTRA_ACTIVITY_BOOKINGLISTPLACE_URI = "wisdom.extra.activity.bookingListPlace";

	public static String EXTRA_ACTIVITY_FINISH_URI = "wisdom.extra.activity.finish";

	public static String EXTRA_ACTIVITY_TASKINFOUSERSIGNUPSTATE_URI = "wisdom.extra.activity.taskInfoUserSignUpState";

	/**
	 * Identical text to TEAM_LIST_URI.
	 */
	public static String EXTRA_ACTIVITY_TEAMLIST_URI = "wisdom.extra.activity.teamList";

	public static String EXTRA_ACTIVITY_TEAMAUDITBATCH_URI = "wisdom.extra.activity.teamAuditBatch";

	public static String EXTRA_ACTIVITY_TEAMAUDIT_URI = "wisdom.extra.activity.teamAudit";

	public static String EXTRA_ACTIVITY_SIGNUP_EDIT_URI = "wisdom.extra.activity.signUpEdit";

	/**
	 * Final, like ACTIVE_DETAILS_HEAD_URL below, whose value is taskInfoCombination rather than a
	 * header-specific name.
	 */
	public static final String ACTIVE_DETAILS = "wisdom.extra.activity.taskDetails";

	/**
	 * The value is taskSiblingList; the field name does not say so.
	 */
	public static String RELATED_ACTIVE = "wisdom.extra.activity.taskSiblingList";

	public static String MYSCOREREPORT = "wisdom.extra.activity.myScoreReport";

	public static String MYSCOREREPORTDETAIL = "wisdom.extra.activity.myScoreReportDetail";

	public static final String ACTIVE_DETAILS_HEAD_URL = "wisdom.extra.activity.taskInfoCombination";

	/**
	 * Certificate names: a list, a per-user list and the user batch save.
	 */
	public static String EXTRA_ACTIVITY_USERCERTIFICATELIST = "wisdom.extra.activity.userCertificateList";
	public static String EXTRA_ACTIVITY_USERCERTIFICATEUSERLIST = "wisdom.extra.activity.userCertificateUserList";
	public static String EXTRA_ACTIVITY_USERCERTIFICATE = "wisdom.extra.activity.userCertificateBatchSave";

	public static String ACTIVITY_CATEGORYLIST_URI = "wisdom.extra.activity.categoryList";

	public static String ACTIVITY_MYATTEND_URI = "wisdom.extra.activity.myAttend";

	public static String ACTIVITY_MYORGANIZATION_URI = "wisdom.extra.activity.myOrganization";

	// 通用文件上传
	public static String COMMON_FILE_UPLOAD_URI = "megrez.common.fileUpload";

	/**
	 * COMMON_GETONLINELIST_URI holds getOnlineDetail, not a list name, next to this count name.
	 */
	public static String COMMON_GETONLINECOUNT_URI = "wisdom.interaction.common.getOnlineCount";

	public static String COMMON_GETONLINELIST_URI = "wisdom.interaction.common.getOnlineDetail";

	// Teacher-Index
	public static String INTERACTION_TEACHER_INDEX_URI = "wisdom.interaction.teacher.index";
	/**
	 * Teacher index operations: cancel and publish interaction and delete task, all under
	 * wisdom.interaction.teacher.index.
	 */
	public static String INTERACTION_TEACHER_INDEX_CANCELINTERACTION_URI = "wisdom.interaction.teacher.index.cancelInteraction";
	public static String INTERACTION_TEACHER_INDEX_PUBLISHINTERACTION_URI = "wisdom.interaction.teacher.index.publishInteraction";
	public static String INTERACTION_TEACHER_INDEX_DELETETASK_URI = "wisdom.interaction.teacher.index.deleteTask";
	//Command
	public static int REQUEST_TYPE = 1;

	// Apps版本更新
	public static String APP_GETCURRENTVERSION_URI = "wisdom.appversion.getCurrentVersion";

	// 任务列表
	public static String HOME_LIST_URI = "wisdom.home.list";
	/**
	 * listAction, refreshAction and refreshQuestion are three separate polling names under
	 * wisdom.interaction.current.
	 */
	public static String INTERACTION_CURRENT_LIST_ACTION_URL = "wisdom.interaction.current.listAction";
	public static String INTERACTION_CURRENT_REFRESH_ACTION_URL = "wisdom.interaction.current.refreshAction";
	public static String INTERACTION_CURRENT_REFRESH_QUESTION_URL = "wisdom.interaction.current.refreshQuestion";
	// 提交签到状态
	public static String INTERACTION_CURRENT_SIGNROLLCALL = "wisdom.interaction.current.signRollCall";

	// pauseAction
	public static String INTERACTION_CURRENT_PAUSEACTION = "wisdom.interaction.current.pauseAction";

	// canTest
	public static String INTERACTION_CURRENT_CANTEST_URI = "wisdom.interaction.current.canTest";

	// 获取随堂测试
	public static String INTERACTION_CURRENT_GETTEST_URI = "wisdom.interaction.current.getTest";

	// 提交随堂测试
	public static String INTERACTION_CURRENT_SUBMITTEST_URI = "wisdom.interaction.current.submitTest";

	//历史详情测试信息
	public static String INTERACTION_HISTORY_LISTHISTORYACTION_URI = "wisdom.interaction.history.listHistoryAction";

	// 历史详情讨论
	public static String INTERACTION_HISTORY_LISTHISTORYDISCUSS_URI = "wisdom.interaction.history.listHistoryDiscuss";

	// 历史签到
	public static String TEACHER_ROLLCALL_HISTORY_LIST_URI = "wisdom.interaction.teacher.rollcall.history.list";

	// 签到详情
	public static String TEACHER_ROLLCALL_HISTORY_DETAIL_URI = "wisdom.interaction.teacher.rollcall.history.detail";

	// 修改签到
	public static String TEACHER_ROLLCALL_UPDATESTATUS_URI = "wisdom.interaction.teacher.rollcall.updateStatus";

	// 签到结束
	public static String TEACHER_ROLLCALL_END_URI = "wisdom.interaction.teacher.rollcall.end";

	// 获取答对人数
	public static String TEACHER_QUESTION_ANSWER_URI = "wisdom.interaction.teacher.question.answer";

	// 获取已签到人数
	public static String TEACHER_ROLLCALL_GETATTENDCOUNT_URI = "wisdom.interaction.teacher.rollcall.getAttendCount";

	// 更新分页成绩查询
	public static String TEACHER_QUESTION_UPDATESCORE_URI = "wisdom.interaction.teacher.question.updateScore";

	// 手动签到
	public static String TEACHER_ROLLCALL_PUBLISHNUMBER_URI = "wisdom.interaction.teacher.rollcall.publishNumber";

	// 数字签到
	public static String TEACHER_ROLLCALL_GETCURRENTNUMBER_URI = "wisdom.interaction.teacher.rollcall.getCurrentNumber";

	// 刷新数字签到
	public static String TEACHER_ROLLCALL_REFRESHNUMBER_URI = "wisdom.interaction.teacher.rollcall.refreshNumber";

	// 删除签到
	public static String TEACHER_ROLLCALL_REMOVE_URI = "wisdom.interaction.teacher.rollcall.remove";

	// 答题结果提交
	public static String TEACHER_QUESTION_PUBLISH_URI = "wisdom.interaction.teacher.question.publish";

	/**
	 * The two attendance names are listAttender here and listAbsentee further down, both under
	 * wisdom.interaction.teacher.discuss.
	 */
	public static String INTERACTION_TEACHER_DISCUSS_LISTATTENDER_URI = "wisdom.interaction.teacher.discuss.listAttender";

	// scan_barcode_find_course_by_bar_code
	public static String BARCODE_SCAN_URI = "megrez.barcode.scan";

	// checkin_by_barcode
	public static String BARCODE_LOGIN_URI = "megrez.barcode.login";

	//老师答疑获取缺考列表
	public static String INTERACTION_TEACHER_DISCUSS_LISTABSENTEE_URI = "wisdom.interaction.teacher.discuss.listAbsentee";


	/**
	 * Named as a query, but the value is megrez.exam.courseList.
	 */
	public static String EXAM_QUERY_URI = "megrez.exam.courseList";

	/**
	 * Exam arrangement names cover list, step, add and cancel, followed by room preview and room
	 * list.
	 */
	public static String EXAM_ARRANGELIST_URI = "megrez.exam.arrangeList";

	public static String EXAM_ARRANGESTEP_URI = "megrez.exam.arrangeStep";

	public static String EXAM_ARRANGEADD_URI = "megrez.exam.arrangeAdd";

	public static String EXAM_ARRANGECANCEL_URI = "megrez.exam.arrangeCancel";

	public static String EXAM_ROOMPREVIEW_URI = "megrez.exam.roomPreview";

	public static String EXAM_ROOMLIST_URI = "megrez.exam.roomList";

	/**
	 * Although the fields start with EXAM_, these two values are megrez.ots names.
	 */
	public static String EXAM_OTS_BATCHLIST_URL = "megrez.ots.batchList";

	public static String EXAM_OTS_ONLINEEXAMLIST_URL = "megrez.ots.onLineExamList";

	//学工二维码登录
	public static String FRESHMAN_LOGIN_URI = "wisdom.system.login";

	/*-------------------------------------------------------------------------------------------------------*/
	/* 全部是老版本接口
	*/
	/*-------------------------------------------------------------------------------------------------------*/
	//OTS考试
	public static String OTS_PAPER_URI = "megrez.ots.paper";

	/**
	 * OTS question, submit, assessment and examList names are megrez.ots, alongside OTS_PAPER_URI.
	 */
	public static String OTS_QUESTION_URI = "megrez.ots.question";

	public static String OTS_SUBMIT_URI = "megrez.ots.submit";

	public static String OTS_ASSESSMENT_URI = "megrez.ots.assessment";

	public static String OTS_EXAMLIST_URI = "megrez.ots.examList";

	/**
	 * Differs from OTS_PAPER_URI only in its family prefix (wisdom here, megrez there).
	 */
	public static String OTS_PAPER2_URI = "wisdom.ots.paper";

	/**
	 * The OTS_EXAM_ fields hold megrez.exam values, not megrez.ots ones.
	 */
	public static String OTS_EXAM_PAPER_URI = "megrez.exam.paper";

	public static String OTS_EXAM_SUBMIT_URI = "megrez.exam.submit";

	public static String OTS_EXAM_LIST_URI = "megrez.exam.list";

	public static String CAREER_TEACHER_VIEW_URI = "wisdom.career.teacher.view";

	/**
	 * The only chatgroup name in the class.
	 */
	public static String CHATGROUP_ADDMEMBERS = "megrez.chatgroup.addMembers";

	public static String MICROCOURSE_LISTMY_URI = "wisdom.microcourse.listMy";

	public static String MICROCOURSE_REMOVE_URI = "wisdom.microcourse.remove";

	public static String MICROCOURSE_SAVE_URI = "wisdom.microcourse.save";

	/**
	 * Report card names: checkGenerate, list and save under wisdom.userreportcard.
	 */
	public static String USERREPORTCARD_CHECKGENERATE_URI = "wisdom.userreportcard.checkGenerate";

	public static String USERREPORTCARD_LIST_URI = "wisdom.userreportcard.list";

	public static String USERREPORTCARD_SAVE_URI = "wisdom.userreportcard.save";

	/**
	 * The wisdom.ask group covers index, list, remove, answer submission and question submission;
	 * submitAnswer and submit are distinct names.
	 */
	public static String WISDOM_ASK_INDEX_URI = "wisdom.ask.index";

	public static String WISDOM_ASK_LIST_URI = "wisdom.ask.list";

	public static String WISDOM_ASK_REMOVE_URI = "wisdom.ask.remove";

	public static String WISDOM_ASK_SUBMITANSWER_URI = "wisdom.ask.submitAnswer";

	public static String WISDOM_ASK_SUBMIT_URI = "wisdom.ask.submit";
}

/*
 * Holds the data of one course activity node as plain fields, each with a getter and a setter, and
 * no method computes, converts or checks anything. Flags and codes are ints documented as 0/1
 * switches or enumerated codes, and they read as 0 until set. IDs, dates, labels and the tag list
 * read as null until set. Rules that link fields, such as conditonal with the start and end times
 * or level with url, live only in the field comments, so callers must set the related fields
 * together. A transient TreeNode reference lets the entity be tied to a node of the core library's
 * tree view.
 */
package net.ralrivel.project.wisdom.entity;

import java.util.Date;
import java.util.List;

import net.ralrivel.project.corelib.entity.CommonEntity;
import net.ralrivel.project.corelib.widget.treeview.model.TreeNode;

/**
 * 课程版本活动节点集合列表
 */
public class ActivityNodeEntity extends CommonEntity{
	/**
	 * Link from this entity to a tree view node, kept apart from the course data; being transient,
	 * it is skipped if the object goes through Java serialization, so it comes back null
	 * afterwards and has to be set again.
	 */
	private transient TreeNode treeNode;
	/**
	 * 课程活动ID
	 */
	private String courseActivityId;
	/**
	 * 课程活动名称
	 */
	private String courseActivityName;
	/**
	 * 课程版本ID
	 */
	private String courseVersionId;
	/**
	 * 课程版本
	 */
	private String courseTopicId;
	
	/**
	 * 知识树编号
	 */
	private String courseTopicCode;
	/**
	 * 课程活动类型
	 */
	private int activityType;
	/**
	 * 课程活动名称
	 */
	private String activityName;
	/**
	 * 是否有约束条件，0否 1是；如果为1，则需要开始、结束时间
	 */
	private int conditonal;
	/**
	 * 开始时间，无约束条件则为空
	 */
	private Date startTime;
	/**
	 * 结束时间，无约束条件则为空
	 */
	private Date endTime;
	/**
	 * 活动先后顺序，0正常 1不需按顺序完成
	 */
	private int sequence;
	/**
	 * 是否可评测，0否 1是；如果为1，则课程活动可用于对其他人测试
	 */
	private int assessable;
	/**
	 * 0无标记，1开始学习，2开始练习,3监学,4开始学习_授课老师,5开始练习_授课老师,6监学_授课老师,7可评测_授课老师
	 */
	private int tags;
	/**
	 * 0否 1是，是否已参加，如果为1，则课程活动已参加
	 */
	private int attended;
	/**
	 * 完成状态，0否 1是， 如果为1，则课程活动已完成
	 */
	private int status;
	/**
	 * 分值，如果有0表示有分。如果无，则不显示
	 */
	private int score;
	/**
	 * 时长
	 */
	private int length;
	/**
	 * 实际时长
	 */
	private int actualLength;
	/**
	 * 考试次数
	 */
	private int examNum;
	/**
	 * 限制时间
	 */
	private int limitedTime;
	/**
	 * 最大提交次数 1代表1次，null代表不限制。网页版里面用括号括起来
	 */
	private int examMaxTimes;
	/**
	 * 0否 1是，观看视频/课件后才能参加考试
	 */
	private int watchedAnswerCouldExam;
	/**
	 * 0否 1是，观看后才能查看答案，如果是1，则课程活动考试需观看视频/课件后才能查看答案
	 */
	private int watchedAnswer;
	/**
	 * 0否 1是，是否可显示答案，如果为1，则课程活动可查看答案
	 */
	private int showAnswerable;
	/**
	 * 讨论发布数目，null则是不显示，0则显示（0）
	 */
	private int discussNum;
	/**
	 * 讨论投票无效数目，null则是不显示，0则显示（0）
	 */
	private int discussInvalidNum;
	/**
	 * 作业已提交数目，null则是不显示，0则显示（0/4）
	 */
	private int homeworkSubmittedNum;
	/**
	 * 最大提交次数
	 */
	private int homeworkSubmitTimesLimit;
	/**
	 * 在读人数
	 */
	private int studying;
	/**
	 * 0否 1是，是否需要开始时间
	 */
	private int needStartTime;
	/**
	 * 0否 1是，是否需要结束时间
	 */
	private int needEndTime;
	/**
	 * 0非章、1章、2子目录（节）
	 */
	private int level;
	/**
	 * 预览链接，level为1时必传
	 */
	private String url;
	
	/**
	 * 活动目标值，课程活动为课程活动id，项目实战为资源id，课件为课件id
	 */
	private String targetId;
	
	/**
	 * 活动标签
	 */
	private List<String> tagLabels;
	
	/**
	 * 时长的文字说明
	 */
	private String lengthMinuLabel;
	
	/**
	 * 实际时长的文字说明
	 */
	private String actualLengthMinuLabel;
	
	/** 作业/考试的用户activityid **/
	private String userExamId;
	
	/**
	 * 班级Id
	 */
	private String classRoomId;
	/**
	 * 学期id
	 */
	private String termId;
	
	/**
	 * 课程Id
	 */
	private String courseId;
	
	/**
	 * 课程名称
	 */
	private String courseName;
	
	/**
	 * 视频拖动控制，0否 1是，是否需要操控视频拖动，如果是1，则需要进度为100才能播放下一个活动（前提：视频为独立活动
	 */
	private int videoDragControlled;
	
	/**
	 * 完成、未完成标示
	 */
	private int finish;
	
	/**
	 * Returns null until setTreeNode has been called, since nothing else in this class assigns the
	 * field.
	 */
	public TreeNode getTreeNode() {
		return treeNode;
	}

	/**
	 * Stores the given reference as is; passing null detaches the entity from its node.
	 */
	public void setTreeNode(TreeNode treeNode) {
		this.treeNode = treeNode;
	}
	
	/**
	 * 课程活动ID
	 */
	public String getCourseActivityId() {
		return courseActivityId;
	}
	/**
	 * 课程活动ID
	 */
	public void setCourseActivityId(String courseActivityId) {
		// No format or null check is made; the ID is stored exactly as given.
		this.courseActivityId = courseActivityId;
	}
	/**
	 * 课程活动名称
	 */
	public String getCourseActivityName() {
		return courseActivityName;
	}
	/**
	 * 课程活动名称
	 */
	public void setCourseActivityName(String courseActivityName) {
		this.courseActivityName = courseActivityName;
	}
	/**
	 * 课程版本ID
	 */
	public String getCourseVersionId() {
		return courseVersionId;
	}
	/**
	 * 课程版本ID
	 */
	public void setCourseVersionId(String courseVersionId) {
		this.courseVersionId = courseVersionId;
	}
	/**
	 * 课程版本
	 */
	public String getCourseTopicId() {
		return courseTopicId;
	}
	/**
	 * 课程版本
	 */
	public void setCourseTopicId(String courseTopicId) {
		this.courseTopicId = courseTopicId;
	}
	/**
	 * 知识树编码
	 */
	public String getCourseTopicCode() {
		return courseTopicCode;
	}
	/**
	 * 知识树编码
	 */
	public void setCourseTopicCode(String courseTopicCode) {
		this.courseTopicCode = courseTopicCode;
	}
	/**
	 * 课程活动类型
	 */
	public int getActivityType() {
		return activityType;
	}
	/**
	 * 课程活动类型
	 */
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	/**
	 * 课程活动名称
	 */
	public String getActivityName() {
		return activityName;
	}
	/**
	 * 课程活动名称
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	/**
	 * 是否有约束条件，0否 1是；如果为1，则需要开始、结束时间
	 */
	public int getConditonal() {
		return conditonal;
	}
	/**
	 * 是否有约束条件，0否 1是；如果为1，则需要开始、结束时间
	 */
	public void setConditonal(int conditonal) {
		// Any int is accepted, not only 0 or 1, and setting 1 here neither requires nor fills
		// startTime and endTime; callers set those separately.
		this.conditonal = conditonal;
	}
	/**
	 * 开始时间，无约束条件则为空
	 */
	public Date getStartTime() {
		// Returns the stored Date object itself, so changing it through the returned reference
		// changes this entity as well.
		return startTime;
	}
	/**
	 * 开始时间，无约束条件则为空
	 */
	public void setStartTime(Date startTime) {
		// Keeps the caller's Date instance rather than a copy; null is accepted and matches the
		// no-constraint case.
		this.startTime = startTime;
	}
	/**
	 * 结束时间，无约束条件则为空
	 */
	public Date getEndTime() {
		return endTime;
	}
	/**
	 * 结束时间，无约束条件则为空
	 */
	public void setEndTime(Date endTime) {
		// Same handling as setStartTime: the reference is kept, null is accepted, and nothing
		// checks that the end time comes after the start time.
		this.endTime = endTime;
	}
	/**
	 * 活动先后顺序，0正常 1不需按顺序完成
	 */
	public int getSequence() {
		return sequence;
	}
	/**
	 * 活动先后顺序，0正常 1不需按顺序完成
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	/**
	 * 是否可评测，0否 1是；如果为1，则课程活动可用于对其他人测试
	 */
	public int getAssessable() {
		return assessable;
	}
	/**
	 * 是否可评测，0否 1是；如果为1，则课程活动可用于对其他人测试
	 */
	public void setAssessable(int assessable) {
		this.assessable = assessable;
	}
	/**
	 * 0无标记，1开始学习，2开始练习,3监学,4开始学习_授课老师,5开始练习_授课老师,6监学_授课老师,7可评测_授课老师
	 */
	public int getTags() {
		return tags;
	}
	/**
	 * 0无标记，1开始学习，2开始练习,3监学,4开始学习_授课老师,5开始练习_授课老师,6监学_授课老师,7可评测_授课老师
	 */
	public void setTags(int tags) {
		// A single int, so only one code from the list can be held at a time; it is stored
		// independently of tagLabels, which this class never derives from it.
		this.tags = tags;
	}
	/**
	 * 0否 1是，是否已参加，如果为1，则课程活动已参加
	 */
	public int getAttended() {
		return attended;
	}
	/**
	 * 0否 1是，是否已参加，如果为1，则课程活动已参加
	 */
	public void setAttended(int attended) {
		this.attended = attended;
	}
	/**
	 * 完成状态，0否 1是， 如果为1，则课程活动已完成
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * 完成状态，0否 1是， 如果为1，则课程活动已完成
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * 分值，如果有0表示有分。如果无，则不显示
	 */
	public int getScore() {
		// Returns 0 both when a score of 0 was set and when the field was never set, since an int
		// cannot be null.
		return score;
	}
	/**
	 * 分值，如果有0表示有分。如果无，则不显示
	 */
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * 时长
	 */
	public int getLength() {
		return length;
	}
	/**
	 * 时长
	 */
	public void setLength(int length) {
		// Stored without touching lengthMinuLabel; the caller must keep the text label and this
		// number in step.
		this.length = length;
	}
	/**
	 * 实际时长
	 */
	public int getActualLength() {
		return actualLength;
	}
	/**
	 * 实际时长
	 */
	public void setActualLength(int actualLength) {
		// Like setLength, this leaves actualLengthMinuLabel unchanged.
		this.actualLength = actualLength;
	}
	/**
	 * 考试次数
	 */
	public int getExamNum() {
		return examNum;
	}
	/**
	 * 考试次数
	 */
	public void setExamNum(int examNum) {
		this.examNum = examNum;
	}
	/**
	 * 限制时间
	 */
	public int getLimitedTime() {
		return limitedTime;
	}
	/**
	 * 限制时间
	 */
	public void setLimitedTime(int limitedTime) {
		this.limitedTime = limitedTime;
	}
	/**
	 * 最大提交次数 1代表1次，null代表不限制。网页版里面用括号括起来
	 */
	public int getExamMaxTimes() {
		// An int field, so a limit that was never set reads as 0 rather than null.
		return examMaxTimes;
	}
	/**
	 * 最大提交次数 1代表1次，null代表不限制。网页版里面用括号括起来
	 */
	public void setExamMaxTimes(int examMaxTimes) {
		this.examMaxTimes = examMaxTimes;
	}
	/**
	 * 0否 1是，观看视频/课件后才能参加考试
	 */
	public int getWatchedAnswerCouldExam() {
		return watchedAnswerCouldExam;
	}
	/**
	 * 0否 1是，观看视频/课件后才能参加考试
	 */
	public void setWatchedAnswerCouldExam(int watchedAnswerCouldExam) {
		this.watchedAnswerCouldExam = watchedAnswerCouldExam;
	}
	/**
	 * 0否 1是，观看后才能查看答案，如果是1，则课程活动考试需观看视频后才能查看答案
	 */
	public int getWatchedAnswer() {
		return watchedAnswer;
	}
	/**
	 * 0否 1是，观看后才能查看答案，如果是1，则课程活动考试需观看视频后才能查看答案
	 */
	public void setWatchedAnswer(int watchedAnswer) {
		this.watchedAnswer = watchedAnswer;
	}
	/**
	 * 0否  1是，是否可显示答案，如果为1，则课程活动可查看答案
	 */
	public int getShowAnswerable() {
		return showAnswerable;
	}
	/**
	 * 0否  1是，是否可显示答案，如果为1，则课程活动可查看答案
	 */
	public void setShowAnswerable(int showAnswerable) {
		this.showAnswerable = showAnswerable;
	}
	/**
	 * 讨论发布数目，null则是不显示，0则显示（0）
	 */
	public int getDiscussNum() {
		// Reads as 0 when never set, the same value as an explicit count of zero.
		return discussNum;
	}
	/**
	 * 讨论发布数目，null则是不显示，0则显示（0）
	 */
	public void setDiscussNum(int discussNum) {
		this.discussNum = discussNum;
	}
	/**
	 * 讨论投票无效数目，null则是不显示，0则显示（0）
	 */
	public int getDiscussInvalidNum() {
		return discussInvalidNum;
	}
	/**
	 * 讨论投票无效数目，null则是不显示，0则显示（0）
	 */
	public void setDiscussInvalidNum(int discussInvalidNum) {
		this.discussInvalidNum = discussInvalidNum;
	}
	/**
	 * 作业已提交数目，null则是不显示，0则显示（0/4）
	 */
	public int getHomeworkSubmittedNum() {
		return homeworkSubmittedNum;
	}
	/**
	 * 作业已提交数目，null则是不显示，0则显示（0/4）
	 */
	public void setHomeworkSubmittedNum(int homeworkSubmittedNum) {
		this.homeworkSubmittedNum = homeworkSubmittedNum;
	}
	/**
	 * Nothing here compares homeworkSubmittedNum with this limit; both are plain counts set
	 * separately.
	 */
	public int getHomeworkSubmitTimesLimit() {
		return homeworkSubmitTimesLimit;
	}
	/**
	 * Any int is accepted, including 0 or negative values.
	 */
	public void setHomeworkSubmitTimesLimit(int homeworkSubmitTimesLimit) {
		this.homeworkSubmitTimesLimit = homeworkSubmitTimesLimit;
	}
	/**
	 * 在读人数
	 */
	public int getStudying() {
		return studying;
	}
	/**
	 * 在读人数
	 */
	public void setStudying(int studying) {
		this.studying = studying;
	}
	/**
	 * 0否 1是，是否需要开始时间
	 */
	public int getNeedStartTime() {
		return needStartTime;
	}
	/**
	 * 0否 1是，是否需要开始时间
	 */
	public void setNeedStartTime(int needStartTime) {
		// Independent of conditonal; setting this flag changes neither that field nor the stored
		// dates.
		this.needStartTime = needStartTime;
	}
	/**
	 * 0否 1是，是否需要结束时间
	 */
	public int getNeedEndTime() {
		return needEndTime;
	}
	/**
	 * 0否 1是，是否需要结束时间
	 */
	public void setNeedEndTime(int needEndTime) {
		this.needEndTime = needEndTime;
	}
	/**
	 * 0非章、1章、2子目录（节）
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 0非章、1章、2子目录（节）
	 */
	public void setLevel(int level) {
		// Any int is accepted, and setting the level does not check that url is present when the
		// level is 1.
		this.level = level;
	}

	/**
	 * 预览链接，level为1时必传
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * 预览链接，level为1时必传
	 */
	public void setUrl(String url) {
		// The url is stored whatever the level is, and null is accepted.
		this.url = url;
	}
	
	/**
	 * 活动目标值，课程活动为课程活动id，项目实战为资源id
	 */
	public String getTargetId() {
		return targetId;
	}
	/**
	 * 活动目标值，课程活动为课程活动id，项目实战为资源id
	 */
	public void setTargetId(String targetId) {
		// The kind of ID held here depends on the activity, but the setter accepts any string and
		// does not look at activityType.
		this.targetId = targetId;
	}

	/**
	 * 活动标签
	 */
	public List<String> getTagLabels() {
		// Returns the stored list itself, not a copy, so changes made through it show up in this
		// entity; null if never set.
		return tagLabels;
	}
	/**
	 * 活动标签
	 */
	public void setTagLabels(List<String> tagLabels) {
		// Keeps the caller's list reference, so later changes to that list are seen here.
		this.tagLabels = tagLabels;
	}

	/**
	 * 时长的文字说明
	 */
	public String getLengthMinuLabel() {
		return lengthMinuLabel;
	}

	/**
	 * 时长的文字说明
	 */
	public void setLengthMinuLabel(String lengthMinuLabel) {
		this.lengthMinuLabel = lengthMinuLabel;
	}

	/**
	 * 实际时长的文字说明
	 */
	public String getActualLengthMinuLabel() {
		return actualLengthMinuLabel;
	}

	/**
	 * 实际时长的文字说明
	 */
	public void setActualLengthMinuLabel(String actualLengthMinuLabel) {
		this.actualLengthMinuLabel = actualLengthMinuLabel;
	}
	
	/** 用户作业Id **/
	public String getUserExamId() {
		return userExamId;
	}
	
	/** 用户作业Id**/
	public void setUserExamId(String userExamId) {
		// Stored as given; this class does not tie it to courseActivityId or targetId.
		this.userExamId = userExamId;
	}
	
	
	/** 班级Id **/
	public String getClassRoomId() {
		return classRoomId;
	}
	
	/** 班级Id **/
	public void setClassRoomId(String classRoomId) {
		this.classRoomId = classRoomId;
	}
	
	/** 学期id**/
	public String getTermId() {
		return termId;
	}
	
	/** 学期Id **/
	public void setTermId(String termId) {
		this.termId = termId;
	}
	
	/** 课程id **/
	public String getCourseId() {
		return courseId;
	}
	 
	/** 课程id **/
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	/** 课程名称 **/
	public String getCourseName() {
		return courseName;
	}
	
	/** 课程名称 **/
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	/** 视频拖动控制，0否 1是，是否需要操控视频拖动，如果是1，则需要进度为100才能播放下一个活动（前提：视频为独立活动 **/
	public int getVideoDragControlled() {
		return videoDragControlled;
	}
	
	/** 视频拖动控制 **/
	public void setVideoDragControlled(int videoDragControlled) {
		// Any int is accepted; the 0/1 meaning and the progress rule are left to the code that
		// plays the activities.
		this.videoDragControlled = videoDragControlled;
	}
	
	/**
	 * Reads as 0 until set; this field is separate from status, and setting one never changes the
	 * other.
	 */
	public int getFinish() {
		return finish;
	}

	public void setFinish(int finish) {
		this.finish = finish;
	}
}

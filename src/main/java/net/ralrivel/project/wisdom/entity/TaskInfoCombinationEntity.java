/*
 * Collects one user's state for a task or activity in a single object: sign-up state and method,
 * roles, team membership and audit, rollcall counts, scoring and certificate data, submission
 * permission and pass and limit totals. Every member is a plain field with a getter and setter,
 * and no method derives one value from another. Related values such as the rollcall pair or the
 * pass and max totals therefore agree only if the caller fills them together. Most flags are ints
 * with coded values, and fields without an initializer read 0 until set.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

public class TaskInfoCombinationEntity extends CommonEntity{
	/**
	 *读取参加活动的状态
	 */

	//默认为未报名
	private int signupState = 0;

	/**
	 * Reads 0, the not-signed-up default, until a caller stores another state; the setter accepts
	 * any int without checking it.
	 */
	public int getSignupState() {
		return signupState;
	}

	public void setSignupState(int signupState) {
		this.signupState = signupState;
	}

	//用户角色名称（多个用逗号分隔）
	private String roleName;
	//角色名称（多个用逗号分隔）
	public String getRoleName() {
		// Returns the comma-joined names as one string, or null if never set; splitting it into
		// separate names is left to the caller.
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	// 任务附件数量 非必传
	private int  fileSize=0;

	//是否存在子任务 1是 2 不是  非必传
	private int isSubTask;
	//是否已完成 1:是 2:否
	private int isTaskFinish;
	//是否是指定范围 1是 2 不是
	private int isSpecifyScope;
	//学分 非必传
	private double score;
	//证书等级名称 非必传
	private String certificateLevelName;
	//是否可以评分 非必传
	private int isScored;
	//是否已评分 非必传
	private int isGraded;
	//用户签到次数 非必传
	private int userRollcallNum;
	//可以签到的最大次数 非必传
	private int maxRollcallNum;
	//是否需要审核:1是0 不是' 非必传
	private int finishAuditState;
	//多党:非必传
	private int partyCount;
	//证书图片地址 非必传
	private String certificateUrl;
	//是否是团队:1 是 2 不是
	private int isTeam = 2;
	//角色Id
	private String roleId;
	//角色类型
	private int roleType;
	//团队id  非必传
	private String teamId;
	//当前用户的身份, 1:组员 2:组长 非必传
	private int userTeamRoleType;
	//团队审核状态:1 未审核 2审核通过 3审核不通过 非必传
	private int teamAuditState;
	//团队名称 非必传
	private String teamName;
	//团队头像 非必传
	private String teamImageUrl;

	//	个人终稿上传次数 非必传
	private int finishAuditStateTask;

	//活动:个人终稿上传次数 非必传
	private int finishAuditStateActivity;

	//	用户报名方式标志 1：个人报名 2团队报名
	private int signUpTypeFlag;

	/**
	 * Task and activity upload counts are kept in separate fields; both default to 0 and neither
	 * setter checks the value.
	 */
	public int getFinishAuditStateTask() {
		return finishAuditStateTask;
	}

	public void setFinishAuditStateTask(int finishAuditStateTask) {
		this.finishAuditStateTask = finishAuditStateTask;
	}

	public int getFinishAuditStateActivity() {
		return finishAuditStateActivity;
	}

	public void setFinishAuditStateActivity(int finishAuditStateActivity) {
		this.finishAuditStateActivity = finishAuditStateActivity;
	}

	/**
	 * Unset it reads 0, which matches neither individual (1) nor team (2) sign-up.
	 */
	public int getSignUpTypeFlag() {
		return signUpTypeFlag;
	}

	public void setSignUpTypeFlag(int signUpTypeFlag) {
		this.signUpTypeFlag = signUpTypeFlag;
	}

	// 是否团队不重复限制 1:是 2:否
	private int isPersonalRestriction;
	//是否团队不重复限制 1:是 2:否
	private int isTeamRestriction;
	//	通过人数（个人）
	private int personalPassNumTotal;
	//	限定人数（个人）
	private int personalMaxNumTotal;
	//	通过人数（团队）
	private int teamPassNumTotal;
	//	限定人数（团队）
	private int teamMaxNumTotal;
	//	剩余邀请总次数
	private int invitationNum;
	// 1:允许 2:不允许
	private int isSubmitWork;

	//是否需要原因 1：是 0 ：否
	private int isNeedReason;
	/**
	 * This flag uses 1 and 0 rather than the 1 and 2 used by most flags here, so its default 0
	 * already means no reason is needed.
	 */
	public int getIsNeedReason() {
		return isNeedReason;
	}
	public void setIsNeedReason(int isNeedReason) {
		this.isNeedReason = isNeedReason;
	}
	public int getIsSubmitWork() {
		return isSubmitWork;
	}
	public void setIsSubmitWork(int isSubmitWork) {
		this.isSubmitWork = isSubmitWork;
	}

	/**
	 * Holds the remaining invitations as given; nothing here decrements the count or stops it
	 * going negative.
	 */
	public int getInvitationNum() {
		return invitationNum;
	}
	public void setInvitationNum(int invitationNum) {
		this.invitationNum = invitationNum;
	}

	/**
	 * Pass and max totals for individuals and teams are four separate fields; remaining places
	 * must be worked out by the caller, for example a personal max of 10 and 7 passed leaves 3.
	 */
	public int getPersonalPassNumTotal() {
		return personalPassNumTotal;
	}
	public void setPersonalPassNumTotal(int personalPassNumTotal) {
		this.personalPassNumTotal = personalPassNumTotal;
	}
	public int getPersonalMaxNumTotal() {
		return personalMaxNumTotal;
	}
	public void setPersonalMaxNumTotal(int personalMaxNumTotal) {
		this.personalMaxNumTotal = personalMaxNumTotal;
	}
	public int getTeamPassNumTotal() {
		return teamPassNumTotal;
	}
	public void setTeamPassNumTotal(int teamPassNumTotal) {
		this.teamPassNumTotal = teamPassNumTotal;
	}
	public int getTeamMaxNumTotal() {
		return teamMaxNumTotal;
	}
	public void setTeamMaxNumTotal(int teamMaxNumTotal) {
		this.teamMaxNumTotal = teamMaxNumTotal;
	}
	public int getIsPersonalRestriction() {
		return isPersonalRestriction;
	}
	public void setIsPersonalRestriction(int isPersonalRestriction) {
		this.isPersonalRestriction = isPersonalRestriction;
	}
	public int getIsTeamRestriction() {
		return isTeamRestriction;
	}
	public void setIsTeamRestriction(int isTeamRestriction) {
		this.isTeamRestriction = isTeamRestriction;
	}

	/**
	 * Starts at 0, so a task with no attachments reports zero without the setter being called.
	 */
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Coded 1 for yes and 2 for no; unset it reads 0, which is neither.
	 */
	public int getIsSubTask() {
		return isSubTask;
	}
	public void setIsSubTask(int isSubTask) {
		this.isSubTask = isSubTask;
	}
	public int getIsTaskFinish() {
		return isTaskFinish;
	}
	public void setIsTaskFinish(int isTaskFinish) {
		this.isTaskFinish = isTaskFinish;
	}
	public int getIsSpecifyScope() {
		return isSpecifyScope;
	}
	public void setIsSpecifyScope(int isSpecifyScope) {
		this.isSpecifyScope = isSpecifyScope;
	}
	/**
	 * Stored as a double, so fractional credits such as 1.5 are kept; it defaults to 0.0.
	 */
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public String getCertificateLevelName() {
		return certificateLevelName;
	}
	public void setCertificateLevelName(String certificateLevelName) {
		this.certificateLevelName = certificateLevelName;
	}
	public int getIsScored() {
		return isScored;
	}
	public void setIsScored(int isScored) {
		this.isScored = isScored;
	}
	public int getIsGraded() {
		return isGraded;
	}
	public void setIsGraded(int isGraded) {
		this.isGraded = isGraded;
	}
	/**
	 * The user's rollcall count and the maximum are set independently, with no check tying one to
	 * the other.
	 */
	public int getUserRollcallNum() {
		return userRollcallNum;
	}
	public void setUserRollcallNum(int userRollcallNum) {
		this.userRollcallNum = userRollcallNum;
	}
	public int getMaxRollcallNum() {
		return maxRollcallNum;
	}
	public void setMaxRollcallNum(int maxRollcallNum) {
		this.maxRollcallNum = maxRollcallNum;
	}
	/**
	 * Uses 1 for audit required and 0 otherwise, so the default 0 means no audit, unlike the 1 and
	 * 2 flags.
	 */
	public int getFinishAuditState() {
		return finishAuditState;
	}
	public void setFinishAuditState(int finishAuditState) {
		this.finishAuditState = finishAuditState;
	}
	public int getPartyCount() {
		return partyCount;
	}
	public void setPartyCount(int partyCount) {
		this.partyCount = partyCount;
	}
	public String getCertificateUrl() {
		return certificateUrl;
	}
	public void setCertificateUrl(String certificateUrl) {
		this.certificateUrl = certificateUrl;
	}
	/**
	 * Initialized to 2, not a team, so an object whose setter was never called reads as individual
	 * instead of 0.
	 */
	public int getIsTeam() {
		return isTeam;
	}
	public void setIsTeam(int isTeam) {
		this.isTeam = isTeam;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	/**
	 * roleType is an int while roleId is a String, the same pairing InitiateJoinerUploadEntity
	 * uses.
	 */
	public int getRoleType() {
		return roleType;
	}
	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	/**
	 * Unset it reads 0, which is neither member (1) nor leader (2), so 0 must not be taken as a
	 * member.
	 */
	public int getUserTeamRoleType() {
		return userTeamRoleType;
	}
	public void setUserTeamRoleType(int userTeamRoleType) {
		this.userTeamRoleType = userTeamRoleType;
	}
	/**
	 * A default 0 falls outside the three audit codes 1, 2 and 3.
	 */
	public int getTeamAuditState() {
		return teamAuditState;
	}
	public void setTeamAuditState(int teamAuditState) {
		this.teamAuditState = teamAuditState;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getTeamImageUrl() {
		return teamImageUrl;
	}
	public void setTeamImageUrl(String teamImageUrl) {
		this.teamImageUrl = teamImageUrl;
	}
}

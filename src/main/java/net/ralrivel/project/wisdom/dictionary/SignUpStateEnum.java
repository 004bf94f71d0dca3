/*
 * Maps the activity sign-up status codes -5 to 3 to constants with Chinese labels. By those
 * labels, negative codes mean not signed up for a reason, 0 means sign-up is open, and positive
 * codes mean signed up, with the review result. parse turns a code back into a constant, and
 * getEnumValues lists all nine in declaration order.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.List;

/**
 * Description:活动报名状态
 */
public enum SignUpStateEnum implements IDictionary {
	
//	-5 	没有需报名的角色
	NoSingUpRole(-5, "没有需报名的角色"),

//	-4 	入学但未报到
	NotReported(-4, "入学但未报到"),

//	 -3 	团队组队中
	TeamPrepare(-3, "团队组队中"),

//	 -2 	未报名，活动人数已满
	NotRegisteredAndNumberIsFull(-2, "未报名，活动人数已满"),

//	 -1 	未报名，不能报名（报名未开始 | 报名结束）
	CanNotRegistered(-1, "未报名，不能报名（报名未开始 | 报名结束）"),

//	 0 	可以报名
	CanRegister(0, "可以报名"),

//	 1 	已报名，审核中
	RegisteredAndAuditing(1, "已报名，审核中"),

//	 2 	已报名，审核不通过
	RegisteredAndNotPass(2, "已报名，审核不通过"),

//	 3 	已报名，审核通过
	RegisteredAndPass(3, "已报名，审核通过");
	

    /**
     * The codes run in declaration order from -5 to 3 with no gaps; the parse switch must list
     * each one.
     */
    private int value;
    private String label;

    private SignUpStateEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Covers every code from -5 to 3 through an explicit switch. Anything outside that range
     * returns null: parse(-2) gives NotRegisteredAndNumberIsFull, while parse(4) or parse(-6) give
     * null.
     */
    public static SignUpStateEnum parse(int value) {
        SignUpStateEnum result = null;
        switch (value) {
            case -5:
                result = NoSingUpRole;
                break;
            case -4:
                result = NotReported;
                break;
            case -3:
                result = TeamPrepare;
                break;
            case -2:
                result = NotRegisteredAndNumberIsFull;
                break;
            case -1:
                result = CanNotRegistered;
                break;
            case 0:
                result = CanRegister;
                break;
            case 1:
                result = RegisteredAndAuditing;
                break;
            case 2:
                result = RegisteredAndNotPass;
                break;
            case 3:
            	result = RegisteredAndPass;
                break;
            default:
                break;
        }

        return result;
    }

    public static List<SignUpStateEnum> getEnumValues() {

        // A fixed-size list ordered from the lowest code, -5, to the highest, 3.
        return java.util.Arrays.asList(SignUpStateEnum.values());
    }
}

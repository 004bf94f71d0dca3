/*
 * Defines the operation tiles shown on an activity detail page, each pairing a numeric code with a
 * Chinese label and a mipmap icon. parse turns a code back into a constant. The static list
 * builders each return a fixed choice and order of tiles for one page variant; that order is the
 * display order, not the order of the codes. Each builder creates a new ArrayList on every call,
 * while getEnumValues wraps values() in a fixed-size list.
 */
package net.ralrivel.project.wisdom.dictionary;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.wisdom.R;

/**
 * Description:活动详情上的子活动标签
 */
public enum ActiveDetailOperatorShowTypeEnum implements IDictionary {

    /**
     * Each code equals the constant's declaration position, 0 to 10, and the parse switch lists
     * the same numbers, so adding or reordering constants means updating parse to match.
     */
    MemberManager(0, "成员管理", R.mipmap.new_member_manager_icon),
    SignManager(1, "签到管理", R.mipmap.new_sign_manager_icon),
    AnnouncementManager(2, "公告管理", R.mipmap.new_announcement_icon),
    EvaluateManager(3, "评价管理", R.mipmap.new_evalument_manager_icon),
    ChildActiveFinish(4, "子活动完结申请", R.mipmap.new_child_active_finish_icon),
    Achievement(5, "成绩分数", R.mipmap.achivement_score_icon),
    Locale(6, "晒现场", R.mipmap.new_show_locale_icon),
    AppointmentManager(7, "预约管理", R.mipmap.new_reservemanager_icon),
    MainActiveFinish(8, "主活动完结申请", R.mipmap.new_main_active_finishicon),
    RelatedActive(9, "相关活动", R.mipmap.new_relatave_active_icon),
    Prize(10,"证书奖项",R.mipmap.new_ceticific_award_icon);

    /**
     * Numeric code read by parse; label is the display text, and imgId is a drawable resource id
     * from R.mipmap.
     */
    private int value;
    private String label;
    private int imgId;

    private ActiveDetailOperatorShowTypeEnum(int value, String label, int imgId) {
        this.value = value;
        this.label = label;
        this.imgId = imgId;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public int getImgId() {
        return this.imgId;
    }

    /**
     * Maps a code to its constant through an explicit switch. Any number outside 0..10 falls to
     * default and returns null, so callers must check the result: parse(7) gives
     * AppointmentManager, while parse(11) gives null.
     */
    public static ActiveDetailOperatorShowTypeEnum parse(int value) {
        ActiveDetailOperatorShowTypeEnum result = null;
        switch (value) {
            case 0:
                result = MemberManager;
                break;
            case 1:
                result = SignManager;
                break;
            case 2:
                result = AnnouncementManager;
                break;
            case 3:
                result = EvaluateManager;
                break;
            case 4:
                result = ChildActiveFinish;
                break;
            case 5:
                result = Achievement;
                break;
            case 6:
                result = Locale;
                break;
            case 7:
                result = AppointmentManager;
                break;
            case 8:
                result = MainActiveFinish;
                break;
            case 9:
                result = RelatedActive;
                break;
            case 10:
                result = Prize;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 子活动标签
     */
    public static List<ActiveDetailOperatorShowTypeEnum> getGroupEnumValues() {
        // Seven tiles. Locale sits before EvaluateManager even though its code is higher.
        // AppointmentManager, MainActiveFinish, RelatedActive and Prize are left out.
        List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MemberManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.SignManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AnnouncementManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Locale);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.EvaluateManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.ChildActiveFinish);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Achievement);
        return activeDOTEs;
    }

    /**
     * 子活动标签
     */
    public static List<ActiveDetailOperatorShowTypeEnum> getNoGroupEnumValues() {
        // Same as the group list, plus AppointmentManager inserted after AnnouncementManager, for
        // eight tiles.
        List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MemberManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.SignManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AnnouncementManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AppointmentManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Locale);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.EvaluateManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.ChildActiveFinish);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Achievement);
        return activeDOTEs;
    }


    /**
     * 子活动标签
     */
    public static List<ActiveDetailOperatorShowTypeEnum> getNoChildEnumValuesNoGroup() {
        // Nine tiles: it drops ChildActiveFinish from the previous list and appends Prize, then
        // MainActiveFinish.
        List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MemberManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.SignManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AnnouncementManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AppointmentManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Locale);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.EvaluateManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Achievement);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Prize);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MainActiveFinish);
        return activeDOTEs;
    }

	/**
	 * 子活动标签
     */
	public static List<ActiveDetailOperatorShowTypeEnum> getNoChildEnumValuesNoGroupNoPrize() {
		// Same as getNoChildEnumValuesNoGroup without Prize, leaving eight tiles that end in
		// MainActiveFinish.
		List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MemberManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.SignManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AnnouncementManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AppointmentManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Locale);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.EvaluateManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Achievement);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MainActiveFinish);
		return activeDOTEs;
	}


	/**
     * 子活动标签
     */
    public static List<ActiveDetailOperatorShowTypeEnum> getNoChildEnumValues() {
        // Same as getNoChildEnumValuesNoGroup without AppointmentManager, for eight tiles.
        List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MemberManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.SignManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AnnouncementManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Locale);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.EvaluateManager);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Achievement);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Prize);
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MainActiveFinish);
        return activeDOTEs;
    }



	/**
	 * 子活动标签  不带证书奖项
	 */
	public static List<ActiveDetailOperatorShowTypeEnum> getNoChildEnumNoPrizeValues() {
		// Same as getNoChildEnumValues without Prize, for seven tiles.
		List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MemberManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.SignManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.AnnouncementManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Locale);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.EvaluateManager);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Achievement);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MainActiveFinish);
		return activeDOTEs;
	}

	/**
	 * 子活动标签  带证书奖项
	 */
	public static List<ActiveDetailOperatorShowTypeEnum> getChildEnumValues() {
		// Three tiles in this order: RelatedActive, Prize, MainActiveFinish.
		List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.RelatedActive);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.Prize);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MainActiveFinish);
		return activeDOTEs;
	}



	/**
	 * 子活动标签  不带证书奖项
	 */
	public static List<ActiveDetailOperatorShowTypeEnum> getChildEnumNoPrizeValues() {
		// Two tiles, RelatedActive then MainActiveFinish.
		List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.RelatedActive);
		activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.MainActiveFinish);
		return activeDOTEs;
	}

    /**
     * 子活动标签
     */
    public static List<ActiveDetailOperatorShowTypeEnum> getChildNotAllFinishedEnumValues() {
        // A single-tile list holding only RelatedActive.
        List<ActiveDetailOperatorShowTypeEnum> activeDOTEs = new ArrayList<ActiveDetailOperatorShowTypeEnum>();
        activeDOTEs.add(ActiveDetailOperatorShowTypeEnum.RelatedActive);
        return activeDOTEs;
    }

    public static List<ActiveDetailOperatorShowTypeEnum> getEnumValues() {
        // Arrays.asList gives a fixed-size list in declaration order; add or remove throws
        // UnsupportedOperationException, unlike the ArrayLists built above.
        return java.util.Arrays.asList(ActiveDetailOperatorShowTypeEnum.values());
    }

}

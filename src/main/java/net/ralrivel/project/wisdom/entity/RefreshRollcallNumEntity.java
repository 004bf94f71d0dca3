/*
 * Extends CommonEntity with a single int count of people signed in, which reads 0 until
 * setRollcallNum is called.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 已签到人数
 */
public class RefreshRollcallNumEntity extends CommonEntity {
    /**
     * 已签到人数
     */
    private int rollcallNum;

    public int getRollcallNum() {
        return rollcallNum;
    }

    public void setRollcallNum(int rollcallNum) {
        this.rollcallNum = rollcallNum;
    }
}

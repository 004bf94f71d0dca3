/*
 * Adds nothing to CommonEntity; its no-argument constructor only calls super.
 */
package net.ralrivel.project.wisdom.entity;

import net.ralrivel.project.corelib.entity.CommonEntity;

/**
 * 只关心成功与否的提交返回；也是选项实体的基类
 */
public class CommitEntity extends CommonEntity {

    public CommitEntity() {
        super();
    }
}

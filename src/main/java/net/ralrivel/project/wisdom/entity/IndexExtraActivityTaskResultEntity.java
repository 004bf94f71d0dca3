package net.ralrivel.project.wisdom.entity;

/**
 * 首页第二课堂活动行（与活动列表行同一数据）
 */
public class IndexExtraActivityTaskResultEntity extends ExtraActivityTaskEntity {
}

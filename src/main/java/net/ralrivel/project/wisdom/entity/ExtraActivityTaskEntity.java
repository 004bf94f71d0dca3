package net.ralrivel.project.wisdom.entity;

/**
 * 首页活动卡片
 */
public class ExtraActivityTaskEntity extends ActivityTaskEntity<InterestVOResultEntity> {
}

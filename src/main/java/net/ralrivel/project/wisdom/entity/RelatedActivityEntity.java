package net.ralrivel.project.wisdom.entity;

/**
 * 相关活动
 */
public class RelatedActivityEntity extends ActivityTaskEntity<InterestVOResultListEntity> {
}

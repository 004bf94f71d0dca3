package net.ralrivel.project.wisdom.entity;

/**
 * 兴趣标签（与 InterestVOResultEntity 同一数据）
 */
public class InterestVOResultListEntity extends InterestVOResultEntity {
}

package net.ralrivel.project.wisdom.entity;

/**
 * 笔记列表行（与笔记详情同一数据）
 */
public class StudyNoteDataEntity extends StudyNoteItemEntity {
}

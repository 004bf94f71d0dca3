package net.ralrivel.project.wisdom.entity;

/**
 * 笔记中的课程（与学生的课堂同一数据）
 */
public class NoteClassroomListEntity extends ClassroomListEntity {
}

package net.ralrivel.project.wisdom.entity;

/**
 * 首页当前课程（与学生的课堂同一数据）
 */
public class HomeClassroomEntity extends ClassroomListEntity {
}

/*
 * Holds a class's id and name as mutable strings with no checks on what is stored. Both are null
 * until set.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 班级
 */
public class KlassListEntity {
    /**
     * 班级id
     */
    private String id;
    /**
     * 班级名称
     */
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

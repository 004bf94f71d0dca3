/*
 * Plain holder for an interest tag's id and name, both null until set. InterestVOResultListEntity
 * extends it without adding anything.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 兴趣标签
 */
public class InterestVOResultEntity {
    /**
     * 兴趣id
     */
    private String id;
    /**
     * 兴趣名称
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

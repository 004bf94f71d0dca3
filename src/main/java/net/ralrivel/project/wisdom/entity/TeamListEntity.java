/*
 * Holds one term's id and name as plain strings. The no-argument constructor leaves both null
 * until the setters run.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 学期（wisdom.term.listAll）
 */
public class TeamListEntity {
    /**
     * 学期id
     */
    private String termId;
    /**
     * 学期名称
     */
    private String name;

    public TeamListEntity() {
        super();
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

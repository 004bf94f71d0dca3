/*
 * Plain holder for one term entry, with an id and a display name. The no-argument constructor and
 * setters let it be created empty and filled field by field.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 学期（wisdom.term.listAll）
 */
public class TermListEntity {
    /**
     * 学期id，空为“全部”
     */
    private String termId;
    /**
     * 学期名称
     */
    private String name;

    public TermListEntity() {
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

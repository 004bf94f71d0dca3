/*
 * One choice in the list of late-arrival reasons: an id to send back and a name to show.
 */
package net.ralrivel.project.wisdom.entity;

/**
 * 未按时报到原因
 */
public class UnArrivedReasonEntity {
    /**
     * 原因id
     */
    private String id;
    /**
     * 原因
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

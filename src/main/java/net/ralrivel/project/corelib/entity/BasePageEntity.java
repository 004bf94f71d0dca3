/*
 * Holds the two paging counters shared by list replies, and subclasses add the item list. Both
 * default to 0, so a reply without them reads as page 0 of 0.
 */
package net.ralrivel.project.corelib.entity;

/**
 * 分页返回实体的基类，子类加上各自的 paginateData 列表
 */
public class BasePageEntity extends CommonEntity {

    /**
     * 当前页码
     */
    private int pageNo;
    /**
     * 总页数
     */
    private int totalPages;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}

/*
 * Page request with a 1-based page number and a row count, defaulting to page 1 of 10 rows.
 */
package com.we.core.db.page;

/**
 * 分页：页码从1开始，每页条数；查询只取第pageNo页的pageSize条记录
 */
public class Page {

	private int pageNo = 1;

	private int pageSize = 10;

	public Page() {
	}

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 跳过的记录数
	 */
	public int getOffset() {
		// Example: page 3 of 10 skips (3 - 1) * 10 = 20 rows; page 1 skips none.
		return (pageNo - 1) * pageSize;
	}
}

package com.bellebex.core;

import java.io.Serializable;

/**
 * Position in a paged list. A new paging stands before page 1; {@link #moveToNext()} advances one
 * page, {@link #moveToPrevious()} steps back one, as after a page that failed to load. A page size
 * of 0 or less leaves the size to the server. Whether the current page is the last one is known
 * only from the server's answer.
 */
public class Paging<T> implements Serializable {
	private static final long serialVersionUID = -5419224394216437415L;

	private int pageIndex = 0;
	private int pageSize = 0;
	private boolean lastPage = false;

	public void moveToNext() {
		pageIndex++;
	}

	public void moveToPrevious() {
		pageIndex--;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
}

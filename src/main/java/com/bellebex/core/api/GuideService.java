/*
 * Declares per-app guide lookups: the app's columns, its articles paged and optionally narrowed to
 * one column, and its videos paged.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.entity.Article;
import com.bellebex.core.entity.Column;
import com.bellebex.core.entity.Video;

import java.util.List;

public interface GuideService {
	public List<Column> getColumnList(String appId) throws LibException;
	
	public List<Article> getGuideList(String appId,
			Paging<Article> paging) throws LibException;
	
	/**
	 * Same as the overload above plus an int column id, the type Column.getColumnId returns.
	 */
	public List<Article> getGuideList(String appId, int columnId,
			Paging<Article> paging) throws LibException;
	
	public List<Video> getVideoList(String appId,
			Paging<Video> paging) throws LibException;
}

/*
 * Declares two paged searches by name: one for articles, which also takes an app id, and one for
 * games.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.entity.Article;
import com.bellebex.core.entity.Game;

import java.util.List;

public interface SearchService {

	public List<Article> searchArticleList(String name, String appId, Paging<Article> paging) throws LibException;
	
	public List<Game> searchGameList(String name, Paging<Game> paging) throws LibException;
}

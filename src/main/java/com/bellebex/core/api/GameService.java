/*
 * Declares the game operations: paged hot-game and hot-guide lists, adding, cancelling and listing
 * favorites by app id, fetching a game guide, listing gifts overall or for one app, fetching a
 * gift code for a gift id, and fetching games for a list of app ids.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.entity.Game;
import com.bellebex.core.entity.GameGuide;
import com.bellebex.core.entity.Gift;
import com.bellebex.core.entity.GiftCode;

import java.util.List;

public interface GameService {

	public List<Game> getHotGameList(String accessToken,
			Paging<Game> paging) throws LibException;
	
	public List<Game> getHotGameGuideList(Paging<Game> paging) throws LibException;
	
	public Game addFavorite(String appId) throws LibException;
	
	public Game cancelFavorite(String appId) throws LibException;
	
	public List<Game> getFavoriteList(Paging<Game> paging) throws LibException;
	
	public GameGuide getGameGuide(String appId) throws LibException;
	
	public List<Gift> getGiftList(Paging<Gift> paging) throws LibException;
	
	public List<Gift> getGiftList(String appId,
			Paging<Gift> paging) throws LibException;
	
	public GiftCode getGiftCode(Long giftId) throws LibException;
	
	public List<Game> getGameList(List<String> appIdList) throws LibException;


}

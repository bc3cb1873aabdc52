package com.bellebex.core;

import com.bellebex.core.api.GameService;
import com.bellebex.core.api.GuideService;
import com.bellebex.core.api.SearchService;
import com.bellebex.core.http.HttpApi;
import com.bellebex.core.http.auth.Authorization;

/**
 * Hands out the services that talk to the content server named by the authorization.
 */
public class ApiFactory {

	private ApiFactory() {
	}

	public static GuideService getGuideService(Authorization auth) {
		return new HttpApi(auth);
	}

	public static GameService getGameService(Authorization auth) {
		return new HttpApi(auth);
	}

	public static SearchService getSearchService(Authorization auth) {
		return new HttpApi(auth);
	}
}

package com.bellebex.core.http.auth;

/**
 * Where the services send their requests: the content server's base URL.
 */
public class Authorization {
	private final String serverUrl;

	public Authorization(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}
}

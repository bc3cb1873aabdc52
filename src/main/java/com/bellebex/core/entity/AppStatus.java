/*
 * Entity describing an app's status: app id, public key and version identify it, while a boxed
 * status code and a latest-version flag ride along without affecting equality. It prints as JSON
 * through BaseEntity, and equals and hashCode both key on the same three strings.
 */
package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

public class AppStatus extends BaseEntity {
	private static final long serialVersionUID = -4077863180673550590L;
	
	public final static int STATUS_OFFICIAL = 0;
	public final static int STATUS_PIRACY = 1;
	public final static int STATUS_NOT_FOUND = 2;
	public final static int STATUS_NOT_FOUND_ = 3;
	
	private String appId;
	private String publicKey;
	private String version;
	/**
	 * Boxed, so it may be null; left out of equals and hashCode, as is isLastVersion.
	 */
	private Integer appStatus;
	private boolean isLastVersion;
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public Integer getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(Integer appStatus) {
		this.appStatus = appStatus;
	}

	public boolean isLastVersion() {
		return isLastVersion;
	}

	public void setLastVersion(boolean isLastVersion) {
		this.isLastVersion = isLastVersion;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		AppStatus object = (AppStatus) obj;
		// A null appId, publicKey or version on this side makes the result false, so such an
		// instance equals only itself through the identity check above.
		if (appId == null || publicKey == null || version == null)
			return false;
		else if (appId.equals(object.getAppId())
				&& publicKey.equals(object.getPublicKey())
				&& version.equals(object.getVersion()))
			return true;		
		else
			return false;
	}

	@Override
	public int hashCode() {
		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
		// Feeds the three fields equals compares, version through appendObj and the other two
		// through appendString.
		hashCodeHelper.appendString(appId).appendString(publicKey).appendObj(version);
		return hashCodeHelper.getHashCode();
	}
}

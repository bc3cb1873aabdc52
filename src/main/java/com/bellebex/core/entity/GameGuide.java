/*
 * Entity holding an app's guide links, the website, bbs, logo and ad addresses, keyed by app id.
 * equals and hashCode use only the app id, so two guides for the same app are equal whatever their
 * links.
 */
package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

public class GameGuide extends BaseEntity {
	private static final long serialVersionUID = 6709764115900961401L;
	private String appId;
	private String websiteUrl;
	private String bbsUrl;
	private String logoUrl;
	private String adUrl;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getWebsiteUrl() {
		return websiteUrl;
	}

	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		GameGuide object = (GameGuide) obj;
		// A null app id on this side makes the guide unequal to every other object, though the
		// identity check above still lets it equal itself.
		if (appId == null)
			return false;
		else if (appId.equals(object.getAppId()))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
		// Hashes the app id alone, as equals compares it alone.
		hashCodeHelper.appendString(appId);
		return hashCodeHelper.getHashCode();
	}

}

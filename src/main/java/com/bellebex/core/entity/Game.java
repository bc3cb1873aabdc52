/*
 * Entity for a game or app listing: id, name, type code, vendor, rating, download count, logo,
 * download and screenshot addresses, and a favorite flag. Equality and hashing rest on the app id
 * alone, so two instances with the same app id count as one game even when their other fields
 * differ.
 */
package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

public class Game extends BaseEntity {
	public final static int APP_TYPE_GAME = 1;
	public final static int APP_TYPE_APP = 2;
	public final static int APP_TYPE_UNKNOW = 3;
	
	private static final long serialVersionUID = -6643192938405823041L;
	
	private String mAppId = null;
	private String mAppName = null;
	/**
	 * Plain int defaulting to 0, which is none of the APP_TYPE_ codes 1 to 3 until setAppType is
	 * called.
	 */
	private int mAppType;
	private String mVendor;
	private int mScoreCount;
	/**
	 * Average score kept as a double next to the integer count of scores.
	 */
	private double mScoreAvg;
	private int mDownloadCount;
	private String mLogoUrl;
	private String mScreenshot1Url;
	private String mScreenshot2Url;
	private String mScreenshot3Url;
	private String mScreenshot4Url;
	private String mDownloadUrl;
	/**
	 * Defaults to false and changes only through setIsFavorite.
	 */
	private boolean mIsFavorite = false;

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		this.mAppId = appId;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String name) {
		this.mAppName = name;
	}

	public int getAppType() {
		return mAppType;
	}

	public void setAppType(int appType) {
		this.mAppType = appType;
	}

	public String getVendor() {
		return mVendor;
	}

	public void setVendor(String vendor) {
		this.mVendor = vendor;
	}

	public int getScoreCount() {
		return mScoreCount;
	}

	public void setScoreCount(int scoreCount) {
		this.mScoreCount = scoreCount;
	}

	public double getScoreAvg() {
		return mScoreAvg;
	}

	public void setScoreAvg(double scoreAvg) {
		this.mScoreAvg = scoreAvg;
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.mDownloadCount = downloadCount;
	}

	public String getLogoUrl() {
		return mLogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.mLogoUrl = logoUrl;
	}

	public String getScreenshot1Url() {
		return mScreenshot1Url;
	}

	public void setScreenshot1Url(String screenshot1Url) {
		this.mScreenshot1Url = screenshot1Url;
	}

	public String getScreenshot2Url() {
		return mScreenshot2Url;
	}

	public void setScreenshot2Url(String screenshot2Url) {
		this.mScreenshot2Url = screenshot2Url;
	}

	public String getScreenshot3Url() {
		return mScreenshot3Url;
	}

	public void setScreenshot3Url(String screenshot3Url) {
		this.mScreenshot3Url = screenshot3Url;
	}

	public String getScreenshot4Url() {
		return mScreenshot4Url;
	}

	public void setScreenshot4Url(String screenshot4Url) {
		this.mScreenshot4Url = screenshot4Url;
	}

	/**
	 * Returns the same field as getDownloadUrl below; both getters read mDownloadUrl.
	 */
	public String getmDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public boolean isFavorite() {
		return mIsFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		mIsFavorite = isFavorite;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Game object = (Game) obj;
		// Only app ids are compared: a Game holding just app id "x" equals a fully filled Game
		// with app id "x", so list lookups work with a bare id holder. A null app id here makes
		// the game equal only to itself.
		if (mAppId == null)
			return false;
		else if (mAppId.equals(object.getAppId()))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
		// Hashes the app id alone, as equals compares it alone.
		hashCodeHelper.appendString(mAppId);
		return hashCodeHelper.getHashCode();
	}
}

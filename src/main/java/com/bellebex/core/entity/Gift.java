/*
 * Entity for a gift offered for an app: ids, type codes, title and description, picture, logo and
 * download addresses, a start and end time, and total and remaining counts. Equality and hashing
 * use the pair gift id and app id, so the same gift id under another app id is a different gift.
 */
package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

import java.util.Date;

public class Gift extends BaseEntity {
	private static final long serialVersionUID = -1500439315196614167L;
	
	/**
	 * Boxed Long, so it may be null; equals then treats the gift as unequal to all but itself.
	 */
	private Long giftId;
	private String appId;
	private int gameType;
	private int giftType;
	private String title;
	private String descr;
	private String thumbnailPictureUrl;
	private String downloadUrl;
	private String logoUrl;
	private Date startedAt;
	private Date endedAt;
	/**
	 * The two counts are set independently by their setters; the class does not relate them.
	 */
	private int giftCount;
	private int giftRemainCount;
	
	public Long getGiftId() {
		return giftId;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getThumbnailPictureUrl() {
		return thumbnailPictureUrl;
	}

	public void setThumbnailPictureUrl(String thumbnailPictureUrl) {
		this.thumbnailPictureUrl = thumbnailPictureUrl;
	}

	public Date getStartedAt() {
		return startedAt;
	}

	public void setStartedAt(Date startedAt) {
		this.startedAt = startedAt;
	}

	public Date getEndedAt() {
		return endedAt;
	}

	public void setEndedAt(Date endedAt) {
		this.endedAt = endedAt;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public int getGiftRemainCount() {
		return giftRemainCount;
	}

	public void setGiftRemainCount(int giftRemainCount) {
		this.giftRemainCount = giftRemainCount;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String url) {
		this.logoUrl = url;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Gift object = (Gift) obj;
		// Example: giftId 7 with appId "a" equals another giftId 7 with appId "a" even if titles
		// and counts differ, while giftId 7 with appId "b" does not; a null giftId or appId here
		// rules out every match but identity.
		if (giftId == null || appId == null)
			return false;
		else if (giftId.equals(object.getGiftId())
				&& appId.equals(object.getAppId()))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
		// Hashes exactly the fields equals compares.
		hashCodeHelper.appendLong(giftId).appendString(appId);
		return hashCodeHelper.getHashCode();
	}

}

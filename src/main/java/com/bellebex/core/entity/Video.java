package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * Video of an app's guide; identity is the video id alone.
 */
public class Video extends BaseEntity {
	private static final long serialVersionUID = -7120960354278046630L;
	private Long videoId;
	private String appId;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Video object = (Video) obj;
		// A video without an id is equal only to itself.
		if (videoId == null)
			return false;
		else
			return videoId.equals(object.videoId);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendLong(videoId).getHashCode();
	}
}

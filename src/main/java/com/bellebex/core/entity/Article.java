package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * Guide article of an app's column; identity is the article id alone. When html names a local
 * page it is shown instead of url.
 */
public class Article extends BaseEntity {
	private static final long serialVersionUID = 2093874623513470251L;
	private Long articleId;
	private String appId;
	private Integer columnId;
	private String title;
	private String url;
	private String html;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHtml() {
		return html;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Article object = (Article) obj;
		// An article without an id is equal only to itself.
		if (articleId == null)
			return false;
		else
			return articleId.equals(object.articleId);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendLong(articleId).getHashCode();
	}
}

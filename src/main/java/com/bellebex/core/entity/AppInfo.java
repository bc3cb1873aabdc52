package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * Installed app entry; identity is the appId alone.
 */
public class AppInfo extends BaseEntity {
	private static final long serialVersionUID = 5573901228471063029L;
	private String appId;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		AppInfo object = (AppInfo) obj;
		// Without a appId the entity is equal only to itself.
		return appId != null && appId.equals(object.appId);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendString(appId).getHashCode();
	}
}

package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * User profile; identity is the passportId alone.
 */
public class User extends BaseEntity {
	private static final long serialVersionUID = -3318204576721190452L;
	private String passportId;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		User object = (User) obj;
		// Without a passportId the entity is equal only to itself.
		return passportId != null && passportId.equals(object.passportId);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendString(passportId).getHashCode();
	}
}

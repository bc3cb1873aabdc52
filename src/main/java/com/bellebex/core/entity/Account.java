package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * Signed-in account; identity is the passportId alone.
 */
public class Account extends BaseEntity {
	private static final long serialVersionUID = 6021478532209813375L;
	private String passportId;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Account object = (Account) obj;
		// Without a passportId the entity is equal only to itself.
		return passportId != null && passportId.equals(object.passportId);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendString(passportId).getHashCode();
	}
}

package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * Code handed out for a gift; identity is the code alone.
 */
public class GiftCode extends BaseEntity {
	private static final long serialVersionUID = 1893402657120934871L;
	private String code;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		GiftCode object = (GiftCode) obj;
		// Without a code the entity is equal only to itself.
		return code != null && code.equals(object.code);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendString(code).getHashCode();
	}
}

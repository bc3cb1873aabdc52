package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

/**
 * Carousel picture; identity is the pictureId alone.
 */
public class Picture extends BaseEntity {
	private static final long serialVersionUID = -8411290173845521096L;
	private Long pictureId;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Picture object = (Picture) obj;
		// Without a pictureId the entity is equal only to itself.
		return pictureId != null && pictureId.equals(object.pictureId);
	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendLong(pictureId).getHashCode();
	}
}

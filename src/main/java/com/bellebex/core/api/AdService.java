/*
 * Declares one lookup that returns the carousel pictures or throws LibException.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.entity.Picture;

import java.util.List;

public interface AdService {
	public List<Picture> getCarouselList() throws LibException;
}

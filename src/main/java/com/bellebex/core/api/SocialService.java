/*
 * Declares one call returning a User, which may throw LibException.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.entity.User;

public interface SocialService {

	public User showUser() throws LibException;
}

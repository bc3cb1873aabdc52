/*
 * Serializable base for the entities: toString renders the object as JSON with a fresh Gson, and
 * subclasses must supply equals and hashCode.
 */
package com.bellebex.core.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable{
	private static final long serialVersionUID = -3248409460065397542L;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public abstract boolean equals(Object o);

	@Override
	public abstract int hashCode();
}

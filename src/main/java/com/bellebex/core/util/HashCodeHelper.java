package com.bellebex.core.util;

/**
 * Builds a hash code from a sequence of values; null values count as 0.
 */
public class HashCodeHelper {
	private int hashCode = 17;

	private HashCodeHelper() {
	}

	/**
	 * Returns a new helper, so hashes built at the same time never mix.
	 */
	public static HashCodeHelper getInstance() {
		return new HashCodeHelper();
	}

	public HashCodeHelper appendObj(Object obj) {
		hashCode = 37 * hashCode + (obj == null ? 0 : obj.hashCode());
		return this;
	}

	public HashCodeHelper appendString(String value) {
		return appendObj(value);
	}

	public HashCodeHelper appendInt(Integer value) {
		return appendObj(value);
	}

	public HashCodeHelper appendLong(Long value) {
		return appendObj(value);
	}

	public int getHashCode() {
		return hashCode;
	}
}

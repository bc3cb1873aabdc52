/*
 * Entity for a column within an app, identified for equality and hashing by its column id and
 * name; app id and description are carried data.
 */
package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

public class Column extends BaseEntity {
	private static final long serialVersionUID = -2875837967456679827L;
	/**
	 * Stored as Integer but exposed as int, so getColumnId throws NullPointerException on a Column
	 * whose id was never set.
	 */
	private Integer columnId;
	private String appId;
	private String name;
	private String descr;

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Column object = (Column) obj;
		// Reads object.columnId directly rather than through getColumnId, so a null id on the
		// other side compares unequal instead of failing to unbox.
		if (columnId == null || name == null)
			return false;
		else if (columnId.equals(object.columnId)
				&& name.equals(object.getName()))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
		// Hashes exactly the fields equals compares.
		hashCodeHelper.appendInt(columnId).appendString(name);
		return hashCodeHelper.getHashCode();
	}

}

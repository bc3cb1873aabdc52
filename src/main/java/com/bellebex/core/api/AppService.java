/*
 * Declares two lookups, each taking a caller-built list and returning a list of the same entity
 * type, AppStatus or AppInfo.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.entity.AppInfo;
import com.bellebex.core.entity.AppStatus;

import java.util.List;

public interface AppService {
	public List<AppStatus> getAppStatusList(List<AppStatus> appList) throws LibException;
	
	public List<AppInfo> getAppTypeList(List<AppInfo> appInfoList) throws LibException;
}

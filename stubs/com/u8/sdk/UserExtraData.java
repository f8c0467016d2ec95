/*
 * Stand-in for the U8 channel SDK's player data: it keeps what is set, and prints it.
 */
package com.u8.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserExtraData {
	/**
	 * Keeps only what is set and has no getters, unlike the U8 SDK's UserExtraData.
	 */
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setDataType(int dataType) { values.put("dataType", dataType); }

	public void setServerID(int serverID) { values.put("serverID", serverID); }

	public void setServerName(String serverName) { values.put("serverName", serverName); }

	public void setRoleID(String roleID) { values.put("roleID", roleID); }

	public void setRoleName(String roleName) { values.put("roleName", roleName); }

	public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }

	public void setMoneyNum(int moneyNum) { values.put("moneyNum", moneyNum); }

	public void setRoleCTime(String roleCTime) { values.put("roleCTime", roleCTime); }

	@Override
	public String toString() {
		return values.toString();
	}
}

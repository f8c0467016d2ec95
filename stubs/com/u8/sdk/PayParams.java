/*
 * Stand-in for the U8 channel SDK's payment parameters: it keeps what is set, and prints it.
 */
package com.u8.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParams {
	/**
	 * Keeps only what is set, in the order set, and has no getters, unlike the U8 SDK's PayParams,
	 * whose values the SDK reads back.
	 */
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setProductId(String productId) { values.put("productId", productId); }

	public void setProductName(String productName) { values.put("productName", productName); }

	public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }

	public void setPrice(int price) { values.put("price", price); }

	public void setBuyNum(int buyNum) { values.put("buyNum", buyNum); }

	public void setCoinNum(int coinNum) { values.put("coinNum", coinNum); }

	public void setServerId(String serverId) { values.put("serverId", serverId); }

	public void setServerName(String serverName) { values.put("serverName", serverName); }

	public void setRoleId(String roleId) { values.put("roleId", roleId); }

	public void setRoleName(String roleName) { values.put("roleName", roleName); }

	public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }

	public void setVip(String vip) { values.put("vip", vip); }

	public void setPayNotifyUrl(String payNotifyUrl) { values.put("payNotifyUrl", payNotifyUrl); }

	public void setOrderID(String orderID) { values.put("orderID", orderID); }

	public void setExtension(String extension) { values.put("extension", extension); }

	@Override
	public String toString() {
		return values.toString();
	}
}

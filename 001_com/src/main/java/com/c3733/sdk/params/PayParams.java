/*
 * Payment request the game fills in and passes to GameSDK.pay; amount is a double such as 0.01 or
 * 1.
 */
package com.c3733.sdk.params;

/**
 * 游戏发起支付时填写的参数
 */
public class PayParams {
	public String serverid;
	public String productname;
	public String productdesc;
	public String attach;
	public double amount;
	public String roleid;
	/** 附加参数(JSON) */
	public String pay_params;
	public String order_id;
}

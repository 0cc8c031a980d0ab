package com.c3733.sdk.core.ui.h.webpay;

/**
 * 一条充值记录 (getRecordList 的一项，由PageCallback解析)
 */
public final class PayRecord {
    public String id;
    public String price;
    public String title;
    /** 创建时间，秒 */
    public String createTime;
    /** 游戏名 */
    public String remark;
    /** 订单已取消 */
    public boolean closed;
}

package com.pritera.txwj.model;

import cn.bmob.v3.BmobObject;

/**
 * A constitution type as the backend holds it; '|' in a text marks a line break.
 */
public class Tizhi extends BmobObject {
	private String tizhiname;
	private String tizhi;
	private String biaoxian;
	private String yuanyin;
	private String tedian;

	public String getTizhiname() {
		return tizhiname;
	}

	public String getTizhi() {
		return tizhi;
	}

	public String getBiaoxian() {
		return biaoxian;
	}

	public String getYuanyin() {
		return yuanyin;
	}

	public String getTedian() {
		return tedian;
	}
}

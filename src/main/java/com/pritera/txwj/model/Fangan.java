package com.pritera.txwj.model;

import cn.bmob.v3.BmobObject;

/**
 * The care plan for one constitution type; '|' in a text marks a line break.
 */
public class Fangan extends BmobObject {
	private String fangan;
	private String xinqinghao;
	private String chidehao;
	private String shuidehao;
	private String yundonghao;
	private String qita;

	public String getFangan() {
		return fangan;
	}

	public String getXinqinghao() {
		return xinqinghao;
	}

	public String getChidehao() {
		return chidehao;
	}

	public String getShuidehao() {
		return shuidehao;
	}

	public String getYundonghao() {
		return yundonghao;
	}

	public String getQita() {
		return qita;
	}
}

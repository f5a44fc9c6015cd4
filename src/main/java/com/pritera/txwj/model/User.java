/*
 * Adds profile texts and nine per-type scores to the backend user. UserActivity fills a fresh User
 * through the setters to send as an update, and the getters read the logged-in user. xiangjiejue
 * and result can only be written from here.
 */
package com.pritera.txwj.model;

import cn.bmob.v3.BmobUser;

/**
 * The app's user row. Field names are the keys read with getObjectByKey; the numbers are boxed so
 * that an update sends only the fields that were set. A score that a row does not hold reads as 0.
 */
public class User extends BmobUser {
	private String nickname;
	private String sex;
	private String birthday;
	private String nation;
	private String address;
	/**
	 * Kept as text; UserActivity uses it as the wheel start only when it is all digits, such as
	 * "170".
	 */
	private String height;
	private String weight;
	/**
	 * Holds a content URI string of the chosen picture, not the image data.
	 */
	private String userhead;
	private String xiangjiejue;
	private Integer PHScore;
	private Integer QXScore;
	/**
	 * YXScore and YxScore differ only in letter case; they are separate fields with separate
	 * getters and setters.
	 */
	private Integer YXScore;
	private Integer YxScore;
	private Integer TSScore;
	private Integer SRScore;
	private Integer XYScore;
	private Integer QYScore;
	private Integer TBScore;
	/**
	 * Has a setter only; AccountTest reads it back by key after registration.
	 */
	private Integer result;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

	public void setXiangjiejue(String xiangjiejue) {
		this.xiangjiejue = xiangjiejue;
	}

	public int getPHScore() {
		// Unboxing a null Integer would throw NullPointerException, so null maps to 0 here and in
		// every other score getter.
		return PHScore == null ? 0 : PHScore;
	}

	public void setPHScore(Integer PHScore) {
		this.PHScore = PHScore;
	}

	public int getQXScore() {
		return QXScore == null ? 0 : QXScore;
	}

	public void setQXScore(Integer QXScore) {
		this.QXScore = QXScore;
	}

	public int getYXScore() {
		return YXScore == null ? 0 : YXScore;
	}

	public void setYXScore(Integer YXScore) {
		this.YXScore = YXScore;
	}

	public int getYxScore() {
		return YxScore == null ? 0 : YxScore;
	}

	public void setYxScore(Integer YxScore) {
		this.YxScore = YxScore;
	}

	public int getTSScore() {
		return TSScore == null ? 0 : TSScore;
	}

	public void setTSScore(Integer TSScore) {
		this.TSScore = TSScore;
	}

	public int getSRScore() {
		return SRScore == null ? 0 : SRScore;
	}

	public void setSRScore(Integer SRScore) {
		this.SRScore = SRScore;
	}

	public int getXYScore() {
		return XYScore == null ? 0 : XYScore;
	}

	public void setXYScore(Integer XYScore) {
		this.XYScore = XYScore;
	}

	public int getQYScore() {
		return QYScore == null ? 0 : QYScore;
	}

	public void setQYScore(Integer QYScore) {
		this.QYScore = QYScore;
	}

	public int getTBScore() {
		return TBScore == null ? 0 : TBScore;
	}

	public void setTBScore(Integer TBScore) {
		this.TBScore = TBScore;
	}

	public void setResult(Integer result) {
		this.result = result;
	}
}

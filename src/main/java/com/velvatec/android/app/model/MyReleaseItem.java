/*
 * Describes one posted item: its ids, text content, a nickname flag, the release time, praise and
 * comment counts, and a list of attached pictures. Only the default constructor exists, so all
 * fields start as null and are filled through setters.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class MyReleaseItem {
	/**信息ID*/
	private String information_id;
	/**用户ID*/
	private String user_id;
	/**发表内容*/
	private String content;
	/**昵称标识*/
	private String nickname_flag;
	/**发表时间*/
	private String release_time;
	/**点赞数量*/
	private String praises_num; 
	/**评论数量*/
	private String comment_num;
	/**图片list*/
	private List<PictureListInfo> pictureList;

	public String getInformation_id() {
		return information_id;
	}
	public void setInformation_id(String information_id) {
		this.information_id = information_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getNickname_flag() {
		return nickname_flag;
	}
	public void setNickname_flag(String nickname_flag) {
		this.nickname_flag = nickname_flag;
	}
	public String getRelease_time() {
		return release_time;
	}
	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}
	/**
	 * Both counts are text, so a caller showing or comparing them as numbers must parse them and
	 * handle null.
	 */
	public String getPraises_num() {
		return praises_num;
	}
	public void setPraises_num(String praises_num) {
		this.praises_num = praises_num;
	}
	public String getComment_num() {
		return comment_num;
	}
	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it affect this item. It is
	 * null until setPictureList is called.
	 */
	public List<PictureListInfo> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<PictureListInfo> pictureList) {
		this.pictureList = pictureList;
	}

	/**
	 * Concatenation prints null for unset fields. pictureList is printed through the list's own
	 * toString, which includes each picture's toString.
	 */
	@Override
	public String toString() {
		return "MyReleaseItem [information_id=" + information_id + ", user_id="
				+ user_id + ", content=" + content + ", nickname_flag="
				+ nickname_flag + ", release_time=" + release_time
				+ ", praises_num=" + praises_num + ", comment_num="
				+ comment_num + ", pictureList=" + pictureList + "]";
	}

}

/*
 * Serializable bean for one published information item, mirroring the JSON shape in the block
 * comment below. Each value is stored as a String, including coordinates and counts, and the
 * item's pictures are a List of PictureListInfo. Instances come from the no-argument constructor
 * plus setters, or from the fifteen-argument constructor.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;
import java.util.List;

public class PublishInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/*publishInfo": {
		information_id": "",  //信息ID(info为值专页展示使用)
		user_id": "",         //用户ID(info为值专页展示使用)
		position_flag": "",   //卖点标记（info为值专页展示使用）
		title": "",           //标题
		content": "",         //内容
		nickname_flag": "",   //匿名标记（info为值专页展示使用）
		release_time": "",    //展示时间(即申请推广发布时间)
		longitude": "",       //经度(info为值专页展示使用)
		latitude": "",        //纬度（info为值专页展示使用）
		content_type": "",    //内容类型（（1链接，2 图片，code_type 14）
		link_path": "",       //链接路径
		praises_num": "",     //点赞次数
		comment_num": "",     //评论次数
		show_time": "",		     //发布时间
		pictureList": ""	     //图片路径
  }
	 */
	private String information_id;
	private String user_id;
	private String position_flag;
	private String title;
	private String content;
	private String nickname_flag;
	private String release_time;
	/**
	 * Coordinates are text, so they must be parsed, for example with Double.parseDouble, before
	 * any arithmetic, and an empty or malformed value makes that parse throw
	 * NumberFormatException.
	 */
	private String longitude;
	private String latitude;
	private String content_type;
	private String link_path;
	/**
	 * Counts are strings too, so incrementing one means parsing, adding and formatting back: "12"
	 * parses to 12, becomes 13 and is stored as "13".
	 */
	private String praises_num;
	private String comment_num;
	/**
	 * Serializing this object also writes the list when it is set, so the list implementation and
	 * its PictureListInfo elements must all be serializable.
	 */
	private List<PictureListInfo> pictureList;
	private String show_time;
	/**
	 * Leaves every field null, not "", so each getter returns null until the matching setter is
	 * called.
	 */
	public PublishInfo() {
	}
	/**
	 * Parameters follow the field order except that pictureList comes before show_time; all but
	 * pictureList are Strings, so a misordered pair of String arguments still compiles and stores
	 * values in the wrong fields.
	 */
	public PublishInfo(String information_id, String user_id,
			String position_flag, String title, String content,
			String nickname_flag, String release_time, String longitude,
			String latitude, String content_type, String link_path,
			String praises_num, String comment_num,
			List<PictureListInfo> pictureList, String show_time) {
		this.information_id = information_id;
		this.user_id = user_id;
		this.position_flag = position_flag;
		this.title = title;
		this.content = content;
		this.nickname_flag = nickname_flag;
		this.release_time = release_time;
		this.longitude = longitude;
		this.latitude = latitude;
		this.content_type = content_type;
		this.link_path = link_path;
		this.praises_num = praises_num;
		this.comment_num = comment_num;
		this.pictureList = pictureList;
		this.show_time = show_time;
	}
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
	public String getPosition_flag() {
		return position_flag;
	}
	public void setPosition_flag(String position_flag) {
		this.position_flag = position_flag;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getContent_type() {
		return content_type;
	}
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	public String getLink_path() {
		return link_path;
	}
	public void setLink_path(String link_path) {
		this.link_path = link_path;
	}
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
	
	public String getShow_time() {
		return show_time;
	}
	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}
	/**
	 * Returns the list object held in the field itself, not a copy, so changes made through it
	 * affect this instance.
	 */
	public List<PictureListInfo> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<PictureListInfo> pictureList) {
		this.pictureList = pictureList;
	}
	@Override
	public String toString() {
		// show_time is not included in the text, and pictureList prints through the list's own
		// toString, which for standard lists formats each PictureListInfo with its toString.
		return "PublishInfo [information_id=" + information_id + ", user_id="
				+ user_id + ", position_flag=" + position_flag + ", title="
				+ title + ", content=" + content + ", nickname_flag="
				+ nickname_flag + ", release_time=" + release_time
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", content_type=" + content_type + ", link_path="
				+ link_path + ", praises_num=" + praises_num
				+ ", comment_num=" + comment_num + ", pictureList="
				+ pictureList + "]";
	}
	
	
	
	
}

/*
 * A serializable post with its author, text, industries, pictures and comments. The three lists
 * start empty and their getters return them directly, so callers edit the post's own lists.
 * CommentInfo and PictureInfo are inner classes, so each holds a reference to its SquareInfo, and
 * serializing either one writes that post too. Only praisesNum and a picture's bigPicturePath have
 * setters.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广场信息（talk/getSquarePublishList 的元素）：发布人、内容、图片、评论。
 * Serializable：PictureInfo 列表放在 Intent 里看大图，内部类实例会带上外层 SquareInfo。
 * CommentInfo 和 PictureInfo 是非静态内部类（调用方写 square.new CommentInfo(...)）。
 */
public class SquareInfo implements Serializable {

	/**
	 * Fixed so serialized posts and pictures read back into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String informationId;	// 信息ID
	private String userId;			// 发布人ID
	private String userType;		// 用户类型
	private String nickName;		// 昵称
	private String sex;				// 性别 男1 女2
	private String ageGroup;		// 年龄段
	private String smallHeadIcon;	// 小头像
	private String bigHeadIcon;		// 大头像
	private String certLevel;		// 认证等级
	private String ifHaveCoupons;	// 是否有优惠券 0否 1是
	private String distance;		// 距离
	private String content;			// 内容
	private String releaseTime;		// 发布时间
	private String praisesNum;		// 点赞数
	private String ifHavePraised;	// 是否已点赞 "0"已点赞
	private List<IndustryInfo> industryInfo = new ArrayList<IndustryInfo>();	// 行业
	private List<PictureInfo> pictureList = new ArrayList<PictureInfo>();		// 图片
	private List<CommentInfo> commentList = new ArrayList<CommentInfo>();		// 评论

	public String getInformationId() {
		return informationId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserType() {
		return userType;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSex() {
		return sex;
	}
	public String getAgeGroup() {
		return ageGroup;
	}
	public String getSmallHeadIcon() {
		return smallHeadIcon;
	}
	public String getBigHeadIcon() {
		return bigHeadIcon;
	}
	public String getCertLevel() {
		return certLevel;
	}
	public String getIfHaveCoupons() {
		return ifHaveCoupons;
	}
	public String getDistance() {
		return distance;
	}
	public String getContent() {
		return content;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public String getPraisesNum() {
		return praisesNum;
	}
	/**
	 * The post's only setter, so the like count is the one post field a caller can change in
	 * place.
	 */
	public void setPraisesNum(String praisesNum) {
		this.praisesNum = praisesNum;
	}
	public String getIfHavePraised() {
		return ifHavePraised;
	}
	public List<IndustryInfo> getIndustryInfo() {
		return industryInfo;
	}
	/**
	 * Returns the live list; when these pictures reach ImagePagerActivity, urlOf prefers the big
	 * path and falls back to the small one.
	 */
	public List<PictureInfo> getPictureList() {
		return pictureList;
	}
	public List<CommentInfo> getCommentList() {
		return commentList;
	}
	@Override
	public String toString() {
		// Prints only a subset: ID, author, nickname, content, like count, pictures and comments.
		return "SquareInfo [informationId=" + informationId + ", userId="
				+ userId + ", nickName=" + nickName + ", content=" + content
				+ ", praisesNum=" + praisesNum + ", pictureList=" + pictureList
				+ ", commentList=" + commentList + "]";
	}

	/**
	 * 一条评论；回复别人的评论时 replyed* 为被回复的评论和人，直接评论时为空
	 */
	public class CommentInfo implements Serializable {

		/**
		 * Fixed so comments travel with their post in serialized form.
		 */
		private static final long serialVersionUID = 1L;

		private String replyId;			// 评论ID
		private String replyedReplyId;	// 被回复的评论ID
		private String userId;			// 评论人ID
		private String userSex;			// 评论人性别
		private String userNickName;	// 评论人昵称
		private String content;			// 评论内容
		private String replyTime;		// 评论时间
		private String replyedUserId;	// 被回复人ID
		private String replyedUserSex;	// 被回复人性别
		private String replyedNickName;	// 被回复人昵称

		/**
		 * All ten fields are set only here, as there are no setters; every parameter is a String,
		 * so arguments must follow the declaration order exactly.
		 */
		public CommentInfo(String replyId, String replyedReplyId,
				String userId, String userSex, String userNickName,
				String content, String replyTime, String replyedUserId,
				String replyedUserSex, String replyedNickName) {
			super();
			this.replyId = replyId;
			this.replyedReplyId = replyedReplyId;
			this.userId = userId;
			this.userSex = userSex;
			this.userNickName = userNickName;
			this.content = content;
			this.replyTime = replyTime;
			this.replyedUserId = replyedUserId;
			this.replyedUserSex = replyedUserSex;
			this.replyedNickName = replyedNickName;
		}
		public String getReplyId() {
			return replyId;
		}
		public String getUserId() {
			return userId;
		}
		public String getUserSex() {
			return userSex;
		}
		public String getUserNickName() {
			return userNickName;
		}
		public String getContent() {
			return content;
		}
		/**
		 * getReplyedUserId and getReplyedNickName are the only reply-target getters;
		 * replyedReplyId, replyedUserSex and replyTime are reachable only through toString.
		 */
		public String getReplyedUserId() {
			return replyedUserId;
		}
		public String getReplyedNickName() {
			return replyedNickName;
		}
		@Override
		public String toString() {
			// Omits userSex.
			return "CommentInfo [replyId=" + replyId + ", replyedReplyId="
					+ replyedReplyId + ", userId=" + userId + ", userNickName="
					+ userNickName + ", content=" + content + ", replyTime="
					+ replyTime + ", replyedUserId=" + replyedUserId
					+ ", replyedUserSex=" + replyedUserSex
					+ ", replyedNickName=" + replyedNickName + "]";
		}
	}

	/**
	 * 一张图片：大图、小图路径和尺寸
	 */
	public class PictureInfo implements Serializable {

		/**
		 * Fixed so pictures put in an Intent read back into this class.
		 */
		private static final long serialVersionUID = 1L;

		private String smallPicturePath;	// 小图路径
		private String bigPicturePath;		// 大图路径
		/**
		 * Width and height are strings and have getters only.
		 */
		private String width;				// 宽
		private String height;				// 高

		public String getSmallPicturePath() {
			return smallPicturePath;
		}
		public String getBigPicturePath() {
			return bigPicturePath;
		}
		/**
		 * The only setter; PhotoWallFragment builds pictures with just this path set.
		 */
		public void setBigPicturePath(String bigPicturePath) {
			this.bigPicturePath = bigPicturePath;
		}
		public String getWidth() {
			return width;
		}
		public String getHeight() {
			return height;
		}
		@Override
		public String toString() {
			// Leaves out the small picture path.
			return "PictureInfo [bigPicturePath=" + bigPicturePath + ", width="
					+ width + ", height=" + height + "]";
		}
	}
}

/*
 * Holds one help-and-feedback entry, a title and its text, both fixed by the constructor because
 * the class has no setters.
 */
package com.velvatec.android.app.model;

/**
 * 帮助与反馈的一条：标题和内容
 */
public class HelpAndFeedbackkInfo {
	private String title;
	private String content;

	public HelpAndFeedbackkInfo(String title, String content) {
		super();
		this.title = title;
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	@Override
	public String toString() {
		return "HelpAndFeedbackkInfo [title=" + title + ", content=" + content
				+ "]";
	}
}

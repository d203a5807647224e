/*
 * Plain data holder for one announcement article: its article and feed ids, title, link and
 * description. Each field is filled through a setter, the ints starting at zero and the strings at
 * null until set.
 */
package com.norraren.announcement;

public class AnnounceModel {
	private int articleId;
	private int feedId;
	private String title;
	private String link;
	private String description;

	public int getArticleId() { return articleId; }
	public void setArticleId(int articleId) { this.articleId = articleId; }
	public void setFeedId(int feedId) { this.feedId = feedId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}

/*
 * Holds one RSS item of the latest-news feed: ids, title, description and the link, which is also
 * kept as a URL object. XmlHandler fills the title, link and description while it reads the feed.
 */
package com.norraren.latestnews;

import java.net.MalformedURLException;
import java.net.URL;

public class RssFeedStructure {
	private int articleId;
	private int feedId;
	private String title;
	private String description;
	private URL url;
	private String link;

	public void setArticleId(int articleId) { this.articleId = articleId; }
	public void setFeedId(int feedId) { this.feedId = feedId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public URL getUrl() { return url; }
	public String getLink() { return link; }
	/** Keeps the link and, when it is a valid address, the same link as a URL. */
	public void setLink(String link) {
		this.link = link;
		try {
			url = new URL(link);
		} catch (MalformedURLException e) {
			// A link that does not parse as an address leaves url null while link keeps the raw
			// text, so getUrl callers must check for null.
			url = null;
		}
	}
}

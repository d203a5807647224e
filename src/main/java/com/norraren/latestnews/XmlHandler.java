/*
 * Downloads an RSS feed and parses it with a SAX parser, turning each item element into an
 * RssFeedStructure. The parser calls startElement, characters and endElement in document order,
 * and they share the current item and a text buffer. getLatestArticles must be the entry point,
 * since it creates the list that endElement adds to.
 */
package com.norraren.latestnews;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** Reads the items (title, link, description) of an RSS feed. */
public class XmlHandler extends DefaultHandler {

	private List<RssFeedStructure> articles;
	private RssFeedStructure item;
	private final StringBuilder text = new StringBuilder();

	/** Downloads and parses the feed at the given address. */
	public List<RssFeedStructure> getLatestArticles(String feedUrl) throws Exception {
		articles = new ArrayList<RssFeedStructure>();
		InputStream in = new URL(feedUrl).openStream();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, this);
		} finally {
			// Closed in finally so the connection's stream is released even when parsing throws.
			in.close();
		}
		return articles;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("item".equals(qName)) {
			item = new RssFeedStructure();
		}
		// Cleared at every start tag, so at an end tag the buffer holds only the text after the
		// last start tag, which for a title is its own text.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Elements outside an item, such as the channel's own title and link, are skipped.
		if (item == null) {
			return;
		}
		String value = text.toString().trim();
		if ("title".equals(qName)) {
			item.setTitle(value);
		} else if ("link".equals(qName)) {
			item.setLink(value);
		} else if ("description".equals(qName)) {
			item.setDescription(value);
		} else if ("item".equals(qName)) {
			articles.add(item);
			item = null;
		}
	}
}

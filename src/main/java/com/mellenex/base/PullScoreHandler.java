/*
 * Parses a score list from an XML stream with Android's pull parser, turning each score element
 * into a ScoreEntry; a malformed score aborts the whole parse with an XmlPullParserException.
 */
package com.mellenex.base;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the getScores answer,
 * &lt;scores&gt;&lt;player username="NAME"&gt;&lt;score score="123"/&gt;&lt;/player&gt;...&lt;/scores&gt;,
 * into entries in document order.
 */
public class PullScoreHandler {

	public List<ScoreEntry> parse(InputStream pInputStream) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(pInputStream, "UTF-8");
		// Anything but a <scores> document (an empty answer, an <error> answer) fails here.
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "scores");

		List<ScoreEntry> entries = new ArrayList<ScoreEntry>();
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			// Any score start tag counts, at any depth and even outside a player element; the
			// username attribute is not read.
			if (eventType == XmlPullParser.START_TAG && parser.getName().equals("score"))
			{
				entries.add(new ScoreEntry(parseScore(parser)));
			}
			eventType = parser.next();
		}
		return entries;
	}

	private float parseScore(XmlPullParser parser) throws XmlPullParserException {
		String value = parser.getAttributeValue(null, "score");
		if (value != null)
		{
			try
			{
				return Float.parseFloat(value);
			}
			catch (NumberFormatException e)
			{
			}
		}
		// Reached for a missing attribute or for text Float cannot parse, such as "abc";
		// score="12.5" instead returns 12.5.
		throw new XmlPullParserException("bad score: " + value, parser, null);
	}
}

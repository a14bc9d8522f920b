/*
 * Turns the server's XML answers into values by walking the whole string with a pull parser:
 * parseEntitlements collects one Entitlement per entitlement element, and parseToken returns the
 * text of the first token element.
 */
package com.cyrolio.de.weltderwunder.entitlement;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the server's answers: the entitlements list
 * (&lt;entitlements&gt;&lt;entitlement productId type subscriberId subscriberType/&gt;...) and the
 * token of a sign-in (&lt;result&gt;&lt;token&gt;T&lt;/token&gt;&lt;/result&gt;).
 */
public class EntitlementXmlParser {
	@Inject
	public EntitlementXmlParser() {
	}

	public List<Entitlement> parseEntitlements(String xml) throws XmlPullParserException, IOException {
		List<Entitlement> entitlements = new ArrayList<Entitlement>();
		XmlPullParser parser = newParser(xml);

		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Matches entitlement elements at any depth and skips every other tag; an answer
			// without any gives an empty list, and an absent attribute stays null.
			if (event == XmlPullParser.START_TAG && "entitlement".equals(parser.getName())) {
				Entitlement entitlement = new Entitlement();
				entitlement.productId = parser.getAttributeValue(null, "productId");
				entitlement.type = parser.getAttributeValue(null, "type");
				entitlement.subscriberId = parser.getAttributeValue(null, "subscriberId");
				entitlement.subscriberType = parser.getAttributeValue(null, "subscriberType");
				entitlements.add(entitlement);
			}
		}

		return entitlements;
	}

	/**
	 * Null when the answer holds no token.
	 */
	public String parseToken(String xml) throws XmlPullParserException, IOException {
		XmlPullParser parser = newParser(xml);

		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "token".equals(parser.getName())) {
				// nextText reads up to the closing tag and trim drops the surrounding whitespace,
				// so "<token> ab12 </token>" gives "ab12"; any later token elements are not read.
				return parser.nextText().trim();
			}
		}

		return null;
	}

	private XmlPullParser newParser(String xml) throws XmlPullParserException {
		// A new parser for each call, so no state is kept between answers; attributes are looked
		// up with a null namespace.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		return parser;
	}
}

/*
 * Stand-in for kXML 1's org.kxml.Xml, which no registry serves: only the event types XMLParse reads.
 * The events are kxml2's (org.xmlpull.v1.XmlPullParser) tokens.
 */
package org.kxml;

import org.xmlpull.v1.XmlPullParser;

public class Xml {
    public static final int START_TAG = XmlPullParser.START_TAG;
    public static final int END_TAG = XmlPullParser.END_TAG;
}

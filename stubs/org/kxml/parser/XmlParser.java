/*
 * Stand-in for kXML 1's org.kxml.parser.XmlParser, which no registry serves: only the members XMLParse calls.
 * kxml2's KXmlParser does the tokenizing; every token, whitespace and comments too, is an event of its own.
 */
package org.kxml.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    private KXmlParser parser = new KXmlParser();
    private ParseEvent next = null;

    public XmlParser(Reader reader) throws IOException {
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e) {
            throw new IOException(e.toString());
        }
    }

    /** Reads the next event, whatever it is. */
    public ParseEvent read() throws IOException {
        ParseEvent event = peek();
        next = null;
        return event;
    }

    /** Reads the next event, which must be the given tag. */
    public ParseEvent read(int type, String namespace, String name) throws IOException {
        ParseEvent event = read();
        if (event.getType() != type || !name.equals(event.getName()))
            throw new IOException("expected " + name + ", found " + event.getName() + " (" + event.getText() + ")");
        return event;
    }

    /** Passes whitespace, comments and processing instructions. */
    public void skip() throws IOException {
        while (true) {
            int type = peek().getType();
            boolean blank = (type == XmlPullParser.TEXT || type == XmlPullParser.IGNORABLE_WHITESPACE)
                    && peek().getText().trim().length() == 0;
            if (!blank && type != XmlPullParser.COMMENT && type != XmlPullParser.PROCESSING_INSTRUCTION)
                return;
            read();
        }
    }

    private ParseEvent peek() throws IOException {
        if (next != null)
            return next;
        try {
            int type = parser.nextToken();
            Hashtable attributes = new Hashtable();
            if (type == XmlPullParser.START_TAG)
                for (int i = 0; i < parser.getAttributeCount(); i++)
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            next = new ParseEvent(type, parser.getName(), parser.getText(), attributes);
        } catch (XmlPullParserException e) {
            throw new IOException(e.toString());
        }
        return next;
    }
}

/*
 * Stand-in for kXML 1's org.kxml.parser.ParseEvent, which no registry serves: one event read by XmlParser,
 * with only the members XMLParse calls.
 */
package org.kxml.parser;

import java.util.Hashtable;

public class ParseEvent {
    private int type;
    private String name;
    private String text;
    private Hashtable attributes;

    ParseEvent(int type, String name, String text, Hashtable attributes) {
        this.type = type;
        this.name = name;
        this.text = text;
        this.attributes = attributes;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getValue(String attribute) {
        return (String) attributes.get(attribute);
    }
}

/*
 * Parses one markup tag string, such as "<b size='2'>" or "</b>", into a lower-cased name, a table
 * of single-quoted attributes, its trimmed length and a close-tag flag. All of these are fixed in
 * the constructor and only read afterwards. A string that does not start with "<" and end with ">"
 * leaves the defaults: an empty name, length 0 and no attributes.
 */
package com.valvanix.thermal.textparser;

import java.util.Hashtable;

public class PrinterTextParserTag {
    private String tagName = "";
    private Hashtable<String, String> attributes = new Hashtable<>();
    private int length = 0;
    private boolean isCloseTag = false;

    public PrinterTextParserTag(String tag) {
        tag = tag.trim();
        // The string must not be empty after trimming, because substring(0, 1) runs before any
        // check.
        if (tag.substring(0, 1).equals("<") && tag.substring(tag.length() - 1).equals(">")) {
            length = tag.length();
            int lesserThen = tag.indexOf("<");
            int greaterThen = tag.indexOf(">");
            int whiteSpace = tag.indexOf(" ");

            if (whiteSpace == -1 || whiteSpace >= greaterThen) {
                tagName = tag.substring(lesserThen + 1, greaterThen).toLowerCase();
            } else {
                tagName = tag.substring(lesserThen + 1, whiteSpace).toLowerCase();
                String tagAttributes = tag.substring(whiteSpace, greaterThen).trim();

                // Example: "size='2' color='red'" finds "='" at 4, giving start 6 and end 7. That
                // stores size=2 and leaves "color='red'" for the next pass. Attribute names keep
                // their case.
                while (tagAttributes.contains("='")) {
                    int start = tagAttributes.indexOf("='") + 2;
                    int end = tagAttributes.indexOf("'", start);
                    String attributeName = tagAttributes.substring(0, start - 2);
                    String attributeValue = tagAttributes.substring(start, end);

                    if (!attributeName.equals("")) {
                        attributes.put(attributeName, attributeValue);
                    }

                    tagAttributes = tagAttributes.substring(end + 1).trim();
                }
            }

            // The slash is removed from the name, so "</b>" gives the name "b" with isCloseTag
            // true.
            if (tagName.substring(0, 1).equals("/")) {
                tagName = tagName.substring(1);
                isCloseTag = true;
            }
        }
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Returns the table itself, so changes made by callers show up in this tag.
     */
    public Hashtable<String, String> getAttributes() {
        return attributes;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public boolean hasAttribute(String name) {
        return attributes.containsKey(name);
    }

    public int getLength() {
        return length;
    }

    public boolean isCloseTag() {
        return isCloseTag;
    }

}

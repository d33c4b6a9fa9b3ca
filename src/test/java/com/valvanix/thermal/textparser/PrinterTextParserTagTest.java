/*
 * Checks how a printer text tag is parsed: its lower-cased name, quoted attributes, its length and
 * whether it closes a tag.
 */
package com.valvanix.thermal.textparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PrinterTextParserTagTest {
    @Test
    public void readsNameAttributesAndClosing() {
        PrinterTextParserTag tag = new PrinterTextParserTag(" <FONT size='big' color='red'> ");
        assertEquals("font", tag.getTagName());
        assertEquals("big", tag.getAttribute("size"));
        assertEquals("red", tag.getAttribute("color"));
        // 29 counts '<' through '>': 27 characters inside plus the two brackets, with the spaces
        // around the tag left out.
        assertEquals(29, tag.getLength());
        assertFalse(tag.isCloseTag());

        PrinterTextParserTag close = new PrinterTextParserTag("</font>");
        assertEquals("font", close.getTagName());
        assertTrue(close.isCloseTag());

        PrinterTextParserTag plain = new PrinterTextParserTag("<b>");
        assertEquals("b", plain.getTagName());
        assertTrue(plain.getAttributes().isEmpty());
    }
}

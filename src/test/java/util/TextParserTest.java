/*
 * Checks that parseVarAssignments puts each var key="value"; entry ended by CRLF into the map,
 * with the value's spaces trimmed. It also checks that parsing stops at an entry ended by a bare
 * LF, which is neither stored nor counted.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextParserTest {

    @Test
    public void readsEveryCrlfTerminatedVarAndStopsAtOneThatDoesNotEndSo() {
        Map<String, String> table = new TreeMap<>();
        String reply = "var model=\" G71A \";\r\nvar softversion=\"1.0.2\";\r\nvar netctrlmodel=\"x\";\n";

        int count = TextParser.parseVarAssignments(reply, table);

        assertEquals(2, count);
        assertEquals("G71A", table.get("model"));
        assertEquals("1.0.2", table.get("softversion"));
        assertEquals(null, table.get("netctrlmodel"));
    }
}

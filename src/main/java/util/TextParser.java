/*
 * Breaks device text responses into parts. parseVarAssignments reads records of the form var
 * key="value"; ending in CRLF into a map, splitSemicolons cuts a string at semicolons into a list,
 * and urlEncodeGbk percent-encodes text using GBK. Both parsers return how many entries they
 * added, and both return 0 at once when the target collection is null.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class TextParser {
    public static int parseVarAssignments(String vars, Map<String,String> table)
    {
        int cnt;
        int pos1;
        int pos2;
        int pos3;
        String key;
        String value;

        if( table == null ) {
            return 0;
        }

        cnt = 0;
        // Each record needs "var ", then =", then "; followed by CRLF, in that order. The first
        // malformed record stops parsing and keeps the entries read so far. For example, var
        // a="1"; CRLF var b="2"; CRLF gives a=1 and b=2 and returns 2.
        pos1 = vars.indexOf("var ", 0);
        while( pos1 >= 0 ) {
            pos2 = vars.indexOf("=\"", pos1);
            pos3 = vars.indexOf("\";\r\n", pos1);
            if( pos1 < pos2 && pos2 < pos3 ) {
                key = vars.substring(pos1+4, pos2).trim();
                value = vars.substring(pos2+2, pos3).trim();
                table.put(key, value);
                cnt++;
                // This skips the four-character terminator before searching for the next "var ".
                pos1 = pos3 + 4;
                pos1 = vars.indexOf("var ", pos1);
            } else {
                break;
            }
        }

        return cnt;
    }

    public static int splitSemicolons(String src, List<String> dst)
    {
        int cnt;
        int pos1;
        int pos2;
        String value;

        if (dst == null) {
            return 0;
        }

        cnt = 0;
        pos2 = 0;
        pos1 = src.indexOf(";", 0);
        // Text after the last semicolon is never added. For example, "a; ;b;c" yields [a, b] and
        // returns 2, because empty trimmed pieces are skipped and "c" has no trailing semicolon.
        while (pos1 >= 0 && pos2 <= pos1) {
            value = src.substring(pos2, pos1).trim();
            if (value.length() != 0) {
                dst.add(value);
                cnt++;
            }
            pos2 = pos1 + 1;
            pos1 = src.indexOf(";", pos2);
        }

        return cnt;
    }

    //对中文进行gbk编码
    public static String urlEncodeGbk(final String string) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(string);
        String returnString = "";
        try {
            // The text is turned into UTF-8 bytes and back into a String using the default
            // charset. URLEncoder then writes each character outside the unreserved set as GBK
            // bytes in %XX form, with spaces becoming '+'.
            returnString = URLEncoder.encode(
                    new String(stringBuffer.toString().getBytes(StandardCharsets.UTF_8)), "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return returnString;
    }
}

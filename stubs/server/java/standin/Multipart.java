/*
 * Part of the backend stand-in (stubs/server): reads a multipart/form-data body into text fields
 * and file parts.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Multipart {

    private Multipart() {
    }

    static void read(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char a byte, so offsets found in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf(delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // the CRLF before the delimiter
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name != null && contentEnd >= contentStart) {
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                if (filename != null) {
                    // Parts of one name (fileimages[]) are all kept: the second as name#2, and so on.
                    String key = name;
                    for (int n = 2; files.containsKey(key); n++) {
                        key = name + "#" + n;
                    }
                    files.put(key, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }
}

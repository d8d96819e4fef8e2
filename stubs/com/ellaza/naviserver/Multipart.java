// Part of the navigation library's stand-in (see NaviServer): reads a multipart/form-data body
// (the report and car icon uploads that OkHttp's MultipartBody sends).
package com.ellaza.naviserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps only each part's name, filename and bytes, dropping other part headers such as
 * Content-Type; it takes the two bytes after each delimiter to be CRLF, and a part without its
 * blank line ends the parse instead of failing it.
 */
final class Multipart {
    static final class Part {
        String name;
        String filename;
        byte[] body;
    }

    private Multipart() {
    }

    static List<Part> parse(NaviServer.Exchange x) {
        List<Part> parts = new ArrayList<>();
        String type = x.header("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (m == null || !m.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = x.raw;
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            p.name = name.find() ? name.group(1) : null;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            p.filename = file.find() ? file.group(1) : null;
            p.body = Arrays.copyOfRange(raw, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

/*
 * Stand-in for the service's server (the app's HTTP backend), part of the local replacement in
 * com.cn.pelveno.backend: a small JSON writer, so the server needs nothing beyond the JDK.
 */
package com.cn.pelveno.backend;

import java.util.List;
import java.util.Map;

/**
 * Writes the JSON bodies the app parses. Every value is written as a JSON string: the app reads
 * each field with getString and parses numbers itself.
 */
final class BackendJson {

    private BackendJson() {
    }

    /** A JSON-encoded string, quotes included: "1" becomes the 3-character body "1" in quotes. */
    static String string(String value) {
        StringBuilder sb = new StringBuilder();
        appendString(sb, value);
        return sb.toString();
    }

    /** One object from its fields in insertion order. */
    static String object(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            appendString(sb, e.getKey());
            sb.append(':');
            appendString(sb, e.getValue());
        }
        return sb.append('}').toString();
    }

    /** An array of objects. */
    static String array(List<Map<String, String>> items) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(object(items.get(i)));
        }
        return sb.append(']').toString();
    }

    private static void appendString(StringBuilder sb, String value) {
        if (value == null) {
            value = "";
        }
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}

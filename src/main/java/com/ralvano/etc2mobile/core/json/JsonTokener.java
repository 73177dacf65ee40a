/*
 * Moves a cursor over one source string to read JSON, with JsonObject and JsonArray calling it:
 * next returns 0 past the end, back steps back one character, and nextValue branches on the first
 * non-blank character. Objects and arrays are read by passing this same tokener to their
 * constructors, so every nested read moves the one shared index. Single-quoted strings, unquoted
 * words and case-insensitive true/false/null are all accepted.
 */
package com.ralvano.etc2mobile.core.json;

import java.text.ParseException;

/**
 * Reads JSON text one token at a time for JsonObject and JsonArray.
 */
public class JsonTokener {
    private final String source;
    /**
     * Never negative and never past source.length().
     */
    private int index;

    public JsonTokener(String source) {
        // A null source reads as empty, so the first next returns 0.
        this.source = source == null ? "" : source;
    }

    /** Reads the next character (0 at the end); JsonObject steps back after looking. */
    public char peek() {
        // Consumes the character just as next does.
        return next();
    }

    /** Skips a leading prefix up to and including the first '{'. */
    public void skipPrefix() {
        // With no '{' in the source, the index stops at the end and later reads return 0.
        while (index < source.length() && source.charAt(index) != '{') {
            index++;
        }
        if (index < source.length()) {
            index++;
        }
    }

    /** Steps back one character. */
    public void back() {
        if (index > 0) {
            index--;
        }
    }

    public char next() {
        return index < source.length() ? source.charAt(index++) : 0;
    }

    /** The next character that is not white space; 0 at the end. */
    public char nextClean() {
        while (true) {
            char c = next();
            // Anything at or below ' ' is skipped, control characters included.
            if (c == 0 || c > ' ') {
                return c;
            }
        }
    }

    public ParseException syntaxError(String message) {
        return new ParseException(message + " at " + index, index);
    }

    /** A quoted string whose opening quote was just read. */
    public String nextString(char quote) throws ParseException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = next();
            switch (c) {
                // A raw line break inside a string fails the same way as the end of input.
                case 0:
                case '\n':
                case '\r':
                    throw syntaxError("Unterminated string");
                case '\\':
                    // A backslash at the very end reads 0, which the default case appends; the
                    // next read then reports an unterminated string.
                    c = next();
                    switch (c) {
                        case 'b':
                            sb.append('\b');
                            break;
                        case 't':
                            sb.append('\t');
                            break;
                        case 'n':
                            sb.append('\n');
                            break;
                        case 'f':
                            sb.append('\f');
                            break;
                        case 'r':
                            sb.append('\r');
                            break;
                        case 'u':
                            if (index + 4 > source.length()) {
                                throw syntaxError("Bad unicode escape");
                            }
                            sb.append((char) Integer.parseInt(source.substring(index, index + 4), 16));
                            index += 4;
                            break;
                        default:
                            // Any other escaped character stands for itself, so \/ gives '/' and
                            // \x gives 'x'.
                            sb.append(c);
                    }
                    break;
                default:
                    // The closing quote must match the opening one, so a '"' inside a
                    // single-quoted string is plain text.
                    if (c == quote) {
                        return sb.toString();
                    }
                    sb.append(c);
            }
        }
    }

    /** The next value: String, Boolean, Number, JsonObject, JsonArray or JsonObject.NULL. */
    public Object nextValue() throws ParseException {
        char c = nextClean();
        switch (c) {
            case '"':
            case '\'':
                return nextString(c);
            case '{':
                // Steps back so the constructor finds its own opening bracket.
                back();
                return new JsonObject(this);
            case '[':
                back();
                return new JsonArray(this);
            default:
                break;
        }
        StringBuilder sb = new StringBuilder();
        // Collects an unquoted token until a delimiter or a control character; '/', ';', '=' and
        // '#' also stop it.
        while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
            sb.append(c);
            c = next();
        }
        back();
        String s = sb.toString().trim();
        // Reached when the first character is already a delimiter, such as the ',' in "[,1]".
        if (s.isEmpty()) {
            throw syntaxError("Missing value");
        }
        if (s.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        }
        if (s.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        }
        if (s.equalsIgnoreCase("null")) {
            return JsonObject.NULL;
        }
        char b = s.charAt(0);
        if ((b >= '0' && b <= '9') || b == '-') {
            try {
                // Without '.', 'e' or 'E', the text becomes an Integer if it fits in 32 bits and a
                // Long otherwise, so 3000000000 gives a Long. A failed parse, such as "-abc",
                // falls through to plain text.
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                    long l = Long.parseLong(s);
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                        return (int) l;
                    }
                    return l;
                }
                return Double.valueOf(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return s;
    }
}

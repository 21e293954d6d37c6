/*
 * Wraps a response body as a fixed content length, a buffered input source and a content type. The
 * `kind` field decides how the type is obtained: 0 means `value` is already a `ContentType`, and
 * any other value means `value` is a string. That string is handed to `ObjectPool.parse` on every
 * `contentType` call, and a null string or an `IllegalArgumentException` gives null.
 */
package net.calnovan;

import http.ContentType;
import http.ResponseContent;

import buffer.BufferedInput;

import matching.TextPattern;

public final class BodyWrapper extends ResponseContent {

    public final Object value;

    public final long length;

    public final BufferedInput source;
    // 0: value holds a ContentType; otherwise value is a string to parse.
    public final int kind;

    /**
     * Nothing checks that `value` matches `kind`, so a mismatched pair only fails later, as a
     * `ClassCastException` inside `contentType`.
     */
    public BodyWrapper(final Object value, final long length, final BufferedInput source, final int kind) {
        super();
        this.kind = kind;
        this.value = value;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        if(this.kind == 0) {

            return this.length;
        } else {

            return this.length;
        }
    }

    @Override
    public final ContentType contentType() {

        Object raw = this.value;
        ContentType type;

        if(this.kind == 0) {

            type = (ContentType)raw;
        } else {
            type = null;

            String text = (String)raw;
            if (text != null) {

                TextPattern pattern = ObjectPool.pattern;

                // An unparseable string turns into a null content type instead of an exception.
                try {
                    type = ObjectPool.parse(text);
                } catch (IllegalArgumentException e) {
                    type = null;
                }
            }
        }

        return type;
    }

    @Override
    public final BufferedInput source() {
        if(this.kind == 0) {

            return this.source;
        } else {

            return this.source;
        }
    }
}

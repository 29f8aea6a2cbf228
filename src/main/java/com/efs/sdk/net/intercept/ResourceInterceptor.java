/*
 * Declares hooks for watching network traffic: headers are read by position, a Session is a
 * Request with a URL and priority, and a Payload is a Reply that adds a MIME type, an encoding and
 * raw bytes.
 */
package com.efs.sdk.net.intercept;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

public interface ResourceInterceptor {

    interface Headers {
        String getHeaderName(int index);

        String getHeaderValue(int index);

        int getHeaderCount();
    }

    interface Session extends Request {}

    interface Request extends Headers {
        String getUrl();

        int getPriority();
    }

    interface Payload extends Reply {
        String getMimeType();

        String getEncoding();

        @Nullable
        byte[] readBytes() throws IOException;
    }

    interface Reply extends Headers {
        String getBody();
    }

    /**
     * Takes the URL with a nullable method, MIME type and response body, and returns a stream that
     * may itself be null.
     */
    @Nullable
    InputStream intercept(String url,
                          @Nullable String method,
                          @Nullable String mime,
                          @Nullable InputStream responseBody);

    void reset();

    void dispatch(Payload payload);

    void attach(Session session);
}

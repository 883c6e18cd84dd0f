/*
 * OkHttp interceptor that writes each HTTP exchange to the app log as two text blocks, one before
 * the call and one after it. intercept builds the request block from logRequest, the request
 * logHeaders and the request logBody, logs it, and then proceeds along the chain. If the call
 * fails, it logs the exception and rethrows it. The response block joins logResponse, which uses
 * the start time taken before the request was built, with the response headers and body. Both body
 * methods skip bodies with a non-identity Content-Encoding, and both use isPlaintext to choose
 * between printing the text and printing only a byte count.
 */
package com.galdavik.txflexapp.logging;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class LoggingInterceptor implements Interceptor {
    /**
     * Shared prefix of a request block's closing line; the HTTP method name is appended after it.
     */
    private static final String END = "--> END ";
    /**
     * Closes a byte count, so a 42-byte body renders as " (42-byte body)".
     */
    private static final String BYTE_BODY = "-byte body)";
    private static final String TAG = "REST";
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Builds the end of the request block. With no body it writes only the END marker and method.
     * With an encoded body it notes the omission. Otherwise it copies the body into a buffer and
     * prints it as text if it looks like plaintext, or else reports only its length.
     */
    private String logBody(final RequestBody requestBody, final String method, final Headers headers) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        if (null == requestBody) {
            stringBuilder.append(END).append(method);
        } else if (bodyEncoded(headers)) {
            stringBuilder.append(END).append(method).append(" (encoded body omitted)");
        } else {
            final Buffer buffer = new Buffer();
            // Copies the body into a local Okio buffer; readString below then consumes that copy.
            requestBody.writeTo(buffer);

            // UTF-8 is the fallback when there is no content type or the content type names no
            // charset.
            Charset charset = UTF8;
            final MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Example: a 42-byte JSON POST yields "--> " plus the JSON text, then "--> END POST
            // (42-byte body)".
            if (isPlaintext(buffer) && null != charset) {
                stringBuilder.append("--> ").append(buffer.readString(charset)).append("\n")
                        .append(END).append(method)
                        .append(" (").append(requestBody.contentLength()).append(BYTE_BODY);
            } else {
                stringBuilder.append(END).append(method)
                        .append(" (binary ").append(requestBody.contentLength()).append("-byte body omitted)");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Builds the request header lines, each prefixed "--> ". Content-Type and Content-Length come
     * from the body, so the loop skips those header names (case-insensitively) to avoid printing
     * them twice. A contentLength of -1 means the length is unknown, and then no Content-Length
     * line is written.
     */
    private String logHeaders(final RequestBody requestBody, final Headers headers) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        if (null != requestBody) {
            if (null != requestBody.contentType()) {
                stringBuilder.append("--> Content-Type: ").append(requestBody.contentType()).append("\n");
            }
            if (-1 != requestBody.contentLength()) {
                stringBuilder.append("--> Content-Length: ").append(requestBody.contentLength()).append("\n");
            }
        }
        if (null != headers) {
            for (int i = 0, count = headers.size(); i < count; i++) {
                final String name = headers.name(i);
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    stringBuilder.append("--> ").append(name).append(": ").append(headers.value(i)).append("\n");
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Writes every response header as its own "<-- name: value" line, without filtering.
     */
    private String logHeaders(final Response response) {
        final StringBuilder stringBuilder = new StringBuilder();
        final Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            stringBuilder.append("<-- ").append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * Builds the end of the response block. A response without a body, or with an encoded body,
     * gets only an END line. A readable body is printed from a clone of the buffered bytes and
     * followed by its size.
     */
    private String logBody(final Response response) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        final ResponseBody responseBody = response.body();
        if (!HttpHeaders.hasBody(response)) {
            stringBuilder.append("<-- END HTTP");
        } else if (bodyEncoded(response.headers())) {
            stringBuilder.append("<-- END HTTP (encoded body omitted)");
        } else if (null != responseBody) {
            final BufferedSource source = responseBody.source();
            // After this call the buffer holds the whole body, so buffer.size() below is the full
            // body size and not just what had arrived so far.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            final Buffer buffer = source.buffer();

            Charset charset = UTF8;
            final MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // A binary body ends the block at once, with its byte count and no text line.
            if (!isPlaintext(buffer)) {
                return stringBuilder.append("<-- END HTTP (binary ").append(buffer.size()).append("-byte body omitted)").toString();
            }

            // A declared length of 0 suppresses the text line but still writes the END line. An
            // unknown length (-1) still prints the text.
            if (0 != responseBody.contentLength() && null != charset) {
                // Reads from a clone, so the original buffer keeps its bytes and whoever receives
                // the response can still read its body.
                stringBuilder.append("<-- ").append(buffer.clone().readString(charset)).append("\n");
            }
            stringBuilder.append("<-- END HTTP (").append(buffer.size()).append(BYTE_BODY);
        }

        return stringBuilder.toString();
    }

    /**
     * True when Content-Encoding is present and is not "identity", for example "gzip"; in that
     * case the raw bytes are not readable text.
     */
    private boolean bodyEncoded(final Headers headers) {
        final String contentEncoding = headers.get("Content-Encoding");
        return null != contentEncoding && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Text heuristic. It looks at no more than the first 16 code points within the first 64 bytes
     * and rejects the buffer if any of them is a control character other than whitespace such as
     * tab or newline. An empty buffer counts as plaintext.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            final Buffer prefix = new Buffer();
            final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the source buffer unchanged, so later reads still see the full body.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Builds the first request line, such as "--> GET <url> h2 (0-byte body)". The protocol is
     * added only when the chain has a connection, and the byte count only when there is a body.
     */
    private String logRequest(final Interceptor.Chain chain, final Request request, final RequestBody requestBody) throws IOException {

        final Connection connection = chain.connection();
        String requestStartMessage = "\n--> " + request.method() + ' ' + request.url() + (null != connection ? " " + connection.protocol() : "");
        if (null != requestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + BYTE_BODY;
        }

        return requestStartMessage + "\n";
    }

    /**
     * Builds the status line with the elapsed time. Example: a 200 "OK" reply 150 ms after startNs
     * gives "<-- 200 OK <url> (150ms)". An empty message is dropped so that no double space
     * appears.
     */
    private String logResponse(final Response response, long startNs) {
        final StringBuilder stringBuilder = new StringBuilder();
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        return stringBuilder.append("\n<-- ")
                .append(response.code())
                .append(response.message().isEmpty() ? "" : ' ' + response.message())
                .append(' ')
                .append(response.request().url())
                .append(" (").append(tookMs)
                .append("ms)\n")
                .toString();
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        // Every entry this interceptor writes uses the normal level.
        final LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;
        // Taken before the request strings are built, so tookMs also counts the time spent
        // formatting and logging the request.
        final long startNs = System.nanoTime();

        final Request request = chain.request();
        final RequestBody requestBody = request.body();
        final String requestStart = logRequest(chain, request, requestBody);
        final String requestHeaders = logHeaders(requestBody, request.headers());
        final String requestBodyString = logBody(requestBody, request.method(), request.headers());

        LogUtility.log(TAG, logLevel, LogType.SERVER, requestStart + requestHeaders + requestBodyString);

        final Response response;
        try {
            response = chain.proceed(request);
        } catch (final Exception e) {
            LogUtility.log(TAG, logLevel, LogType.SERVER, "\n<-- HTTP FAILED: " + e);
            throw e;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        final String responseStart = stringBuilder
                .append(logResponse(response, startNs))
                .append(logHeaders(response))
                .append(logBody(response))
                .toString();

        LogUtility.log(TAG, logLevel, LogType.SERVER, responseStart);

        // The body is still readable here because logBody only buffered it and read from a clone.
        return response;
    }
}

/*
 * Builds the URL with encoded query parameters, opens an HttpURLConnection, writes the optional
 * body and reads the response or error stream as text. A 2xx code is turned into T by parse and
 * passed to onSuccess. Other outcomes take the retry path, which changes the shared HttpRequest
 * (attempts left, endpoint) and resubmits this same task to the SDK's TaskManager after a delay.
 */
package app.task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SdkSettings;
import app.core.settings.SettingKey;
import app.http.retry.HttpRequest;
import app.http.retry.RetryCountStore;

/**
 * Sends one HttpRequest and answers its result. A failed attempt (no connection, a server error, or any error when
 * the request retries on all errors) is counted in RetryCountStore and tried again on the backup endpoint after the
 * retry delay (doubling with each attempt for exponential retries) while the request has retry attempts left; then
 * onFailure gets the code and the request's empty response. The timeout and retry delay come from the request, or
 * from the settings named by setTimeoutSetting/setRetryDelaySetting.
 */
public abstract class HttpTask<T> extends BaseTask {
    public final HttpRequest<T> request;
    /**
     * When set, this overrides the request's own timeout and is read from sdk on every attempt.
     */
    public SettingKey<Integer> timeoutSetting;
    public SettingKey<Integer> retryDelaySetting;

    public HttpTask(HttpRequest<T> request, SdkSettings sdk) {
        super("HttpTask", sdk);
        this.request = request;
    }

    public abstract void onFailure(int errorCode, String error, T response);

    public abstract void onSuccess(T response, int responseCode);

    public void setTimeoutSetting(SettingKey<Integer> timeoutSetting) {
        this.timeoutSetting = timeoutSetting;
    }

    public void setRetryDelaySetting(SettingKey<Integer> retryDelaySetting) {
        this.retryDelaySetting = retryDelaySetting;
    }

    @Override
    public void run() {
        int code;
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url()).openConnection();
            // The same value bounds both connect and read, so one attempt can last up to about
            // twice it.
            int timeout = timeoutSetting != null ? sdk.get(timeoutSetting) : request.getTimeoutMillis();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(request.getHttpMethod() == null ? "GET" : request.getHttpMethod());
            if (request.getHttpHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHttpHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The inner finally disconnects even when writing or reading throws; the outer catch
            // then turns the IOException into code -1 with its text.
            try {
                if (request.getBody() != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    byte[] body = request.getBody().toString().getBytes(StandardCharsets.UTF_8);
                    if (request.isGzipBodyEncoding()) {
                        connection.setRequestProperty("Content-Encoding", "gzip");
                        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                        // Closing the gzip stream writes its trailer before toByteArray reads the
                        // bytes; reading earlier would send an incomplete stream.
                        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                            gzip.write(body);
                        }
                        body = zipped.toByteArray();
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                code = connection.getResponseCode();
                // For codes 400 and up the body is in the error stream, which can be null and then
                // gives empty text.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                text = in == null ? "" : read(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // -1 marks a transport failure where no HTTP status was received.
            code = -1;
            text = String.valueOf(e);
        }
        if (code >= 200 && code < 300) {
            logDebug("Request to " + request.getEndpoint() + " answered " + code);
            onSuccess(parse(text), code);
            return;
        }
        // A 503 or -1 always qualifies; a 404 qualifies only when the request retries on all
        // errors.
        boolean retryable = code < 0 || code >= 500 || request.isRetryOnAllErrors();
        // With 2 attempts left after the first failure, two more attempts run before onFailure is
        // called.
        if (retryable && request.getRetryAttemptsLeft() > 0) {
            // The failure is counted under the endpoint that failed, before any switch to the
            // backup.
            RetryCountStore.incrementRetryCount(code, request.getEndpoint(), getContext());
            request.setRetryAttemptsLeft(request.getRetryAttemptsLeft() - 1);
            // Once switched, later attempts keep using the backup; a null or empty backup leaves
            // the endpoint as it is.
            if (request.getBackupEndpoint() != null && !request.getBackupEndpoint().isEmpty()) {
                request.setEndpoint(request.getBackupEndpoint());
            }
            long delay = retryDelaySetting != null ? sdk.get(retryDelaySetting) : request.getRetryDelayMillis();
            if (request.isExponentialRetries()) {
                // The shift doubles the delay per attempt made, capped at 10 (×1024): a 500 ms
                // base with 3 attempts made gives 500 << 2 = 2000 ms.
                delay = delay << Math.min(10, request.getRetryAttemptsMade() - 1);
            }
            logInfo("Request to " + request.getEndpoint() + " failed with " + code + ", retrying in " + delay + " ms ("
                    + request.getRetryAttemptsLeft() + " attempts left)");
            // The same task object is rescheduled, so run() starts over with the updated request.
            sdk.getTaskManager().submit(this, delay);
        } else {
            logInfo("Request to " + request.getEndpoint() + " failed with " + code);
            // onFailure gets the error body or exception text, plus the request's empty response
            // instead of a parsed body.
            onFailure(code, text, request.getEmptyResponse());
        }
    }

    private String url() throws IOException {
        StringBuilder url = new StringBuilder(request.getEndpoint());
        Map<String, String> query = request.getQueryParams();
        if (query != null && !query.isEmpty()) {
            // '&' is used when the endpoint already has a query: "a?x=1" plus {y:2} gives
            // "a?x=1&y=2".
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            boolean first = true;
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!first) {
                    url.append('&');
                }
                first = false;
                url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return url.toString();
    }

    /** The body as the request's empty response's type: a JSON object, or the text itself. */
    @SuppressWarnings("unchecked")
    private T parse(String text) {
        if (request.getEmptyResponse() instanceof JSONObject) {
            try {
                // Blank text becomes an empty object; malformed JSON falls back to the empty
                // response.
                return (T) new JSONObject(text.trim().isEmpty() ? "{}" : text);
            } catch (JSONException e) {
                return request.getEmptyResponse();
            }
        }
        // For any other empty-response type, the raw text is returned cast to T.
        return (T) text;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Bytes are gathered first and decoded once, so a UTF-8 character split across two buffer
        // reads still decodes correctly.
        return out.toString("UTF-8");
    }
}

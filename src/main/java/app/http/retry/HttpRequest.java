/*
 * Holds everything needed to send one HTTP call: endpoint, method, query parameters, headers, a
 * JSON body, and timeout, retry and encoding options. Builder takes defaults for timeout, retry
 * delay, retry-on-all-errors, encoding and gzip from SdkSettings, chained setters override them,
 * and build() hands every builder field to the constructor. Retry state is a fixed starting budget
 * plus a mutable remaining count, which callers lower through setRetryAttemptsLeft. Endpoint,
 * method, query parameters, headers, backup endpoint and the remaining count stay writable after
 * construction; the other fields are final.
 */
package app.http.retry;

import app.core.SdkSettings;
import app.core.settings.SettingKeys;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest<T> {
    public final int timeoutMillis;
    public final int retryDelayMillis;
    public final boolean exponentialRetries;
    public final boolean retryOnAllErrors;
    public final boolean encodingEnabled;
    public final boolean gzipBodyEncoding;
    public final boolean trackConnectionSpeed;
    /**
     * Fixed budget taken from the builder; together with retryAttemptsLeft it gives the attempts
     * already made.
     */
    public final int initialRetryAttempts;
    public final T emptyResponse;
    public final JSONObject body;
    public Map<String, String> httpHeaders;
    public String endpoint;
    public String httpMethod;
    public Map<String, String> queryParams;
    /**
     * Starts equal to initialRetryAttempts and changes only through setRetryAttemptsLeft or direct
     * field writes; it takes part in equals and hashCode, so both change whenever it is set.
     */
    public int retryAttemptsLeft;

    public String backupEndpoint;

    /**
     * The query and header maps and the body are assigned by reference, so the request and its
     * builder share them and a later change made through the builder's map is seen here too.
     */
    public HttpRequest(Builder<T> builder) {
        endpoint = builder.endpoint;
        httpMethod = builder.httpMethod;
        queryParams = builder.queryParams;
        httpHeaders = builder.httpHeaders;
        body = builder.body;
        backupEndpoint = builder.backupEndpoint;
        emptyResponse = builder.emptyResponse;
        initialRetryAttempts = builder.initialRetryAttempts;
        // The remaining count starts at the full budget, so getRetryAttemptsMade returns 0 on a
        // fresh request.
        retryAttemptsLeft = builder.initialRetryAttempts;
        timeoutMillis = builder.timeoutMillis;
        retryDelayMillis = builder.retryDelayMillis;
        exponentialRetries = builder.exponentialRetries;
        retryOnAllErrors = builder.retryOnAllErrors;
        encodingEnabled = builder.encodingEnabled;
        gzipBodyEncoding = builder.gzipBodyEncoding;
        trackConnectionSpeed = builder.trackConnectionSpeed;
    }

    public static <T> Builder<T> builder(SdkSettings settings) {
        return new Builder<>(settings);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setRetryAttemptsLeft(int retryAttemptsLeft) {
        this.retryAttemptsLeft = retryAttemptsLeft;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HttpRequest)) return false;

        HttpRequest that = (HttpRequest) o;

        // Null-safe comparison: two null fields count as equal, while a null on only one side
        // makes the requests unequal.
        if (endpoint != null ? !endpoint.equals(that.endpoint) : that.endpoint != null) return false;
        if (queryParams != null ? !queryParams.equals(that.queryParams) : that.queryParams != null) return false;
        if (httpHeaders != null ? !httpHeaders.equals(that.httpHeaders) : that.httpHeaders != null) return false;
        if (backupEndpoint != null ? !backupEndpoint.equals(that.backupEndpoint) : that.backupEndpoint != null)
            return false;
        if (httpMethod != null ? !httpMethod.equals(that.httpMethod) : that.httpMethod != null) return false;
        // JSON bodies are compared by their serialized text, so two bodies match only when their
        // toString output is identical character for character.
        if (body != null ? (that.body == null || !body.toString().equals(that.body.toString())) : that.body != null) return false;
        if (emptyResponse != null ? !emptyResponse.equals(that.emptyResponse) : that.emptyResponse != null)
            return false;
        if (initialRetryAttempts != that.initialRetryAttempts) return false;
        // Because the remaining count is compared, the same request before and after a retry is
        // not equal to its earlier state.
        if (retryAttemptsLeft != that.retryAttemptsLeft) return false;
        if (timeoutMillis != that.timeoutMillis) return false;
        if (retryDelayMillis != that.retryDelayMillis) return false;
        if (exponentialRetries != that.exponentialRetries) return false;
        if (retryOnAllErrors != that.retryOnAllErrors) return false;
        if (encodingEnabled != that.encodingEnabled) return false;
        if (gzipBodyEncoding != that.gzipBodyEncoding) return false;
        return trackConnectionSpeed == that.trackConnectionSpeed;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result = 31 * result + value; a null string or object adds 0 but
        // still shifts the earlier value by 31.
        int result = 0;
        result = 31 * result + (endpoint != null ? endpoint.hashCode() : 0);
        result = 31 * result + (backupEndpoint != null ? backupEndpoint.hashCode() : 0);
        result = 31 * result + (httpMethod != null ? httpMethod.hashCode() : 0);
        result = 31 * result + (emptyResponse != null ? emptyResponse.hashCode() : 0);
        // Booleans below contribute 1 or 0, matching the plain == checks in equals.
        result = 31 * result + initialRetryAttempts;
        result = 31 * result + retryAttemptsLeft;
        result = 31 * result + timeoutMillis;
        result = 31 * result + retryDelayMillis;
        result = 31 * result + (exponentialRetries ? 1 : 0);
        result = 31 * result + (retryOnAllErrors ? 1 : 0);
        result = 31 * result + (encodingEnabled ? 1 : 0);
        result = 31 * result + (gzipBodyEncoding ? 1 : 0);
        result = 31 * result + (trackConnectionSpeed ? 1 : 0);

        // Unlike the nullable fields above, a null map is skipped entirely, so result is not
        // multiplied by 31 for it.
        if (queryParams != null)
            result = 31 * result + queryParams.hashCode();

        if (httpHeaders != null) {
            result = 31 * result + httpHeaders.hashCode();
        }

        // Hashes the body's serialized characters after sorting them; bodies equal under equals
        // have identical strings and so identical sorted strings, which keeps hashCode consistent
        // with equals even though bodies with the same characters in a different order share a
        // hash.
        if (body != null) {
            final char[] chars = body.toString().toCharArray();
            Arrays.sort(chars);
            final String sortedJsonString = new String(chars);
            result = 31 * result + sortedJsonString.hashCode();
        }

        return result;
    }

    public JSONObject getBody() {
        return body;
    }

    public String getBackupEndpoint() {
        return backupEndpoint;
    }

    public T getEmptyResponse() {
        return emptyResponse;
    }

    public int getRetryAttemptsLeft() {
        return retryAttemptsLeft;
    }

    /**
     * Derived from the two counters, for example a budget of 3 with 1 left gives 2 attempts made;
     * it is negative if the remaining count is set above the budget.
     */
    public int getRetryAttemptsMade() {
        return initialRetryAttempts - retryAttemptsLeft;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public boolean isExponentialRetries() {
        return exponentialRetries;
    }

    public boolean isRetryOnAllErrors() {
        return retryOnAllErrors;
    }

    public boolean isEncodingEnabled() {
        return encodingEnabled;
    }

    public boolean isGzipBodyEncoding() {
        return gzipBodyEncoding;
    }

    public boolean isTrackConnectionSpeed() {
        return trackConnectionSpeed;
    }

    @Override
    public String toString() {
        // The query parameters are not included in this text, although equals and hashCode use
        // them.
        return "HttpRequest {" +
                "endpoint=" + endpoint +
                ", backupEndpoint=" + backupEndpoint +
                ", httpMethod=" + httpMethod +
                ", httpHeaders=" + httpHeaders +
                ", body=" + body +
                ", emptyResponse=" + emptyResponse +
                ", initialRetryAttempts=" + initialRetryAttempts +
                ", retryAttemptsLeft=" + retryAttemptsLeft +
                ", timeoutMillis=" + timeoutMillis +
                ", retryDelayMillis=" + retryDelayMillis +
                ", exponentialRetries=" + exponentialRetries +
                ", retryOnAllErrors=" + retryOnAllErrors +
                ", encodingEnabled=" + encodingEnabled +
                ", gzipBodyEncoding=" + gzipBodyEncoding +
                ", trackConnectionSpeed=" + trackConnectionSpeed +
                '}';
    }

    /**
     * Mutable, chainable configuration; each setter stores its argument as given and returns the
     * same builder.
     */
    public static class Builder<T> {
        public String backupEndpoint;
        public T emptyResponse;
        /**
         * Defaults to a budget of one attempt unless setInitialRetryAttempts is called.
         */
        public int initialRetryAttempts = 1;
        public int timeoutMillis;
        public int retryDelayMillis;
        public boolean exponentialRetries;
        public boolean retryOnAllErrors;
        public boolean encodingEnabled;
        public boolean gzipBodyEncoding;
        public boolean trackConnectionSpeed;
        public String endpoint;
        public String httpMethod;
        public Map<String, String> queryParams;
        public Map<String, String> httpHeaders;
        public JSONObject body;

        /**
         * Seeds five options from the settings; exponentialRetries and trackConnectionSpeed start
         * false, httpHeaders, body, endpoint and method start null, and queryParams starts as an
         * empty HashMap that requests share unless replaced.
         */
        public Builder(SdkSettings sdkSettings) {
            timeoutMillis = sdkSettings.get(SettingKeys.TIMEOUT_MILLIS);
            retryDelayMillis = sdkSettings.get(SettingKeys.RETRY_DELAY_MILLIS);
            retryOnAllErrors = sdkSettings.get(SettingKeys.RETRY_ON_ALL_ERRORS);
            encodingEnabled = sdkSettings.get(SettingKeys.ENCODING_ENABLED);
            gzipBodyEncoding = sdkSettings.get(SettingKeys.GZIP_BODY_ENCODING);
            queryParams = new HashMap<>();
        }

        public Builder<T> setInitialRetryAttempts(int initialRetryAttempts) {
            this.initialRetryAttempts = initialRetryAttempts;
            return this;
        }

        public Builder<T> setEmptyResponse(T emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        public Builder<T> setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * Replaces the default empty map; passing null leaves the built request with null query
         * parameters, which equals and hashCode accept.
         */
        public Builder<T> setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public Builder<T> setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder<T> setExponentialRetries(boolean exponentialRetries) {
            this.exponentialRetries = exponentialRetries;
            return this;
        }

        /**
         * Each call creates a new request, but consecutive builds from one builder share the same
         * map and body instances.
         */
        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }

        public Builder<T> setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder<T> setHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder<T> setHttpHeaders(Map<String, String> httpHeaders) {
            this.httpHeaders = httpHeaders;
            return this;
        }

        public Builder<T> setRetryOnAllErrors(boolean retryOnAllErrors) {
            this.retryOnAllErrors = retryOnAllErrors;
            return this;
        }

        public Builder<T> setRetryDelayMillis(int retryDelayMillis) {
            this.retryDelayMillis = retryDelayMillis;
            return this;
        }

        /**
         * Stored on the request alongside the main endpoint and compared in equals, and it can be
         * changed later through the request's public field.
         */
        public Builder<T> setBackupEndpoint(String backupEndpoint) {
            this.backupEndpoint = backupEndpoint;
            return this;
        }

        public Builder<T> setEncodingEnabled(boolean encodingEnabled) {
            this.encodingEnabled = encodingEnabled;
            return this;
        }

        public Builder<T> setGzipBodyEncoding(boolean gzipBodyEncoding) {
            this.gzipBodyEncoding = gzipBodyEncoding;
            return this;
        }

        public Builder<T> setTrackConnectionSpeed(boolean trackConnectionSpeed) {
            this.trackConnectionSpeed = trackConnectionSpeed;
            return this;
        }
    }
}

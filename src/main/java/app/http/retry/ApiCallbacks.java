package app.http.retry;

/**
 * Callbacks of the SDK's API requests.
 */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    /** The answer of one request: its body and HTTP code, or the error code, its text and the empty response. */
    public interface ResponseCallback<T> {
        void onFailure(int errorCode, String error, T response);

        void onSuccess(T response, int responseCode);
    }
}

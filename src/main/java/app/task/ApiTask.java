/*
 * Base class for tasks that POST a JSON body to an API endpoint and pass the reply to a callback.
 * A subclass supplies the endpoint path, a retry count through getTimeout, and its own body fields
 * through addRequestParams. buildBaseParams first adds optional identifier fields, each switched
 * on by a setting, and then calls addRequestParams. postRequest builds an HttpRequest with a
 * primary and a backup URL, wraps it in an HttpTask that forwards the result to the listener, and
 * submits that task to the SDK task manager.
 */
package app.task;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import app.core.SdkSettings;
import app.core.settings.SettingKeys;
import app.core.utils.UrlUtils;
import app.http.retry.ApiCallbacks;
import app.http.retry.HttpRequest;

import org.json.JSONObject;

abstract public class ApiTask extends BaseTask {
    public ApiTask(String taskName, SdkSettings sdk) {
        super(taskName, sdk);
    }

    abstract public String getEndpointPath();

    /**
     * By default the error code is handed to UrlUtils together with the SDK settings, and nothing
     * else is done here.
     */
    public void onErrorCode(int errorCode) {
        UrlUtils.handleError(errorCode, sdk);
    }

    abstract public void addRequestParams(JSONObject params);

    public void postRequest(JSONObject body, final ApiCallbacks.ResponseCallback<JSONObject> listener) {
        // The value from getTimeout is used as the initial retry attempt count, not as a duration.
        // An empty JSONObject is given as the request's empty-response value.
        final HttpRequest request = HttpRequest.builder(sdk)
                .setEndpoint(UrlUtils.getEndpointUrl(getEndpointPath(), sdk))
                .setBackupEndpoint(UrlUtils.getBackupEndpointUrl(getEndpointPath(), sdk))
                .setQueryParams(UrlUtils.getQueryParams(sdk))
                .setHttpMethod("POST")
                .setBody(body)
                .setGzipBodyEncoding(sdk.getSetting(SettingKeys.GZIP_POST_BODY))
                .setEmptyResponse(new JSONObject())
                .setInitialRetryAttempts(getTimeout())
                .build();
        HttpTask<JSONObject> task = new HttpTask<JSONObject>(request, sdk) {
            @Override
            public void onFailure(int errorCode, String ex, JSONObject paramJSONObject) {
                listener.onFailure(errorCode, ex, paramJSONObject);
            }

            @Override
            public void onSuccess(JSONObject response, int responseCode) {
                listener.onSuccess(response, responseCode);
            }
        };
        // The timeout and the retry delay are looked up by setting key. They are separate from the
        // retry count set on the request above.
        task.setTimeoutSetting(SettingKeys.API_TIMEOUT_MILLIS);
        task.setRetryDelaySetting(SettingKeys.API_RETRY_DELAY_MILLIS);
        sdk.getTaskManager().submit(task);
    }

    abstract public int getTimeout();

    public JSONObject buildBaseParams() {
        JSONObject body = new JSONObject();
        String adid = sdk.getCuid();
        // cuid is added only when its setting is on and the value is a valid string. The two token
        // fields below are checked only against their settings.
        if (sdk.getSetting(SettingKeys.INCLUDE_CUID) && StringUtils.isValidString(adid)) {
            JsonUtils.putString(body, "cuid", adid);
        }
        if (sdk.getSetting(SettingKeys.INCLUDE_COMPASS_RANDOM_TOKEN)) {
            JsonUtils.putString(body, "compass_random_token", sdk.getCompassRandomToken());
        }
        if (sdk.getSetting(SettingKeys.INCLUDE_APPLOVIN_RANDOM_TOKEN)) {
            JsonUtils.putString(body, "applovin_random_token", sdk.getAppLovinRandomToken());
        }
        // Runs after the base fields are in place, so subclass fields are added on top of them.
        addRequestParams(body);
        return body;
    }
}

/*
 * Reports a single pending reward to the API by adding the reward's result and params to the base
 * request body. run asks the subclass for the reward. If there is none, it calls onNoPendingReward
 * and sends no request. Otherwise it posts the body, sends failures to onErrorCode and sends
 * successful replies to onRewardReported.
 */
package app.task;

import com.applovin.impl.sdk.utils.JsonUtils;

import app.core.PendingReward;
import app.core.SdkSettings;
import app.core.settings.SettingKeys;
import app.http.retry.ApiCallbacks;

import java.util.Map;

import org.json.JSONObject;

abstract public class PendingRewardTask extends ApiTask {
    public PendingRewardTask(String taskName, SdkSettings sdk) {
        super(taskName, sdk);
    }

    @Override
    public int getTimeout() {
        // This value becomes the initial retry attempt count in ApiTask.postRequest.
        return sdk.getSetting(SettingKeys.PENDING_REWARD_RETRY_ATTEMPTS);
    }

    @Override
    public void run() {
        final PendingReward pendingReward = getPendingReward();
        if (pendingReward != null) {
            logDebug("Reporting pending reward: " + pendingReward + "...");
            postRequest(buildPostBody(pendingReward), new ApiCallbacks.ResponseCallback<JSONObject>() {
                @Override
                public void onFailure(int errorCode, String errorStr, JSONObject paramJSONObject) {
                    onErrorCode(errorCode);
                }

                @Override
                public void onSuccess(JSONObject response, int responseCode) {
                    onRewardReported(response);
                }
            });
        } else {
            logInfo("Pending reward not found");
            onNoPendingReward();
        }
    }

    public final JSONObject buildPostBody(PendingReward pendingReward) {
        JSONObject body = buildBaseParams();
        JsonUtils.putString(body, "result", pendingReward.getResult());
        Map<String, String> params = pendingReward.getParams();
        // When the reward has no params map, the params key is left out of the body.
        if (params != null) {
            JsonUtils.putJSONObject(body, "params", new JSONObject(params));
        }
        return body;
    }

    abstract public void onRewardReported(JSONObject response);

    abstract public PendingReward getPendingReward();

    abstract public void onNoPendingReward();
}

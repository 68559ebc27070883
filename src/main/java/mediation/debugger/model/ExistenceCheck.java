/*
 * Records whether a described item is present, reading its name and description from a JSON object
 * with empty-string defaults. The presence result is computed once in the constructor and kept in
 * a final field, so later getters never check again.
 */
package mediation.debugger.model;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import app.core.SdkSettings;

import java.util.List;

import org.json.JSONObject;

public class ExistenceCheck
{
    public final String name;
    public final String description;
    public final boolean exists;

    public ExistenceCheck(JSONObject jsonObject, SdkSettings settings)
    {
        this.name = JsonUtils.getString(jsonObject, "name", "");
        this.description = JsonUtils.getString(jsonObject, "description", "");

        List<String> existenceClasses = JsonUtils.getList(jsonObject, "existence_classes", null);
        // An "existence_classes" list takes priority; the single "existence_class" string is
        // checked only when that list is missing.
        this.exists = existenceClasses != null ? Utils.checkClassesExistence(existenceClasses) : Utils.checkClassExistence(JsonUtils.getString(jsonObject, "existence_class", ""));
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isExists()
    {
        return exists;
    }
}

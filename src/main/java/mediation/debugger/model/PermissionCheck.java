/*
 * Captures one Android permission with its description and whether it is granted, all settled once
 * at construction.
 */
package mediation.debugger.model;

import android.content.Context;

import app.core.utils.PermissionUtils;

public class PermissionCheck
{
    public final String name;
    public final String description;
    public final boolean granted;

    public PermissionCheck(String permission, String description, Context context)
    {
        // For example, "android.permission.CAMERA" becomes "CAMERA"; names without that prefix are
        // kept unchanged.
        this.name = permission.replace("android.permission.", "");
        this.description = description;
        // Read once here, so a later grant or revoke is not reflected.
        this.granted = PermissionUtils.isPermissionGranted(permission, context);
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isGranted()
    {
        return granted;
    }
}

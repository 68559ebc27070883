// Stand-in for the Facebook SDK's com.facebook.CallbackManager (the SDK is not served).
// The app forwards its onActivityResult here; the manager hands the result to the flow registered for that request
// code (LoginManager registers the login request code). Factory.create() makes a CallbackManagerImpl.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}

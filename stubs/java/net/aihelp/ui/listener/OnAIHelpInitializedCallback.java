// Stand-in for AIHelp's net.aihelp.ui.listener.OnAIHelpInitializedCallback (the SDK is not served).
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}

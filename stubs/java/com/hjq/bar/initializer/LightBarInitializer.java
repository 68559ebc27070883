// Stand-in for TitleBar 8.x's com.hjq.bar.initializer.LightBarInitializer (the library is not served).
// The light look: white bar, dark text, light grey bottom line.
package com.hjq.bar.initializer;

public class LightBarInitializer extends BaseBarInitializer {
    @Override
    protected int getTextColor() {
        return 0xFF222222;
    }

    @Override
    protected int getBackgroundColor() {
        return 0xFFFFFFFF;
    }

    @Override
    protected int getLineColor() {
        return 0xFFECECEC;
    }
}

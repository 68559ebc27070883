// Stand-in for AppLovin's resource class com.applovin.sdk.R (the SDK and its resources are not served).
// The debugger list rows it names are the framework's list rows here (see ui.d.c.k()), so its ids are the framework
// ids of their image views.
package com.applovin.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int imageView = android.R.id.icon;
        public static final int detailImageView = android.R.id.icon2;

        private id() {
        }
    }
}

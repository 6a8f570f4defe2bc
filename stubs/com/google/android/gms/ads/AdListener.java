// Stand-in for the ads service, which is not rebuilt here: the app overrides onAdClosed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

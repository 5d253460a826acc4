package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads SDK's full-screen ad: no ad ever loads here. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/** Whether an ad has loaded: never. */
	public boolean a() {
		return false;
	}

	/** Shows the loaded ad; there is none. */
	public void b() {
	}
}

package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's ad listener: its callbacks do nothing. */
public class AdListener {

	public void a() {
	}

	public void d() {
	}
}

// Stand-in for the AdMob SDK (no ad network here): the error a failed load would report.
package com.google.android.gms.ads;

public class LoadAdError {
}

// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK), which no registry serves here. Plain: there are no ad adapters to report on.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

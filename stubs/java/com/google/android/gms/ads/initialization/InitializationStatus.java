// Stand-in for the ads initialization status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

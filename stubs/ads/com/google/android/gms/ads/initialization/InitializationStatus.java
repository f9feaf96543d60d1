// Stand-in for the ad service's initialization status (no ad service here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for the AMap location SDK, which can't be had here. It reports the place set in the system
// property amap.location as "province,city,district,adcode" (e.g. 北京市,北京市,朝阳区,110105), or an error without it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // Reports the set place (or the error) once, on the main thread after the caller returns.
    public void startLocation() {
        String[] place = System.getProperty("amap.location", "").split(",");
        final AMapLocation location = place.length == 4
                ? new AMapLocation(0, place[0], place[1], place[2], place[3])
                : new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "", "", "", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}

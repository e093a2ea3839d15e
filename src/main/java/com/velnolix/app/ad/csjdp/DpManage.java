/*
 * Keeps a shared singleton that stores four configuration strings through setConfig and exposes an
 * init entry point taking a Context and a Callback with success and error hooks.
 */
package com.velnolix.app.ad.csjdp;

import android.content.Context;

public class DpManage {

    public static DpManage instance = new DpManage();


    /**
     * Each starts empty and is replaced by setConfig.
     */
    private String APP_ID = "";
    private String DP_APP_ID = "";
    private String DP_APP_JSON = "";
    private String DP_APP_NAME = "";

    public void setConfig(String app_id, String dp_app_id, String dp_app_json, String dp_app_name) {
        APP_ID = app_id;
        DP_APP_ID = dp_app_id;
        DP_APP_JSON = dp_app_json;
        DP_APP_NAME = dp_app_name;
    }

    public void init(Context context, Callback callback) {
    }


    public interface Callback{
        void onSuccess();
        void onError();
    }


}

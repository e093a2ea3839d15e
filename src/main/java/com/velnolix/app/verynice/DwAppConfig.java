package com.velnolix.app.verynice;

// The "data" of the remote app config; appConf, adConf, ext1 and ext2 are JSON carried in strings.
public class DwAppConfig {
    private String appVer;
    private String appConf;
    private String adConf;
    private String ext1;
    private String ext2;

    public String getAppVer() {
        return appVer;
    }

    public String getAppConf() {
        return appConf;
    }

    public String getAdConf() {
        return adConf;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }
}

/*
 * One shared instance carries the remote ad switches and values, while two static ints hold the
 * background thresholds for the whole process. Ints start at zero and the list at null until a
 * setter runs. From outside, only openAd and the six is_open_* flags can be read back.
 */
package com.velnolix.app.verynice;

import java.util.List;

// Ad switches from the remote app config (AppCheckConfigUtil); all off until it says otherwise.
public class AdConfig {
    /**
     * Created when the class loads; it is public and not final, so other code can replace it.
     */
    public static AdConfig instance = new AdConfig();

    // seconds in the background after which coming back shows a rewarded video / an interstitial
    public static int restartAppBackgroundTime = 120;
    /**
     * Both thresholds are public statics kept outside the instance, so the setters never touch
     * them and any code can reassign them for the whole process.
     */
    public static int restartAppBackgroundTime_chaping = 30;

    /**
     * Has its own getter; nothing in this class makes the is_open_* flags depend on it, so each
     * flag is read on its own.
     */
    private boolean openAd;
    private int channel_ad_code;
    /**
     * Plain ints stored as given; no range is checked.
     */
    private int ad2t_QD, ad2t_KP, ad2t_CP, ad2t_BN, ad2t_XXL, ad2t_XX2;
    private int times_chaping, times_jili;
    /**
     * The list object is kept as given, not copied, and stays null until set.
     */
    private List<AdShiduan> adShiduanList;
    private boolean is_open_qiandao, is_open_kaiping, is_open_chaping, is_open_xinxiliu, is_open_xinxiliu120, is_open_banner;

    /**
     * A pair of public double bounds set directly on the object, with no accessor and no check of
     * their order.
     */
    public static class AdShiduan {
        public double startSd;
        public double endSd;
    }

    public boolean isOpenAd() {
        return openAd;
    }

    public void setOpenAd(boolean openAd) {
        this.openAd = openAd;
    }

    public void setChannel_ad_code(int channel_ad_code) {
        this.channel_ad_code = channel_ad_code;
    }

    public void setAd2t_QD(int ad2t_QD) {
        this.ad2t_QD = ad2t_QD;
    }

    public void setAd2t_KP(int ad2t_KP) {
        this.ad2t_KP = ad2t_KP;
    }

    public void setAd2t_CP(int ad2t_CP) {
        this.ad2t_CP = ad2t_CP;
    }

    public void setAd2t_BN(int ad2t_BN) {
        this.ad2t_BN = ad2t_BN;
    }

    public void setAd2t_XXL(int ad2t_XXL) {
        this.ad2t_XXL = ad2t_XXL;
    }

    public void setAd2t_XX2(int ad2t_XX2) {
        this.ad2t_XX2 = ad2t_XX2;
    }

    public void setTimes_chaping(int times_chaping) {
        this.times_chaping = times_chaping;
    }

    public void setTimes_jili(int times_jili) {
        this.times_jili = times_jili;
    }

    public void setAdShiduanList(List<AdShiduan> adShiduanList) {
        this.adShiduanList = adShiduanList;
    }

    public boolean isIs_open_qiandao() {
        return is_open_qiandao;
    }

    public void setIs_open_qiandao(boolean is_open_qiandao) {
        this.is_open_qiandao = is_open_qiandao;
    }

    public boolean isIs_open_kaiping() {
        return is_open_kaiping;
    }

    public void setIs_open_kaiping(boolean is_open_kaiping) {
        this.is_open_kaiping = is_open_kaiping;
    }

    public boolean isIs_open_chaping() {
        return is_open_chaping;
    }

    public void setIs_open_chaping(boolean is_open_chaping) {
        this.is_open_chaping = is_open_chaping;
    }

    public boolean isIs_open_xinxiliu() {
        return is_open_xinxiliu;
    }

    public void setIs_open_xinxiliu(boolean is_open_xinxiliu) {
        this.is_open_xinxiliu = is_open_xinxiliu;
    }

    public boolean isIs_open_xinxiliu120() {
        return is_open_xinxiliu120;
    }

    public void setIs_open_xinxiliu120(boolean is_open_xinxiliu120) {
        this.is_open_xinxiliu120 = is_open_xinxiliu120;
    }

    public boolean isIs_open_banner() {
        return is_open_banner;
    }

    public void setIs_open_banner(boolean is_open_banner) {
        this.is_open_banner = is_open_banner;
    }
}

/*
 * Holds the app's pay switch, three VIP prices, play, search and download limits, and two list
 * URLs, and loads them from JSON. getAppConfigByVIP prefers the app config carried in the VIP
 * configuration and falls back to the copy cached under this class's simple name. @Keep stops code
 * shrinking from renaming the fields, which name-based JSON mapping needs.
 */
package com.quaretec.vbsq.vo;

import androidx.annotation.Keep;

import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import java.io.Serializable;

import caldara.app.applist.DataCacheUtil;
import caldara.app.applist.JsonUtil;

@Keep
public class AppConfigVO implements Serializable {
    private boolean paySwitch;
    /**
     * The field initializers supply defaults, such as 9.6 for vip1_price and 5 for max_play_count,
     * for an instance built by this class's constructor when nothing overrides them.
     */
    private double vip1_price = 9.6;
    private double vip2_price = 12.6;
    private double vip3_price = 21.6;
    private int max_play_count = 5;
    private int max_search_count = 3;
    private int max_download_count = 3;
    private String user_list_url;
    private String third_list_url;

    public static AppConfigVO getAppConfigByVIP() {
        // Parsed before the VIP source is tried, so the fallback is ready if that source is
        // missing, unparseable or throws.
        AppConfigVO fromJson = JsonUtil.fromJson(DataCacheUtil.getCache(AppConfigVO.class.getSimpleName()), AppConfigVO.class);
        try {
            ViPConfigVO allViPConfig = ViPConfigVO.getAllViPConfig();
            // The VIP source wins only when both the VIP config and its parsed app config are
            // non-null. A VIP config whose app config does not parse falls through to the cached
            // value.
            if (allViPConfig != null) {
                AppConfigVO appConfigVO = JsonUtil.fromJson(allViPConfig.getAppConfig(), AppConfigVO.class);
                if (appConfigVO != null) {
                    return appConfigVO;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromJson;
    }

    @Override
    public String toString() {
        // Lists only the pay switch and the three prices, and prints the stored paySwitch field
        // rather than the value isPaySwitch returns.
        return "AppConfigVO{" +
                "paySwitch=" + paySwitch +
                ", vip1_price=" + vip1_price +
                ", vip2_price=" + vip2_price +
                ", vip3_price=" + vip3_price +
                '}';
    }

    /**
     * Fixed so serialized instances stay readable after compatible class changes; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 4885971528234982005L;

    public boolean isPaySwitch() {
        // Returns the payment state from OrderBeanV2.hasPay(), not the field written by
        // setPaySwitch or parsed from JSON.
        return OrderBeanV2.hasPay();
    }

    public void setPaySwitch(boolean paySwitch) {
        this.paySwitch = paySwitch;
    }

    public double getVip1_price() {
        return vip1_price;
    }

    public void setVip1_price(double vip1_price) {
        this.vip1_price = vip1_price;
    }

    public double getVip2_price() {
        return vip2_price;
    }

    public void setVip2_price(double vip2_price) {
        this.vip2_price = vip2_price;
    }

    public double getVip3_price() {
        return vip3_price;
    }

    public void setVip3_price(double vip3_price) {
        this.vip3_price = vip3_price;
    }

    public int getMax_play_count() {
        return max_play_count;
    }

    public void setMax_play_count(int max_play_count) {
        this.max_play_count = max_play_count;
    }

    public int getMax_search_count() {
        return max_search_count;
    }

    public void setMax_search_count(int max_search_count) {
        this.max_search_count = max_search_count;
    }

    public int getMax_download_count() {
        return max_download_count;
    }

    public void setMax_download_count(int max_download_count) {
        this.max_download_count = max_download_count;
    }

    public String getUser_list_url() {
        return user_list_url;
    }

    public void setUser_list_url(String user_list_url) {
        this.user_list_url = user_list_url;
    }

    public String getThird_list_url() {
        return third_list_url;
    }

    public void setThird_list_url(String third_list_url) {
        this.third_list_url = third_list_url;
    }
}

// Stand-in for com.xvx.sdk.payment.vo.ViPConfigVO from the maker's closed billing SDK, which cannot
// be had: there is no config service, so the app config is the empty JSON object.
package com.xvx.sdk.payment.vo;

public class ViPConfigVO {
    private final String appConfig;

    private ViPConfigVO(String appConfig) {
        this.appConfig = appConfig;
    }

    public static ViPConfigVO getAllViPConfig() {
        return new ViPConfigVO("{}");
    }

    /** The app config as JSON text. */
    public String getAppConfig() {
        return appConfig;
    }
}

// Stand-in for com.xvx.sdk.payment.vo.OrderBeanV2 from the maker's closed billing SDK, which cannot
// be had: the pay feature is on and the user has not paid, so every purchase check stays in force.
package com.xvx.sdk.payment.vo;

public final class OrderBeanV2 {
    private static volatile boolean viP;

    private OrderBeanV2() {
    }

    /** The pay feature is on. */
    public static boolean hasPay() {
        return true;
    }

    /** Whether the user is a paying (VIP) user: false unless a test said otherwise. */
    public static boolean hasViP() {
        return viP;
    }

    /** For tests only (nothing in the app calls it): sets what hasViP() reports. */
    public static void setViP(boolean vip) {
        viP = vip;
    }
}

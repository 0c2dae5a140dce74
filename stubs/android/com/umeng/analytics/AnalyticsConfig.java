// Stand-in for UMeng analytics (com.umeng.analytics.AnalyticsConfig): the analytics service is
// not rebuilt, so its settings do nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean enable) {
    }
}

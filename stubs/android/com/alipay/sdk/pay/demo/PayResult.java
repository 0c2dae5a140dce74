// Stand-in for the Alipay SDK demo class com.alipay.sdk.pay.demo.PayResult: reads the status out
// of the result string that PayDemoActivity hands back, "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.pay.demo;

public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={")) {
                resultStatus = item.substring("resultStatus={".length(), item.lastIndexOf('}'));
            }
        }
    }

    /** "9000" when paid; anything else is not paid ("8000" still being confirmed). */
    public String getResultStatus() {
        return resultStatus;
    }
}

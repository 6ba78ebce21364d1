/*
 * Copies two entries out of a string map into read-only fields.
 */
package com.torroren.ygzj.common.entity;

import java.util.Map;

/** Result map returned by the Alipay SDK's payV2(). */
public class ZFBPay {

    private String resultStatus;
    private String result;

    public ZFBPay(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing, and a map without one of the
        // keys leaves that field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ZFBPay{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}

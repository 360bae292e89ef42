package com.raltevia.paylibrary;

import android.app.Activity;
import android.util.Log;

import com.raltevia.core.event.LiveDataBus;
import com.raltevia.paylibrary.common.MchPayInfo;

/**
 * Hands an order to the payment client and posts the outcome on LiveDataBus: Alipay on "ali_pay_result"
 * (1 = paid, 0 = not), WeChat on "PAY_OK" / "PAY_FAIL" / "PAY_CANCEL" / "wx_pay_uninstalled".
 * No payment client is built in, so every payment ends unpaid (FAIL) unless a test has set the next result.
 */
public class PayWrapper {

    public enum PayType {ALI, WEIXIN, BALANCE, UNKONW}

    public enum Result {OK, FAIL, CANCEL, UNINSTALLED}

    private static Result nextResult;

    /** Test hook: the outcome of the next pay() call only. */
    public static void setNextResultForTest(Result result) {
        nextResult = result;
    }

    public static void pay(PayType type, Activity activity, MchPayInfo info) {
        Result result = nextResult != null ? nextResult : Result.FAIL;
        nextResult = null;
        Log.i("PayWrapper", type + " " + info + " -> " + result);
        if (type == PayType.ALI && (result == Result.OK || result == Result.FAIL)) {
            LiveDataBus.get().with("ali_pay_result").postValue(result == Result.OK ? 1 : 0);
            return;
        }
        String key;
        switch (result) {
            case OK:
                key = "PAY_OK";
                break;
            case CANCEL:
                key = "PAY_CANCEL";
                break;
            case UNINSTALLED:
                key = "wx_pay_uninstalled";
                break;
            default:
                key = "PAY_FAIL";
        }
        LiveDataBus.get().with(key).postValue(0);
    }
}

/*
 * Turns card type codes into display labels and shows a call-or-copy chooser for a phone number.
 * The label lookups return an empty string when no label matches.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.raltevia.common.base.Pub;

import java.util.List;

public class BusinessTool {


    @Deprecated
    public static String getCardTypeString(List<HttpServerConstant.CardTypeBean> cardTypeList, String type) {
        // Returns the name of the first entry whose type equals the given code; an empty code, an
        // empty or missing list, or no match all give "".
        if (!TextUtils.isEmpty(type) && Pub.isListExists(cardTypeList)) {
            for (int i = 0; i < cardTypeList.size(); i++) {
                if (TextUtils.equals(cardTypeList.get(i).getType(), type)) {
                    return cardTypeList.get(i).getName();
                }
            }
        }
        return "";
    }

    /**
     * Codes 0, 1 and 2 have labels; any other parsed value gives "".
     */
    public static String getCardTypeString(String type) {
        if (!TextUtils.isEmpty(type)) {
            int typeInt = Pub.GetInt(type);
                if (typeInt == 0) {
                    return "体验卡";
                } else if (typeInt == 1) {
                    return "R级社员";
                } else if (typeInt == 2) {
                    return "学堂卡";
                }
        }
        return "";
    }

    /**
     * This mapping covers -1, 1 and 2; code 0, which getCardTypeString labels, gives "" here.
     */
    public static String getOpenCardTypeString(String type) {
        if (!TextUtils.isEmpty(type)) {
            int typeInt = Pub.GetInt(type);
            if (typeInt == -1) {
                return "学习委员";
            } else if (typeInt == 1) {
                return "R级社员";
            } else if (typeInt == 2) {
                return "学堂卡";
            }
        }
        return "";
    }


    public static void showPhoneCall(Context context, String telePhone) {
        // The order of these labels fixes the meaning of which: index 0 calls, index 1 copies.
        String[] items = {"呼叫", "复制"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The listener captures context and telePhone, so both must stay valid until the user
        // picks an item.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Pub.callPhone(telePhone, context);

                } else if (which == 1) {
                    Pub.clipString(context, telePhone);
                    ToastTool.showShort("复制成功");
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}

/*
 * Turns each phone-number row of the contacts provider into a MyContacts, so a person with two
 * numbers yields two entries.
 */
package com.dorrera.jiheuniversity.vp.agency.child.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Reads the device's contacts (name and phone number, spaces and dashes removed).
 */
public class ContactsUtil {

    public static ArrayList<MyContacts> getAllContacts(Context context) {
        ArrayList<MyContacts> list = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            // A null cursor leaves the list empty.
            while (c != null && c.moveToNext()) {
                String phone = c.getString(1);
                // Whitespace and dashes are removed first, then one leading +86, so "+86 139-1234"
                // becomes "1391234".
                list.add(new MyContacts(c.getString(0), phone == null ? null : phone.replaceAll("[\\s-]", "").replaceFirst("^\\+86", "")));
            }
        }
        return list;
    }
}

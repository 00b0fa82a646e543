/*
 * Receives broadcasts and checks for the input-method-changed action, but does nothing for that or
 * any other action.
 */
package com.soldavio.lightkeyboards.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InputMethodChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentaction = intent.getAction();
        if (intentaction.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
            // nothing is done on an input method change
        }
    }
}

package com.soldavio.lightkeyboards.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InputMethodChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentaction = intent.getAction();
        if (intentaction.equals("android.intent.action.INPUT_METHOD_CHANGED")) {
            // nothing is done on an input method change
        }
    }
}

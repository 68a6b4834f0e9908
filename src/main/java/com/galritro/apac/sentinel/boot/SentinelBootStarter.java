/*
 * Answers every broadcast it receives the same way, ignoring the incoming intent's action and
 * extras: it builds an intent with one fixed action and asks for that service to be started at
 * once.
 */
package com.galritro.apac.sentinel.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galritro.apac.common.device.UtilsKt;

public class SentinelBootStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent("com.galritro.sentinnel.service.START");
        UtilsKt.startServiceNow(context, serviceIntent);
    }

}

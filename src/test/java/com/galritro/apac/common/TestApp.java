/*
 * Connects the application to the broker for tests. onCreate builds a CommsThread around
 * ConfigRequestingNotify, stores it in the base application and starts it. The notify keeps the
 * publisher it is given in onInit, and on each connection that asks for registration it publishes
 * a config request through that publisher. requestConfig depends on onInit having run first, since
 * the publisher field starts null. No incoming message is parsed.
 */
package com.galritro.apac.common;

import android.content.Context;

import com.galritro.apac.common.application.BaseApplication;
import com.galritro.apac.common.net.BaseCommsNotify;
import com.galritro.apac.common.net.CommonProtocol;
import com.galritro.apac.common.net.CommsMessage;
import com.galritro.apac.common.net.CommsPublisher;
import com.galritro.apac.common.net.CommsThread;

import java.util.ArrayList;

/**
 * BaseApplication joined to comms the way the app's application does: a CommsThread whose notify
 * asks the back end for the config on every connection.
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        setCommsThread(new CommsThread(this, new ConfigRequestingNotify(this)));
        getCommsThread().start();
    }

    static class ConfigRequestingNotify extends BaseCommsNotify {
        private final Context context;
        private CommsPublisher publisher;

        ConfigRequestingNotify(Context context) {
            this.context = context;
        }

        @Override
        public void onInit(CommsPublisher p) {
            publisher = p;
        }

        @Override
        public boolean onConnect(boolean sendReg) {
            if (sendReg) {
                requestConfig(new ArrayList<>());
            }
            // True only when a config request was just published.
            return sendReg;
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public boolean parse(String msgType, CommsMessage msg) {
            return false;
        }

        @Override
        public void requestConfig(ArrayList<String> externalServices) {
            // The externalServices list is ignored: every request names the same three service
            // codes.
            publisher.publish(new CommonProtocol(context).configReq(new String[] {"SENTINEL4", "EWD", "ELD"}));
        }

        @Override
        public void requestConfigOnRequestedService(String serviceCode, ArrayList<String> externalServices) {
            // serviceCode and the list are both ignored, so this sends exactly the request
            // requestConfig sends.
            requestConfig(externalServices);
        }
    }
}

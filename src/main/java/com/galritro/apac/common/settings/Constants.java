/*
 * String keys and action names for notifications, settings, login and WiFi results, kept in one
 * place so every sender and receiver uses identical values.
 */
package com.galritro.apac.common.settings;

public class Constants {
    /**
     * ADMIN_PASSWORD holds a dotted key name, whereas DEFAULT_ADMIN_PASSWORD holds a value rather
     * than a key.
     */
    public static final String ADMIN_PASSWORD = "admin.password";
    public static final String DEFAULT_ADMIN_PASSWORD = "<DEFAULT_ADMIN_PASSWORD>";
    public static final String MODE_ELD = "ELD";

    /**
     * Values can't be derived from names: ID, MESSAGE and CREATE_AT add a .notification segment
     * after the geofence prefix, while REQUIRES_ACK and EXTRA_DATA don't, and CREATE_AT ends in
     * created.at.
     */
    public static final String EXTRA_GEOFENCE_NOTIFICATION_ID = "com.galritro.geofence.notification.id";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_MESSAGE = "com.galritro.geofence.notification.message";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_REQUIRES_ACK = "com.galritro.geofence.requires.ack";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_CREATE_AT = "com.galritro.geofence.notification.created.at";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_EXTRA_DATA = "com.galritro.geofence.extra.data";

    /**
     * These extras drop the .notification segment entirely and follow the geofence prefix
     * directly, such as com.galritro.geofence.lat.
     */
    public static final String EXTRA_GEOFENCE_NOTIFICATION_ONLY_ON_IGNITION = "com.galritro.geofence.only.on.ignition";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_NAVIGATE = "com.galritro.geofence.navigate";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_LAT = "com.galritro.geofence.lat";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_LNG = "com.galritro.geofence.lng";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_DOCUMENT_REF = "com.galritro.geofence.document.ref";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_INTERVAL = "com.galritro.geofence.interval";
    public static final String EXTRA_GEOFENCE_NOTIFICATION_PRETRIP_REF = "com.galritro.geofence.pretrip.ref";
    /**
     * Has no com.galritro prefix, unlike the other extras.
     */
    public static final String EXTRA_DOCUMENT_ID = "extra.document.id";

    /**
     * The geofence actions reuse the prefix, and acknowledge and dismiss end in .ack and .dismiss
     * without .notification.
     */
    public static final String ACTION_GEOFENCE_NOTIFICATION = "com.galritro.geofence.notification";
    public static final String ACTION_GEOFENCE_NOTIFICATION_ACKNOWLEDGE = "com.galritro.geofence.ack";
    public static final String ACTION_GEOFENCE_NOTIFICATION_DISMISS = "com.galritro.geofence.dismiss";

    /**
     * Messaging notification extra and actions; values share the com.galritro.messaging
     * prefix.
     */
    public static final String EXTRA_MESSAGING_NOTIFICATION_ID = "com.galritro.messaging.notification.id";
    public static final String ACTION_MESSAGING_NOTIFICATION = "com.galritro.messaging.notification";
    public static final String ACTION_MESSAGING_NOTIFICATION_ACKNOWLEDGE = "com.galritro.messaging.ack";
    /**
     * Reply, ok, dismiss and route.to are further messaging actions beside ack, each a distinct
     * value.
     */
    public static final String ACTION_MESSAGING_NOTIFICATION_REPLY = "com.galritro.messaging.reply";
    public static final String ACTION_MESSAGING_NOTIFICATION_OK = "com.galritro.messaging.ok";
    public static final String ACTION_MESSAGING_NOTIFICATION_DISMISS = "com.galritro.messaging.dismiss";
    public static final String ACTION_MESSAGING_NOTIFICATION_ROUTE_TO = "com.galritro.messaging.route.to";

    /**
     * Smartnav has a base action and a dismiss action, with no extras of its own here.
     */
    public static final String ACTION_SMARTNAV_NOTIFICATION = "com.galritro.smartnav.notification";
    public static final String ACTION_SMARTNAV_NOTIFICATION_DISMISS = "com.galritro.smartnav.dismiss";

    /**
     * One declaration defines three shell constants; the one named DELAY also holds a dotted name,
     * not a number of milliseconds.
     */
    public static final String ACTION_SHELL_NOTIFICATION = "com.galritro.shell.notification",
            ACTION_SHELL_REMOVE_NOTIFICATION = "com.galritro.shell.remove.notification",
            ACTION_SHELL_AUTO_REMOVE_NOTIFICATION_DELAY = "com.galritro.shell.auto.remove.notification.delay";

    public static final String EXTRA_NOTIFICATION_DATA = "com.galritro.notification.data";
    /**
     * Unlike EXTRA_NOTIFICATION_DATA, these three begin with galritro. and lack the com. prefix,
     * so they must be used exactly as written.
     */
    public static final String EXTRA_NOTIFICATION_TEXT_TO_SPEECH = "galritro.notification.text.to.speech";
    public static final String EXTRA_NOTIFICATION_HAS_SOUND = "galritro.notification.has.sound";
    public static final String EXTRA_NOTIFICATION_IS_NEW_INIT = "galritro.notification.is.new.init";

    /**
     * The IAP, easy docs and EWD groups each pair a base notification action with follow-up
     * actions such as declare, ack, cancel or dismiss, each under its own prefix.
     */
    public static final String ACTION_IAP_NOTIFICATION = "com.galritro.iap.notification";
    public static final String ACTION_IAP_NOTIFICATION_DECLARE = "com.galritro.iap.declare";
    public static final String ACTION_IAP_NOTIFICATION_DISMISS = "com.galritro.iap.dismiss";

    public static final String EXTRA_EASY_DOCS_NOTIFICATION_ID = "com.galritro.easy.docs.notification.id";
    public static final String ACTION_EASY_DOCS_NOTIFICATION = "com.galritro.easy.docs.notification";
    public static final String ACTION_EASY_DOCS_NOTIFICATION_ACKNOWLEDGE = "com.galritro.easy.docs.ack";
    public static final String ACTION_EASY_DOCS_NOTIFICATION_CANCEL = "com.galritro.easy.docs.cancel";

    public static final String ACTION_EWD_NOTIFICATION = "com.galritro.ewd.notification";
    public static final String ACTION_EWD_NOTIFICATION_DISMISS = "com.galritro.ewd.dismiss";
    /**
     * The value ends in lock.mode, not home.exit, so the constant name and its string don't match
     * word for word.
     */
    public static final String ACTION_EWD_LOCK_DOWN_HOME_EXIT = "com.galritro.ewd.lock.mode";



    /**
     * Only this action carries the com.galritro.apac prefix.
     */
    public static final String ACTION_COMMON_SETTINGS_CHANGED = "com.galritro.apac.settings.action.changed";

    /**
     * The login extras use bare dotted keys with no company prefix.
     */
    public static final String LOGIN_EXTRA_DIRECT_MODE = "login.direct.mode";
    public static final String LOGIN_EXTRA_DIRECT_VEHICLE_SELECTION = "login.direct.vehicle.selection";


    /**
     * Each WiFi result value spells out its own constant name, so logged or compared strings read
     * the same as the code.
     */
    public static final String WIFI_SSID_NOT_FOUND = "WIFI_SSID_NOT_FOUND";
    public static final String WIFI_ALREADY_CONNECTED = "WIFI_ALREADY_CONNECTED";
    public static final String WIFI_CONNECTION_REQUESTED = "WIFI_CONNECTION_REQUESTED";
    public static final String WIFI_UNABLE_TO_FIND_SECURITY_TYPE = "WIFI_UNABLE_TO_FIND_SECURITY_TYPE";
}

package com.galritro.apac.common.net;

/**
 * Holds the process-wide publisher; CommsThread sets it when the connection is set up.
 */
public class CommonNotify {
    public static CommsPublisher publisher;

    public static CommsPublisher getPublisher() {
        return publisher;
    }

    public static void setPublisher(CommsPublisher p) {
        publisher = p;
    }
}

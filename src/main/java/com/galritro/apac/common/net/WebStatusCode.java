/*
 * Integer codes for web request outcomes, from SUCCESS at zero to COMMS_ERROR at four.
 */
package com.galritro.apac.common.net;

public class WebStatusCode {
    public static final int SUCCESS = 0;
    public static final int EMPTY_RESPONSE = 1;
    public static final int CONFLICT = 2;
    public static final int UNAUTHORIZED = 3;
    public static final int COMMS_ERROR = 4;
}

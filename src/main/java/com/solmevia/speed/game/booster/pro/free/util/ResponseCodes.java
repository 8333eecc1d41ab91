/*
 * Groups integer result codes, with HTTP codes alongside negative codes for timeout, cancellation,
 * network and unknown errors.
 */
package com.solmevia.speed.game.booster.pro.free.util;

public class ResponseCodes {
    public static int CODE_TIMEOUT = -9996;
    public static int CODE_OK = 200;
    public static int CODE_NOT_FOUND = 404;
    public static int CODE_UNAUTHORIZED = 401;
    public static int CODE_CANCELLED = -9995;
    public static int CODE_NETWORK_ERROR = -9997;
    public static int CODE_UNKNOWN_ERROR = -9999;
    public static int CODE_DEFAULT = CODE_UNKNOWN_ERROR;
    /**
     * A new instance reports CODE_TIMEOUT until code is set.
     */
    public int code = CODE_TIMEOUT;
}

/*
 * Holds one int constant, the id of the notify_sound raw resource.
 */
package com.app.res;

/** app的raw下资源id
 */
public final class RawRes {



    public RawRes() {
    }

    public static final int notify_sound = 2131034129;
}

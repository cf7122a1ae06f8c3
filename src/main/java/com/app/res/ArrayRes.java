/*
 * Names the single array resource id as an int constant.
 */
package com.app.res;

/** app的array资源id
 */
public final class ArrayRes {



    public ArrayRes() {
    }

    public static final int array_takepic = 2131558400;
}

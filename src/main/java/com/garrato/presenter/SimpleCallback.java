/*
 * A single method with no arguments and no result, so a lambda can implement it.
 */
package com.garrato.presenter;

public interface SimpleCallback {
    void call();
}

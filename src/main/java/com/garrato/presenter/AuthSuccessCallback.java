/*
 * Lets a caller replace the default move to the main screen after login.
 */
package com.garrato.presenter;

public interface AuthSuccessCallback {
    void onSuccess();
}

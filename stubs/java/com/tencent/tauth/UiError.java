/*
 * Stand-in for the QQ SDK (com.tencent.tauth): an error passed to IUiListener.onError.
 * The stand-ins never fail, so nothing makes one.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}

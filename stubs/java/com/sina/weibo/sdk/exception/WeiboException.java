/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): the error passed to failure callbacks.
 * The stand-ins never fail, so nothing throws it.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}

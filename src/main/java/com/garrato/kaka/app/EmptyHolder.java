/*
 * Final class with no members, holding no state and declaring no behavior.
 */
package com.garrato.kaka.app;

public final class EmptyHolder {

}

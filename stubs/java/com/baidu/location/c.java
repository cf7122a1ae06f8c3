/*
 * Stand-in for the Baidu location SDK (com.baidu.location), under the shrunken name the app
 * uses: the listener LocationClient reports to. a gets each location; b is never called.
 */
package com.baidu.location;

public interface c {

    void a(a_2 location);

    void b(a_2 location);
}

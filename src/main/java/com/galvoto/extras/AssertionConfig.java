/*
 * Holds a package-visible flag fixed to false in a static initializer.
 */
package com.galvoto.extras;

class AssertionConfig {

    static final boolean assertionsOff;

    static {
        assertionsOff = false;
    }
}

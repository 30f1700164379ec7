/*
 * Only this package can construct it, through the byte constructor, which ignores its byte.
 */
package com.mivorio.dev597170.app561136;

public final class NonInstantiableB {
    private NonInstantiableB() {
    }

    NonInstantiableB(byte marker) {
        this();
    }
}

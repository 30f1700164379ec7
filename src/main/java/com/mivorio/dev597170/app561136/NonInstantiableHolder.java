/*
 * Holds one NonInstantiable, created when this class initializes.
 */
package com.mivorio.dev597170.app561136;

final class NonInstantiableHolder {
    public static final NonInstantiable INSTANCE = new NonInstantiable((byte) 0);
}

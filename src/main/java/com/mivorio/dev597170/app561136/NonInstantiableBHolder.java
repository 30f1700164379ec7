/*
 * Holds one NonInstantiableB, created when this class initializes.
 */
package com.mivorio.dev597170.app561136;

final class NonInstantiableBHolder {
    public static final NonInstantiableB INSTANCE = new NonInstantiableB((byte) 0);
}

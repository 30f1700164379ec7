/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.mivorio.dev597170.app561136;

public final class AppConstants2 {
}

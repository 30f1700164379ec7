/*
 * Empty final class with no members or behavior.
 */
package com.mivorio.dev597170.app561136;

public final class Placeholder {
}

/*
 * Empty final class that declares no members, constants or behavior.
 */
package com.mivorio.dev597170.app561136;

public final class AppConstants {
}

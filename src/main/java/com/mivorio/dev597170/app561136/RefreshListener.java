/*
 * Extends ClassNamesProvider and adds no members of its own.
 */
package com.mivorio.dev597170.app561136;

public interface RefreshListener extends ClassNamesProvider {
}

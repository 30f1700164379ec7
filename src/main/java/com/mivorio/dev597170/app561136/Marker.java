/*
 * Interface that declares no methods, so implementing it adds no behavior.
 */
package com.mivorio.dev597170.app561136;

public interface Marker {

}

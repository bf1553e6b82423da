/*
 * Empty interface: declares no methods, so implementers need provide nothing.
 */
package com.elredex.gpsnavigationonroad.api;

public interface ApiInterface {
}

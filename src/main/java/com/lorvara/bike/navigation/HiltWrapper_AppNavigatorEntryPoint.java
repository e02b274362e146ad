/*
 * Empty subinterface that exposes AppNavigatorEntryPoint under a wrapper name, adding no members.
 */
package com.lorvara.bike.navigation;

public interface HiltWrapper_AppNavigatorEntryPoint extends AppNavigatorEntryPoint {
}

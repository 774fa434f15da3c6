/*
 * Declares a final class with no members, holding no state.
 */
package com.zalralix.ble.fb.Trackone;

public final class EmptyHolder {}

package com.syvero.toonauth.authentication.rxevent;

/**
 * Posted on RxBus when a user's audit status may have changed.
 */
public class RefreshAuthStatueEvent {
}

package com.solbeto.router.interfaces;

/**
 * Marker of a route provider.
 */
public interface IRouter {
}

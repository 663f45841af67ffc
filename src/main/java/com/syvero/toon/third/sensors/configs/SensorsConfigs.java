package com.syvero.toon.third.sensors.configs;

/**
 * Base of the analytics event-name constants of each part.
 */
public class SensorsConfigs {
}

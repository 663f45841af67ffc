package com.syvero.toon.business.workbench.bean;

import java.io.Serializable;

/**
 * What a card page of the mine tab is refreshed with; the page reloads its card as a whole.
 */
public class WorkBenchIntentBean implements Serializable {
}

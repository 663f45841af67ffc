package com.syvero.toon.governmentcontact.bean;

/**
 * Looks for units and staff by a word of their names.
 */
public class GovernmentSearchInput extends GovernmentUnitSearchInput {
}

package com.syvero.toon.governmentcontact.bean;

/**
 * The units and staff found by a word.
 */
public class GovernmentSearchOutput extends GovernmentOrgOutput {
}

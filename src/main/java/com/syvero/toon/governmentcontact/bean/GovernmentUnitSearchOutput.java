package com.syvero.toon.governmentcontact.bean;

/**
 * The units found by a word.
 */
public class GovernmentUnitSearchOutput extends GovernmentUnitOutput {
}

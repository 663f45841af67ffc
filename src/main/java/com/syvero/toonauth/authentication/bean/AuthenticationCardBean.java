package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The e-card icons of a user; the app passes it through as a whole.
 */
public class AuthenticationCardBean implements Serializable {
}

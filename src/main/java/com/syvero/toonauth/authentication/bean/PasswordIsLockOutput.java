package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Whether the security password is locked; the app passes it through as a whole.
 */
public class PasswordIsLockOutput implements Serializable {
}

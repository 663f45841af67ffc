package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * A user's toon card; the app passes it through as a whole.
 */
public class QueryByToonNoOutput implements Serializable {
}

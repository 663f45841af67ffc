package com.solbeto.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider as the target of the routes of one scheme and host. The hand-written mirror
 * Mirror_&lt;scheme&gt;_&lt;host in lower case&gt; holds the mapping that the router uses.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterModule {
    String scheme();

    String host();
}

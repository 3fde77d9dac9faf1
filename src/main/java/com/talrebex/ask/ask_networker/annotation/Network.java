/*
 * Runtime retention lets Networker find methods marked with this annotation by reflection; each
 * marked method needs one NetworkType parameter.
 */
package com.talrebex.ask.ask_networker.annotation;

import com.talrebex.ask.ask_networker.NetworkType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Network {

    NetworkType type() default NetworkType.AUTO;
}

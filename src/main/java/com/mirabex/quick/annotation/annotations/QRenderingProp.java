package com.mirabex.quick.annotation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field that the generated helper sets and reads under the key name().
 */
@Target(ElementType.FIELD)
public @interface QRenderingProp {
    String name();
}

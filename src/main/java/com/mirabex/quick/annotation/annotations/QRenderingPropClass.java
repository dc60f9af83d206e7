package com.mirabex.quick.annotation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class for which QRenderingPropProcessor writes a NAMEPropSetter helper in the same
 * package. With renderProps() false, no helper is written.
 */
@Target(ElementType.TYPE)
public @interface QRenderingPropClass {
    boolean renderProps() default true;
}

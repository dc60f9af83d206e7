package com.mirabex.quick.annotation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field that the generated helper sets under the key cssKey(), unless the field also
 * carries QRenderingProp.
 */
@Target(ElementType.FIELD)
public @interface QCssProp {
    String cssKey();
}

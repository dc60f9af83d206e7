package com.mirabex.quick.processors.helpers;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

public final class ProcessingUtils {

    private ProcessingUtils() {
    }

    /**
     * Keeps, in the order given, each type element (class, interface, enum...) that carries one
     * of the given annotation types. Anything else is left out.
     */
    public static Set<TypeElement> getTypeElementsToProcess(Set<? extends Element> elements,
            Set<? extends TypeElement> annotations) {
        Set<TypeElement> typeElements = new LinkedHashSet<>();
        for (Element element : elements) {
            if (!(element instanceof TypeElement)) {
                continue;
            }
            for (AnnotationMirror mirror : element.getAnnotationMirrors()) {
                if (annotations.contains(mirror.getAnnotationType().asElement())) {
                    typeElements.add((TypeElement) element);
                    break;
                }
            }
        }
        return typeElements;
    }
}

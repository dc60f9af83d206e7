/*
 * Compiles one small source string with QRenderingPropProcessor and checks how the processor
 * reacts to the renderProps switch and to a type that is not a class.
 */
package com.mirabex.quick.processors.assignment;

import static com.google.testing.compile.CompilationSubject.assertThat;
import static com.google.testing.compile.Compiler.javac;
import static org.junit.Assert.assertFalse;

import com.google.testing.compile.Compilation;
import com.google.testing.compile.JavaFileObjects;

import org.junit.Test;

public class ProcessorCompileTest {

    /**
     * Puts the source in package t with a wildcard import of the annotations, so the file is
     * t.NAME and any helper would be t.NAMEPropSetter.
     */
    private static Compilation compile(String name, String source) {
        return javac().withProcessors(new QRenderingPropProcessor())
                .compile(JavaFileObjects.forSourceString("t." + name, "package t;\n"
                        + "import com.mirabex.quick.annotation.annotations.*;\n" + source));
    }

    @Test
    public void renderPropsFalseWritesNoHelper() {
        Compilation compilation = compile("Off",
                "@QRenderingPropClass(renderProps = false)\n"
                        + "public class Off { @QRenderingProp(name = \"a\") String a; }");

        assertThat(compilation).succeeded();
        assertFalse(compilation.generatedSourceFile("t.OffPropSetter").isPresent());
    }

    @Test
    public void nonClassIsAnError() {
        // Both an interface and an enum must fail the compile with the same error text.
        assertThat(compile("Iface", "@QRenderingPropClass public interface Iface {}"))
                .hadErrorContaining("Only classes can be annotated with @QRenderingPropClass");
        assertThat(compile("Kind", "@QRenderingPropClass public enum Kind { A }"))
                .hadErrorContaining("Only classes can be annotated with @QRenderingPropClass");
    }
}

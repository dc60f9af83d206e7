/*
 * Drives JavaWriter into a StringWriter and compares the exact text it writes for a class and an
 * interface, then checks which blank or incomplete names it refuses and that build closes its
 * writer.
 */
package com.mirabex.quick.processors.helpers;

import static javax.lang.model.element.Modifier.FINAL;
import static javax.lang.model.element.Modifier.PRIVATE;
import static javax.lang.model.element.Modifier.PUBLIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

public class JavaWriterTest {

    @Test
    public void writesClassAndInterface() throws IOException {
        StringWriter out = new StringWriter();
        JavaWriter writer = new JavaWriter(out);
        writer.addPackage("p");
        writer.addImport("java.util.List");
        writer.addImport(Arrays.asList("java.util.Map"));
        // Arguments are modifiers, name, superclass and interfaces; C and D become the implements
        // list.
        writer.writeClass(EnumSet.of(PUBLIC, FINAL), "A", "B", new String[]{"C", "D"});
        // Each beginScope opens a brace and adds a tab of indent to the lines inside, which the
        // matching endScope removes while closing the brace.
        writer.beginScope();
        writer.writeField(EnumSet.of(PRIVATE), "int", "x", "1");
        writer.writeConstructor(PUBLIC, "A", "int", "x", "String", "s");
        writer.beginScope();
        writer.declareStatement("this.x = x");
        writer.endScope();
        writer.writeMethod(EnumSet.of(PUBLIC), "int", "get");
        writer.beginScope();
        // beginStatement and endStatement together give the one line "return x;".
        writer.beginStatement("return");
        writer.endStatement("x");
        writer.endScope();
        writer.endScope();
        writer.writeInterface(EnumSet.of(PUBLIC), "I", Arrays.asList("J", "K"));
        writer.beginScope();
        // Null modifiers write none, and declareMethod ends with a semicolon instead of a body.
        writer.declareMethod(null, "void", "run", "String", "s");
        writer.endScope();

        // The expected text keeps the writer's exact spacing, including a space before the
        // semicolon of package and import lines and two spaces after the first comma of the
        // implements list, so any change to that spacing fails here.
        assertEquals("package p ;\n\n"
                + "import java.util.List ;\n"
                + "import java.util.Map ;\n"
                + "public final class A extends B implements C,  D {\n"
                + "\tprivate int x = 1;\n"
                + "\tpublic A(int x, String s) {\n"
                + "\t\tthis.x = x;\n"
                + "\t}\n"
                + "\tpublic int get() {\n"
                + "\t\treturn x;\n"
                + "\t}\n"
                + "}\n"
                + "public interface I extends J, K {\n"
                + "\tvoid run(String s);\n"
                + "}\n", out.toString());
    }

    @Test
    public void buildClosesTheWriterAndEmptyNamesAreRefused() throws IOException {
        // An array lets the anonymous class record the close call in a variable that stays
        // effectively final.
        boolean[] closed = {false};
        JavaWriter writer = new JavaWriter(new StringWriter() {
            @Override
            public void close() {
                closed[0] = true;
            }
        });

        // A whitespace-only package name counts as blank.
        assertThrows(IllegalArgumentException.class, () -> writer.addPackage(" "));
        assertThrows(IllegalArgumentException.class, () -> writer.writeClass(null, "", null, null));
        assertThrows(IllegalArgumentException.class, () -> writer.writeConstructor(PUBLIC, "A", "int"));
        assertThrows(IllegalArgumentException.class, () -> writer.writeField(null, "int", null, null));
        assertThrows(IllegalArgumentException.class, () -> writer.writeMethod(null, "", "m"));
        assertThrows(IllegalArgumentException.class, () -> writer.declareStatement(""));
        writer.build();
        assertTrue(closed[0]);
    }
}

package com.mirabex.quick.processors.helpers;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.lang.model.element.Modifier;

public final class JavaWriter {

    private static final String SYMBOL_SEMICOLON = ";";
    private static final String KEYWORD_IMPORT = "import";
    private static final String KEYWORD_PACKAGE = "package";
    private static final String KEYWORD_CLASS = "class";
    private static final String KEYWORD_INTERFACE = "interface";
    private static final String KEYWORD_EXTENDS = "extends";
    private static final String KEYWORD_IMPLEMENTS = "implements";
    private static final String SYMBOL_SCOPE_START = "{";
    private static final String SYMBOL_SCOPE_END = "}";
    private static final String SYMBOL_FUNC_START = "(";
    private static final String SYMBOL_FUNC_END = ")";

    private final Writer writer;
    private int indent;

    /**
     * Indentation starts at zero tabs. Only beginScope and endScope change it.
     */
    public JavaWriter(Writer writer) {
        this.indent = 0;
        this.writer = writer;
    }

    /**
     * Adds new import to source file. Imports have to be added after the
     * package statement and before any type declaration.
     *
     * @param imported
     * @throws IOException
     */
    public void addImport(String imported) throws IOException {
        if (imported == null || imported.trim().length() == 0) {
            return;
        }

        // Delegates to the collection overload so both paths write imports the same way. Null or
        // blank names were already skipped above.
        this.addImport(new ArrayList<String>() {
            {
                add(imported);
            }
        });
    }

    /**
     * Adds new import statement(s) to source file. Imports have to be added
     * after the package statement and before any type declaration.
     *
     * @param imports
     * @throws IOException
     */
    public void addImport(Collection<String> imports) throws IOException {
        if (imports == null || imports.size() == 0) {
            return;
        }

        for (String imported : imports) {
            // Writes a space before the semicolon, so "java.util.List" becomes "import
            // java.util.List ;". Imports are never indented.
            writer.write(String.format("%s %s %s", KEYWORD_IMPORT, imported, SYMBOL_SEMICOLON));
            this.addLine();
        }
    }

    /**
     * Writes package statement to source file. It has to be the first line of
     * the file.
     *
     * @param packageName
     * @throws IOException
     */
    public void addPackage(String packageName) throws IOException {
        if (packageName == null || packageName.trim().length() == 0) {
            throw new IllegalArgumentException("'packageName' cannot be null or empty!");
        }

        // Two line breaks follow, leaving a blank line between the package line and the imports or
        // type.
        writer.write(String.format("%s %s %s", KEYWORD_PACKAGE, packageName, SYMBOL_SEMICOLON));
        this.addLine();
        this.addLine();
    }

    /**
     * Writes class declaration statement to source file.
     *
     * @param modifiers
     * @param name
     * @param superClass
     * @param impls
     * @throws IOException
     */
    public void writeClass(EnumSet<Modifier> modifiers, String name, String superClass, String[] impls) throws IOException {

        List<String> baseClass = null;
        // A null or blank superclass yields no extends clause.
        if (superClass != null && superClass.trim().length() != 0) {
            baseClass = new ArrayList<String>();
            baseClass.add(superClass);
        }

        this.writeType(modifiers, KEYWORD_CLASS, name, baseClass, impls);
    }

    /**
     * Writes interface declaration statement to source file.
     *
     * @param modifiers
     * @param name
     * @param baseInterfaces
     * @throws IOException
     */
    public void writeInterface(EnumSet<Modifier> modifiers, String name, List<String> baseInterfaces) throws IOException {
        // Interfaces never get an implements clause, so null is passed for it.
        this.writeType(modifiers, KEYWORD_INTERFACE, name, baseInterfaces, null);
    }

    /**
     * Writes the type declaration {interface|class} statement to source file.
     *
     * @param modifiers
     * @param type
     * @param name
     * @param superClass Note that, if type is interface superClass mean
     * base-interfaces.
     * @param impls
     * @throws IOException
     */
    private void writeType(EnumSet<Modifier> modifiers, String type, String name, List<String> superClass, String[] impls) throws IOException {
        // Writes only the header and ends the line without a brace or newline. The caller is
        // expected to follow with beginScope.
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("'name' cannot null or empty!");
        }

        this.indent();

        this.writeModifiers(modifiers);
        writer.write(String.format("%s ", type));
        writer.write(String.format("%s", name));

        // Each entry is written after a single space, and entries are separated by commas, so an
        // interface with several base interfaces gives " extends J, K".
        if (superClass != null && superClass.size() != 0) {
            writer.write(String.format(" %s", KEYWORD_EXTENDS));
            String separator = "";
            for (String superItem : superClass) {
                writer.write(String.format("%s %s", separator, superItem));
                separator = ",";
            }
        }

        if (impls != null && impls.length != 0) {
            writer.write(String.format(" %s", KEYWORD_IMPLEMENTS));
            // For {"A", "B"} this writes " implements A,  B". The separator plus the leading space
            // give two spaces, which still compiles.
            for (int i = 0; i < impls.length; i++) {
                writer.write(String.format(" %s", impls[i]));
                if (i != impls.length - 1) {
                    writer.write(", ");
                }
            }
        }
    }

    /**
     * Writes constructor declaration statement to source file.
     *
     * @param modifier
     * @param name
     * @param parameters
     * @throws IOException
     * @see #writeParameters(java.lang.String...)
     */
    public void writeConstructor(Modifier modifier, String name, String... parameters) throws IOException {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("'name' cannot be null or empty!");
        } else if (parameters != null && parameters.length % 2 != 0) {
            throw new IllegalArgumentException("'parameters' count mismathed!");
        }

        this.indent();
        // A null modifier writes a constructor with no access modifier.
        if (modifier != null) {
            this.writeModifiers(EnumSet.of(modifier));
        }

        // No semicolon or newline is written. The caller opens the body with beginScope.
        writer.write(String.format("%s", name));
        this.writeParameters(parameters);
    }

    /**
     * Writes field(variable) declaration statement to source file.
     *
     * @param modifiers
     * @param type
     * @param name
     * @param initialValue
     * @throws IOException
     */
    public void writeField(EnumSet<Modifier> modifiers, String type, String name, String initialValue)
            throws IOException {
        if (type == null || type.trim().length() == 0) {
            throw new IllegalArgumentException("'type' cannot be null or empty!");
        } else if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("'name' cannot be null or empty!");
        }

        this.indent();
        this.writeModifiers(modifiers);
        writer.write(String.format("%s ", type));
        writer.write(String.format("%s", name));

        //  assignment
        if (initialValue != null && initialValue.trim().length() != 0) {
            writer.write(String.format(" = %s", initialValue));
        }

        writer.write(SYMBOL_SEMICOLON);
        this.addLine();
    }

    /**
     * Writes statement to source file. don't forget to call
     * {@link #endStatement(java.lang.String)} method.
     *
     * @throws IOException
     * @see #writeStatement(java.lang.String, boolean, boolean)
     */
    public void beginStatement(String statement) throws IOException {
        // Writes the indent, the statement and a trailing space, with no semicolon or newline.
        // endStatement then completes the same line without indenting. For example, "return"
        // followed by "x" gives "return x;".
        this.writeStatement(statement, false, false);
    }

    /**
     * Ends the previous statement.
     *
     * @param statement
     * @throws IOException
     */
    public void endStatement(String statement) throws IOException {
        if (statement == null || statement.trim().length() == 0) {
            throw new IllegalArgumentException("'statement' cannot be null or empty!");
        }

        writer.write(String.format("%s%s", statement, SYMBOL_SEMICOLON));
        this.addLine();
    }

    /**
     * Writes a statement without open curly brackets.
     *
     * @param statement
     * @throws IOException
     */
    public void declareStatement(String statement) throws IOException {
        // Writes one complete indented line ending in a semicolon.
        this.writeStatement(statement, true, true);
    }

    /**
     * Writes statement to source file. the end semicolon will be added, if end
     * is true.
     *
     * @param statement
     * @param end
     * @param addLine
     * @throws IOException
     */
    private void writeStatement(String statement, boolean end, boolean addLine) throws IOException {
        if (statement == null || statement.trim().length() == 0) {
            throw new IllegalArgumentException("'statement' cannot be null or empty!");
        }

        this.indent();

        if (end) {
            writer.write(String.format("%s%s", statement, SYMBOL_SEMICOLON));
        } else {
            writer.write(String.format("%s ", statement));
        }

        if (addLine) {
            this.addLine();
        }
    }

    /**
     * Writes method declaration statement to source file.
     *
     * @param modifiers
     * @param returnType
     * @param name
     * @param parameters
     * @throws IOException
     * @see #writeParameters(java.lang.String...)
     */
    public void writeMethod(EnumSet<Modifier> modifiers, String returnType, String name, String... parameters) throws
            IOException {
        this.writeMethod(modifiers, returnType, name, false, parameters);
    }

    public void declareMethod(EnumSet<Modifier> modifiers, String returnType, String name, String... parameters)
            throws IOException {
        this.writeMethod(modifiers, returnType, name, true, parameters);
    }

    /**
     * Writes method declaration statement to source file.
     *
     * @param modifiers
     * @param returnType
     * @param name
     * @param isDeclaration
     * @param parameters
     * @throws IOException
     * @see #writeParameters(java.lang.String...)
     */
    private void writeMethod(EnumSet<Modifier> modifiers, String returnType, String name, boolean isDeclaration,
            String... parameters) throws
            IOException {
        if (returnType == null || returnType.trim().length() == 0) {
            throw new IllegalArgumentException("'returnType' cannot be null or empty!");
        } else if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("'name' cannot be null or empty!");
        }

        this.indent();

        this.writeModifiers(modifiers);
        writer.write(String.format("%s ", returnType));
        writer.write(String.format("%s", name));

        this.writeParameters(parameters);

        // A declaration ends with a semicolon, as for abstract or interface methods. Otherwise the
        // line is left open for beginScope.
        if (isDeclaration) {
            writer.write(SYMBOL_SEMICOLON);
            this.addLine();
        }
    }

    /**
     * Writes parameters in this format :: type name, type name
     *
     * @param parameters
     * @throws IOException
     */
    private void writeParameters(String... parameters) throws IOException {
        writer.write(SYMBOL_FUNC_START);
        if (parameters != null) {
            // Steps two entries at a time and reads each pair as type then name. For example,
            // ("String", "a", "int", "b") becomes "(String a, int b)". Null or empty parameters
            // give "()".
            for (int i = 0; i < parameters.length; i += 2) {
                writer.write(String.format("%s %s", parameters[i], parameters[i + 1]));
                if (i + 2 != parameters.length) {
                    writer.write(", ");
                }
            }
        }
        writer.write(SYMBOL_FUNC_END);
    }

    /**
     * Writes modifier.
     *
     * @param modifiers
     * @throws IOException
     */
    private void writeModifiers(EnumSet<Modifier> modifiers) throws IOException {
        if (modifiers == null || modifiers.size() == 0) {
            return;
        }

        // EnumSet iterates in Modifier's declaration order, not in the caller's order. Each
        // Modifier prints as its lowercase keyword followed by a space.
        for (Modifier modifier : modifiers) {
            writer.write(String.format("%s ", modifier.toString()));
        }
    }

    /**
     * Opens new scope. Increase indent count and inserts {
     *
     * @throws IOException
     * @see #endScope()
     */
    public void beginScope() throws IOException {
        // The brace goes on the current header line, preceded by a space. Indent is raised only
        // afterwards, so the brace itself is not indented but the body lines are.
        writer.write(String.format(" %s", SYMBOL_SCOPE_START));
        this.addLine();

        ++this.indent;
    }

    /**
     * Decrease indent count and inserts }. this method is well integrated with
     * the {@link #beginScope()} out of the box.
     *
     * @throws IOException
     * @see #beginScope()
     */
    public void endScope() throws IOException {
        this.endScope(true);
    }

    public void endScope(boolean addLine) throws IOException {
        // The indent is lowered before writing, so the closing brace lines up with the line that
        // opened the scope. If endScope is called more often than beginScope, the count goes
        // negative and no tabs are written.
        --this.indent;
        this.indent();

        writer.write(SYMBOL_SCOPE_END);
        // Passing false leaves the output on the brace's line so the caller can continue it.
        if (addLine) {
            this.addLine();
        }
    }

    /**
     * Writes a tab indent count times.
     *
     * @throws IOException
     */
    private void indent() throws IOException {
        for (int i = 0; i < this.indent; i++) {
            writer.write("\t");
        }
    }

    /**
     * Adds a new line.
     *
     * @throws IOException
     */
    public void addLine() throws IOException {
        // Always writes "\n" regardless of the platform's line separator.
        writer.write("\n");
    }

    /**
     * Closes the underlying writer.
     *
     * @throws IOException
     */
    public void build() throws IOException {
        // Closes the wrapped Writer, so no further writes through this instance can succeed.
        this.writer.close();
    }
}

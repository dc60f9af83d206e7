/*
 * Generates a helper class for each class marked @QRenderingPropClass whose renderProps is true.
 * The helper copies values between a Map of named properties and the marked class's getters and
 * setters. process checks each element and builds a class holding the map and a constructor that
 * stores it. It then asks processSetPropsMethod, processUpdatePropMethod and processGetPropMethod
 * to add one method each, and writes the file through the Filer. The three builders walk the
 * class's fields alike: the annotation gives the key, the field type picks the call shape
 * (LiveData postValue, ObservableField set, or a plain setter), and the field name gives the
 * accessor name.
 */
package com.mirabex.quick.processors.assignment;

import com.mirabex.quick.annotation.annotations.QCssProp;
import com.mirabex.quick.annotation.annotations.QRenderingProp;
import com.mirabex.quick.annotation.annotations.QRenderingPropClass;
import com.mirabex.quick.processors.assignment.models.NameStore;
import com.mirabex.quick.processors.helpers.ProcessingUtils;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The compiler calls init once and then process once per round. Every method below relies on the
 * utilities init stores.
 */
public class QRenderingPropProcessor extends AbstractProcessor {

    /**
     * These markers are used only to test and cut the text of a boxed type name, such as
     * java.util.List<java.lang.String>.
     */
    private static final String SYMBOL_DOT = ".";
    private static final String SYMBOL_GENERIC_START = "<";
    private static final String SYMBOL_GENERIC_END = ">";
    /**
     * The map is static, so it is shared by every instance of this processor and lasts across
     * rounds. It is keyed by package name, so a later addToImports for the same package replaces
     * the type stored earlier.
     */
    private static final HashMap<String, String> IMPORTS = new HashMap<>();
    /**
     * These are set in init and read by process and the builders; before init they are null.
     */
    private Filer filer;
    private Messager messager;
    private Elements elementUtils;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        // super.init must run so that AbstractProcessor records the environment and marks itself
        // initialized.
        super.init(processingEnvironment);
        filer = processingEnvironment.getFiler();
        messager = processingEnvironment.getMessager();
        elementUtils = processingEnvironment.getElementUtils();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // The helper receives this round's QRenderingPropClass elements and the annotation set;
        // each element it returns is treated as a class to generate for.
        Set<TypeElement> typeElements = ProcessingUtils.getTypeElementsToProcess(roundEnv.getElementsAnnotatedWith(QRenderingPropClass.class), annotations);
        for (TypeElement typeElement : typeElements) {
            // An interface, enum, record or other non-class kind stops the whole round at the
            // first offender. The error fails compilation, and the return skips every remaining
            // element, including valid classes after it.
            if (typeElement.getKind() != ElementKind.CLASS) {
                error(typeElement, "Only classes can be annotated with @%s",
                        QRenderingPropClass.class.getSimpleName());
                return true; // Exit processing
            }

            QRenderingPropClass renderingPropClass = typeElement.getAnnotation(QRenderingPropClass.class);
            // With renderProps false the class is accepted, but no helper is written for it.
            if (renderingPropClass.renderProps()) {
                // Get all fields that are annotated with QRenderingProp
                // and construct the map of props

                String packageName = elementUtils.getPackageOf(typeElement).getQualifiedName().toString();
                String typeName = typeElement.getSimpleName().toString();

                if (typeName != null) {
                    // Properties field
                    ClassName generatedClassName = ClassName.get(packageName, NameStore.getGeneratedClassName(typeName));
                    // The field and the constructor parameter share one name from NameStore. The
                    // constructor body spells out "properties" literally, so that constant must be
                    // "properties" for the generated assignment to compile.
                    FieldSpec propertiesField = FieldSpec.builder(Map.class, NameStore.Class.CONSTRUCTOR_PARAM_NAME)
                            .addModifiers(Modifier.PRIVATE, Modifier.FINAL)
                            .build();

                    MethodSpec methodSpecConstructor =
                            MethodSpec.constructorBuilder()
                                    .addModifiers(Modifier.PUBLIC)
                                    .addParameter(Map.class, NameStore.Class.CONSTRUCTOR_PARAM_NAME)
                                    .addStatement("this.properties = properties")
                                    .build();
                    // No PUBLIC modifier is added, so the helper is package-private and usable
                    // only from the marked class's package. FINAL prevents subclassing.
                    TypeSpec.Builder classBuilder = TypeSpec.classBuilder(generatedClassName)
                            .addModifiers(Modifier.FINAL)
                            .addField(propertiesField)
                            .addJavadoc("\nA helper class to initialize Quick {@link " + packageName + "." + typeName + "} properties.\n")
                            .addMethod(methodSpecConstructor);

                    // Each builder appends one method to classBuilder, so this order is the order
                    // of the methods in the generated source.
                    processSetPropsMethod(typeElement, classBuilder);
                    processUpdatePropMethod(typeElement, classBuilder);
                    processGetPropMethod(typeElement, classBuilder);

                    try {

                        // skipJavaLangImports makes JavaPoet write java.lang types such as String
                        // by their simple name without an import line.
                        JavaFile.Builder builder = JavaFile.builder(packageName, classBuilder.build())
                                .skipJavaLangImports(true);

                        addImports(builder);

                        builder.addFileComment("Generated by QuickSDK. Do not modify!");

                        // writeTo creates the source through the Filer, and the compiler then
                        // processes and compiles it in a later round. Creating the same class name
                        // twice makes the Filer throw FilerException, an IOException that the
                        // catch below reports.
                        builder.build().writeTo(filer);

                    } catch (IOException e) {

                        // The failure is reported as an error on the annotated class, which fails
                        // compilation, but the loop still goes on to the next element.
                        messager.printMessage(Diagnostic.Kind.ERROR, e.toString(), typeElement);
                    }
                }
            }
        }
        // Returning true claims the supported annotations, so later processors are not offered
        // them.
        return true;
    }

    private void addImports(JavaFile.Builder builder) {
        // This adds a static import of ObjectUtils.isNotEmpty to every generated file, so
        // generated code can call isNotEmpty unqualified.
        builder.addStaticImport(ObjectUtils.class,"isNotEmpty");
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // The field annotations are listed too, so rounds that contain them are offered to this
        // processor and claimed by its true return. The LinkedHashSet keeps the order shown.
        Set<String> annotations = new LinkedHashSet<>();
        annotations.add(QRenderingPropClass.class.getCanonicalName());
        annotations.add(QCssProp.class.getCanonicalName());
        annotations.add(QRenderingProp.class.getCanonicalName());
        return annotations;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // latestSupported avoids the compiler warning that appears when the source level is newer
        // than the version the processor declares.
        return SourceVersion.latestSupported();
    }

    private void addToImports(String packageNameParameter, String type) {
        IMPORTS.put(packageNameParameter, type);
    }

    /**
     * Builds the instance method setProps. For each marked field, in declaration order, it copies
     * the map entry for that field's key into the object. The generated code reads the helper's
     * map field by name, so the method only works inside the class built in process. With no
     * marked fields, the method body is empty.
     */
    private void processSetPropsMethod(TypeElement typeElement, TypeSpec.Builder typeSpecBuilder) {

        MethodSpec.Builder methodSpecBuilder = MethodSpec.methodBuilder(NameStore.Method.SET_PROPS)
                .addModifiers(Modifier.PUBLIC);

        // Constructing the method parameter
        String packageName = elementUtils.getPackageOf(typeElement).getQualifiedName().toString();
        String typeName = typeElement.getSimpleName().toString();
        ClassName className = ClassName.get(packageName, typeName);

        // The parameter name is the lower-cased simple class name: LoginViewModel gives
        // loginviewmodel. The same name is the receiver in every generated statement.
        ParameterSpec parameterSpec = ParameterSpec
                .builder(className, className.simpleName().toLowerCase())
                .build();

        CodeBlock.Builder codeBlockBuilder = CodeBlock.builder();
        // fieldsIn keeps only fields, static ones included, in declaration order, which becomes
        // the order of the generated if blocks.
        for (VariableElement variableElement : ElementFilter.fieldsIn(typeElement.getEnclosedElements())) {

            QRenderingProp renderingPropAnn = variableElement.getAnnotation(QRenderingProp.class);
            Annotation renderingProp = null;
            String keyName = null;

            // @QRenderingProp wins when a field carries both annotations, and its name() becomes
            // the map key. Otherwise the @QCssProp cssKey() is the key. A field with neither
            // annotation is skipped.
            if (renderingPropAnn != null) {
                renderingProp = renderingPropAnn;
                keyName = renderingPropAnn.name();
            } else {
                QCssProp cssPropAnn = variableElement.getAnnotation(QCssProp.class);
                if (cssPropAnn != null) {
                    renderingProp = cssPropAnn;
                    keyName = cssPropAnn.cssKey();
                }
            }

            if (renderingProp != null) {

                TypeMirror typeMirror = variableElement.asType();

                // box() turns primitives into wrappers, so int gives java.lang.Integer and takes
                // the dotted branch below.
                String fieldType = TypeName.get(typeMirror).box().toString();
                // This keeps the full boxed text, generics included, because the LiveData and
                // ObservableField branches read the cast type from between the first "<" and the
                // last ">".
                String fieldTypeDefault = TypeName.get(typeMirror).box().toString();

                // For androidx.lifecycle.MutableLiveData<java.lang.String>, the text is cut at the
                // first "<" and then at the dots, leaving MutableLiveData. java.lang.Integer takes
                // the second branch and leaves Integer. A name with neither symbol stays as it is.
                if (fieldType.contains(SYMBOL_GENERIC_START) && fieldType.contains(SYMBOL_DOT)) {
                    // Keep only the simple type name
                    String[] fieldTypeArray = fieldType.split("\\<")[0].split("\\.");
                    if (fieldTypeArray.length > 0) {
                        fieldType = fieldTypeArray[fieldTypeArray.length - 1];
                    }
                } else if (fieldType.contains(SYMBOL_DOT)) {
                    String[] fieldTypeArray = fieldType.split("\\.");
                    if (fieldTypeArray.length > 0) {
                        fieldType = fieldTypeArray[fieldTypeArray.length - 1];
                    }
                }

                TypeName fieldClassName = null;
                // For declared types, the class name is taken from the type's element, enclosing
                // classes included, without type arguments, so the generated casts use the raw type.
                if (typeMirror instanceof DeclaredType) {
                    DeclaredType declaredType = (DeclaredType) typeMirror;

                    // The field type's own package keys both its type-argument entries and its own
                    // entry.
                    String packageNameParameter = elementUtils.getPackageOf(declaredType.asElement()).getQualifiedName().toString();

                    // Only declared type arguments are recorded. A wildcard, type-variable or
                    // array argument has no element to name and is skipped.
                    for (TypeMirror typeArgs : declaredType.getTypeArguments()) {
                        if (typeArgs instanceof DeclaredType) {
                            addToImports(packageNameParameter, ((DeclaredType) typeArgs).asElement().getSimpleName().toString());
                        }
                    }

                    // This put uses the same key as the type-argument puts above, so it replaces
                    // them. For MutableLiveData<String>, String is stored first and then
                    // overwritten by MutableLiveData.
                    addToImports(packageNameParameter, fieldType);
                    fieldClassName = ClassName.get((TypeElement) declaredType.asElement());
                } else {
                    // Need to differentiate between primitives and non primitives
                    fieldClassName = ClassName.get(typeMirror).box();
                }

                String methodName;
                // StringUtils.split drops empty tokens. So user_name gives UserName, a_b_c gives
                // AB because tokens after the second are ignored, and _count yields one token, so
                // the whole name is capitalized unchanged as _count.
                String[] splitValues = StringUtils.split(variableElement.getSimpleName().toString(), "_");
                if (splitValues.length > 1) {
                    methodName = StringUtils.capitalize(splitValues[0]) + StringUtils.capitalize(splitValues[1]);
                } else {
                    methodName = StringUtils.capitalize(variableElement.getSimpleName().toString());
                }


                // This is a substring test on the raw type's qualified name. MutableLiveData, or
                // any class whose qualified name contains LiveData, takes this branch, and the
                // test comes before the ObservableField test.
                if (fieldClassName.toString().contains("LiveData")) {

                    String getterMethod = "get" + methodName + "()";
                    String setterMethod = "postValue";
                    // For androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>,
                    // the cast type is java.util.List<java.lang.String>, the text between the
                    // first "<" and the last ">".
                    String genericType = StringUtils.substringBeforeLast(StringUtils.substringAfter(fieldTypeDefault, SYMBOL_GENERIC_START), SYMBOL_GENERIC_END);

                    // The generated guard skips absent keys and keys mapped to null, so setProps
                    // never writes null. A value of another class fails the generated cast when
                    // setProps runs. For a generic cast, only the raw class is checked at that
                    // point.
                    codeBlockBuilder
                            .beginControlFlow("if ($L.containsKey($S) && $L.get($S) != null)", NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName, NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName)
                            .addStatement("$L.$L.$L(($L) $L.get($S))", parameterSpec.name, getterMethod, setterMethod, genericType, NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName)
                            .endControlFlow();
                } else if (fieldClassName.toString().contains("ObservableField")) {
                    // ObservableField values are written through set on the object the field's
                    // getter returns, with the same cast type as in the LiveData branch.
                    String getterMethod = "get" + methodName + "()";
                    String setterMethod = "set";
                    String genericType = StringUtils.substringBeforeLast(StringUtils.substringAfter(fieldTypeDefault, SYMBOL_GENERIC_START), SYMBOL_GENERIC_END);
                    codeBlockBuilder
                            .beginControlFlow("if ($L.containsKey($S) && $L.get($S) != null)", NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName, NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName)
                            .addStatement("$L.$L.$L(($L) $L.get($S))", parameterSpec.name, getterMethod, setterMethod, genericType, NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName)
                            .endControlFlow();
                } else {

                    // Every other field, primitives included, is assigned through setX with a cast
                    // to the boxed or raw type. For an int field count, the cast is to
                    // java.lang.Integer, and Java unboxes the value when setCount is called.
                    codeBlockBuilder
                            .beginControlFlow("if ($L.containsKey($S) && $L.get($S) != null)", NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName, NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName)
                            .addStatement("$L.set$L(($L) $L.get($S))", parameterSpec.name, methodName, fieldClassName, NameStore.Class.CONSTRUCTOR_PARAM_NAME, keyName)
                            .endControlFlow();
                }
            }
        }
        methodSpecBuilder.addParameter(parameterSpec)
                .addCode(codeBlockBuilder.build());

        typeSpecBuilder.addMethod(methodSpecBuilder.build());

    }

    /**
     * Builds a static updateProp(object, prop, value) that writes a single value by key, using the
     * same key, type and name rules as setProps. It can be static because it reads no map field.
     * Each field adds its own if on prop.equals(key) rather than an else-if chain, so fields
     * sharing a key are all written and an unknown key writes nothing. There is no null guard: a
     * null value reaches a primitive setter and fails on unboxing, and prop must be non-null
     * whenever any field is marked.
     */
    private void processUpdatePropMethod(TypeElement typeElement, TypeSpec.Builder typeSpecBuilder) {

        MethodSpec.Builder methodSpecBuilder = MethodSpec.methodBuilder(NameStore.Method.UPDATE_PROP)
                .addModifiers(Modifier.STATIC)
                .addModifiers(Modifier.PUBLIC);

        // Constructing the method parameter
        String packageName = elementUtils.getPackageOf(typeElement).getQualifiedName().toString();
        String typeName = typeElement.getSimpleName().toString();
        ClassName className = ClassName.get(packageName, typeName);

        ParameterSpec parameterSpec = ParameterSpec
                .builder(className, className.simpleName().toLowerCase())
                .build();

        // Constructing property parameter
        ParameterSpec propParameterSpec = ParameterSpec
                .builder(ClassName.get(Object.class), "prop")
                .build();

        // Constructing value parameter
        ParameterSpec valueParameterSpec = ParameterSpec
                .builder(ClassName.get(Object.class), "value")
                .build();

        CodeBlock.Builder codeBlockBuilder = CodeBlock.builder();
        for (VariableElement variableElement : ElementFilter.fieldsIn(typeElement.getEnclosedElements())) {

            QRenderingProp renderingPropAnn = variableElement.getAnnotation(QRenderingProp.class);
            String keyName = null;
            Annotation renderingProp = null;

            if (renderingPropAnn != null) {
                renderingProp = renderingPropAnn;
                keyName = renderingPropAnn.name();
            } else {
                QCssProp cssPropAnn = variableElement.getAnnotation(QCssProp.class);
                if (cssPropAnn != null) {
                    renderingProp = cssPropAnn;
                    keyName = cssPropAnn.cssKey();
                }
            }


            if (renderingProp != null) {

                TypeMirror typeMirror = variableElement.asType();

                // The type text, short name, import map entries and accessor name follow the same
                // steps as in processSetPropsMethod; the examples there apply here too.
                String fieldType = TypeName.get(typeMirror).box().toString();
                String fieldTypeDefault = TypeName.get(typeMirror).box().toString();

                if (fieldType.contains(SYMBOL_GENERIC_START) && fieldType.contains(SYMBOL_DOT)) {
                    // Keep only the simple type name
                    String[] fieldTypeArray = fieldType.split("\\<")[0].split("\\.");
                    if (fieldTypeArray.length > 0) {
                        fieldType = fieldTypeArray[fieldTypeArray.length - 1];
                    }
                } else if (fieldType.contains(SYMBOL_DOT)) {
                    String[] fieldTypeArray = fieldType.split("\\.");
                    if (fieldTypeArray.length > 0) {
                        fieldType = fieldTypeArray[fieldTypeArray.length - 1];
                    }
                }

                TypeName fieldClassName = null;
                if (typeMirror instanceof DeclaredType) {
                    DeclaredType declaredType = (DeclaredType) typeMirror;

                    String packageNameParameter = elementUtils.getPackageOf(declaredType.asElement()).getQualifiedName().toString();

                    for (TypeMirror typeArgs : declaredType.getTypeArguments()) {
                        if (typeArgs instanceof DeclaredType) {
                            addToImports(packageNameParameter, ((DeclaredType) typeArgs).asElement().getSimpleName().toString());
                        }
                    }

                    addToImports(packageNameParameter, fieldType);
                    fieldClassName = ClassName.get((TypeElement) declaredType.asElement());
                } else {
                    // Need to differentiate between primitives and non primitives
                    fieldClassName = ClassName.get(typeMirror).box();
                }

                String methodName;
                String[] splitValues = StringUtils.split(variableElement.getSimpleName().toString(), "_");
                if (splitValues.length > 1) {
                    methodName = StringUtils.capitalize(splitValues[0]) + StringUtils.capitalize(splitValues[1]);
                } else {
                    methodName = StringUtils.capitalize(variableElement.getSimpleName().toString());
                }


                if (fieldClassName.toString().contains("LiveData")) {

                    String getterMethod = "get" + methodName + "()";
                    String setterMethod = "postValue";
                    String genericType = StringUtils.substringBeforeLast(StringUtils.substringAfter(fieldTypeDefault, SYMBOL_GENERIC_START), SYMBOL_GENERIC_END);

                    // For a MutableLiveData<java.lang.String> field title keyed "title" in class
                    // LoginViewModel, this emits: if (prop.equals("title")) {
                    // loginviewmodel.getTitle().postValue((java.lang.String) value); }.
                    codeBlockBuilder
                            .beginControlFlow("if (prop.equals($S))", keyName)
                            .addStatement("$L.$L.$L(($L) value)", parameterSpec.name, getterMethod, setterMethod, genericType)
                            .endControlFlow();
                } else if (fieldClassName.toString().contains("ObservableField")) {
                    String getterMethod = "get" + methodName + "()";
                    String setterMethod = "set";
                    String genericType = StringUtils.substringBeforeLast(StringUtils.substringAfter(fieldTypeDefault, SYMBOL_GENERIC_START), SYMBOL_GENERIC_END);
                    codeBlockBuilder
                            .beginControlFlow("if (prop.equals($S))", keyName)
                            .addStatement("$L.$L.$L(($L) value)", parameterSpec.name, getterMethod, setterMethod, genericType)
                            .endControlFlow();
                } else {

                    // value is cast to the boxed or raw field type. A value of another class fails
                    // with ClassCastException inside the generated method.
                    codeBlockBuilder
                            .beginControlFlow("if (prop.equals($S))", keyName)
                            .addStatement("$L.set$L(($L) value)", parameterSpec.name, methodName, fieldClassName)
                            .endControlFlow();
                }
            }
        }

        methodSpecBuilder.addParameter(parameterSpec)
                .addParameter(propParameterSpec)
                .addParameter(valueParameterSpec)
                .addCode(codeBlockBuilder.build());

        typeSpecBuilder.addMethod(methodSpecBuilder.build());
    }

    private void processGetPropMethod(TypeElement typeElement, TypeSpec.Builder typeSpecBuilder) {

        MethodSpec.Builder methodSpecBuilder = MethodSpec.methodBuilder(NameStore.Method.GET_PROP)
                .addModifiers(Modifier.STATIC)
                .addModifiers(Modifier.PUBLIC)
                .returns(Object.class);

        // Constructing the method parameter
        String packageName = elementUtils.getPackageOf(typeElement).getQualifiedName().toString();
        String typeName = typeElement.getSimpleName().toString();
        ClassName className = ClassName.get(packageName, typeName);

        // This parameter is named viewModel, while the other two builders use the lower-cased
        // class name.
        ParameterSpec parameterSpec = ParameterSpec
                .builder(className, "viewModel")
                .build();

        // Constructing property parameter
        ParameterSpec propParameterSpec = ParameterSpec
                .builder(ClassName.get(Object.class), "prop")
                .build();

        CodeBlock.Builder codeBlockBuilder = CodeBlock.builder();
        for (VariableElement variableElement : ElementFilter.fieldsIn(typeElement.getEnclosedElements())) {

            QRenderingProp renderingProp = variableElement.getAnnotation(QRenderingProp.class);

            if (renderingProp != null) {

                TypeMirror typeMirror = variableElement.asType();

                // These steps run as in the other builders, though only fieldClassName and
                // methodName shape this method's output.
                String fieldType = TypeName.get(typeMirror).box().toString();
                String fieldTypeDefault = TypeName.get(typeMirror).box().toString();

                if (fieldType.contains(SYMBOL_GENERIC_START) && fieldType.contains(SYMBOL_DOT)) {
                    // Keep only the simple type name
                    String[] fieldTypeArray = fieldType.split("\\<")[0].split("\\.");
                    if (fieldTypeArray.length > 0) {
                        fieldType = fieldTypeArray[fieldTypeArray.length - 1];
                    }
                } else if (fieldType.contains(SYMBOL_DOT)) {
                    String[] fieldTypeArray = fieldType.split("\\.");
                    if (fieldTypeArray.length > 0) {
                        fieldType = fieldTypeArray[fieldTypeArray.length - 1];
                    }
                }

                TypeName fieldClassName = null;
                if (typeMirror instanceof DeclaredType) {
                    DeclaredType declaredType = (DeclaredType) typeMirror;

                    String packageNameParameter = elementUtils.getPackageOf(declaredType.asElement()).getQualifiedName().toString();

                    for (TypeMirror typeArgs : declaredType.getTypeArguments()) {
                        if (typeArgs instanceof DeclaredType) {
                            addToImports(packageNameParameter, ((DeclaredType) typeArgs).asElement().getSimpleName().toString());
                        }
                    }

                    addToImports(packageNameParameter, fieldType);
                    fieldClassName = ClassName.get((TypeElement) declaredType.asElement());
                } else {
                    // Need to differentiate between primitives and non primitives
                    fieldClassName = ClassName.get(typeMirror).box();
                }


                // The getter is named as in setProps and updateProp: "user_name" gives "UserName".
                String methodName;
                String[] splitValues = StringUtils.split(variableElement.getSimpleName().toString(), "_");
                if (splitValues.length > 1) {
                    methodName = StringUtils.capitalize(splitValues[0]) + StringUtils.capitalize(splitValues[1]);
                } else {
                    methodName = StringUtils.capitalize(variableElement.getSimpleName().toString());
                }

                // LiveData fields return getValue() and ObservableField fields return get(). Every
                // other field returns the result of its plain getter.
                if (fieldClassName.toString().contains("LiveData")) {
                    String getterMethod = "get" + methodName + "()";
                    // The holder's current value is returned through getValue(), so an unset
                    // LiveData yields null rather than the not-found result.
                    codeBlockBuilder
                            .beginControlFlow("if (prop.equals($S))", renderingProp.name())
                            .addStatement("return $L.$L.getValue()", parameterSpec.name, getterMethod)
                            .endControlFlow();
                } else if (fieldClassName.toString().contains("ObservableField")) {
                    String getterMethod = "get" + methodName + "()";
                    codeBlockBuilder
                            .beginControlFlow("if (prop.equals($S))", renderingProp.name())
                            .addStatement("return $L.$L.get()", parameterSpec.name, getterMethod)
                            .endControlFlow();
                } else {
                    // The plain getter's result is returned as Object, so a primitive such as int
                    // is autoboxed.
                    codeBlockBuilder
                            .beginControlFlow("if (prop.equals($S))", renderingProp.name())
                            .addStatement("return $L.get$L()", parameterSpec.name, methodName)
                            .endControlFlow();

                }
            }
        }
        // This line is reached when prop matches no key or when no field carries @QRenderingProp.
        // The result is a plain String, so a property whose value equals "PROP_NOT_EXIST" cannot
        // be told apart from a missing key.
        codeBlockBuilder.addStatement("return \"PROP_NOT_EXIST\"");
        methodSpecBuilder.addParameter(parameterSpec)
                .addParameter(propParameterSpec)
                .addCode(codeBlockBuilder.build());

        typeSpecBuilder.addMethod(methodSpecBuilder.build());
    }

    /**
     * Formats msg with String.format and reports it as an ERROR attached to the element, so the
     * compiler points at that element and fails the build. It does not end processing by itself;
     * callers return on their own.
     */
    private void error(Element e, String msg, Object... args) {
        messager.printMessage(
                Diagnostic.Kind.ERROR,
                String.format(msg, args),
                e);
    }
}

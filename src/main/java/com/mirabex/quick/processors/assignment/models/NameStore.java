/*
 * Shared names for generated setter classes: the class suffix, the constructor parameter and the
 * method names, with getGeneratedClassName joining a class name to the suffix.
 */
package com.mirabex.quick.processors.assignment.models;

public final class NameStore {
    private NameStore(){}
    
    /**
     * Appends the suffix with no separator, so "Foo" becomes "FooPropSetter".
     */
    public static String getGeneratedClassName(String clsName){
        return clsName + Class.CLASS_NAME_SUFFIX;
    }
    
    public static class Class{
        public static final String CLASS_NAME_SUFFIX = "PropSetter";
        public static final String CONSTRUCTOR_PARAM_NAME = "properties";
    }
    
    public static class Method{
        public static final String SET_PROPS = "setProps";
        public static final String UPDATE_PROP = "updateProp";
        public static final String GET_PROP = "getProp";
    }
}

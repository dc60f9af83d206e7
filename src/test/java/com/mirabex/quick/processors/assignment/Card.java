/*
 * Gathers one field of each kind the processor must handle (a primitive, a plain reference, both
 * holder types, an enum, generic and wildcard lists, a field under both annotations and one whose
 * name differs from its key) so PropSetterTest can check each.
 */
package com.mirabex.quick.processors.assignment;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import com.mirabex.quick.annotation.annotations.QCssProp;
import com.mirabex.quick.annotation.annotations.QRenderingProp;
import com.mirabex.quick.annotation.annotations.QRenderingPropClass;
import java.util.List;

/** A model that the test compile runs the processor on; it writes CardPropSetter beside it. */
@QRenderingPropClass
public class Card {
    /**
     * The default survives a null under "title" in setProps, and getProp reads it back while it is
     * untouched.
     */
    @QRenderingProp(name = "title")
    private String title = "untitled";
    @QRenderingProp(name = "count")
    private int count;
    @QRenderingProp(name = "label")
    private final MutableLiveData<String> label = new MutableLiveData<>();
    @QRenderingProp(name = "size")
    private final ObservableField<Integer> size = new ObservableField<>();
    @QCssProp(cssKey = "color")
    private String color;
    /**
     * With both annotations only the QRenderingProp key counts: "css-width" leaves the value at 1,
     * while "width" changes it.
     */
    @QRenderingProp(name = "width")
    @QCssProp(cssKey = "css-width")
    private Integer width = 1;
    /**
     * Lets the tests check that an enum value passes through setProps unchanged.
     */
    public enum Shape { ROUND, SQUARE }
    @QRenderingProp(name = "shape")
    private Shape shape;
    @QRenderingProp(name = "tags")
    private final MutableLiveData<List<String>> tags = new MutableLiveData<>();
    @QRenderingProp(name = "extras")
    private List<?> extras;
    /**
     * Key "user" differs from the field name; the tests reach it only through the key and
     * getUserName/setUserName.
     */
    @QRenderingProp(name = "user")
    private String user_name;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public MutableLiveData<String> getLabel() { return label; }
    public ObservableField<Integer> getSize() { return size; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public Integer getWidth() { return width; }
    public void setWidth(Integer width) { this.width = width; }
    public Shape getShape() { return shape; }
    public void setShape(Shape shape) { this.shape = shape; }
    public MutableLiveData<List<String>> getTags() { return tags; }
    public List<?> getExtras() { return extras; }
    public void setExtras(List<?> extras) { this.extras = extras; }
    public String getUserName() { return user_name; }
    public void setUserName(String userName) { this.user_name = userName; }
}

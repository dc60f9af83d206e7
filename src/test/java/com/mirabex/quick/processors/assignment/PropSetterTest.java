/*
 * Drives the generated CardPropSetter through setProps with a full map, updateProp with single
 * keys and getProp with reads, checking each Card field kind and the keys that must be ignored.
 */
package com.mirabex.quick.processors.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Calls CardPropSetter, which javac wrote while compiling Card with the processor found on the class path. */
public class PropSetterTest {

    @Test
    public void setPropsCopiesEachFieldKindUnderItsKey() {
        Map<String, Object> props = new HashMap<>();
        // A null value leaves the "untitled" default in place, as checked below.
        props.put("title", null);
        props.put("count", 3);
        props.put("label", "hello");
        props.put("size", 7);
        props.put("color", "red");
        // Ignored because width also carries QRenderingProp; the width stays 1 below.
        props.put("css-width", 99);
        props.put("shape", Card.Shape.SQUARE);
        props.put("tags", Arrays.asList("a", "b"));
        props.put("extras", Arrays.asList(1));
        props.put("user", "ada");
        Card card = new Card();

        new CardPropSetter(props).setProps(card);

        assertEquals("untitled", card.getTitle());
        assertEquals(3, card.getCount());
        assertEquals("hello", card.getLabel().getValue());
        assertEquals(Integer.valueOf(7), card.getSize().get());
        assertEquals("red", card.getColor());
        assertEquals(Integer.valueOf(1), card.getWidth());
        assertEquals(Card.Shape.SQUARE, card.getShape());
        assertEquals(Arrays.asList("a", "b"), card.getTags().getValue());
        assertEquals(Arrays.asList(1), card.getExtras());
        assertEquals("ada", card.getUserName());

        // Adding the rendering key "width" and running setProps again on the same card changes the
        // width to 5, while "css-width" is still in the map.
        props.put("width", 5);
        new CardPropSetter(props).setProps(card);
        assertEquals(Integer.valueOf(5), card.getWidth());
    }

    @Test
    public void updatePropSetsTheFieldsUnderTheKey() {
        Card card = new Card();

        CardPropSetter.updateProp(card, "count", 4);
        CardPropSetter.updateProp(card, "label", "moved");
        CardPropSetter.updateProp(card, "size", 2);
        CardPropSetter.updateProp(card, "color", "blue");
        // An unknown key must change nothing and throw nothing; title and width keep their
        // defaults below.
        CardPropSetter.updateProp(card, "unknown", "x");

        assertEquals(4, card.getCount());
        assertEquals("moved", card.getLabel().getValue());
        assertEquals(Integer.valueOf(2), card.getSize().get());
        assertEquals("blue", card.getColor());
        assertEquals("untitled", card.getTitle());
        assertEquals(Integer.valueOf(1), card.getWidth());
    }

    @Test
    public void getPropReadsRenderingPropKeysOnly() {
        Card card = new Card();
        card.setCount(9);
        // Label and size are filled through their holders' own setters, which getProp must read
        // through.
        card.getLabel().postValue("live");
        card.setColor("green");
        card.getSize().set(6);
        card.setUserName("bo");

        assertEquals("untitled", CardPropSetter.getProp(card, "title"));
        assertEquals(9, CardPropSetter.getProp(card, "count"));
        assertEquals("live", CardPropSetter.getProp(card, "label"));
        assertEquals(6, CardPropSetter.getProp(card, "size"));
        assertEquals("bo", CardPropSetter.getProp(card, "user"));
        // A key held only by QCssProp reads as the "PROP_NOT_EXIST" string, the same as an unknown
        // key.
        assertEquals("PROP_NOT_EXIST", CardPropSetter.getProp(card, "color"));
        assertEquals("PROP_NOT_EXIST", CardPropSetter.getProp(card, "unknown"));
        // A null field reads back as null, not as that string.
        card.setTitle(null);
        assertNull(CardPropSetter.getProp(card, "title"));
    }
}

/*
 * Fills a Profile from a key-to-value map through the generated ProfilePropSetter, then changes
 * single keys with updateProp and reads keys back with getProp, printing the fields after each
 * step.
 */
package demo;

import java.util.HashMap;
import java.util.Map;

public class Main {
    public static void main(String[] args) {
        Map<String, Object> props = new HashMap<>();
        props.put("name", "Ada");
        props.put("age", 36);
        props.put("status", "online");
        props.put("score", 7);
        // This key matches the cssKey on Profile.background, not a field name.
        props.put("background-color", "teal");

        Profile profile = new Profile();
        new ProfilePropSetter(props).setProps(profile);
        System.out.println("after setProps: name=" + profile.getName() + " age=" + profile.getAge()
                + " status=" + profile.getStatus().getValue() + " score=" + profile.getScore().get()
                + " background=" + profile.getBackground());

        ProfilePropSetter.updateProp(profile, "age", 37);
        ProfilePropSetter.updateProp(profile, "background-color", "navy");
        System.out.println("after updateProp: age=" + profile.getAge() + " background=" + profile.getBackground());

        System.out.println("getProp name=" + ProfilePropSetter.getProp(profile, "name")
                + " status=" + ProfilePropSetter.getProp(profile, "status")
                + " background-color=" + ProfilePropSetter.getProp(profile, "background-color"));
    }
}

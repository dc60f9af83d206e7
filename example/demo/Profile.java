/*
 * Model that the processor turns into ProfilePropSetter: each annotated field is bound to a key,
 * plain fields through their value and the two holder fields through what they hold, with getters
 * that let Main print the result.
 */
package demo;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import com.mirabex.quick.annotation.annotations.QCssProp;
import com.mirabex.quick.annotation.annotations.QRenderingProp;
import com.mirabex.quick.annotation.annotations.QRenderingPropClass;

@QRenderingPropClass
public class Profile {
    @QRenderingProp(name = "name")
    private String name;
    @QRenderingProp(name = "age")
    private int age;
    @QRenderingProp(name = "status")
    private final MutableLiveData<String> status = new MutableLiveData<>();
    @QRenderingProp(name = "score")
    private final ObservableField<Integer> score = new ObservableField<>();
    @QCssProp(cssKey = "background-color")
    private String background;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public MutableLiveData<String> getStatus() { return status; }
    public ObservableField<Integer> getScore() { return score; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

public class TypeHolder {

    /**
     * Gson maps this field to the JSON key "type"; keep the annotation if the field is renamed.
     */
    @SerializedName("type")
    public String type;

    /**
     * Create an instance
     *
     * @param type Param type.
     */
    public TypeHolder(String type) {
        this.type = type;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Validates that a short value is one of a list of allowed values.
 */
public class ShortInListValidator implements Validator<IntArrayRule, Short> {

    public List<Integer> allowedValues;

    public String message;

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Initializes the validator from the rule.
     *
     * @param name param name
     * @param typearrayRule typearrayRule
     */
    @Override
    public void initialize(String name, IntArrayRule typearrayRule) {
        // Values are boxed as Integer, so lookups must also use Integer; a boxed Short never
        // equals an Integer entry.
        this.allowedValues = new ArrayList<>();
        for (int i : typearrayRule.intArr()) {
            this.allowedValues.add(i);
        }

        // The message is built once, here, from the rule's message and the allowed list.
        this.message = MessageFormatter.format(typearrayRule.message(), name + " must in intArr:" + Arrays.toString(typearrayRule.intArr()));
    }

    /**
     * isValid
     *
     * @param value Validator Param Verification
     * @return true if the value is null or allowed
     */
    @Override
    public boolean isValid(Short value) {
        // A null value always counts as valid.
        if (value == null) {
            return true;
        }

        // Widened to int so contains can match. An allowed value outside the short range, such as
        // 70000, can never match.
        Integer intValue = value.intValue();

        return allowedValues.contains(intValue);
    }
}

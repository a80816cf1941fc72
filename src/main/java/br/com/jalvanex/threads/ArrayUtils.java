/*
 * Concatenates any number of arrays of the same element type into one new array, in argument
 * order, skipping null arrays; for example [a, b], null and [c] give [a, b, c].
 */
package br.com.jalvanex.threads;

import java.lang.reflect.Array;

public class ArrayUtils {
    public static <T> T[] combine(T[]... elements) {
        T[] result = null;
        if (elements != null && elements.length != 0) {
            int size = 0;
            Class componentType = null;
            for (T[] component : elements) {
                if (component != null) {
                    size += component.length;
                    // The result uses the component type of the last non-null array, so every
                    // array must fit that type.
                    componentType = component.getClass().getComponentType();
                }
            }

            // When all inputs are null or empty, the method returns null, not an empty array.
            if (size != 0) {
                if (componentType != null) {
                    result = (T[]) Array.newInstance(componentType, size);
                    int i = 0;
                    for (T[] component : elements) {
                        if (component != null)  {
                            System.arraycopy(component, 0, result, i, component.length);
                            i += component.length;
                        }
                    }
                }
            }
        }

        return result;
    }
}

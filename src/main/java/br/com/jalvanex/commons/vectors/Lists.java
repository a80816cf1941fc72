/*
 * Factory for an empty ArrayList whose element type is inferred from the call.
 */
package br.com.jalvanex.commons.vectors;

import java.util.ArrayList;

/**
 * List factories.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}

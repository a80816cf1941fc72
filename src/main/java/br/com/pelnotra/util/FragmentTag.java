/*
 * Holds two string constants whose values equal their own names.
 */
package br.com.pelnotra.util;

public class FragmentTag {

    public static final String SIGN_UP = "SIGN_UP";
    public static final String LOGIN = "LOGIN";

}

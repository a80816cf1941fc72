/*
 * Returns two fixed logo image URLs as plain strings, one per method; nothing is computed.
 */
package br.com.pelnotra.hack;

public class HackConstants {

    public static String logoWhite(){
        return "http://cdn.example/assets/images/logo-square-xhdpi.png";
    }

    public static String logoBlue(){
        return "http://cdn.example/assets/images/logo-square-color.png";
    }
}

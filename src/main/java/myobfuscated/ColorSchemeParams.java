/*
 * Holds one optional colour value; it is a boxed Integer so that null can mean no colour was set.
 */
package myobfuscated;

/** Colours of a custom tab; a null colour is left to the browser. */
public class ColorSchemeParams {
    public Integer toolbarColor;
}

/*
 * Public static string constants, each holding its own field name as its value, for other code to
 * share.
 */
package com.selrovik;

public class OcrExtra {
    public static String CAMERA = "CAMERA" ;
    public static String SCREEN = "SCREEN" ;
    public static String HOME = "HOME" ;
    public static String KEY_RECEIVER = "KEY_RECEIVER" ;
    public static String TYPE = "TYPE" ;
}

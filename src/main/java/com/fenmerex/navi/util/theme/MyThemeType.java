/*
 * Integer codes for the kind of view attribute a theme sets; -1 marks an unknown kind.
 */
package com.fenmerex.navi.util.theme;

public class MyThemeType {
    public final static int TYPE_INVALID = -1;  //未知类型
    public final static int TYPE_BACKGROUND_COLOR = 0;
    public final static int TYPE_BACKGROUND_DRAWABLE = 1;
    public final static int TYPE_TEXTCOLOR = 2;
    public final static int TYPE_IMAGE_SRC = 3;

}

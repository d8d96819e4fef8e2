package com.fenmerex.navi.model;

/**
 * One row of the bottom select dialog: its text, an icon resource (0 for none) and a color
 * resource for the text.
 */
public class BottomSelectButtonModel {
    private String text;
    private int image;
    private int textColor;

    public BottomSelectButtonModel(String text, int image, int textColor) {
        this.text = text;
        this.image = image;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }

    public int getTextColor() {
        return textColor;
    }
}

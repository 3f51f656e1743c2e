// Stand-in for the MPAndroidChart library's chart description (not served here): keeps its text.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Empty at first here, whereas MPAndroidChart starts with "Description Label".
     */
    private String text = "";

    public void setEnabled(boolean enabled) {}

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(float size) {}
}

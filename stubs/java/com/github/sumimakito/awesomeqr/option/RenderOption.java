package com.github.sumimakito.awesomeqr.option;

import com.github.sumimakito.awesomeqr.option.color.Color;

/**
 * Replacement for AwesomeQRCode's RenderOption: the content, the size in pixels, the pattern scale
 * and the colours.
 */
public class RenderOption {
    public String content = "";
    public int size = 800;
    public float patternScale = 0.4F;
    public Color color = new Color();
}

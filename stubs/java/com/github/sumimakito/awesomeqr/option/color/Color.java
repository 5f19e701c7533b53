package com.github.sumimakito.awesomeqr.option.color;

/** Replacement for AwesomeQRCode's Color option: light, background and dark, as ARGB. */
public class Color {
    public boolean auto = false;
    public int light = 0xFFFFFFFF;
    public int background = 0xFFFFFFFF;
    public int dark = 0xFF000000;
}

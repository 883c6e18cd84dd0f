/*
 * Describes how a picture is to be resized, as a target height, width and quality. A setting is
 * built from a numbered preset, from explicit values, or by parsing the text that toString
 * produces. The fields start at 800 by 600 with quality 70, which preset 0 and any unknown preset
 * also give.
 */
package com.galdavik.txflexapp.domainModel.pictures;

public class PictureResizeSetting{

    private int height = 800;
    private int width  = 600;
    private int quality = 70;

    public PictureResizeSetting(int presetHWQ) {
        setHWQ(presetHWQ);
    }

    public PictureResizeSetting(int height, int width, int quality) {
        this.height = height;
        this.width = width;
        this.quality = quality;
    }

    /**
     *
     * @param hwq: picture resize setting, looks like (H-W-Q) XXX-YYY-ZZZ
     */
    public PictureResizeSetting(String hwq){
        // The prefix plus its trailing space is exactly eight characters, so "(H-W-Q) 1280-960-80"
        // leaves "1280-960-80", which splits into 1280, 960 and 80. A string shorter than eight
        // characters throws StringIndexOutOfBoundsException.
        String numbers = hwq.substring(8); // remove (H-W-Q)
        String[] setting = numbers.split("-");
        // A part that is not an integer throws NumberFormatException, and fewer than three parts
        // throws ArrayIndexOutOfBoundsException; no range is checked.
        height = Integer.valueOf(setting[0]);
        width = Integer.valueOf(setting[1]);
        quality = Integer.valueOf(setting[2]);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Produces the format that the String constructor parses. For non-negative values, new
     * PictureResizeSetting(s.toString()) restores the same three numbers.
     */
    public String toString(){
        return "(H-W-Q) " + height + "-" + width + "-" + quality;
    }

    /**
     * Presets come in groups of four. n / 4 picks 800x600, 1280x960 or 1600x1200 (height by
     * width), and n % 4 picks quality 70, 80, 90 or 100, so preset 6 gives 1280, 960 and 90.
     */
    private void setHWQ(int n) {
        switch (n) {
            case 0:
                height = 800;
                width = 600;
                quality = 70;
                break;
            case 1:
                height = 800;
                width = 600;
                quality = 80;
                break;
            case 2:
                height = 800;
                width = 600;
                quality = 90;
                break;
            case 3:
                height = 800;
                width = 600;
                quality = 100;
                break;
            case 4:
                height = 1280;
                width = 960;
                quality = 70;
                break;
            case 5:
                height = 1280;
                width = 960;
                quality = 80;
                break;
            case 6:
                height = 1280;
                width = 960;
                quality = 90;
                break;
            case 7:
                height = 1280;
                width = 960;
                quality = 100;
                break;
            case 8:
                height = 1600;
                width = 1200;
                quality = 70;
                break;
            case 9:
                height = 1600;
                width = 1200;
                quality = 80;
                break;
            case 10:
                height = 1600;
                width = 1200;
                quality = 90;
                break;
            case 11:
                height = 1600;
                width = 1200;
                quality = 100;
                break;
            // Any number outside 0 to 11, negatives included, falls back to the preset 0 values.
            default:
                height = 800;
                width = 600;
                quality = 70;
                break;
        }
    }



}

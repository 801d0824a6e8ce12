/*
 * Lazily created single image loader for the sprite library. loadImage(String, int, int) derives a
 * PNG file name from the sprite name and returns three slots: the image, a horizontal mirror and a
 * vertical flip. The orientation code decides which of the two copies are built. loadImageClip
 * returns null. The static loadImage(String) does the file load and returns null on any exception.
 */
package com.pelvoto.bubbleball;

import Lib.MSpriteImageLoader;

import myjavax.microedition.lcdui.Image;

public class ResourceLoader implements MSpriteImageLoader {
    private static ResourceLoader resourceLoader;

    private ResourceLoader() {
    }

    public static ResourceLoader getInstance() {
        if (resourceLoader == null) {
            resourceLoader = new ResourceLoader();
        }
        return resourceLoader;
    }

    @Override // Lib.MSpriteImageLoader
    public Image[] loadImage(String spriteName, int moduleIndex, int orientationUsedInStudio) {
        // Slots that the orientation does not call for stay null.
        Image[] img = new Image[3];
        // Keeps the text before the first "anu.", so "bubbleanu.sprite" becomes "bubble.png". If
        // "anu." is absent, indexOf gives -1 and substring throws.
        String name = spriteName.substring(0, spriteName.indexOf("anu."));
        String name2 = name + ".png";
        System.out.println("_________" + name2);
        boolean doYouNeedHFlippedSpriteInYourgame = false;
        boolean doYouNeedVFlippedSpriteInYourgame = false;
        img[0] = loadImage(name2);
        // Both flags are always false, so only the orientation decides. Slot 1 gets the
        // horizontal mirror (transform 2) for orientations 1 and 3, slot 2 the vertical flip
        // (transform 1) for orientations 2 and 3.
        if (orientationUsedInStudio == 1 || orientationUsedInStudio == 3 || doYouNeedHFlippedSpriteInYourgame) {
            img[1] = Image.createImage(img[0], 0, 0, img[0].getWidth(), img[0].getHeight(), 2);
        }
        if (orientationUsedInStudio == 2 || orientationUsedInStudio == 3 || doYouNeedVFlippedSpriteInYourgame) {
            img[2] = Image.createImage(img[0], 0, 0, img[0].getWidth(), img[0].getHeight(), 1);
        }
        return img;
    }

    @Override // Lib.MSpriteImageLoader
    public Image[] loadImageClip(String spriteName, int moduleIndex, int clipX, int clipY, int clipWidth, int clipHeight, int orientationUsedInStudio) {
        return null;
    }

    public static Image loadImage(String fileName) {
        try {
            return Image.createImage(fileName);
        } catch (Exception e) {
            System.out.println("Error loading Image " + fileName);
            return null;
        }
    }
}

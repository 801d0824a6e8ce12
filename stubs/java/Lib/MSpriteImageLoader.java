// Stand-in for the sprite library's Lib.MSpriteImageLoader: the game supplies the sprite's image.
package Lib;

import myjavax.microedition.lcdui.Image;

public interface MSpriteImageLoader {
    Image[] loadImage(String spriteName, int moduleIndex, int orientationUsedInStudio);

    Image[] loadImageClip(String spriteName, int moduleIndex, int clipX, int clipY, int clipWidth,
            int clipHeight, int orientationUsedInStudio);
}

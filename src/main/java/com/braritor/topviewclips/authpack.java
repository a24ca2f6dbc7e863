package com.braritor.topviewclips;

/**
 * The beauty-filter (Faceu) licence pack handed to the camera through
 * CameraConfiguration.setPack. The project holds no licence key, so there is no pack: A() returns
 * null. No key is made and nothing is decoded here.
 */
public class authpack {

    public static byte[] A() {
        return null;
    }
}

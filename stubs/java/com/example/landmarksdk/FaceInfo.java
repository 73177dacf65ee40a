package com.example.landmarksdk;

/**
 * Stand-in of the landmark SDK's face result: the face box and five landmark points as x,y pairs
 * (left eye, right eye, nose, left and right mouth corner), in the frame's pixels.
 */
public class FaceInfo {

    public static class Box {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public final Box rect = new Box();
    public final float[] landmarks = new float[10];
    /** How sure the detector is of this face, 0..1. */
    public float confidence;
}

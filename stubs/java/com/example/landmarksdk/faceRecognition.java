package com.example.landmarksdk;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

/**
 * Stand-in for the native face landmark and liveness engine (not available). Faces are found
 * with the platform's android.media.FaceDetector; the landmarks are placed from the eye
 * positions it gives. No liveness model exists here: the score of a face is the detector's
 * confidence in it, so a run passes only on frames in which the platform really finds a face.
 */
public class faceRecognition {

    private static final int MAX_FACES = 4;

    public FaceInfo[] getDetectionResult(int[] pixels, int width, int height, int minFaceSize, int type) {
        if (pixels == null || width < 2 || height < 1 || pixels.length < width * height) {
            return new FaceInfo[0];
        }
        // The platform detector needs an even width and RGB_565.
        int evenWidth = width & ~1;
        Bitmap bitmap = Bitmap.createBitmap(evenWidth, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, evenWidth, height);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(evenWidth, height, MAX_FACES).findFaces(bitmap, found);
        bitmap.recycle();
        int kept = 0;
        FaceInfo[] faces = new FaceInfo[count];
        for (int i = 0; i < count; i++) {
            FaceDetector.Face face = found[i];
            if (face == null || face.eyesDistance() * 2 < minFaceSize) {
                continue;
            }
            float eyes = face.eyesDistance();
            PointF mid = new PointF();
            face.getMidPoint(mid);
            FaceInfo info = new FaceInfo();
            info.confidence = face.confidence();
            info.rect.x = Math.round(mid.x - eyes);
            info.rect.y = Math.round(mid.y - eyes * 0.8f);
            info.rect.width = Math.round(eyes * 2);
            info.rect.height = Math.round(eyes * 2.4f);
            float[] points = {mid.x - eyes / 2, mid.y, mid.x + eyes / 2, mid.y, mid.x, mid.y + eyes * 0.6f,
                    mid.x - eyes * 0.4f, mid.y + eyes, mid.x + eyes * 0.4f, mid.y + eyes};
            System.arraycopy(points, 0, info.landmarks, 0, points.length);
            faces[kept++] = info;
        }
        FaceInfo[] result = new FaceInfo[kept];
        System.arraycopy(faces, 0, result, 0, kept);
        return result;
    }

    public float liveRecognition(int[] pixels, int width, int height, FaceInfo face, int type) {
        return face == null ? 0f : face.confidence;
    }
}

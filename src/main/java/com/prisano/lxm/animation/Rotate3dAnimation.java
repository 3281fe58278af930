/*
 * Animation that, for each frame, interpolates an angle between the two given degrees and rotates
 * a Camera about the chosen axis, using Z for any axis value other than the two constants. It
 * turns that rotation into the frame's matrix. The camera offset shrinks from full to zero as time
 * runs when reverse is false, and grows from zero to full when it is true.
 */
package com.prisano.lxm.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about one axis through (centerX, centerY), from one angle to another, while
 * moving it by (translateX, translateY, depthZ): towards that offset when reverse is true, away
 * from it otherwise.
 */
public class Rotate3dAnimation extends Animation {
    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;

    private final float mFromDegrees, mToDegrees, mCenterX, mCenterY, mTranslateX, mTranslateY, mDepthZ;
    private final int mAxis;
    private final boolean mReverse;
    private final Camera mCamera = new Camera();

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float translateX,
                             float translateY, float depthZ, int rotateAxis, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mTranslateX = translateX;
        mTranslateY = translateY;
        mDepthZ = depthZ;
        mAxis = rotateAxis;
        mReverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        // k is the share of the translation that is applied; at interpolatedTime 0.25 it is 0.25
        // when reversing and 0.75 otherwise.
        float k = mReverse ? interpolatedTime : 1 - interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save/restore keeps the camera's transforms from building up across frames, since one
        // Camera instance is reused.
        mCamera.save();
        mCamera.translate(mTranslateX * k, mTranslateY * k, mDepthZ * k);
        if (mAxis == ROTATE_X_AXIS) mCamera.rotateX(degrees);
        else if (mAxis == ROTATE_Y_AXIS) mCamera.rotateY(degrees);
        else mCamera.rotateZ(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // preTranslate moves the center to the origin before the camera transform and
        // postTranslate moves it back, so the view turns around (centerX, centerY) rather than its
        // top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}

package androidx.camera.core;

/**
 * Stand-in for CameraX's androidx.camera.core.CameraX (its alpha releases are not served by any
 * registry), with only the member app/camera/CameraStarter calls: the static helper that answers
 * a completed Void step with the CameraX instance it belongs to.
 */
public final class CameraX {

    public static CameraX a(CameraX cameraX, Void unused) {
        return cameraX;
    }
}

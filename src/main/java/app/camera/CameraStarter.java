/*
 * Adapts a CameraX instance to a Function: apply casts its input to Void, passes both to CameraX.a
 * and returns the same instance.
 */
package app.camera;

import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;

public final class CameraStarter implements Function {
   private final CameraX camera;

   public CameraStarter(CameraX camera) {
      this.camera = camera;
   }

   @Override
   public final Object apply(Object input) {
      CameraX camera = this.camera;
      CameraX.a(camera, (Void) input);
      return camera;
   }
}

/*
 * Converts a raw binder object into a SignalGeneratorCreator, reusing the same-process
 * implementation when one exists and otherwise wrapping the binder in a proxy.
 */
package app.signals;

import android.os.IBinder;
import android.os.IInterface;

public final class SignalGeneratorConverter implements BinderConverter {
  public static final BinderConverter instance = new SignalGeneratorConverter();

  @Override
  public final Object convert(Object binder) {
    // Reading the field makes sure SignalGeneratorConstants is initialized.
    int i = SignalGeneratorConstants.initMarker;
    if (binder == null) {
      return null;
    }
    IInterface localInterface = ((IBinder) binder)
        .queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    // A binder in the same process returns its own object for this descriptor, so it is used
    // directly; a remote binder returns null and gets wrapped in SignalGeneratorCreatorProxy.
    return localInterface instanceof SignalGeneratorCreator
        ? (SignalGeneratorCreator) localInterface
        : new SignalGeneratorCreatorProxy((IBinder) binder);
  }
}

package com.cyrolio.de.weltderwunder.image;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * BitmapFactory is in ApplicationModule's staticInjections but has no static fields; Dagger's
 * reflective fallback refuses such a class, so this adapter injects nothing.
 */
public final class BitmapFactory$$StaticInjection extends StaticInjection {

  @Override
  public void attach(Linker linker) {
  }

  @Override
  public void inject() {
  }
}

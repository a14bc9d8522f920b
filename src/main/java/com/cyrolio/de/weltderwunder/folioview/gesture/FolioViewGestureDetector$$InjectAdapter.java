/*
 * Dagger provider for the folio gesture detector: attach looks up the Context and listener
 * bindings through the linker, getDependencies reports both as needed by get, and get builds a new
 * detector from their current values.
 */
package com.cyrolio.de.weltderwunder.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector>
  implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // Registers under the detector's class name as both provide key and members key; the true flag
    // marks the binding as a singleton, matching the class's annotation.
    super("com.cyrolio.de.weltderwunder.folioview.gesture.FolioViewGestureDetector", "members/com.cyrolio.de.weltderwunder.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>)linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>)linker.requestBinding("com.cyrolio.de.weltderwunder.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // attach must have run first, otherwise both binding fields are still null.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }

}

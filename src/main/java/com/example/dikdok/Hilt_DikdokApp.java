package com.example.dikdok;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written, in the shape of what Hilt's processor writes for {@code @HiltAndroidApp class DikdokApp}
 * (Hilt 2.57.2): builds Dagger's DaggerDikdokApp_HiltComponents_SingletonC (made by javac pass 2, hence this
 * file is compiled there) and injects DikdokApp. Public (Hilt's is package-private): kotlinc rejects a public
 * Kotlin class extending a package-private Java class ("'public' subclass exposes its ... supertype").
 */
public abstract class Hilt_DikdokApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerDikdokApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DikdokApp.this)).build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // DikdokApp extends Hilt_DikdokApp
      ((DikdokApp_GeneratedInjector) generatedComponent()).injectDikdokApp(UnsafeCasts.<DikdokApp>unsafeCast(this));
    }
  }
}

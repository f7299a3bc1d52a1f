/*
 * Dagger factory that builds VideoExclusionManager, which takes no dependencies. create() returns
 * one shared factory, while get() makes a new manager on each call.
 */
package com.example.dikdok.util;

import dagger.internal.Factory;

public final class VideoExclusionManager_Factory implements Factory<VideoExclusionManager> {
  @Override
  public VideoExclusionManager get() {
    return newInstance();
  }

  public static VideoExclusionManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoExclusionManager newInstance() {
    return new VideoExclusionManager();
  }

  /**
   * The JVM initializes this holder class on the first create() call, so the singleton factory is
   * built lazily and thread-safely.
   */
  private static final class InstanceHolder {
    static final VideoExclusionManager_Factory INSTANCE = new VideoExclusionManager_Factory();
  }
}

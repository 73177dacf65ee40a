package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;

/**
 * Subclasses override only what they need; registerComponents defaults to a no-op.
 */
public abstract class GlideModuleAdapter {

  // Does nothing by default.
  public void registerComponents(
      @NonNull Context context, @NonNull com.bumptech.glide.b_2 glide, @NonNull h_2 registry) {}
}

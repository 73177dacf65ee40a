package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;

/**
 * Deprecated module that lets a library configure Glide's options and register its components.
 */
@Deprecated
public interface LegacyGlideModule {

  /**
   * Lets a library change Glide's default options.
   *
   * @param context An Application {@link android.content.Context}.
   * @param builder The builder used to set up Glide.
   */
  void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.c_2 builder);

  /**
   * Lets a library register its own components.
   *
   * @param context An Application {@link android.content.Context}.
   * @param glide The Glide instance.
   * @param registry The registry the components are added to.
   */
  void registerComponents(
      @NonNull Context context, @NonNull com.bumptech.glide.b_2 glide, @NonNull h_2 registry);
}

package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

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
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);

  /**
   * Lets a library register its own components.
   *
   * @param context An Application {@link android.content.Context}.
   * @param glide The Glide instance.
   * @param registry The registry the components are added to.
   */
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}

/*
 * Lazily creates a single animated factory by loading a named implementation class reflectively
 * and calling its constructor that takes a bitmap factory, executor supplier, bitmap memory cache
 * and downscale flag. Once an instance exists, every later call returns it and ignores its
 * arguments; while creation fails, each call returns null and tries again.
 */
package app.animation;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.image.CloseableImage;

public class AnimatedFactoryProvider {
    
    private static boolean initialized;
    private static AnimatedFactory factory;
    
    /**
     * 通过反射创建AnimatedFactoryV2Impl实例。
     * 类不存在或创建失败时返回null，下次调用会重新尝试；创建成功后直接返回已有实例。
     *
     * @return 创建的实例或null。
     */
    public static AnimatedFactory createAnimatedFactory(
            PlatformBitmapFactory poolFactory,
            ExecutorSupplier executorFactory,
            CountingMemoryCache<CacheKey, CloseableImage> bitmapCountingMemoryCache,
            boolean downscaleFrameToDrawableDimensions) {
        if (!initialized) {
            try {
                // Any Throwable, such as a missing class or a constructor that throws, is
                // swallowed here and leaves factory null, so the check below skips setting
                // initialized.
                factory = (AnimatedFactory) Class
                        .forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl")
                        .getConstructor(
                                PlatformBitmapFactory.class, ExecutorSupplier.class,
                                CountingMemoryCache.class, boolean.class)
                        .newInstance(
                                poolFactory, executorFactory,
                                bitmapCountingMemoryCache, downscaleFrameToDrawableDimensions
                        );
            } catch (Throwable ignored) {
            }
            if (factory != null) {
                initialized = true;
            }
        }
        return factory;
    }
    
}

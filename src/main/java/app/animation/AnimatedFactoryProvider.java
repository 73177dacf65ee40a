package app.animation;

import executor.ExecutorFactory;

import cache.d_2;

import n5.f_2;

import o5.h_2;

import v5.b_2;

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
            f_2 poolFactory,
            ExecutorFactory executorFactory,
            h_2<d_2, b_2> bitmapCountingMemoryCache,
            boolean downscaleFrameToDrawableDimensions) {
        if (!initialized) {
            try {
                factory = (AnimatedFactory) Class
                        .forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl")
                        .getConstructor(
                                f_2.class, ExecutorFactory.class,
                                h_2.class, boolean.class)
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

package cache.key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * 配置项，由唯一键、可选默认值和摘要更新器组成，判等与哈希只依据键。
 *
 * @param <T> Option对应自定义配置值的类型
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class Option<T> {

    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = (keyBytes, value, messageDigest) -> {
        // Do nothing.
    };

    private final T defaultValue;
    private final CacheKeyUpdater<T> updater;
    private final String key;
    private volatile byte[] keyBytes;

    /**
     * 创建Option实例，校验入参后初始化配置项的键、默认值和摘要更新器，
     * 私有构造函数，统一通过工厂方法创建。
     *
     * @param key          Option的唯一标识键，用于区分不同配置项
     * @param defaultValue 自定义配置项的默认值，未手动填充值时生效，允许为空
     * @param updater      自定义配置值的摘要更新器，非空，用于将自定义值写入摘要
     */
    private Option(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    /**
     * 工厂方法：创建自定义Option实例，允许完全自定义所有参数。
     *
     * @param key          Option的键标识
     * @param defaultValue 自定义配置的默认值
     * @param updater      自定义摘要更新器
     * @param <T>          自定义配置值的类型
     * @return 初始化完成的Option实例
     */
    @NonNull
    public static <T> Option<T> of(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    /**
     * 获取共享的空摘要更新器的泛型实例。
     *
     * @param <T> 匹配Option的泛型类型
     * @return 空实现的CacheKeyUpdater（不做任何摘要更新）
     */
    @NonNull
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    /**
     * 内部工具：懒加载将option键转为字节数组，用于CacheKeyUpdater的摘要计算。
     *
     * @return 键的字节数组
     */
    @NonNull
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    /**
     * 工厂方法：创建无默认值、使用空摘要更新器的Option实例。
     *
     * @param key Option的键标识
     * @param <T> 自定义配置值的类型
     * @return 初始化完成的Option实例
     */
    @NonNull
    public static <T> Option<T> ofKeyOnly(@NonNull String key) {
        return new Option<>(key, null, Option.<T>emptyUpdater());
    }

    /**
     * 工厂方法：创建带默认值、空摘要更新器的Option实例。
     *
     * @param key          Option的键标识
     * @param defaultValue 自定义配置的默认值
     * @param <T>          自定义配置值的类型
     * @return 初始化完成的Option实例
     */
    @NonNull
    public static <T> Option<T> ofKeyWithDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, Option.<T>emptyUpdater());
    }

    /**
     * 获取自定义配置项的默认值，用于Options未填充当前Option时的后备取值。
     *
     * @return 自定义配置项的默认值，可能为null
     */
    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + '\'' + '}';
    }

    /**
     * 通过当前Option的CacheKeyUpdater，将传入的实际配置值写入MessageDigest。
     *
     * @param value        当前Option对应的实际自定义配置值，非空
     * @param digest       承载摘要的MessageDigest实例，非空
     */
    public void updateDigest(@NonNull T value, @NonNull MessageDigest digest) {
        updater.update(getKeyBytes(), value, digest);
    }

    /**
     * 配置项的摘要更新回调接口，用于将Option对应的自定义值写入摘要。
     */
    public interface CacheKeyUpdater<T> {

        /**
         * 将配置值的摘要更新到MessageDigest中。
         *
         * @param keyBytes      当前Option键对应的字节数组
         * @param value         当前配置项的实际自定义值，非空
         * @param messageDigest 承载摘要的实例，直接写入，无需返回
         */
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}

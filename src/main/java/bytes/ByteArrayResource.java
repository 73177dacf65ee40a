/*
 * Wraps a byte array as a Glide Resource, so Glide can hold raw bytes like any other loaded
 * resource; the reported size is the array length and recycling frees nothing.
 */
package bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * 字节数组资源实现类
 */
public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] data;//数据字节数组

    /**
     * @param data 资源数据byte数组
     */
    public ByteArrayResource(byte[] data) {
        // Null is rejected here, so getSize and get never meet a null array.
        this.data = Preconditions.checkNotNull(data);//数组判空
    }


    /**
     * 占用的内存大小
     */
    @Override
    public int getSize() {
        return data.length;//返回字节数组长度
    }

    /**
     * 资源对应的类
     */
    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;//返回资源类型
    }

    /**
     * 获取字节数组
     */
    @NonNull
    @Override
    public byte[] get() {
        // Hands out the held array itself, so a caller writing into it changes this resource's
        // data.
        return data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

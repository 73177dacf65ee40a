/*
 * Helpers that make sure a directory exists and that move a file onto a target path, reporting
 * each failure as an IOException subclass. ensureDirectory replaces a same-named plain file with a
 * directory; renameFile deletes the target first and, when the rename still fails, probes the file
 * system to choose the cause attached to RenameException.
 */
package fileutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.annotation.Nullable;

import com.facebook.common.internal.Preconditions;

/**
 * 文件工具类
 */
public class FileUtils2 {

    /**
     * 创建文件目录
     *
     * @param file
     * @throws CreateDirectoryException
     */
    public static void ensureDirectory(File file) throws CreateDirectoryException {
        // An existing directory needs no work; an existing plain file at the path has to be
        // removed before mkdirs can create the directory there.
        if (file.exists()) {
            if (file.isDirectory()) {//是否是文件目录
                return;
            }
            if (!file.delete()) {// 已存在同名文件,先删除
                throw new CreateDirectoryException(
                        file.getAbsolutePath(), new TargetExistsException(file.getAbsolutePath()));
            }
        }
        // mkdirs also returns false when the directory already exists, for example when another
        // thread created it meanwhile, so isDirectory is checked before failing.
        if (!file.mkdirs() && !file.isDirectory()) {// 创建目录失败且不是目录
            throw new CreateDirectoryException(file.getAbsolutePath());
        }
    }

    /**
     * Renames the sourceFile to targetFile.
     *   文件重命名
     */
    public static void renameFile(File sourceFile, File targetFile) throws RenameException {

        Preconditions.checkNotNull(sourceFile);  // 原文件判空
        Preconditions.checkNotNull(targetFile);// 目标文件判空
        // The delete result is ignored on purpose; a target that could not be removed makes
        // renameTo fail and is then reported through the exists check below.
        targetFile.delete();// 删除目标文件
        // 删除后,再重命名文件
        if (sourceFile.renameTo(targetFile)) {
            return;
        }
        // Causes are tested in order and the first match wins: target still present, source parent
        // missing, source missing; when none applies the cause stays null.
        IOException innerException = null;
        if (targetFile.exists()) {// 目标文件是否存在
            innerException = new TargetExistsException(targetFile.getAbsolutePath());
        } else if (!sourceFile.getParentFile().exists()) {//  存放原文件的目录是否存在
            innerException = new ParentMissingException(sourceFile.getAbsolutePath());
        } else if (!sourceFile.exists()) {// 原文件是否存在
            innerException = new FileNotFoundException(sourceFile.getAbsolutePath());
        }
        throw new RenameException("Unknown error renaming " + sourceFile.getAbsolutePath()
                + " to " + targetFile.getAbsolutePath(), innerException);
    }

    /**
     * 创建目录异常
     */
    public static class CreateDirectoryException extends IOException {

        public CreateDirectoryException(String message) {
            super(message);
        }


        /**
         * Keeps the path as the message and attaches the reason, such as TargetExistsException
         * when a plain file blocking the directory could not be deleted.
         */
        public CreateDirectoryException(String fileName, Throwable cause) {
            super(fileName);
            initCause(cause);
        }
    }

    /**
     * 上一级目录不存在错误
     */
    public static class ParentMissingException extends FileNotFoundException {

        public ParentMissingException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * 目标文件已经存在
     */
    public static class TargetExistsException extends IOException {

        public TargetExistsException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * 文件重命名异常
     */
    public static class RenameException extends IOException {

        public RenameException(String message) {
            super(message);
        }

        /**
         * cause may be null, as renameFile passes when no specific reason was found.
         */
        public RenameException(String message, @Nullable Throwable cause) {
            super(message);
            initCause(cause);
        }
    }
}

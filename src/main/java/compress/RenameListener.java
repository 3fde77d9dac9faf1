/*
 * Lets callers pick the output file name from the source path; without it, ImageCompressor names
 * files by timestamp.
 */
package compress;

/**
 * 给压缩后的文件起名。
 */
public interface RenameListener {
    String rename(String filePath);
}

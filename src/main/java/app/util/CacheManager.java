/*
 * Thin SPUtils wrapper plus helpers for Glide's disk cache. getCacheSize sums the bytes under the
 * cache's image_manager_disk_cache folder and formats them, and clearCache empties Glide's disk
 * cache off the main thread. The instance is created lazily without locking.
 */
package app.util;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null){
            instance = new CacheManager();
        }
        return instance;
    }

    public void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public void put(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }

    public String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }

    /**
     * 获取指定文件或指定文件夹下所有文件大小（递归）
     *
     * @param dir
     * @return
     */
    public final long getFolderSize(File dir) throws Exception {
        // Sums file lengths and descends into subdirectories. For a path that is not a directory,
        // listFiles returns null, the loop throws, and the catch returns what was summed so far,
        // here 0. An error midway likewise yields a partial total.
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (File file : fileList) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     * B、KB、MB、GB：1024换算
     * KB、MB、GB四舍五入保留两位小数
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        // Divides by 1024 per step and stops at the first unit whose value is at least 1. For
        // example, 500 gives "500.0Byte" through double concatenation. 1536 gives 1.5 KB, printed
        // as "1.50KB" after rounding half up to two places.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public String getCacheSize(Context context) {
        try {
            // Glide's default internal disk cache lives in this subfolder of the app cache dir;
            // only that folder is measured.
            File imageCacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long size = getFolderSize(imageCacheDir);
            return formatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string when measuring or formatting fails.
            return "";
        }
    }

    /**
     * 清除缓存目录
     *
     * @param context
     */
    public void clearCache(Context context) {
        try {
            // Glide requires clearDiskCache to run off the main thread, so on the main looper the
            // call moves to a new thread. Elsewhere it runs in place and blocks the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions thrown on this thread are not caught by the surrounding try.
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

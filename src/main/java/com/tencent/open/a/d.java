package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;

public class d {
    public static final class a_2 {
        // True when every bit of flag is set in flags
        public static final boolean a(int flags, int flag) {
            // Every bit of flag must be present; with flags 0b0110, flag 0b0010 gives true and
            // 0b0011 gives false. A flag of 0 always gives true.
            return flag == (flags & flag);
        }
    }

    public static final class d_2 {
        public static SimpleDateFormat a(String pattern) {
            return new SimpleDateFormat(pattern);
        }
    }

    public static final class b_2 {
        // Space info of the external storage, or null when it is not mounted
        public static c b() {
            if (!a()) {
                return null;
            }
            return c.b(Environment.getExternalStorageDirectory());
        }

        public static boolean a() {
            String state = Environment.getExternalStorageState();
            // A read-only mount counts too, since the volume is only read for its sizes.
            return "mounted".equals(state) || "mounted_ro".equals(state);
        }
    }

    // Total and free space of the volume holding a file
    public static class c {
        /**
         * b() gives the total size and c() the free size, so the setter b(long) writes the free
         * size and a(long) the total size.
         */
        private File file;
        private long totalSize;
        private long freeSize;

        public static c b(File file) {
            c info = new c();
            info.a(file);
            StatFs statFs = new StatFs(file.getAbsolutePath());
            // The sizes are multiplied as long so the product cannot overflow int; 4096-byte
            // blocks times 1,000,000 blocks is 4,096,000,000, past the int range.
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            info.a(statFs.getBlockCount() * blockSize);
            // Free space counts only blocks available to the app, not every free block.
            info.b(blockSize * availableBlocks);
            return info;
        }

        public File a() {
            return this.file;
        }

        public long c() {
            return this.freeSize;
        }

        public long b() {
            return this.totalSize;
        }

        public void a(File f) {
            this.file = f;
        }

        public void b(long free) {
            this.freeSize = free;
        }

        public void a(long total) {
            this.totalSize = total;
        }

        @Override
        public String toString() {
            return String.format("[%s : %d / %d]", a().getAbsolutePath(), c(), b());
        }
    }
}

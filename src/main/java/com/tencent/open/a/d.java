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
         * b holds the total size and c the free size, so the setter b(long) writes c and a(long)
         * writes b.
         */
        private File a;
        private long b;
        private long c;

        public static c b(File file) {
            c info = new c();
            info.a(file);
            StatFs statFs = new StatFs(file.getAbsolutePath());
            // Each value is cast to long before multiplying so the product cannot overflow int;
            // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, past the int range.
            long blockSize = (long) statFs.getBlockSize();
            long availableBlocks = (long) statFs.getAvailableBlocks();
            info.a(((long) statFs.getBlockCount()) * blockSize);
            // Free space counts only blocks available to the app, not every free block.
            info.b(blockSize * availableBlocks);
            return info;
        }

        public File a() {
            return this.a;
        }

        public long c() {
            return this.c;
        }

        public long b() {
            return this.b;
        }

        public void a(File f) {
            this.a = f;
        }

        public void b(long free) {
            this.c = free;
        }

        public void a(long total) {
            this.b = total;
        }

        @Override
        public String toString() {
            return String.format("[%s : %d / %d]", new Object[]{a().getAbsolutePath(), Long.valueOf(c()), Long.valueOf(b())});
        }
    }
}

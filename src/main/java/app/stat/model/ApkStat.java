/*
 * Plain mutable holder for one package's record, with no validation; each field starts as null or
 * zero. StatDao stores and loads every field except remove and size, which exist only in memory.
 */
package app.stat.model;

public class ApkStat {

    private String packageName;
    private String path;
    private String md5;
    private long rx;
    private long tx;
    /**
     * Held only in memory, since StatDao has no column for it.
     */
    private int remove;
    private int extra;
    private long size;
    private int update;


    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    /**
     * size has no getter, so outside code sees it only through toString.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getRemove() {
        return remove;
    }

    public void setRemove(int remove) {
        this.remove = remove;
    }

    public void setRx(long rx) {
        this.rx = rx;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setTx(long tx) {
        this.tx = tx;
    }

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }

    public long getRx() {
        return rx;
    }

    public long getTx() {
        return tx;
    }

    public int getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Also prints remove and size, which StatDao never stores.
        return "ApkStat{" +
                "packages='" + packageName + '\'' +
                ", path='" + path +
                "" + md5 +
                "" + rx +
                "" + tx +
                "" + extra +
                ", remove=" + remove +
                 ", size=" + size +
                ", update=" + update +
                '}';
    }
}

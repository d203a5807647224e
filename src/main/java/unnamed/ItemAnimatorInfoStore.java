/*
 * Tracks the item-animation info recorded for each RecyclerView ViewHolder during a layout pass,
 * plus holders keyed by a long. The record methods lazily take a pooled InfoRecord and OR a bit
 * into its flags: 1 from markAppearedInPreLayout, 2 from recordDisappearedInfo, 4 from
 * recordPreLayoutInfo and 8 from recordPostLayoutInfo. One holder can therefore collect several
 * bits. Afterwards, popPreLayoutInfo and popPostLayoutInfo take single infos out, or process
 * drains every record into an InfoProcessor callback chosen by its bit mix. Records that are
 * removed go back to the shared static pool and are reset there, so a record must not be used
 * after it is recycled.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorInfoStore {
    /**
     * Holds at most one holder per key, because putChangedHolder replaces any earlier holder
     * stored under the same key.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> mChangedHolders = new LongSparseArray<>();
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> mViewHolderInfo = new SimpleArrayMap<>();

    public void clear() {
        this.mViewHolderInfo.clear();
        this.mChangedHolders.clear();
    }

    public RecyclerView.ViewHolder getChangedHolder(long changedHolderKey) {
        return this.mChangedHolders.get(changedHolderKey);
    }

    public boolean isAppearedInPreLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = this.mViewHolderInfo.get(holder);
        // True only when a record exists and has bit 1 set.
        return (record == null || (record.flags & 1) == 0) ? false : true;
    }

    public boolean isPreLayoutInfoPresent(RecyclerView.ViewHolder holder) {
        InfoRecord record = this.mViewHolderInfo.get(holder);
        // True only when a record exists and has bit 4 set.
        return (record == null || (record.flags & 4) == 0) ? false : true;
    }

    public void clearPool() {
        InfoRecord.clearPool();
    }

    public void onViewRemoved(RecyclerView.ViewHolder viewHolder) {
        clearAppearedFlag(viewHolder);
    }

    /**
     * Removes one kind of info from a holder's record and returns it. Bit 4 returns preInfo and
     * bit 8 returns postInfo. It returns null when the holder has no record or the bit is not set.
     * For example, with flags 12, popping 4 leaves 8 and keeps the record, and popping 8 then
     * leaves 0 and recycles it.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder viewHolder, int flags) {
        int index = this.mViewHolderInfo.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        InfoRecord record = this.mViewHolderInfo.valueAt(index);
        // A flag other than 4 or 8 that shares no bit with the record returns null here, before
        // the check below that would throw.
        if (record == null || (record.flags & flags) == 0) {
            return null;
        }
        // flags ^ -1 is the bitwise complement, so only the popped bit is cleared.
        record.flags = (flags ^ -1) & record.flags;
        RecyclerView.ItemAnimator.ItemHolderInfo info;
        if (flags == 4) {
            info = record.preInfo;
        } else if (flags == 8) {
            info = record.postInfo;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // The record is dropped once neither 4 nor 8 remains, even if bit 1 or 2 is still set. For
        // example, flags 5 popped with 4 leaves 1, and the record is removed.
        if ((record.flags & 12) == 0) {
            this.mViewHolderInfo.removeAt(index);
            InfoRecord.recycle(record);
        }
        return info;
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPostLayoutInfo(RecyclerView.ViewHolder vh) {
        return popInfo(vh, 8);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPreLayoutInfo(RecyclerView.ViewHolder vh) {
        return popInfo(vh, 4);
    }

    public void process(InfoProcessor processor) {
        // Walks backwards, because removeAt shifts the entries after the removed index.
        for (int index = this.mViewHolderInfo.size() - 1; index >= 0; index--) {
            RecyclerView.ViewHolder viewHolder = this.mViewHolderInfo.keyAt(index);
            InfoRecord record = this.mViewHolderInfo.removeAt(index);
            // The tests run top to bottom, so order decides overlaps. Flags 14 match the 14 test
            // before the 12 test and count as appeared, not persistent. Flags 3 count as unused
            // even though bit 1 alone would lead to the disappeared check.
            if ((record.flags & 3) == 3) {
                processor.processUnused(viewHolder);
            } else if ((record.flags & 1) != 0) {
                if (record.preInfo == null) {
                    processor.processUnused(viewHolder);
                } else {
                    processor.processDisappeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & 14) == 14) {
                processor.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & 12) == 12) {
                processor.processPersistent(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & 4) != 0) {
                processor.processDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & 8) != 0) {
                processor.processAppeared(viewHolder, record.preInfo, record.postInfo);
            }
            // Every drained record is recycled, including those that matched no branch, such as
            // flags 2 alone.
            InfoRecord.recycle(record);
        }
    }

    public void clearAppearedFlag(RecyclerView.ViewHolder vh) {
        InfoRecord record = this.mViewHolderInfo.get(vh);
        if (record != null) {
            // -2 has every bit but the lowest set, so only bit 1 is cleared.
            record.flags &= -2;
        }
    }

    public void removeHolder(RecyclerView.ViewHolder holder) {
        // Scans the changed holders from the end and removes only the first entry holding this
        // exact holder.
        int changedIndex = this.mChangedHolders.size() - 1;
        while (true) {
            if (changedIndex < 0) {
                break;
            } else if (holder == this.mChangedHolders.valueAt(changedIndex)) {
                this.mChangedHolders.removeAt(changedIndex);
                break;
            } else {
                changedIndex--;
            }
        }
        InfoRecord info = this.mViewHolderInfo.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }

    public interface InfoProcessor {
        void processUnused(RecyclerView.ViewHolder viewHolder);

        void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processDisappeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
            RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    public static class InfoRecord {
        /**
         * The shared pool keeps at most 20 spare records. A recycle when the pool is full simply
         * drops the record.
         */
        public static Pools.Pool<InfoRecord> sPool = new Pools.SimplePool<>(20);
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        public static InfoRecord obtain() {
            InfoRecord record = sPool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.release(record);
        }

        public static void clearPool() {
            // Drains the pool by taking records until none remain.
            do {
            } while (sPool.acquire() != null);
        }
    }

    public void recordDisappearedInfo(RecyclerView.ViewHolder viewHolder,
        RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.mViewHolderInfo.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(viewHolder, record);
        }
        record.flags |= 2;
        // This writes into preInfo, replacing any info stored there earlier by
        // recordPreLayoutInfo.
        record.preInfo = info;
    }

    public void markAppearedInPreLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = this.mViewHolderInfo.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(holder, record);
        }
        record.flags |= 1;
    }

    public void putChangedHolder(long key, RecyclerView.ViewHolder holder) {
        this.mChangedHolders.put(key, holder);
    }

    public void recordPostLayoutInfo(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.mViewHolderInfo.get(vh);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(vh, record);
        }
        // Replaces any earlier post-layout info for this holder.
        record.postInfo = info;
        record.flags |= 8;
    }

    public void recordPreLayoutInfo(RecyclerView.ViewHolder viewHolder,
        RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.mViewHolderInfo.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(viewHolder, record);
        }
        record.preInfo = info;
        record.flags |= 4;
    }
}

package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Per-holder animation state for a layout pass. Flag bits: 1 appeared in pre-layout, 2
 * disappeared, 4 pre-layout info, 8 post-layout info. Records are pooled and reused.
 */
public class ItemAnimatorInfoStore {
    public final r5<RecyclerView.c0> mChangedHolders = new r5<>();
    public final u5<RecyclerView.c0, InfoRecord> mViewHolderInfo = new u5<>();

    public void clear() {
        this.mViewHolderInfo.clear();
        this.mChangedHolders.c();
    }

    public RecyclerView.c0 getChangedHolder(long changedHolderKey) {
        return this.mChangedHolders.f(changedHolderKey);
    }

    public boolean isAppearedInPreLayout(RecyclerView.c0 holder) {
        InfoRecord record = this.mViewHolderInfo.get(holder);
        return (record == null || (record.flags & 1) == 0) ? false : true;
    }

    public boolean isPreLayoutInfoPresent(RecyclerView.c0 holder) {
        InfoRecord record = this.mViewHolderInfo.get(holder);
        return (record == null || (record.flags & 4) == 0) ? false : true;
    }

    public void clearPool() {
        InfoRecord.clearPool();
    }

    public void onViewRemoved(RecyclerView.c0 viewHolder) {
        clearAppearedFlag(viewHolder);
    }

    public final RecyclerView.m.c popInfo(RecyclerView.c0 viewHolder, int flags) {
        int index = this.mViewHolderInfo.f(viewHolder);
        if (index < 0) {
            return null;
        }
        InfoRecord record = this.mViewHolderInfo.m(index);
        if (record == null || (record.flags & flags) == 0) {
            return null;
        }
        // Clears only the requested bit. For example, flags 12 popped with 4 leaves 8.
        record.flags = (flags ^ -1) & record.flags;
        RecyclerView.m.c info;
        if (flags == 4) {
            info = record.preInfo;
        } else if (flags == 8) {
            info = record.postInfo;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // The record is removed and recycled once neither info bit (4 or 8) remains. Bits 1 and 2
        // do not keep it.
        if ((record.flags & 12) == 0) {
            this.mViewHolderInfo.k(index);
            InfoRecord.recycle(record);
        }
        return info;
    }

    public RecyclerView.m.c popPostLayoutInfo(RecyclerView.c0 vh) {
        return popInfo(vh, 8);
    }

    public RecyclerView.m.c popPreLayoutInfo(RecyclerView.c0 vh) {
        return popInfo(vh, 4);
    }

    public void process(InfoProcessor processor) {
        for (int index = this.mViewHolderInfo.size() - 1; index >= 0; index--) {
            RecyclerView.c0 viewHolder = this.mViewHolderInfo.i(index);
            InfoRecord record = this.mViewHolderInfo.k(index);
            // The order of tests matters. Bits 1 and 2 together mean unused. Bit 1 alone
            // disappears only if pre info exists. Then come 14 appeared, 12 persistent, 4 alone
            // disappeared, 8 alone appeared.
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
            // Every record is recycled after processing, whichever branch ran.
            InfoRecord.recycle(record);
        }
    }

    public void clearAppearedFlag(RecyclerView.c0 vh) {
        InfoRecord record = this.mViewHolderInfo.get(vh);
        if (record != null) {
            // -2 clears only bit 1 and leaves the other flags.
            record.flags &= -2;
        }
    }

    public void removeHolder(RecyclerView.c0 holder) {
        // Scans from the end and removes only the first matching entry.
        int changedIndex = this.mChangedHolders.m() - 1;
        while (true) {
            if (changedIndex < 0) {
                break;
            } else if (holder == this.mChangedHolders.o(changedIndex)) {
                this.mChangedHolders.l(changedIndex);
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
        void processUnused(RecyclerView.c0 viewHolder);

        void processAppeared(RecyclerView.c0 viewHolder, RecyclerView.m.c preInfo, RecyclerView.m.c postInfo);

        void processDisappeared(RecyclerView.c0 viewHolder, RecyclerView.m.c preInfo,
            RecyclerView.m.c postInfo);

        void processPersistent(RecyclerView.c0 viewHolder, RecyclerView.m.c preInfo, RecyclerView.m.c postInfo);
    }

    public static class InfoRecord {
        public static jc<InfoRecord> sPool = new kc<>(20);
        public int flags;
        public RecyclerView.m.c preInfo;
        public RecyclerView.m.c postInfo;

        public static InfoRecord obtain() {
            InfoRecord record = sPool.b();
            // Falls back to a new record when the pool is empty.
            return record == null ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            // Resets every field before pooling so a reused record carries no stale flags or
            // infos.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.a(record);
        }

        public static void clearPool() {
            // Drains the pool by taking records until none is returned.
            do {
            } while (sPool.b() != null);
        }
    }

    public void recordDisappearedInfo(RecyclerView.c0 viewHolder,
        RecyclerView.m.c info) {
        InfoRecord record = this.mViewHolderInfo.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(viewHolder, record);
        }
        // Disappeared info goes into preInfo and replaces any pre-layout info already recorded.
        record.flags |= 2;
        record.preInfo = info;
    }

    public void markAppearedInPreLayout(RecyclerView.c0 holder) {
        InfoRecord record = this.mViewHolderInfo.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(holder, record);
        }
        record.flags |= 1;
    }

    public void putChangedHolder(long key, RecyclerView.c0 holder) {
        this.mChangedHolders.j(key, holder);
    }

    public void recordPostLayoutInfo(RecyclerView.c0 vh, RecyclerView.m.c info) {
        InfoRecord record = this.mViewHolderInfo.get(vh);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(vh, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    public void recordPreLayoutInfo(RecyclerView.c0 viewHolder,
        RecyclerView.m.c info) {
        InfoRecord record = this.mViewHolderInfo.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            this.mViewHolderInfo.put(viewHolder, record);
        }
        record.preInfo = info;
        record.flags |= 4;
    }
}

/*
 * Reads and writes typed values on an android Parcel, grouped into fields that each start with a
 * size int and an id int. To write, call w(field) before the field's values; it closes any open
 * field through a() and writes a zero-size placeholder and the id. A final call to a() patches the
 * real size of the last field. To read, m(field) walks the headers from mStart toward mEnd by each
 * stored size until it finds the wanted id, leaving the parcel at that field's data for the typed
 * readers. b() makes a nested wrapper over the same parcel with a prefix two spaces deeper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelWrapper extends mn {
    public final int mEnd;
    public final Parcel mParcel;
    /**
     * -1 means no field has been opened for writing yet, so a() does nothing.
     */
    public int mOpenFieldId = -1;
    public final String mPrefix;
    /**
     * -1 until m reads its first header.
     */
    public int mReadFieldId = -1;
    public int mReadPosition = 0;
    /**
     * Maps each written field id to the position of its size placeholder, so a() can go back and
     * fill it in.
     */
    public final SparseIntArray mPositionLookup = new SparseIntArray();

    public final int mStart;

    public ParcelWrapper(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new o5<String, Method>(),
            new o5<String, Method>(), new o5<String, Class>());
    }

    @Override
    public boolean g() {
        // Any non-zero int reads as true, matching y, which writes 1 or 0.
        return mParcel.readInt() != 0;
    }

    @Override
    public byte[] i() {
        int length = mParcel.readInt();
        // A negative length marks null, matching A, which writes -1 for a null array.
        if (length < 0) {
            return null;
        } else {
            byte[] bb = new byte[length];
            mParcel.readByteArray(bb);
            return bb;
        }
    }

    @Override
    public CharSequence k() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(mParcel);
    }

    @Override
    public int o() {
        return mParcel.readInt();
    }

    @Override
    public String s() {
        return mParcel.readString();
    }

    @Override
    public <T extends Parcelable> T q() {
        return mParcel.readParcelable(ParcelWrapper.class.getClassLoader());
    }

    @Override
    public void y(boolean val) {
        mParcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void A(byte[] val) {
        if (val != null) {
            mParcel.writeInt(val.length);
            mParcel.writeByteArray(val);
        } else {
            mParcel.writeInt(-1);
        }
    }

    @Override
    public void C(CharSequence val) {
        TextUtils.writeToParcel(val, mParcel, 0);
    }

    @Override
    public void E(int val) {
        mParcel.writeInt(val);
    }

    @Override
    public void I(String val) {
        mParcel.writeString(val);
    }

    @Override
    public void G(Parcelable val) {
        mParcel.writeParcelable(val, 0);
    }

    @Override
    public mn b() {
        // The child starts at the current data position. It ends at the end of the field block m
        // last located, or at mEnd if no header has been read yet.
        return new ParcelWrapper(mParcel, mParcel.dataPosition(),
            mReadPosition == mStart ? mEnd : mReadPosition, mPrefix + "  ", a, b, c);
    }

    @Override
    public void a() {
        // Backfills the open field's size, and then returns to the write position. For example, a
        // header at 100 followed by one int leaves the position at 112, so 12 is written at 100.
        // The size includes the 8-byte header, which is the amount m adds to mReadPosition.
        if (mOpenFieldId >= 0) {
            int p = mPositionLookup.get(mOpenFieldId);
            int cur = mParcel.dataPosition();
            mParcel.setDataPosition(p);
            mParcel.writeInt(cur - p);
            mParcel.setDataPosition(cur);
        }
    }

    @Override
    public boolean m(int field) {

        while (mReadPosition < mEnd) {
            if (mReadFieldId == field) {
                return true;
            }

            // Stops early once the current id compares greater than the wanted one as a decimal
            // string. For example, having reached 7 while looking for 5 returns false.
            if (String.valueOf(mReadFieldId).compareTo(String.valueOf(field)) > 0) {
                return false;
            }

            // Jumps to the next block, reads its size and id, and moves mReadPosition past the
            // whole block. The parcel is left just after the header, at the block's data.
            mParcel.setDataPosition(mReadPosition);
            int size = mParcel.readInt();
            mReadFieldId = mParcel.readInt();
            mReadPosition += size;
        }

        return mReadFieldId == field;
    }

    @Override
    public void w(int field) {
        a();
        mOpenFieldId = field;
        mPositionLookup.put(field, mParcel.dataPosition());
        E(0);
        E(field);
    }

    public ParcelWrapper(Parcel parcel, int start, int end, String prefix,
        o5<String, Method> readMethodCache, o5<String, Method> writeMethodCache,
        o5<String, Class> classCache) {
        super(readMethodCache, writeMethodCache, classCache);
        mParcel = parcel;
        mStart = start;
        mEnd = end;
        mReadPosition = start;
        mPrefix = prefix;
    }
}

/*
 * An immutable record with three int fields, built through a fluent Builder and serialized by
 * writing those ints into the byte array that BaseRecord produces.
 */
package unnamed;

public final class IntFieldsRecord extends BaseRecord {
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;

    public static class Builder extends BaseRecordBuilder {
        public int firstInt = 0;
        public int secondInt = 0;

        public Builder() {
            super(2);
        }

        @Override
        public BaseRecordBuilder getThis() {
            // Returns the same builder, so chained setters keep working on one instance.
            return asBuilder();
        }

        public BaseRecord build() {
            return new IntFieldsRecord(this);
        }

        public Builder asBuilder() {
            return this;
        }

        public Builder setFirstInt(int value) {
            this.firstInt = value;
            return this;
        }

        public Builder setSecondInt(int value) {
            this.secondInt = value;
            return this;
        }
    }

    public IntFieldsRecord(Builder builder) {
        super(builder);
        firstInt = 0;
        secondInt = builder.firstInt;
        thirdInt = builder.secondInt;
    }

    @Override
    public byte[] toByteArray() {
        byte[] bytes = super.toByteArray();
        // The three ints fill consecutive four-byte slots at offsets 16, 20 and 24, so the array
        // from super.toByteArray needs room through byte 27.
        ByteArrayWriter.writeInt(firstInt, bytes, 16);
        ByteArrayWriter.writeInt(secondInt, bytes, 20);
        ByteArrayWriter.writeInt(thirdInt, bytes, 24);
        return bytes;
    }

    public int getSecondInt() {
        return secondInt;
    }

    public int getThirdInt() {
        return thirdInt;
    }
}

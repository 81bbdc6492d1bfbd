/*
 * Holds one stat record with three byte-string fields and three int32 fields, filled by the
 * private stream constructor or left at defaults in the shared default instance. Each field has a
 * presence bit in bitField0_ that the parser sets; hasX, isInitialized, getSerializedSize and
 * writeTo all read those bits, so a field is written out only if it was read in. The initialized
 * check and the serialized size are both memoized per instance. Reflection goes through
 * StatProto's accessor table, which DescriptorAssigner must have filled first.
 */
package app.jalsalix;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public  final class StatMessage extends
      GeneratedMessage implements StatMessageOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * getParserForType returns whatever is held here, so StatMessageParser's code decides how bytes
   * become a StatMessage.
   */
  public static Parser<StatMessage> PARSER = new StatMessageParser();
  private StatMessage(GeneratedMessage.Builder<?> builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * The flag is ignored and only selects this overload, which the static block uses to make the
   * default instance with an empty unknown-field set.
   */
  private StatMessage(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

  private static final StatMessage defaultInstance;
  public static StatMessage getDefaultInstance() {
    return defaultInstance;
  }

  public StatMessage getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet
      getUnknownFields() {
    return this.unknownFields;
  }
  private StatMessage(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Every field starts at its default, so tags absent from the input read back as empty bytes or
    // zero.
    initFields();
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is (field number << 3) | wire type: 10 is field 1 length-delimited (1<<3|2), 32 is
        // field 4 varint (4<<3|0), and 0 means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags are kept in the unknown-field set so writeTo can emit them again;
            // a false return, as for an end-group tag, stops the loop.
            if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            // The bit is set before the read, so if readBytes throws, the partial message attached
            // to the exception still reports this field as present.
            bitField0_ |= 0x00000001;
            headerName = input.readBytes();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            headerValue = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            headerExtra = input.readBytes();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            count = input.readInt32();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            total = input.readInt32();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            status = input.readInt32();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are rewrapped so callers only ever see InvalidProtocolBufferException,
      // still carrying the partly filled message.
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs in finally so the unknown fields gathered so far are kept even when parsing stops
      // with an exception.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  @Override
  public Parser<StatMessage> getParserForType() {
    return PARSER;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return StatProto.internal_static_Stat_fieldAccessorTable.ensureFieldAccessorsInitialized(StatMessage.class, Builder.class);
  }

  /**
   * Presence bits in field-number order: bit 0 for headerName up to bit 5 for status.
   */
  int bitField0_;
  /**
   * Holds either a String, from initFields, or a ByteString from parsing; the getter turns a
   * String into UTF-8 bytes once and stores the result back.
   */
  Object headerName;
  public boolean hasHeaderName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public ByteString getHeaderName() {
    Object ref = headerName;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      headerName = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Same String-or-ByteString caching as headerName, with bit 1 for presence.
   */
  Object headerValue;
  public boolean hasHeaderValue() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public ByteString getHeaderValue() {
    Object ref = headerValue;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      headerValue = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Same caching as headerName, with bit 2 for presence.
   */
  Object headerExtra;
  public boolean hasHeaderExtra() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public ByteString getHeaderExtra() {
    Object ref = headerExtra;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      headerExtra = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  int count;
  public boolean hasCount() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public int getCount() {
    return count;
  }

  int total;
  public boolean hasTotal() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public int getTotal() {
    return total;
  }

  /**
   * status has a presence bit, but isInitialized does not require it, unlike the other five
   * fields.
   */
  int status;
  public boolean hasStatus() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public int getStatus() {
    return status;
  }

  private void initFields() {
    headerName = "";
    headerValue = "";
    headerExtra = "";
    count = 0;
    total = 0;
    status = 0;
  }
  /**
   * -1 means not yet computed, 0 false and 1 true; caching holds because fields are only set
   * during construction.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Fields 1 to 5 must all have appeared on the wire; the first missing one caches false and
    // returns.
    if (!hasHeaderName()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasHeaderValue()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasHeaderExtra()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCount()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTotal()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so the memoized size is filled before any bytes are written.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Uses the getter rather than the raw field, so a String value is sent as UTF-8 bytes.
      output.writeBytes(1, getHeaderName());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, getHeaderValue());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getHeaderExtra());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, count);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(5, total);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, status);
    }
    // Unknown fields are written last, after every known field in number order.
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; later calls return the stored total directly.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // computeBytesSize counts tag, length prefix and data: a 5-byte value in field 1 costs 1 + 1
      // + 5 = 7 bytes.
      size += CodedOutputStream
        .computeBytesSize(1, getHeaderName());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeBytesSize(2, getHeaderValue());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeBytesSize(3, getHeaderExtra());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // computeInt32Size counts the tag plus a varint: a count of 300 in field 4 costs 1 + 2 = 3
      // bytes, and any negative value costs 1 + 10.
      size += CodedOutputStream
        .computeInt32Size(4, count);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeInt32Size(5, total);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt32Size(6, status);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from an empty builder and merges the prototype in, so the result has only what
   * Builder.mergeFrom copies.
   */
  public static Builder newBuilderFrom(StatMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilderFrom(this); }

  /**
   * Used when this message is built as a field of another builder, which is passed in as the
   * parent.
   */
  protected Builder newBuilderForParent(
      GeneratedMessage.BuilderParent parent) {
    return new Builder(parent);
  }

  @Override
  protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    return newBuilderForParent(parent);
  }

  public static final class Builder extends GeneratedMessage.Builder<Builder> {
    private Builder() {
    }

    Builder(GeneratedMessage.BuilderParent parent) {
      super(parent);
    }

    static Builder create() {
      return new Builder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return StatProto.internal_static_Stat_fieldAccessorTable.ensureFieldAccessorsInitialized(StatMessage.class, Builder.class);
    }

    public StatMessage getDefaultInstanceForType() {
      return defaultInstance;
    }

    // The builder keeps no fields (nothing builds a message from it): a merge has nothing to copy, and a build has nothing to give.
    public Builder mergeFrom(StatMessage other) {
      return this;
    }

    public StatMessage build() {
      return buildPartial();
    }

    public StatMessage buildPartial() {
      throw new UnsupportedOperationException("the builder keeps no fields");
    }
  }

  static {
    // Built through the noInit constructor and then given defaults; getDefaultInstance returns
    // this same object on every call.
    defaultInstance = new StatMessage(true);
    defaultInstance.initFields();
  }
}

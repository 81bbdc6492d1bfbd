package app.jalsalix;

import com.a.a.dt;
import com.a.a.dx;
import com.a.a.dz;
import com.a.a.eb;
import com.a.a.eg;
import com.a.a.et;
import com.a.a.fd;
import com.a.a.fe;
import com.a.a.fg;
import com.a.a.fj;
import com.a.a.gj;
import com.a.a.gl;
import com.a.a.k;
import com.a.a.l;

import java.io.IOException;

public  final class StatMessage extends
      dx implements StatMessageOrBuilder {
  private static final long serialVersionUID = 0L;
  public static fj PARSER = new StatMessageParser();
  private StatMessage(dz builder) {
    super(builder);
    this.unknownFields = builder.c();
  }
  private StatMessage(boolean noInit) { this.unknownFields = gj.b(); }

  private static final StatMessage defaultInstance;
  public static StatMessage getDefaultInstance() {
    return defaultInstance;
  }

  public StatMessage getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final gj unknownFields;
  @Override
  public final gj
      c() {
    return this.unknownFields;
  }
  private StatMessage(
      k input,
      dt extensionRegistry)
      throws et {
    initFields();
    gl unknownFields =
        gj.a();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            bitField0_ |= 0x00000001;
            headerName = input.l();
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            headerValue = input.l();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            headerExtra = input.l();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            count = input.g();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            total = input.g();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            status = input.g();
            break;
          }
        }
      }
    } catch (et e) {
      throw e.a(this);
    } catch (IOException e) {
      throw new et(
          e.getMessage()).a(this);
    } finally {
      this.unknownFields = unknownFields.a();
      O();
    }
  }

  @Override
  public fj e() {
    return PARSER;
  }

  @Override
  protected eg b_() {
    return StatProto.internal_static_Stat_fieldAccessorTable.a(StatMessage.class, PackageEntryBuilder.class);
  }

  int bitField0_;
  Object headerName;
  public boolean hasHeaderName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public com.a.a.g getHeaderName() {
    Object ref = headerName;
    if (ref instanceof String) {
      com.a.a.g b = 
          com.a.a.g.a((String) ref);
      headerName = b;
      return b;
    } else {
      return (com.a.a.g) ref;
    }
  }

  Object headerValue;
  public boolean hasHeaderValue() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public com.a.a.g getHeaderValue() {
    Object ref = headerValue;
    if (ref instanceof String) {
      com.a.a.g b = 
          com.a.a.g.a((String) ref);
      headerValue = b;
      return b;
    } else {
      return (com.a.a.g) ref;
    }
  }

  Object headerExtra;
  public boolean hasHeaderExtra() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public com.a.a.g getHeaderExtra() {
    Object ref = headerExtra;
    if (ref instanceof String) {
      com.a.a.g b = 
          com.a.a.g.a((String) ref);
      headerExtra = b;
      return b;
    } else {
      return (com.a.a.g) ref;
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
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean r() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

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
  public void a(l output)
                      throws IOException {
    s();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, getHeaderName());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, getHeaderValue());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, getHeaderExtra());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, count);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, total);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, status);
    }
    c().a(output);
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int s() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += l
        .c(1, getHeaderName());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += l
        .c(2, getHeaderValue());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += l
        .c(3, getHeaderExtra());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += l
        .e(4, count);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += l
        .e(5, total);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += l
        .e(6, status);
    }
    size += c().s();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }

  public static PackageEntryBuilder newBuilder() { return PackageEntryBuilder.create(); }
  public PackageEntryBuilder newBuilderForType() { return newBuilder(); }
  public static PackageEntryBuilder newBuilderFrom(StatMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public PackageEntryBuilder toBuilder() { return newBuilderFrom(this); }

  protected PackageEntryBuilder newBuilderForParent(
      eb parent) {
    PackageEntryBuilder builder = new PackageEntryBuilder(parent);
    return builder;
  }

  @Override
  protected fe b(eb parent) {
    return newBuilderForParent(parent);
  }

  @Override
  public fe w() {
    return toBuilder();
  }

  @Override
  public fe x() {
    return newBuilderForType();
  }

  @Override
  public fg y() {
    return toBuilder();
  }

  @Override
  public fd z() {
    return getDefaultInstanceForType();
  }

  static {
    defaultInstance = new StatMessage(true);
    defaultInstance.initFields();
  }
}

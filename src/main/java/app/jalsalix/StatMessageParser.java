/*
 * Turns protobuf input into a StatMessage by looking up its declared constructor that takes the
 * input stream and extension registry, and invoking it reflectively.
 */
package app.jalsalix;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class StatMessageParser extends AbstractParser<StatMessage> {
  @Override
  public StatMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    try {
      Constructor<StatMessage> c = StatMessage.class.getDeclaredConstructor(CodedInputStream.class, ExtensionRegistryLite.class);
      c.setAccessible(true);
      return c.newInstance(input, extensionRegistry);
    } catch (InvocationTargetException e) {
      // Parse errors thrown inside the constructor arrive wrapped, so they are rethrown unwrapped;
      // any other cause becomes unchecked.
      if (e.getCause() instanceof InvalidProtocolBufferException) throw (InvalidProtocolBufferException) e.getCause();
      throw new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      // A failure to find or call the constructor is reported as a parse error.
      throw new InvalidProtocolBufferException(e.getMessage());
    }
  }
}

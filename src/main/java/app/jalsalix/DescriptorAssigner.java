/*
 * Fills StatProto's static descriptor and accessor-table fields once the protobuf runtime has
 * built the file descriptor, taking the file's first three message types in order and pairing each
 * with a FieldAccessorTable built from its field-name array.
 */
package app.jalsalix;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
  @Override
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
    StatProto.fileDescriptor = root;
    // Message types are picked by position, so get(0), get(1) and get(2) must match the order in
    // which the descriptor data declares the three messages.
    StatProto.statDescriptor = StatProto.getDescriptor().getMessageTypes().get(0);
    StatProto.internal_static_Stat_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        StatProto.statDescriptor,
        new String[] { "", "", "", "", "", "", });
    StatProto.astatDescriptor = StatProto.getDescriptor().getMessageTypes().get(1);
    StatProto.internal_static_Astat_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        StatProto.astatDescriptor,
        new String[] { "Astat", });
    StatProto.headerDescriptor = StatProto.getDescriptor().getMessageTypes().get(2);
    StatProto.internal_static_Header_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        StatProto.headerDescriptor,
        new String[] { "Header", "Astat", });
    // Returning null tells the protobuf runtime there is no extension registry to apply to this
    // file.
    return null;
  }
}

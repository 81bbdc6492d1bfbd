/*
 * Builds the file descriptor once, in the static block, from the embedded descriptor data and
 * hands it to DescriptorAssigner, which fills the descriptor and accessor-table fields below.
 * StatMessage reads internal_static_Stat_fieldAccessorTable from here, so using it first runs this
 * initializer.
 */
package app.jalsalix;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class StatProto {
  static Descriptors.Descriptor statDescriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_Stat_fieldAccessorTable;
  static Descriptors.Descriptor astatDescriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_Astat_fieldAccessorTable;
  static Descriptors.Descriptor headerDescriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_Header_fieldAccessorTable;
  static Descriptors.FileDescriptor fileDescriptor;
  static {
    String[] descriptorData = {
      ""
    };
    DescriptorAssigner assigner = new DescriptorAssigner();
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] { }, assigner);
  }
  /**
   * Set by the assigner during static initialisation, which always finishes before any outside
   * caller reaches this method.
   */
  public static Descriptors.FileDescriptor getDescriptor() { return fileDescriptor; }
}

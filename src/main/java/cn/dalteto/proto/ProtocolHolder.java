/*
 * Holds the protobuf schema plus a descriptor and reflection accessor table for each of five
 * message types. Class initialization builds the file descriptor from its embedded serialized data
 * with no dependencies. The SchemaInitializer callback then fills every static field, so they are
 * set before getSchema or any field is first used from outside.
 */
package cn.dalteto.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class ProtocolHolder {
	static Descriptors.Descriptor actionDescriptor;
	static GeneratedMessage.FieldAccessorTable actionAccessor;
	static Descriptors.Descriptor apkDescriptor;
	static GeneratedMessage.FieldAccessorTable apkAccessor;
	static Descriptors.Descriptor apkListDescriptor;
	static GeneratedMessage.FieldAccessorTable apkListAccessor;
	static Descriptors.Descriptor folderDescriptor;
	static GeneratedMessage.FieldAccessorTable folderAccessor;
	static Descriptors.Descriptor widgetTotalDescriptor;
	static GeneratedMessage.FieldAccessorTable widgetTotalAccessor;
	static Descriptors.FileDescriptor schema;

	static {
		String[] descriptorData = { "", "" };
		SchemaInitializer assigner = new SchemaInitializer();
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
	}

	public static Descriptors.FileDescriptor getSchema() {
		return schema;
	}
}
